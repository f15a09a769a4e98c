/*
 * Stand-in for the ad service; this build loads and shows no ads. It only keeps whether the app is
 * in the foreground, which the real service uses to pause its ads.
 */
package com.ixlerel.dev655014.app1104585;

import android.content.Context;

final class AdHelper {
    static boolean inForeground;

    static void initialize() {
    }

    static void load() {
    }

    static void loadBannerAd() {
    }

    static void loadContentAd() {
    }

    static void refresh() {
    }

    static void onForeground() {
        inForeground = true;
    }

    static void onBackground(Context context) {
        inForeground = false;
    }
}
