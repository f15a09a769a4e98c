/*
 * Starts the app under Robolectric the way the launcher would and prints the dashboard's title and
 * entries, asserting nothing. The launch intent names the activity class, which is loaded by name
 * and driven through setup to the visible state; idling the main looper then runs the work posted
 * during start before the screen is read.
 */
package com.ixlerel.dev655014.app1104585;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as the host does: the manifest's Application, then the launcher activity until
 * it is visible, and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowLooper.idleMainLooper();

        System.out.println("Screen: " + activity.getTitle());
        RecyclerView list = activity.findViewById(R.id.recycler);
        // Only the children the RecyclerView has laid out are printed.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  entry: " + ((TextView) list.getChildAt(i).findViewById(R.id.title)).getText());
        }
    }
}
