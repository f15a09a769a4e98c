/*
 * Checks what happens when the application starts: AppRate's launch counting and its rate prompt,
 * the consent form's choice of personalized ads, and the reports of the app going to background
 * and foreground. Robolectric has already run the application's onCreate once before each test, so
 * state from that first start is in place.
 */
package com.ixlerel.dev655014.app1104585;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.google.ads.consent.ConsentForm;

import hotchemi.android.rate.AppRate;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final AndromoApplication app = (AndromoApplication) RuntimeEnvironment.getApplication();
    private final SharedPreferences ratePrefs = app.getSharedPreferences("android_rate_pref_file", 0);

    @Test
    public void everyStartIsCountedAndTheInstallDateKept() {
        // The first start stored an install date and counted one launch.
        long installDate = ratePrefs.getLong("android_rate_install_date", 0);
        assertTrue(installDate > 0);
        assertEquals(1, ratePrefs.getInt("android_rate_launch_times", 0));
        assertNotNull(AndromoApplication.visibilityListener);
        assertNotNull(app.consentForm);

        // A second start counts another launch but keeps the install date already stored.
        app.onCreate();
        assertEquals(2, ratePrefs.getInt("android_rate_launch_times", 0));
        assertEquals(installDate, ratePrefs.getLong("android_rate_install_date", 0));
    }

    private AlertDialog rateDialogOnDashboard() throws Exception {
        // AppRate keeps the first application it was given; this run's application sets it up anew
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        // Running onCreate again sets AppRate up for this application; the dashboard, being
        // top-level, then asks AppRate for the prompt once it is ready.
        app.onCreate();
        Robolectric.setupActivity(MainDashboardActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The consent form's dialog is an alert too, so when it is the latest one no rate prompt
        // was shown and null comes back.
        return dialog == app.consentForm.dialog ? null : dialog;
    }

    @Test
    public void ratePromptShowsOnceSevenDaysHavePassed() throws Exception {
        // Just installed, so no prompt yet.
        assertNull(rateDialogOnDashboard());
        // 8L makes the product long: 8 × 24 × 60 × 60 × 1000 = 691,200,000 ms, eight days back,
        // past the seven-day wait.
        ratePrefs.edit().putLong("android_rate_install_date", System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000).commit();
        AlertDialog dialog = rateDialogOnDashboard();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.rate_popup_text), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void consentChoiceDecidesPersonalizedAds() {
        ConsentForm form = app.consentForm;
        // The form loaded during start, so its dialog is already up.
        assertTrue(form.dialog.isShowing());
        // The positive button counts as consent; idling the looper runs what the click posts.
        form.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(app.personalizedAds);

        // Loading again shows the dialog anew for the negative answer.
        form.load();
        form.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(app.personalizedAds);

        app.personalizedAds = true;
        // NOT_READY makes the loaded callback see a form that failed to load.
        form.loadState = ConsentForm.LoadState.NOT_READY;
        form.listener.onConsentFormLoaded();
        assertFalse("a form not loaded ends in non-personalized ads", app.personalizedAds);
    }

    @Test
    public void onlyLeavingAndReturningToTheAppIsReported() {
        List<Boolean> reports = new ArrayList<>();
        AndromoApplication.AppVisibilityListener joined = AndromoApplication.visibilityListener;
        // Records each report and passes it on so the app's own handling still runs.
        AndromoApplication.visibilityListener = foreground -> {
            reports.add(foreground);
            joined.onVisibilityChanged(foreground);
        };
        ActivityController<MainDashboardActivity> dashboard = Robolectric.buildActivity(MainDashboardActivity.class).setup();
        assertTrue(AdHelper.inForeground);
        ActivityController<Photogallery_1609689998_7e4f6d7199> gallery = Robolectric.buildActivity(Photogallery_1609689998_7e4f6d7199.class).setup();
        // The gallery is still started, so stopping the dashboard alone adds no report after the
        // first foreground one.
        dashboard.pause().stop();
        assertEquals(List.of(true), reports);
        gallery.pause().stop();
        // Stopping the last started screen reports the app leaving.
        assertEquals(List.of(true, false), reports);
        assertFalse(AdHelper.inForeground);
    }
}
