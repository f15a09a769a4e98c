/*
 * Stand-in for the consent SDK's ConsentFormListener, which is not served here:
 * onConsentFormLoaded() is called when the form has loaded, onConsentFormClosed(ConsentStatus)
 * when the user has made a choice, onConsentFormError() on an error.
 */
package com.google.ads.consent;

public abstract class ConsentFormListener {
    public abstract void onConsentFormLoaded();

    public abstract void onConsentFormClosed(ConsentStatus consentStatus);

    public abstract void onConsentFormError();
}
