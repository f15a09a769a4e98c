package com.ixlerel.dev655014.app1104585;

import android.content.Context;
import android.content.Intent;

/**
 * Features and links fixed when the app is built.
 */
final class BuildFlags {
    private static final boolean WALLPAPER_DISABLED = false;

    private BuildFlags() {
    }

    static boolean isWallpaperDisabled() {
        return WALLPAPER_DISABLED;
    }

    /**
     * Shares the app's store link as plain text.
     */
    static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        return intent;
    }
}
