/*
 * Drives the photo index activity under Robolectric, reached as a user reaches it: the first
 * dashboard entry is tapped and the intent that tap starts is used to build the index. Each test
 * then works on the index's recycler grid. It checks thumbnail loading and caching, the tap that
 * opens the viewer, the long-press context menu, sharing through the asset provider, and the
 * wallpaper flow with its storage permission, its copy into the pictures folder and its choice of
 * handler. Tests that touch the media store first install the TestSupport host, so that inserts
 * land in its path list.
 */
package com.ixlerel.dev655014.app1104585;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {
    private Photogallery_1609689998_7e4f6d7199 activity;
    private RecyclerView grid;

    @Before
    public void openFromDashboard() {
        MainDashboardActivity dashboard = Robolectric.setupActivity(MainDashboardActivity.class);
        RecyclerView entries = dashboard.findViewById(R.id.recycler);
        // The click does not launch anything under Robolectric; it only records the intent. That
        // intent is read back and used to build the index, so any extras the dashboard adds reach
        // the index.
        entries.getChildAt(0).performClick();
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        activity = Robolectric.buildActivity(Photogallery_1609689998_7e4f6d7199.class, opened).setup().get();
        grid = activity.findViewById(R.id.recycler);
    }

    @Test
    public void gridShowsEachThumbnailThroughTheCache() throws Exception {
        // Three photos are expected. The share and wallpaper tests show that positions 1 and 2
        // hold photo_green.jpg and photo_blue.jpg.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertTrue(grid.getLayoutManager() instanceof GridLayoutManager);
        // Exactly one item decoration is expected, so a decoration added a second time during
        // setup would fail here.
        assertEquals(1, grid.getItemDecorationCount());
        ImageView thumb = grid.getChildAt(1).findViewById(R.id.thumbnail);
        // The thumbnail arrives from work off the main thread, so the test polls while idling the
        // main looper, up to waitFor's 5 second limit.
        TestSupport.waitFor(() -> thumb.getDrawable() != null);
        // A width of 120 shows that the scaled thumbnail was decoded, not the full photo.
        assertEquals("the 120 px thumbnail", 120, thumb.getDrawable().getIntrinsicWidth());
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(1);
        // The drawable is cleared and the same holder is rebound. Had the second bind gone back
        // off the thread, the drawable would still be null straight after; a non-null drawable
        // proves a synchronous cache hit.
        thumb.setImageDrawable(null);
        grid.getAdapter().bindViewHolder(holder, 1);
        assertNotNull("second bind comes from the cache at once", thumb.getDrawable());
    }

    @Test
    public void tapOpensViewerAtThatPosition() {
        grid.getChildAt(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Photogallery_1609689998_7e4f6d7199_Content.class.getName(), intent.getComponent().getClassName());
        // The -1 default tells a missing extra apart from position 0.
        assertEquals(2, intent.getIntExtra("index_position", -1));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /**
     * Lets the cell fill a menu builder through createContextMenu, the same path a real long press
     * takes. Tests then hand the built items to onContextItemSelected. Item 0 is the wallpaper
     * entry and item 1 is the share entry.
     */
    private ContextMenuBuilder longPress(int position) {
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        grid.getChildAt(position).createContextMenu(menu);
        return menu;
    }

    @Test
    public void longPressOffersWallpaperAndShare() {
        ContextMenuBuilder menu = longPress(1);
        assertEquals(activity.getString(R.string.photo_context_menu_title), menu.getHeaderTitle().toString());
        assertEquals(2, menu.size());
        // Order and groups matter: the other tests select getItem(0) for wallpaper and getItem(1)
        // for share.
        assertEquals(1, menu.getItem(0).getGroupId());
        assertEquals(3, menu.getItem(1).getGroupId());
        assertEquals(1, menu.getItem(1).getItemId());
    }

    @Test
    public void shareSendsTheAssetThroughTheProvider() {
        // Shares the photo at position 1, which is photo_green.jpg.
        activity.onContextItemSelected(longPress(1).getItem(1));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream URI is the provider authority followed by the asset path, so the asset is
        // served in place with no copy. The viewer's share, by contrast, uses a copy.
        assertEquals(Uri.parse("content://com.ixlerel.dev655014.app1104585.provider.FileAssetProvider/"
                + "Photogallery_1609689998_7e4f6d7199/gallery_0/photo_green.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void providerServesAssetsToOtherApps() throws Exception {
        ContentResolver resolver = activity.getContentResolver();
        Uri uri = Uri.parse("content://com.ixlerel.dev655014.app1104585.provider.FileAssetProvider/"
                + "Photogallery_1609689998_7e4f6d7199/gallery_0/photo_red.jpg");
        // The reference bytes are read straight from assets and compared with the size column and
        // with what the provider streams.
        byte[] expected = TestSupport.readAll(activity.getAssets().open("Photogallery_1609689998_7e4f6d7199/gallery_0/photo_red.jpg"));
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_red.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(expected.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        }
        assertEquals("image/jpeg", resolver.getType(uri));
        try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "r")) {
            assertArrayEquals(expected, TestSupport.readAll(fd.createInputStream()));
        }
        // This path matches no asset, so opening it must throw FileNotFoundException. The
        // exception's message is the unable_to_open_file string formatted with the URI.
        Uri missing = Uri.parse("content://com.ixlerel.dev655014.app1104585.provider.FileAssetProvider/none.jpg");
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            // Reached only if no exception was thrown.
            fail();
        } catch (FileNotFoundException e) {
            assertEquals(activity.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }

    /**
     * The same array is both granted on the shadow and passed to onRequestPermissionsResult, so
     * the two always name the same permission.
     */
    private static final String[] STORAGE = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

    @Test
    public void wallpaperAsksForStorageAfterTheRationale() {
        // With the rationale flag set, the activity shows an explanatory dialog first and requests
        // nothing until its positive button is pressed.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        activity.onContextItemSelected(longPress(0).getItem(0));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the button's click work posted to the main looper run before the request is
        // checked.
        ShadowLooper.idleMainLooper();
        // Request code 2 is the storage request in both this test class and the viewer's tests.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Clears earlier starts, so the assertion after a denial sees only what the result
        // callback itself starts.
        shadowOf(activity).clearNextStartedActivities();

        activity.onRequestPermissionsResult(2, STORAGE, new int[] { PackageManager.PERMISSION_DENIED });
        assertNull("a denied request does nothing", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void grantedWallpaperIsCopiedToPicturesAndOffered() throws Exception {
        TestSupport.MediaStoreHost mediaStore = TestSupport.MediaStoreHost.install();
        MenuItem wallpaper = longPress(2).getItem(0);
        activity.onContextItemSelected(wallpaper);
        // Without the rationale flag, the request goes out at once on selection.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Marks the permission granted in the shadow's state as well as in the callback, so both
        // agree.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(2, STORAGE, new int[] { PackageManager.PERMISSION_GRANTED });

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Badmashi Status");
        // The copy must match the position 2 asset, photo_blue.jpg, byte for byte.
        assertArrayEquals(TestSupport.readAll(activity.getAssets().open("Photogallery_1609689998_7e4f6d7199/gallery_0/photo_blue.jpg")),
                TestSupport.readAll(new FileInputStream(new File(dir, "wallpaper.jpg"))));
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The id is 0 because the host's list was empty. Its insert returns paths.size() - 1,
        // which is 1 - 1 = 0.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 0), attach.getData());
        // The _data value the activity inserts is the copy's absolute path.
        assertEquals(new File(dir, "wallpaper.jpg").getAbsolutePath(), mediaStore.paths.get(0));
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                attach.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));

        // wallpaper.jpg already exists, so the second copy gets the next name, wallpaper1.jpg,
        // instead of overwriting it.
        activity.onContextItemSelected(wallpaper);
        assertTrue("a second copy is numbered", new File(dir, "wallpaper1.jpg").exists());
    }

    @Test
    public void withoutAChooserThePickerOrWallpaperManagerServes() {
        TestSupport.MediaStoreHost.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // With checkActivities on, starting an intent that no registered activity resolves fails.
        // That makes the activity fall back from the chooser to WallpaperManager.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.onContextItemSelected(longPress(0).getItem(0));
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Two change broadcasts still produce one toast, so the success message is shown once per
        // wallpaper set, not once per broadcast.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

        ComponentName picker = new ComponentName("android", "WallpaperPicker");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter setWallpaper = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        // The default category is needed for an implicit start to resolve to the picker's filter.
        setWallpaper.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(picker, setWallpaper);
        // Once a picker handles ACTION_SET_WALLPAPER, the activity starts that intent instead of
        // setting the bitmap itself.
        activity.onContextItemSelected(longPress(0).getItem(0));
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
