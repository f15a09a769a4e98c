/*
 * Stand-in for the consent SDK's ConsentInformation, which is not served here. Nobody is tagged as
 * under the age of consent.
 */
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    private static ConsentInformation instance;

    private boolean taggedForUnderAgeOfConsent = false;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public boolean isTaggedForUnderAgeOfConsent() {
        return taggedForUnderAgeOfConsent;
    }
}
