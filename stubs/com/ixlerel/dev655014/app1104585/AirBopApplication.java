/*
 * Stand-in for the push-notification client's Application base class, which is not served here.
 */
package com.ixlerel.dev655014.app1104585;

import android.app.Application;

public class AirBopApplication extends Application {
}
