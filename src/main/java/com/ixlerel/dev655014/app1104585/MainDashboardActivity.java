/*
 * Launcher and top-level screen of the app. Its overrides answer the hooks of the dashboard base:
 * a fixed two-column grid with 8 dp spacing, adaptive column sizing off, and an EntryAdapter whose
 * cells each stand for one relative class name from the dashboard list. Tapping a cell opens that
 * screen through Navigator.
 */
package com.ixlerel.dev655014.app1104585;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The app's launcher and top-level screen: a grid of the screens named in activity_000_classes.
 */
public class MainDashboardActivity extends DashboardActivity {

    @Override
    protected boolean hasContentAd() {
        return false;
    }

    @Override
    protected boolean isActionBarHidden() {
        return false;
    }

    @Override
    protected boolean isTopLevelActivity() {
        // True makes AndromoActivity.onReady ask AppRate to show its rate prompt when its
        // conditions are met.
        return true;
    }

    @Override
    protected String getActivityType() {
        return "Dashboard";
    }

    @Override
    protected String getActivityTitle() {
        // The app name becomes the screen title through setupViews.
        return getString(R.string.app_name);
    }

    @Override
    protected boolean isFeatureEnabled() {
        // No feature check guards the dashboard.
        return true;
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.dashboard_main);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new EntryAdapter();
    }

    @Override
    protected int getLayoutType() {
        return 1;
    }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected float getDecorationSpacing() {
        return 8f;
    }

    @Override
    protected int getColumnCount() {
        // Two columns is what the phone layout shows, as DashboardTest checks.
        return 2;
    }

    @Override
    protected int getAdaptivePadding() {
        return 0;
    }

    @Override
    protected float getAdaptiveScale() {
        return 1f;
    }

    @Override
    protected float getAdaptiveRatio() {
        return 1f;
    }

    @Override
    protected boolean isAdaptiveEnabled() {
        return false;
    }

    @Override
    protected int getAdaptiveMinWidth() {
        return 0;
    }

    @Override
    protected int getAdaptiveMaxWidth() {
        return 0;
    }

    /**
     * One cell per dashboard entry, with the title and icon its manifest entry gives.
     */
    final class EntryAdapter extends RecyclerView.Adapter<EntryHolder> {
        /**
         * Read once when the adapter is made; the order of the resource array is the order of the
         * cells.
         */
        private final String[] classNames = getDashboardClassNames();

        @Override
        public EntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new EntryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_entry, parent, false));
        }

        @Override
        public void onBindViewHolder(EntryHolder holder, int position) {
            // Names are relative, so the package name and a dot go in front; the holder keeps the
            // full name for its click.
            holder.className = getPackageName() + "." + classNames[position];
            PackageManager packageManager = getPackageManager();
            try {
                // Flag 0 asks for no extra data; the label and icon come from that activity's
                // manifest entry.
                ActivityInfo info = packageManager.getActivityInfo(new ComponentName(getPackageName(), holder.className), 0);
                holder.title.setText(info.loadLabel(packageManager));
                holder.icon.setImageDrawable(info.loadIcon(packageManager));
            } catch (PackageManager.NameNotFoundException e) {
                // When the manifest has no such activity, the raw relative name stands as the
                // title and the icon is left as it was.
                holder.title.setText(classNames[position]);
            }
        }

        @Override
        public int getItemCount() {
            return classNames.length;
        }
    }

    final class EntryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView title;
        final ImageView icon;
        String className;

        EntryHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            icon = view.findViewById(R.id.icon);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Opens the class by explicit name inside this package, using the className set by the
            // last bind.
            Navigator.open(MainDashboardActivity.this, new Intent().setClassName(getPackageName(), className));
        }
    }
}
