/*
 * Shows a scrollable grid of photos bundled as app assets and lets the user open, share or set one
 * as wallpaper. File names come from string arrays, and an adapter position indexes them all. A
 * tap opens a content screen, loaded by class name, at the tapped position. A long press shows a
 * context menu whose item id carries the position. For wallpaper, the code first checks storage
 * permission, using pendingPosition to survive the request. It then either copies the asset into
 * the public Pictures folder, registers it with MediaStore and offers an attach chooser, or
 * streams the asset straight to WallpaperManager. The wallpaperPending flag links those direct
 * sets to the change receiver's success toast.
 */
package com.ixlerel.dev655014.app1104585;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1609689998_7e4f6d7199 extends AndromoActivity implements GalleryCallbacks {

    /**
     * A value of -1 means not yet computed; onCreate fills it from IndexHelper only while it is
     * still -1.
     */
    int startIndex = -1;
    private int savedIndex = -1;
    /**
     * Set just before a direct WallpaperManager write and cleared by the receiver or on failure,
     * so the success toast only follows a direct set made from this screen.
     */
    private boolean wallpaperPending = false;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only listens while this activity
     * exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Both are computed from the display in onCreate; the final width becomes the side of every
     * square thumbnail.
     */
    private int columnWidth = 0;
    private int columnCount = 0;

    /**
     * Keeps the long-pressed position while the permission request is pending, so
     * onRequestPermissionsResult knows which photo to use.
     */
    private int pendingPosition;

    /**
     * Static so the static nested view holder can read them when deciding which context menu
     * entries to offer.
     */
    private static boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();
    private static boolean shareEnabled = true;

    private static AndromoActivity.FeatureFlags featureFlags = new AndromoActivity.FeatureFlags();

    /**
     * 1 selects a grid with spacing decoration in onCreate; 0 or any other value gives a plain
     * vertical list.
     */
    private int layoutType = 1;

    private Uri copyPhotoToPictures(int position, boolean isWallpaper) {
        Uri result = null;

        String photoPath = getPhotoPath(position);

        if (!photoPath.isEmpty()) {
            Uri uri = Uri.parse(photoPath);
            if (uri != null) {
                String name = uri.getLastPathSegment();
                int lastDot = name.lastIndexOf(".");
                // The suffix keeps the dot, so "a.png" gives ".png" and it can be appended to any
                // base name.
                String suffix = name.substring(lastDot);

                // Wallpaper copies always use the base name "wallpaper" and keep the original
                // extension; buildUniqueFilePath then numbers them so earlier copies are not
                // overwritten.
                if (isWallpaper) {
                    if (name != null && !"".equals(name)) {
                        lastDot = name.lastIndexOf(".");
                        suffix = name.substring(lastDot);
                        name = "wallpaper";
                    } else {
                        name = "wallpaper";
                        suffix = ".jpg";
                    }
                } else if (name == null || "".equals(name)) {
                    name = "image";
                    suffix = ".jpg";
                }
                final File dir;
                // From API 8 the platform reports the public Pictures directory; older builds
                // assemble the same location by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Badmashi Status");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator +
                            "Pictures" + File.separator + "Badmashi Status"
                            );
                }
                // Creates the subfolder and any missing parents the first time a photo is saved.
                if (!dir.exists()) { dir.mkdirs(); }

                String filePath = dir.getAbsolutePath();
                if (filePath != null) {
                    filePath = buildUniqueFilePath(filePath, name, suffix);
                }
                File localFile = null;

                if (filePath != null) {
                    result = Uri.parse(filePath);
                    if (result != null) {
                        localFile = new File(result.getPath());
                    }
                }
                if (localFile != null) {
                    try {
                        copyAsset(getResources().getAssets().openFd(photoPath), localFile);
                        // The scan broadcast lets gallery apps index the new file; it is only sent
                        // after the copy finishes without an exception.
                        final Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                result);
                        sendBroadcast(scan);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // No partial copy is left to be offered as the wallpaper.
                        localFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Supplies one square thumbnail cell per entry of the photo index array. Thumbnails load
     * through the shared ImageCache. Taps and context menus are routed back to the activity
     * through GalleryCallbacks. Full-size paths for sharing and wallpaper come from a separate
     * array via getPhotoPath, indexed by the same position.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private ImageCache imageCache = null;
        private final LayoutInflater inflater;
        Resources resources;
        String[] files;
        int fileArrayRes = R.array.Photogallery_1609689998_7e4f6d7199_photo_index_files;

        private int thumbSize;

        private GalleryCallbacks callbacks;

        public PhotoAdapter(final Context context, int mediumThumbSize, GalleryCallbacks callbacks) {
            super();

            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            files = resources.getStringArray(fileArrayRes);

            thumbSize = mediumThumbSize;

            this.callbacks = callbacks;
        }

        @Override
        public final int getItemCount() {
            return files.length;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                           final int position) {

            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            if (viewHolder != null && viewHolder.thumbnail != null) {
                // Thumbnails are addressed by the same gallery asset folder prefix that
                // getPhotoPath uses for full photos.
                String photoToLoad = "Photogallery_1609689998_7e4f6d7199/gallery_0/" + files[position];
                ImageCallback ic = new ImageCallback(viewHolder.thumbnail, photoToLoad);
                // The tag records which path this recycled view is waiting for. It is cleared when
                // the cache answers at once, so a non-null tag marks a view still awaiting its
                // image.
                viewHolder.thumbnail.setTag(photoToLoad);
                // A non-null drawable is shown immediately; otherwise the view is left as it is
                // and the callback object is handed to the cache along with the path.
                BitmapDrawable d = imageCache.getDrawable(photoToLoad, ic);
                if (d != null) {
                    viewHolder.thumbnail.setImageDrawable(d);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        // Create new views (invoked by the layout manager)
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(
                final ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.index_grid_entry, parent, false);
            // Each holder receives the thumbnail size and callbacks so it can size its image and
            // forward clicks.
            return new PhotoViewHolder(v, thumbSize, callbacks);
        }

        // Provide a reference to the views for each data item
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private GalleryCallbacks callbacks;

            public PhotoViewHolder(View v, int thumbSize, GalleryCallbacks callbacks) {
                super(v);

                this.callbacks = callbacks;

                v.setOnClickListener(this);
                // The long-press menu is only attached when at least one action exists, so the
                // user never sees a menu with just a header.
                if (wallpaperEnabled || shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }

                thumbnail = v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Width and height are both thumbSize, giving square cells exactly one column
                    // wide.
                    LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                    thumbnail.setLayoutParams(thumbParams);
                }
            }

            @Override
            public final void onClick(View v) {
                if (callbacks != null) {
                    // The holder's current adapter position is forwarded unchanged; the callback
                    // uses it as the photo index.
                    int position = getAdapterPosition();
                    callbacks.onPhotoClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view,
                                                  ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the item id of every menu entry and the group id picks the
                // action (1 wallpaper, 3 share); onContextItemSelected decodes both.
                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * ACTION_WALLPAPER_CHANGED fires for any wallpaper change, so the flag check confines the
     * success toast to changes that follow a direct set made here.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                final Toast toast = Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG);
                toast.show();

                wallpaperPending = false;
            }
        }
    }

    /**
     * Finds the MediaStore image row whose DATA column equals the file's absolute path and returns
     * its content Uri, for example id 42 gives ".../images/media/42". If there is no row but the
     * file exists, it inserts one and returns the new Uri. Otherwise it returns null. The cursor
     * is closed on every path.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        Uri result = null;

        String filePath = file.getAbsolutePath();

        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            result = Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(id));
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            result = contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    private static String buildUniqueFilePath(String dir, String filename, String suffix) {
        int num = 0;
        String numberedFilename = filename + suffix;
        File file = new File(dir, numberedFilename);
        while (file.exists()) {
            num++;
            numberedFilename = filename + num + suffix;
            file = new File(dir, numberedFilename);
        }
        return "file://" + dir + File.separator + numberedFilename;
    }

    /**
     * Streams the asset into the file in 8 KB chunks. Any read or write error is logged and
     * rethrown so the caller can delete the file and report failure.
     */
    private static void copyAsset(final AssetFileDescriptor fd, final File file)
            throws IOException {
        InputStream assetInputStream = null;
        OutputStream destFileStream = null;

        try {
            final byte[] buffer = new byte[8192];
            int length;

            assetInputStream = new BufferedInputStream(fd.createInputStream());
            destFileStream = new BufferedOutputStream(
                    new FileOutputStream(file));

            while ((length = assetInputStream.read(buffer)) != -1) {
                destFileStream.write(buffer, 0, length);
            }
        } catch (final IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Both streams are closed even after a failure; closing the buffered output also
            // writes its last buffered bytes, so a close error is rethrown too.
            try {
                if (assetInputStream != null) {
                    assetInputStream.close();
                }
                if (destFileStream != null) {
                    destFileStream.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Turns the photo array entry at this position into an asset path under the gallery folder;
     * for example, entry "a.jpg" gives "<gallery folder>/a.jpg". An empty entry yields "", which
     * every caller treats as "no photo".
     */
    private String getPhotoPath(int position) {
        String[] photoPaths = getResources().getStringArray(R.array.Photogallery_1609689998_7e4f6d7199_photo_files);

        String photoPath = "";
        if (!photoPaths[position].isEmpty()) {
            photoPath = "Photogallery_1609689998_7e4f6d7199/gallery_0" + "/" + photoPaths[position];
        }
        return photoPath;
    }

    /**
     * On API 9 and later, or when the helper reports attach support, the photo goes through the
     * attach chooser. Otherwise the asset bytes are streamed straight into WallpaperManager.
     */
    private void setAsWallpaper(int position) {
        if (!wallpaperEnabled) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.supportsAttachData()) {
            attachImageAsWallpaper(position);
        } else { // API level below 9
            String photoPath = getPhotoPath(position);
            if (!photoPath.isEmpty()) {
                try {
                    // Raised before setStream so the change broadcast that follows a successful
                    // write finds it set and shows the success toast.
                    wallpaperPending = true;

                    // try-with-resources closes the asset stream whether or not setStream
                    // succeeds.
                    try (InputStream fis = getResources().getAssets().open(photoPath)) {
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        wallpaperManager.setStream(fis);
                    }
                } catch (final IOException ioe) {
                    // Cleared on failure so a later, unrelated wallpaper change does not trigger
                    // the success toast.
                    wallpaperPending = false;

                    final Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        }
    }

    /**
     * Copies the photo to shared storage, resolves its MediaStore content Uri and offers it
     * through an ACTION_ATTACH_DATA chooser. If no activity can take the chooser, it either defers
     * to WallpaperHelper or streams the asset directly to WallpaperManager.
     */
    private void attachImageAsWallpaper(int position) {
        if (!wallpaperEnabled) {
            return;
        }
        String photoPath = getPhotoPath(position);
        if (!photoPath.isEmpty()) {
            // wallpaperEnabled is known to be true here because of the early return, so the copy
            // is always named as a wallpaper.
            Uri localUri = copyPhotoToPictures(position, wallpaperEnabled);

            Uri imageUri = getMediaStoreUri(this, new File(localUri.getPath()));
            if (imageUri != null) {
                Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                attachIntent.setDataAndType(imageUri, "image/*");
                attachIntent.putExtra("mimeType", "image/*");
                // The read and write grants let the chosen app open the content Uri of the copied
                // image.
                attachIntent.addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent chooserIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                // NEW_TASK is added so the chooser opens as its own task.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(chooserIntent);
                } catch (ActivityNotFoundException e) {
                    // no app installed that can set wallpaper
                    if (WallpaperHelper.canHandleMissingChooser()) {
                        WallpaperHelper.handleMissingChooser(this);
                    } else {
                        try {
                            if (!photoPath.isEmpty()) {
                                try {
                                    // Raised before writing so the change receiver reports
                                    // success.
                                    wallpaperPending = true;

                                    try (InputStream fis = getResources().getAssets().open(photoPath)) {
                                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                        wallpaperManager.setStream(fis);
                                    }
                                } catch (final IOException ioe) {
                                    wallpaperPending = false;

                                    final Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
                                    toast.show();
                                }
                            }
                        } catch (final NullPointerException npe) {
                        }
                    }
                }
            }
        }
        return;
    }

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter photoAdapter;

    /**
     * Looks up the content activity by class name, so if the class is absent a tap simply does
     * nothing. CLEAR_TOP brings an existing instance forward, and the "index_position" extra tells
     * it which photo to show.
     */
    @Override
    public final void onPhotoClick(int position) {
        try {
            final Class<?> contentClass = Class.forName("com.ixlerel.dev655014.app1104585.Photogallery_1609689998_7e4f6d7199_Content");
            final Intent contentIntent = new Intent(this, contentClass);
            contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentIntent.putExtra("index_position", position);
            Navigator.open(this, contentIntent);
        } catch (final ClassNotFoundException e) {
            // do nothing
        }
    }

    @Override
    protected final boolean isTopLevelActivity() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Photogallery_1609689998_7e4f6d7199_activity_title);
    }

    @Override
    protected final boolean isFeatureEnabled() {
        // The feature flag key "none" decides whether this screen counts as enabled.
        return featureFlags.isEnabled(this, "none");
    }

    @Override
    protected final void setupContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void setupAds() {
        super.setupAds();

        // Ads
        findViewById(R.id.contentAdLayout);
        AdHelper.load();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Set to 2 before a wallpaper permission request; the rationale dialog's listener reads it
     * later and onRequestPermissionsResult handles code 2.
     */
    int permissionRequestCode;

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // The item id carries the adapter position set in onCreateContextMenu. An id of -1 is left
        // to the superclass.
        final int position = item.getItemId();
        if (position != -1) {

            switch (item.getGroupId()) {
                case 1: // set as wallpaper

                    if (!wallpaperEnabled) {
                        break;
                    }
                    // The position is stored before any permission request, because the grant
                    // arrives later in onRequestPermissionsResult.
                    permissionRequestCode = 2;
                    pendingPosition = position;
                    // Three outcomes: explain and then request, request directly, or continue at
                    // once when storage write permission is already granted.
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            final String rationale = getString(R.string.file_save_permission_request);
                            final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    // Only OK triggers the request; Cancel closes the dialog and
                                    // the wallpaper action is dropped.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1609689998_7e4f6d7199.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                    }

                                }
                            };

                            AlertDialog dialogObject = new AlertDialog.Builder(this).
                                    setMessage(rationale).
                                    setPositiveButton(android.R.string.ok, listener).
                                    setNegativeButton(android.R.string.cancel, listener).create();
                            dialogObject.show();
                        } else {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    } else {
                        setAsWallpaper(pendingPosition);
                    }
                    break;
                // Group 2 has no action, but the selection is still consumed and returns true.
                case 2:
                    break;
                case 3: // share image
                    if (!shareEnabled) {
                        break;
                    }
                    String photoPath;
                    Intent shareIntent = null;
                    if (shareEnabled) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        photoPath = getPhotoPath(position);

                        if (!photoPath.isEmpty()) {
                            // The extra stream points into the app's own content provider, with
                            // the asset path appended, so the receiving app reads the photo
                            // straight from the APK without a copy.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev655014.app1104585.provider.FileAssetProvider/" + photoPath));
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            // Every handled group reports the selection as consumed.
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Wallpaper change receiver
        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with the unregister call in onDestroy.
        registerReceiver(wallpaperReceiver, filter);

        if (startIndex == -1) {
            startIndex = IndexHelper.getStartIndex(this);
        }

        setupViews();

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            Display d = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // The column width starts at a third of the shorter screen side, and the count is
            // rounded up to cover the full width. For example, 1920x1080 gives min(640, 360) =
            // 360, 1920/360 = 5, which becomes 6 since 5 < 5.33, then width 1920/6 = 320. A
            // 1080x1920 screen gives 3 columns of 360.
            columnWidth = Math.min(d.getWidth() / 3, d.getHeight() / 3);
            columnCount = d.getWidth() / columnWidth;
            if (columnCount < ((double) d.getWidth()) / columnWidth) {
                columnCount++;
            }
            // Recomputing the width from the rounded count makes the columns span the screen
            // width, up to integer division remainder.
            columnWidth = d.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0: // list
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1: // grid
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);
            // The activity serves both as context and as the GalleryCallbacks target for thumbnail
            // taps.
            photoAdapter = new PhotoAdapter(this, columnWidth, this);
            if (layoutType == 1) {
                // Spacing is only added in grid mode; list mode uses no decoration.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(photoAdapter);
        }

        // Ads
        findViewById(R.id.contentAdLayout);
        AdHelper.load();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions,
                                           final int[] grantResults) {
        switch (requestCode) {
            case 2: { // Wallpaper
                // An empty result array, which the platform delivers when the request is
                // interrupted, is treated as a denial and nothing happens.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPosition);
                }
            }
            break;
            default:
                // Any other request code is passed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
