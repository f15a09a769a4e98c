/*
 * Abstract dashboard screen built on the recycler activity. onCreate either hides the action bar
 * or finds this class's position among the dashboard class names, then requests the ads. The
 * options menu adds a share action after the menu resource. Other selections go to IndexHelper
 * first and then to the superclass.
 */
package com.ixlerel.dev655014.app1104585;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends AndromoRecyclerActivity {
    private ImageView backgroundImage;
    /**
     * Stays -1 when no match is found or when the action bar is hidden, because the lookup runs
     * only in the else branch.
     */
    int navIndex = -1;

    protected abstract boolean hasContentAd();
    protected abstract boolean isActionBarHidden();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isActionBarHidden()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) { actionBar.hide(); }
        } else if (navIndex == -1) {
            // Position of this activity among the dashboard classes, stays -1 if absent
            String[] dashboardClassNames = getDashboardClassNames();
            String thisClassName = this.getClass().getName();
            String packageClassPrefix = getPackageName() + ".";
            int i = 0;
            int classCount = dashboardClassNames.length;
            for (; i < classCount; i++) {
                String dashboardClassName = dashboardClassNames[i];
                // Entries are matched after prefixing the package name and a dot, so entry "Main"
                // in package "com.example" matches class "com.example.Main".
                if (thisClassName.equals(packageClassPrefix + dashboardClassName)) {
                    navIndex = i;
                    break;
                }
            }
        }

        // The content ad loads only for subclasses that return true, while the banner ad is
        // requested for every dashboard.
        if (hasContentAd()) {
            findViewById(R.id.contentAdLayout);
            AdHelper.loadContentAd();
        }
        AdHelper.loadBannerAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // The share item is added in code after inflation and always shows as an action with a
        // share icon.
        MenuItem shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareMenuItem != null) {
            shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // IndexHelper gets every item except share first, and the superclass gets it only when
        // IndexHelper returns false. Share starts the intent from BuildFlags.createShareIntent and
        // consumes the event.
        if (id != R.id.share) {
            return IndexHelper.handleOptionsItem(this, item)
                    || super.onOptionsItemSelected(item);
        }
        startActivity(BuildFlags.createShareIntent(this));
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
