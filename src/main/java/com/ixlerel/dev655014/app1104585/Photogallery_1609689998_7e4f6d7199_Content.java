/*
 * Shows the photo assets listed in a string-array resource in a swipeable pager, with one
 * PhotoViewerFragment per entry, and lets the user toggle captions, share the current photo or set
 * it as wallpaper. A single captionState flag is saved with the instance state and pushed into the
 * live pages through updateFragment and the adapter's weak-reference map. Sharing copies the asset
 * into internal storage and hands out a content URI. The wallpaper flow runs
 * ensureStoragePermission, then setAsWallpaper, then attachImageAsWallpaper, which copies the
 * photo to the public Pictures folder, registers it in MediaStore and offers an attach-data
 * chooser. If no app takes it, the asset is streamed straight into WallpaperManager, and
 * wallpaperPending with a wallpaper-changed receiver reports success.
 */
package com.ixlerel.dev655014.app1104585;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * onCreate registers this activity as the pager's page-change listener, so the pager calls the
 * onPage overrides below.
 */
public class Photogallery_1609689998_7e4f6d7199_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Constant true, so the captions options item is never removed.
     */
    private boolean captionsEnabled = true;
    private boolean shareEnabled = true;
    /**
     * Read once per instance; it gates the wallpaper menu entries, setAsWallpaper and
     * attachImageAsWallpaper.
     */
    private boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();
    /**
     * When true, onCreate opens the page whose index the launching intent carries under
     * INDEX_POSITION.
     */
    private boolean useIntentIndex = true;
    /**
     * The field initialiser copies captionsEnabled, but onCreate overwrites it, taking the saved
     * value when there is one.
     */
    private boolean captionState = captionsEnabled;
    /**
     * Null until onCreate sets it; every fragment built by the adapter is given this cache.
     */
    private ImageCache imageCache = null;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set true only just before an asset is streamed straight into WallpaperManager, and cleared
     * on IOException or once the receiver has shown its toast, so the chooser path never produces
     * the success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Set to 2 by ensureStoragePermission; this matches the case 2 branch in
     * onRequestPermissionsResult.
     */
    private int permissionRequestCode;

    //<editor-fold defaultstate="collapsed" desc="Setup">
    private static AndromoActivity.FeatureFlags featureFlags = new AndromoActivity.FeatureFlags();
    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean supportsCaptions() {
        return true;
    }

    @Override
    protected final String getActivityType() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Photogallery_1609689998_7e4f6d7199_activity_title);
    }

    @Override
    protected final boolean isFeatureEnabled() {
        return featureFlags.isEnabled(this, "none");
    }

    @Override
    protected final void setupContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public final int getThemeResId() {
        // Swaps each unpinned detail theme for its pinned counterpart:
        // DetailOverrides_UnpinnedNoImage becomes DetailOverrides_PinnedNoImage, and any other
        // theme is returned unchanged.
        int result = super.getThemeResId();
        if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            result = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
            result = R.style.DetailOverrides_PinnedNoImage;
        }
        return result;
    }

    @Override
    public final void setupAds() {
        super.setupAds();
        findViewById(R.id.contentAdLayout);
        AdHelper.refresh();
    }
    //</editor-fold>

    private String getPhotoPath(int index) {
        String result = "";
        final String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1609689998_7e4f6d7199_photo_files);
        if (index >= 0 && index < photoFiles.length && !photoFiles[index].isEmpty()) {
            result = "Photogallery_1609689998_7e4f6d7199" + "/gallery_0/" + photoFiles[index];
        }
        return result;
    }

    /**
     * Shows a dialog with the given message and passes its button clicks to the listener.
     * @param message The message shown in the dialog.
     * @param onClickListener The listener which receives the button clicks.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setPositiveButton(android.R.string.ok, onClickListener)
                .setNegativeButton(android.R.string.cancel, onClickListener);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //<editor-fold defaultstate="collapsed" desc="Share">
    private Intent buildShareIntent(int index) {
        // Returns null when sharing is off, when the index has no photo, or when any step of the
        // copy throws, and createShareChooser passes that null on.
        Intent result = null;
        if (shareEnabled) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String photoPath = getPhotoPath(index);
            if (!photoPath.isEmpty()) {
                String extension = photoPath.substring(photoPath.lastIndexOf("."));
                // The name is the current time in milliseconds plus the asset's own extension, for
                // example "<millis>.png", so each share writes its own file in getFilesDir rather
                // than overwriting an earlier one.
                String tmpImage = System.currentTimeMillis() + extension;
                File imageFile = new File(this.getFilesDir(), tmpImage);
                try {
                    AssetManager assetManager = this.getAssets();
                    try (InputStream in = assetManager.open(photoPath);
                         FileOutputStream out = new FileOutputStream(imageFile)) {
                        // Copies in 1024-byte chunks; the loop ends when read returns 0 or -1.
                        byte[] buffer = new byte[1024];
                        int read;
                        while((read = in.read(buffer, 0, buffer.length)) > 0) {
                            out.write(buffer, 0, read);
                        }
                    }

                    // The content URI is issued under the authority "<package name>.provider".
                    String authority = getPackageName() + ".provider";
                    Uri imageFileUri = FileProviderWrapper.getUriForFile(getApplicationContext(), authority, imageFile);
                    // The read grant lets the receiving app open this content URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageFileUri);
                    result = shareIntent;
                } catch (Exception e) {
                    result = null;
                }
            }
        }
        return result;
    }

    /**
     * Wraps the share intent in a system chooser titled share_using, or returns null when there is
     * nothing to share.
     */
    private Intent createShareChooser(int index) {
        Intent result = null;
        if (shareEnabled) {
            Intent shareIntent = this.buildShareIntent(index);
            if (shareIntent != null) {
                String title = getString(R.string.share_using);
                result = Intent.createChooser(shareIntent, title);
            }
        }
        return result;
    }
    //</editor-fold>

    //region Set As Wallpaper
    private void setAsWallpaper(int index) {
        // On API 9 and above, or when WallpaperHelper.supportsAttachData() is true, the chooser-based
        // attachImageAsWallpaper is used. Otherwise the asset is streamed straight into
        // WallpaperManager.
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.supportsAttachData()) {
                this.attachImageAsWallpaper(index);
            } else {
                String photoPath = this.getPhotoPath(index);
                if (!photoPath.isEmpty()) {
                    AssetManager am = this.getResources().getAssets();
                    try {
                        // The flag is raised before setStream so that the wallpaper-changed
                        // broadcast that follows finds it set and shows the success toast.
                        wallpaperPending = true;
                        try (InputStream ims = am.open(photoPath)) {
                            WallpaperManager manager = WallpaperManager.getInstance(this);
                            manager.setStream(ims);
                        }
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Copies the photo into public Pictures, looks up or creates its MediaStore row, and offers it
     * through an ACTION_ATTACH_DATA chooser with read and write grants. When no MediaStore URI is
     * obtained, nothing is launched.
     */
    private void attachImageAsWallpaper(int index) {
        if (wallpaperEnabled){
            String photoPath = this.getPhotoPath(index);
            if (!photoPath.isEmpty()) {
                // Copy to Pictures folder
                Uri fileUri = this.copyToPictures(index, wallpaperEnabled);
                File storedImageFile = new File(fileUri.getPath());
                Uri storedFileUri = Photogallery_1609689998_7e4f6d7199_Content.getMediaStoreUri(this, storedImageFile);
                if (storedFileUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(storedFileUri, "image/*");
                    String mimeType = "image/*";
                    intent.putExtra("mimeType", mimeType);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    String chooserTitle = this.getString(R.string.set_as_chooser_title);
                    Intent chooser = Intent.createChooser(intent, chooserTitle);
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException exception) {
                        if (WallpaperHelper.canHandleMissingChooser()) {
                            WallpaperHelper.handleMissingChooser(this);
                        } else {
                            try {
                                if (!photoPath.isEmpty()) {
                                    try {
                                        wallpaperPending = true;
                                        try (InputStream ims = this.getResources().getAssets().open(photoPath)) {
                                            WallpaperManager.getInstance(this).setStream(ims);
                                        }
                                    } catch (IOException e) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                                // ignored
                            }
                        }
                    }
                }
            }
        }
    }

    private Uri copyToPictures(int index, boolean isWallpaper) {
        Uri shareFileUri = null;
        String photoPath = this.getPhotoPath(index);
        File dstFile = null;
        if (!photoPath.isEmpty()) {
            Uri uri = Uri.parse(photoPath);
            if (uri != null) {
                String originalFileName = uri.getLastPathSegment();
                String extension = originalFileName.substring(originalFileName.lastIndexOf("."));
                String fileName = null;
                if (isWallpaper) {
                    String wp = "wallpaper";
                    fileName = wp;
                    if ((originalFileName == null) || "".equals(originalFileName)) {
                        fileName = wp;
                        extension = ".jpg";
                    } else {
                        fileName = wp;
                        extension = originalFileName.substring(originalFileName.lastIndexOf("."));
                    }
                } else {
                    if ((originalFileName == null) || "".equals(originalFileName)) {
                        fileName = "image";
                        extension = ".jpg";
                    } else {
                        fileName = originalFileName;
                    }
                }

                File shareDir;
                // On API 8 and above the platform's public Pictures directory is used. Older
                // builds assemble the same location from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    shareDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Badmashi Status");
                } else {
                    shareDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Badmashi Status");
                }

                // The folder is created on first use.
                if (!shareDir.exists()) {
                    shareDir.mkdirs();
                }
                String dstFilePath = shareDir.getAbsolutePath();
                if (dstFilePath != null) {
                    dstFilePath = uniqueFilePath(dstFilePath, fileName, extension);
                }
                if (dstFilePath != null) {
                    shareFileUri = Uri.parse(dstFilePath);
                    if (shareFileUri != null) {
                        dstFile = new File(shareFileUri.getPath());
                    }
                }

                if (dstFile != null) {
                    try {
                        AssetFileDescriptor fd = this.getResources().getAssets().openFd(photoPath);
                        copyAsset(fd, dstFile);
                        // Asks the media scanner to index the new file so that gallery apps can
                        // see it.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shareFileUri);
                        this.sendBroadcast(scanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // No partial copy is left to be offered as the wallpaper.
                        dstFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return shareFileUri;
    }

    /**
     * Streams the asset through an 8 KB buffer until read returns -1. An IOException is printed
     * and rethrown. Both streams are closed in finally, input first, so a failed copy still
     * releases them.
     */
    private static void copyAsset(AssetFileDescriptor fdAsset, File dstFile) throws IOException {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            byte[] buffer = new byte[8192];
            bis = new BufferedInputStream(fdAsset.createInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(dstFile));
            int read = -1;
            while((read = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (bis != null) bis.close();
                if(bos != null) bos.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Finds the MediaStore row whose DATA column equals the file's absolute path and returns
     * EXTERNAL_CONTENT_URI with that row's id appended; id 42 gives ".../images/media/42". With no
     * row, an existing file is inserted as a new row and the insert's URI is returned. A missing
     * file gives null.
     */
    private static Uri getMediaStoreUri(Context context, File imageFile) {
        Uri fileUri = null;
        String imageFilePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { imageFilePath }, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            fileUri = Uri.withAppendedPath(baseUri, String.valueOf(id));

        } else if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, imageFilePath);
            fileUri = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cursor != null) {
            cursor.close();
        }

        return fileUri;
    }

    private static String uniqueFilePath(String dirPath, String baseName, String ext) {
        String fileName = baseName + ext;
        File file = new File(dirPath, fileName);
        int counter = 0;
        while (file.exists()) {
            counter++;
            fileName = baseName + counter + ext;
            file = new File(dirPath, fileName);
        }
        return "file://" + dirPath + File.separator + fileName;
    }

    //endregion

    private void ensureStoragePermission() {
        // If write access is already granted, the current page is set as wallpaper immediately. If
        // the system wants a rationale, permission is requested only after the positive button of
        // the confirm dialog. Otherwise it is requested at once. Both request paths continue in
        // onRequestPermissionsResult.
        permissionRequestCode = 2;
        int permissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionResult != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                this.showConfirmDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int id) {
                        if (id == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1609689998_7e4f6d7199_Content.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
            }
        } else {
            int index = viewPager.getCurrentItem();
            this.setAsWallpaper(index);
        }
    }

    /**
     * Reacts to wallpaper-changed broadcasts only while wallpaperPending is set, so wallpaper
     * changes made by other means produce no toast.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    //region ViewPager
    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    /**
     * Refreshes the page at position and the page after it without animation, so a neighbour
     * sliding in already matches captionState. On the last page, position + 1 falls outside the
     * count and updateFragment ignores it.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateFragment(position, captionState, false);
        updateFragment(position + 1, captionState, false);
    }

    /**
     * Clears the pager's currentView, then applies captionState to the page at position without
     * animation.
     */
    @Override
    public final void onPageSelected(int position) {
        viewPager.currentView = null;
        updateFragment(position, captionState, false);
    }

    /**
     * Ignores indexes outside the adapter's count. instantiateItem hands back the fragment the
     * manager already holds for that index, or creates one, and as a side effect it also refreshes
     * that index's weak reference.
     */
    private void updateFragment(int index, boolean showCaption, boolean animate) {
        if (index >= 0 && index < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, index);
            if (fragment != null) {
                fragment.setCaptionVisible(showCaption, animate);
            }
        }
    }

    /**
     * fragmentRefs maps page positions to live fragments, so the captions menu item can reach
     * pages other than the current one. The references are weak and are cleared when a page is
     * destroyed.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {

            // Each call reads the file, title and caption arrays again. The title and caption
            // arrays must be at least as long as the file array, because getCount only looks at
            // files.
            Resources res = getResources();
            if (res != null) {
                final String[] fileEntries = res.getStringArray(R.array.Photogallery_1609689998_7e4f6d7199_photo_files);
                final String[] titleEntries = res.getStringArray(R.array.Photogallery_1609689998_7e4f6d7199_photo_titles);
                final String[] descEntries = res.getStringArray(R.array.Photogallery_1609689998_7e4f6d7199_photo_captions);

                if (fileEntries != null && titleEntries != null && descEntries != null) {
                    String photoPath = "Photogallery_1609689998_7e4f6d7199" + "/gallery_0/" + fileEntries[position];
                    String title = titleEntries[position];
                    String description = descEntries[position];
                    // The current captionState is passed in, so a page built after a toggle starts
                    // in the right caption state.
                    PhotoViewerFragment fragment = PhotoViewerFragment.newInstance(photoPath, title, description, captionState, imageCache);
                    return fragment;
                }
            }
            return null;
        }

        @Override
        public final int getCount() {
            // The page count is the length of the photo file array.
            final String[] fileEntries = getResources().getStringArray(R.array.Photogallery_1609689998_7e4f6d7199_photo_files);
            return fileEntries.length;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Any earlier reference kept for this position is cleared and replaced by one to the
            // fragment returned now.
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) object;
                WeakReference<Fragment> refPage = fragmentRefs.get(position);
                if (refPage != null) {
                    refPage.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return object;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Clears the reference but keeps the map entry, so the captions loop later gets null
            // from it and skips that position.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> refPage = fragmentRefs.get(position);
            if (refPage != null) {
                refPage.clear();
            }
        }
    }
    //endregion

    PhotoPagerAdapter pagerAdapter;
    /**
     * Set in onCreate and read by the menus and the permission result to find the current page.
     */
    PhotoViewPager viewPager;
    int pendingIndex = -1;

    //region Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
        // When there is no saved state the build default is used, and a saved bundle without the
        // key falls back to true.
        captionState = savedInstanceState != null ? savedInstanceState.getBoolean(CAPTION_STATE, true) : captionsEnabled;

        // The cache and captionState are both set before setAdapter, because the adapter's getItem
        // reads both when it builds the first pages.
        this.imageCache = ImageCache.getInstance(this);

        IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver , wallpaperIntentFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);
        //Apply some margins
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        viewPager.setPageMargin(margin);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        if (useIntentIndex) {
            final Intent intent = getIntent();
            final Bundle extras = intent.getExtras();
            // A missing extra, or a value of -1, leaves the pager on its first page; any other
            // value is opened without a smooth scroll.
            final int index = extras != null ? extras.getInt(INDEX_POSITION, -1) : -1;
            if (index != -1) {
                viewPager.setCurrentItem(index, false);
            }
        }

        findViewById(R.id.contentAdLayout);
        AdHelper.refresh();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 is the one ensureStoragePermission uses. A grant sets the page that is current at
        // this moment as wallpaper, and a denial does nothing.
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int index = viewPager.getCurrentItem();
                    this.setAsWallpaper(index);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads the same key that onCreate reads, so captionState ends up equal to the saved
            // value.
            captionState = savedInstanceState.getBoolean(CAPTION_STATE, true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.putBoolean(CAPTION_STATE, captionState);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }
    //endregion

    //region Context Menu
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int index = viewPager.getCurrentItem();

        if (index == -1) {
            return super.onContextItemSelected(item);
        }

        // The group ids come from onCreateContextMenu: 1 starts the wallpaper permission flow and
        // 3 shares the current photo. Group 2 is consumed with no action, and any other group goes
        // to the superclass.
        switch (item.getGroupId()) {
            case 1: { // Set as wallpaper!
                if (wallpaperEnabled) {
                    ensureStoragePermission();
                }
                return true;
            }
            case 2: {
                return true;
            }
            case 3: { // Share!
                if (shareEnabled) {
                    Intent shareChooser = this.createShareChooser(index);
                    if (shareChooser != null) {
                        startActivity(shareChooser);
                    }
                }
                return true;
            }
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            // These group ids must match the cases in onContextItemSelected.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }
    //endregion

    //region Options Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // Items for features that are switched off are removed from the inflated menu.
            if (!captionsEnabled)
                menu.removeItem(R.id.captions);
            if (!wallpaperEnabled)
                menu.removeItem(R.id.set_as_wallpaper);
        }
        if (shareEnabled) {
            // The share item is added in code under R.id.share, which is the id that
            // onOptionsItemSelected switches on, and it is always shown as an action with the
            // share icon.
            MenuItem shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareMenuItem != null) {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Flips captionState and animates the change on the current page only. Other live
            // pages are reached through the adapter's weak references and updated without
            // animation. Pages built later pick up the new state from getItem.
            case R.id.captions: {
                captionState = !captionState;
                int index = viewPager.getCurrentItem();
                updateFragment(index, captionState, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment page = null;
                    WeakReference<Fragment> refPage = pagerAdapter.fragmentRefs.get(i);
                    if (refPage != null) {
                        page = refPage.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) page;
                    if (i != index && fragment != null) {
                        fragment.setCaptionVisible(captionState, false);
                    }
                }
                return true;
            }
            case R.id.set_as_wallpaper: { // Set As Wallpaper
                // Unlike the context menu, this path does not check wallpaperEnabled; the item is
                // simply removed from the menu when wallpaper is off.
                ensureStoragePermission();
                return true;
            }
            case R.id.share: { // Share!
                // Shares whichever page is current when the item is tapped.
                Intent shareChooser = this.createShareChooser(viewPager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    //endregion

    private static final String CAPTION_STATE = "CaptionState";
    /**
     * Key of the intent extra that onCreate reads to pick the starting page.
     */
    private static final String INDEX_POSITION = "index_position";
}
