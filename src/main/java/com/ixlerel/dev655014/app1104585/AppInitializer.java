package com.ixlerel.dev655014.app1104585;

import com.google.ads.consent.ConsentForm;

/**
 * Joins the application's parts at start: visibility changes and the consent form.
 */
final class AppInitializer {
    private AppInitializer() {
    }

    static void initialize() {
        AndromoApplication.visibilityListener = AndromoApplication::onAppVisibilityChanged;
        AndromoApplication application = (AndromoApplication) AndromoApplication.getAppContext();
        application.consentForm = new ConsentForm(application, new AppConsentListener(application));
        application.consentForm.load();
    }
}
