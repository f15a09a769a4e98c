/*
 * Stand-in for the ad service's placement settings; this build shows no ads.
 */
package com.ixlerel.dev655014.app1104585;

final class AdConfig {
    static final class Placement {
        static int position = 0;
    }
}
