package com.ixlerel.dev655014.app1104585;

import android.app.Activity;
import android.content.Intent;

/**
 * What the platform offers for setting a wallpaper when no app takes the attach-data chooser.
 */
final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /**
     * Whether the platform has Intent.ACTION_ATTACH_DATA.
     */
    static boolean supportsAttachData() {
        try {
            Intent.class.getField("ACTION_ATTACH_DATA");
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }

    /**
     * Whether the platform has its own wallpaper picker.
     */
    static boolean canHandleMissingChooser() {
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(AndromoApplication.getAppContext().getPackageManager()) != null;
    }

    static void handleMissingChooser(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
