/*
 * Tests the full-screen viewer activity, opened with the intent that a tap on an index cell
 * starts, through its pagerAdapter and viewPager fields. The tests cover the content of each page,
 * a captions toggle that applies to every page and survives recreation, a share that copies the
 * photo into app files and hands out a content URI, the photo's context menu, and the wallpaper
 * flow. In that flow the copy follows whichever page is current when the permission arrives. The
 * controller is kept so that a test can recreate the activity.
 */
package com.ixlerel.dev655014.app1104585;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    /**
     * Kept for recreate(). After a recreation, the activity field must be reread from
     * controller.get().
     */
    private ActivityController<Photogallery_1609689998_7e4f6d7199_Content> controller;
    private Photogallery_1609689998_7e4f6d7199_Content activity;

    /** Opens the viewer as a tap on the index's cell at the position does. */
    private void openAt(int position) {
        Photogallery_1609689998_7e4f6d7199 index = Robolectric.setupActivity(Photogallery_1609689998_7e4f6d7199.class);
        ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(position).performClick();
        controller = Robolectric.buildActivity(Photogallery_1609689998_7e4f6d7199_Content.class,
                shadowOf(index).getNextStartedActivity()).setup();
        activity = controller.get();
    }

    private View page(int position) {
        // instantiateItem returns the page fragment for the position, and its view is read. Pages
        // that are not current can be checked this way too.
        return ((PhotoViewerFragment) activity.pagerAdapter.instantiateItem(activity.viewPager, position)).getView();
    }

    private boolean captionShown(int position) {
        return page(position).findViewById(R.id.caption).getVisibility() == View.VISIBLE;
    }

    @Test
    public void pagesShowEachPhotoWithTitleAndCaption() throws Exception {
        openAt(1);
        assertEquals(3, activity.pagerAdapter.getCount());
        // The pager opens at the position carried by the index's intent.
        assertEquals(1, activity.viewPager.getCurrentItem());
        View page = page(1);
        assertEquals("Green", ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        assertEquals("A portrait photo in green", ((TextView) page.findViewById(R.id.photo_description)).getText().toString());
        ImageView photo = page.findViewById(R.id.photo);
        TestSupport.waitFor(() -> photo.getDrawable() != null);
        assertTrue(photo instanceof AspectRatioImageView);

        // Launched with no intent extras, the viewer falls back to page 0.
        activity = Robolectric.setupActivity(Photogallery_1609689998_7e4f6d7199_Content.class);
        assertEquals("without an index the first page opens", 0, activity.viewPager.getCurrentItem());
    }

    @Test
    public void captionsToggleOnEveryPageAndSurviveRecreation() {
        openAt(1);
        // Captions start visible; one toggle hides them.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertFalse(captionShown(1));
        // Page 0 is not current yet is hidden too, so the toggle applies to every instantiated
        // page.
        assertFalse(captionShown(0));
        activity.viewPager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        // A page reached after the toggle takes the hidden state as well.
        assertFalse("the page swiped to follows", captionShown(2));
        activity.onPageScrolled(2, 0f, 0);

        // The hidden state must survive recreation, and a second toggle shows the captions again.
        controller.recreate();
        activity = controller.get();
        assertFalse(captionShown(activity.viewPager.getCurrentItem()));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertTrue(captionShown(activity.viewPager.getCurrentItem()));
    }

    @Test
    public void shareCopiesThePhotoAndHandsOutItsContentUri() throws Exception {
        // Position 2 is photo_blue.jpg.
        openAt(2);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // This authority differs from the index's FileAssetProvider, because the viewer shares a
        // copy in app files rather than the asset itself.
        assertEquals("com.ixlerel.dev655014.app1104585.provider", stream.getAuthority());
        assertTrue(stream.getLastPathSegment().endsWith(".jpg"));
        assertArrayEquals(TestSupport.readAll(activity.getAssets().open("Photogallery_1609689998_7e4f6d7199/gallery_0/photo_blue.jpg")),
                TestSupport.readAll(activity.getContentResolver().openInputStream(stream)));

        // Empties the files directory and puts a plain file at its path. The copy then has nowhere
        // to go, and the share must start nothing.
        File files = activity.getFilesDir();
        for (File copy : files.listFiles()) {
            copy.delete();
        }
        assertTrue("a plain file in its place makes the copy fail", files.delete() && files.createNewFile());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void longPressOnThePhotoOffersWallpaperAndShare() {
        openAt(0);
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        page(0).findViewById(R.id.photo).createContextMenu(menu);
        assertEquals(activity.getString(R.string.photo_context_menu_title), menu.getHeaderTitle().toString());
        assertEquals(2, menu.size());
        // Same groups as the index's menu: wallpaper in group 1 and share in group 3.
        assertEquals(1, menu.getItem(0).getGroupId());
        assertEquals(3, menu.getItem(1).getGroupId());
    }

    @Test
    public void grantedWallpaperSetsThePageCurrentThen() throws Exception {
        TestSupport.MediaStoreHost mediaStore = TestSupport.MediaStoreHost.install();
        openAt(0);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).clearNextStartedActivities();
        // The page changes between the request and the grant. The copy must use the page that is
        // current when the grant arrives.
        activity.viewPager.setCurrentItem(1);
        String[] storage = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        activity.onRequestPermissionsResult(2, storage, new int[] { PackageManager.PERMISSION_GRANTED });

        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Badmashi Status/wallpaper.jpg");
        // The file recorded in the media store has the same length as the copy in the pictures
        // folder.
        assertEquals(copy.length(), new File(mediaStore.paths.get(0)).length());
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // Equal length to the photo_green.jpg asset shows that page 1's photo was copied, not page
        // 0's.
        assertEquals("photo_green.jpg is the second page", copy.length(), activity.getAssets().openFd(
                "Photogallery_1609689998_7e4f6d7199/gallery_0/photo_green.jpg").getLength());
    }
}
