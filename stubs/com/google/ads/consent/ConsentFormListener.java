/*
 * Stand-in for the consent SDK's ConsentFormListener, which is not served here: a() is called when
 * the form has loaded, a(ConsentStatus) when the user has made a choice, b() on an error.
 */
package com.google.ads.consent;

public abstract class ConsentFormListener {
    public abstract void a();

    public abstract void a(ConsentStatus consentStatus);

    public abstract void b();
}
