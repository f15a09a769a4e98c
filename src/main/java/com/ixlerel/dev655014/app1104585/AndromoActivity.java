package com.ixlerel.dev655014.app1104585;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import hotchemi.android.rate.AppRate;

/**
 * Base activity of every screen: sets the theme, builds the view through the setup hooks and, on
 * the top-level screen, asks the rate prompt to show once the screen is ready.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Tells whether a screen's feature is available; "none" means no feature is needed.
     */
    public static class FeatureFlags {
        public boolean isEnabled(Context context, String feature) {
            return "none".equals(feature);
        }
    }

    protected boolean postponeTransition = false;
    protected boolean skipInit = false;
    private boolean ready = false;
    private boolean viewsReady = false;

    protected abstract String getActivityType();
    protected abstract String getActivityTitle();
    protected abstract boolean isFeatureEnabled();
    protected abstract void setupContentView();

    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * The dashboard's class names, relative to the package.
     */
    protected String[] getDashboardClassNames() {
        return getActivityClasses();
    }

    protected boolean isTopLevelActivity() {
        return false;
    }

    protected boolean supportsCaptions() {
        return false;
    }

    public int getThemeResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected boolean isReady(Activity activity) {
        return ready;
    }

    protected void onReady() {
        ready = true;
        if (isTopLevelActivity()) {
            AppRate.showRateDialogIfMeetsConditions(this);
        }
    }

    public void setupAds() {
    }

    /**
     * Makes the content view and its ads once; later calls find the views already set up.
     */
    protected void setupViews() {
        if (viewsReady) {
            return;
        }
        viewsReady = true;
        setupContentView();
        setTitle(getActivityTitle());
        setupAds();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        setupViews();
    }
}
