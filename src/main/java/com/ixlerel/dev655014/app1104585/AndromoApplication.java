/*
 * Keeps static handles to the app's Resources and Context, tracks whether the app is in the
 * foreground by counting started activities, and sets up the rating prompt. onCreate registers the
 * lifecycle callbacks first, then fills the static fields, runs the app and ad initializers, and
 * configures AppRate. It also writes the install date and launch count into AppRate's preference
 * file itself. Foreground changes go to the static visibilityListener when one is set, and
 * onAppVisibilityChanged passes them on to AdHelper. AppConsentListener reads consentForm and
 * writes personalizedAds.
 */
package com.ixlerel.dev655014.app1104585;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.google.ads.consent.ConsentForm;

import hotchemi.android.rate.AppRate;

import java.util.Date;

public class AndromoApplication extends AirBopApplication {

    /**
     * Receives true when the started-activity count goes from 0 to 1, and false when it drops back
     * to 0.
     */
    public interface AppVisibilityListener {
        void onVisibilityChanged(boolean isForeground);
    }
    public static AppVisibilityListener visibilityListener;

    private static Resources resources;
    private static Context appContext;
    public static Resources getAppResources() {
        return resources;
    }
    /**
     * Only the background call gets appContext, which is null until onCreate has run.
     */
    static void onAppVisibilityChanged(boolean isForeground) {
        if (isForeground) {
            AdHelper.onForeground();
        } else {
            AdHelper.onBackground(appContext);
        }
    }
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Counts activities between onActivityStarted and onActivityStopped. A newly opened activity
     * starts before the previous one stops, so switching screens goes 1, 2, 1 and never reaches 0.
     * Only leaving the app fires the background event.
     */
    public int startedActivities = 0;
    private final String placeholder = "null";
    
    ConsentForm consentForm;
    /**
     * AppConsentListener sets this to true only when the consent form closes with PERSONALIZED,
     * and to false on any form error.
     */
    boolean personalizedAds;
    
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // on platforms without native multidex.
        MultiDex.install(this);
    }
    
    @Override
    public void onCreate() {
        super.onCreate();

        // Counts started activities to tell when the app enters or leaves the foreground
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                boolean firstStarted = ++startedActivities == 1;
                if (firstStarted) {
                    if (visibilityListener != null) { visibilityListener.onVisibilityChanged(true); }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                boolean lastStopped = --startedActivities == 0;
                if (lastStopped) {
                    if (visibilityListener != null) { visibilityListener.onVisibilityChanged(false); }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        // getAppResources and getAppContext return null until these two lines run.
        resources = getResources();
        appContext = this.getApplicationContext();
        AppInitializer.initialize();
        AdHelper.initialize();

        AppRate appRate = AppRate.with(this);
        // The prompt becomes due seven days after install with no minimum launch count, and it
        // comes back three days after the user puts it off.
        appRate.setInstallDays(7);
        appRate.setLaunchTimes(0);
        appRate.setRemindInterval(3);
        appRate.setMessage(R.string.rate_popup_text);
        // Store the install date on the first launch, then count this launch
        if (this.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getLong("android_rate_install_date", 0L) == 0L) {
            SharedPreferences.Editor editor = this.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit();
            editor.putLong("android_rate_install_date", new Date().getTime());
            editor.apply();
        }
        // A missing key reads as 0, so the first launch stores 1; apply() writes to disk in the
        // background.
        int launchTimes = this.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getInt("android_rate_launch_times", 0) + 1;
        SharedPreferences.Editor launchEditor = this.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit();
        launchEditor.putInt("android_rate_launch_times", launchTimes);
        launchEditor.apply();
    }

}
