/*
 * Drives the launched dashboard through Robolectric: its entry list and navigation, the share and
 * settings menu items, its column count on a phone and on a landscape tablet, and the views and
 * setup it depends on, namely AspectRatioImageView measuring, RecyclerView detaching and the Glide
 * module found in the manifest. Each test starts through launch, which uses the manifest's
 * launcher intent, so a changed launcher fails there first.
 */
package com.ixlerel.dev655014.app1104585;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.preference.PreferenceManager;
import android.support.v7.preference.Preference;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the app's launcher as the host does. */
    private MainDashboardActivity launch() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainDashboardActivity.class.getName(), launch.getComponent().getClassName());
        // setup takes the activity through create, start and resume until visible, so the recycler
        // has laid out its cells.
        return Robolectric.buildActivity(MainDashboardActivity.class, launch).setup().get();
    }

    @Test
    public void dashboardListsItsScreensAndOpensThem() {
        MainDashboardActivity dashboard = launch();
        RecyclerView entries = dashboard.findViewById(R.id.recycler);
        // activity_000_classes holds one entry here, so one cell is shown.
        assertEquals(1, entries.getAdapter().getItemCount());
        assertTrue(entries.getLayoutManager() instanceof ColumnGridLayoutManager);
        assertTrue(entries.getItemDecorationAt(0) instanceof GridSpacingDecoration);
        View entry = entries.getChildAt(0);
        // The title is the manifest label of the gallery activity, not its class name.
        assertEquals("Photo Gallery", ((TextView) entry.findViewById(R.id.title)).getText().toString());
        // The launch intent carries no position for this screen.
        assertEquals(-1, dashboard.navIndex);
        entry.performClick();
        // getNextStartedActivity hands back the intent the click started, so the gallery is
        // checked by class name without being started.
        assertEquals(Photogallery_1609689998_7e4f6d7199.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        // The share item sends the store link as plain text ending with this package's id.
        dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent share = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + context.getPackageName()));
    }

    @Test
    public void settingsShowAWrappingCheckboxThatIsKept() {
        MainDashboardActivity dashboard = launch();
        assertTrue(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.settings)));
        // Fragment commits run later on the main looper; idling puts the settings fragment into
        // android.R.id.content.
        ShadowLooper.idleMainLooper();
        AndromoPreferencesFragment settings = (AndromoPreferencesFragment)
                dashboard.getSupportFragmentManager().findFragmentById(android.R.id.content);
        RecyclerView list = settings.getListView();
        // The list isn't laid out yet, so it is measured and laid out at 480 by 800 to get its
        // rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        // More than one line lets a long title wrap instead of being cut.
        assertTrue(((TextView) row.findViewById(android.R.id.title)).getMaxLines() > 1);
        // A default of true on both reads gives the same answer whether or not the preference was
        // ever stored, so only the click's toggle changes it.
        boolean before = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notifications_enabled", true);
        row.performClick();
        assertEquals(!before, PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notifications_enabled", true));
    }

    /**
     * Reads the span count the grid holds after layout.
     */
    private int columns(MainDashboardActivity dashboard) {
        return ((GridLayoutManager) ((RecyclerView) dashboard.findViewById(R.id.recycler)).getLayoutManager()).getSpanCount();
    }

    @Test
    public void phoneKeepsTheColumnCount() {
        assertEquals(2, columns(launch()));
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void tabletInLandscapeGetsMoreColumns() {
        MainDashboardActivity dashboard = launch();
        // Idling runs what was posted during start before the span count is read.
        ShadowLooper.idleMainLooper();
        // Only more than the phone's two is asserted, so the exact count may follow the screen
        // size.
        assertTrue(columns(dashboard) > 2);
    }

    private AspectRatioImageView measured(String mode, int width, int height) {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.aspectMode, mode).build();
        AspectRatioImageView view = new AspectRatioImageView(context, attrs);
        ShapeDrawable drawable = new ShapeDrawable();
        // The image is 200 by 100, a 2:1 ratio, and both specs let the view grow only up to their
        // size.
        drawable.setIntrinsicWidth(200);
        drawable.setIntrinsicHeight(100);
        view.setImageDrawable(drawable);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        return view;
    }

    @Test
    public void aspectRatioImageViewSizesFromItsImage() {
        // Width takes the full 300, so height is 300 / 2 = 150.
        assertEquals(150, measured("heightFromWidth", 300, 300).getMeasuredHeight());
        // Height takes 300 and width becomes 300 × 2 = 600, beyond the 300 the spec allows.
        assertEquals(600, measured("widthFromHeight", 300, 300).getMeasuredWidth());
        AspectRatioImageView both = measured("heightFromWidth|widthFromHeight", 300, 300);
        // With both modes the 300 by 150 pair comes out, the one that fits within 300 by 300.
        assertEquals(300, both.getMeasuredWidth());
        assertEquals(150, both.getMeasuredHeight());

        FrameLayout parent = new FrameLayout(context);
        // The id ties this frame to the parentId attribute of the view placed inside it.
        parent.setId(R.id.photo_frame);
        parent.setLayoutParams(new FrameLayout.LayoutParams(100, 100));
        AttributeSet capped = Robolectric.buildAttributeSet().addAttribute(R.attr.aspectMode, "heightFromWidth|widthFromHeight")
                .addAttribute(R.attr.parentId, "@id/photo_frame").addAttribute(R.attr.widthRatio, "0.5").build();
        AspectRatioImageView inParent = new AspectRatioImageView(context, capped);
        inParent.setImageDrawable(both.getDrawable());
        parent.addView(inParent);
        inParent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        // widthRatio 0.5 of the 100-wide parent caps the width at 50, and the 2:1 image gives 50 /
        // 2 = 25 high.
        assertEquals(50, inParent.getMeasuredWidth());
        assertEquals(25, inParent.getMeasuredHeight());

        // The same capped attributes, placed under the dashboard's content view instead of the
        // 100-wide frame.
        AspectRatioImageView noSuchParent = new AspectRatioImageView(context, capped);
        noSuchParent.setImageDrawable(both.getDrawable());
        ((ViewGroup) launch().findViewById(android.R.id.content)).addView(noSuchParent);
        noSuchParent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        assertEquals("no ancestor has the id, so nothing caps it", 300, noSuchParent.getMeasuredWidth());
    }

    @Test
    public void detachingRecyclerViewDropsItsAdapter() {
        MainDashboardActivity dashboard = launch();
        RecyclerView entries = dashboard.findViewById(R.id.recycler);
        ((FrameLayout) entries.getParent()).removeView(entries);
        // Once removed from its parent, the RecyclerView is expected to hold no adapter.
        assertNull(entries.getAdapter());
    }

    @Test
    public void glideFindsTheModuleThatAsksForArgb8888() throws Exception {
        // ManifestParser reads the GlideModule classes declared in the manifest's meta-data.
        List<GlideModule> modules = new ManifestParser(context).parse();
        assertTrue(modules.get(0) instanceof GlideConfiguration);
        GlideBuilder builder = new GlideBuilder(context);
        modules.get(0).applyOptions(context, builder);
        // decodeFormat is private in GlideBuilder, so reflection reads what applyOptions set.
        Field format = GlideBuilder.class.getDeclaredField("decodeFormat");
        format.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, format.get(builder));
    }
}
