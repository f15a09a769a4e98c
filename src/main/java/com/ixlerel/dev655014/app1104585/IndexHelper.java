package com.ixlerel.dev655014.app1104585;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

/**
 * Shared handling of the index screens: where they start and the options they have in common.
 */
final class IndexHelper {
    private IndexHelper() {
    }

    /**
     * The position the screen was opened at, -1 when none was given.
     */
    static int getStartIndex(Activity activity) {
        return activity.getIntent().getIntExtra("index_position", -1);
    }

    /**
     * Shows the settings for the settings item; returns false for any other item.
     */
    static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() != R.id.settings) {
            return false;
        }
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new AndromoPreferencesFragment())
                .addToBackStack(null)
                .commit();
        return true;
    }
}
