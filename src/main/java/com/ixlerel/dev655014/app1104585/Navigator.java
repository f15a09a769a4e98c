package com.ixlerel.dev655014.app1104585;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the screens of the app.
 */
final class Navigator {
    private Navigator() {
    }

    static void open(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
