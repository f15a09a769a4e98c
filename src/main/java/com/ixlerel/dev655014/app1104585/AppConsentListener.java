package com.ixlerel.dev655014.app1104585;

import android.graphics.drawable.ColorDrawable;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentForm$3;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

/**
 * Consent form listener that shows the loaded form and records whether ads may be personalized.
 */
final class AppConsentListener extends ConsentFormListener {
    final AndromoApplication application;

    AppConsentListener(AndromoApplication application) {
        this.application = application;
    }

    @Override
    public void a() {
        ConsentForm consentForm = application.consentForm;
        // When the form is not loaded, or the consent check reports true, the listener is told to
        // close instead of the form being shown.
        if (consentForm.loadState != ConsentForm.LoadState.LOADED || ConsentInformation.a(consentForm.context).b()) {
            consentForm.listener.b();
            return;
        }
        // Show the loaded form as a full-screen dialog
        consentForm.dialog.getWindow().setLayout(-1, -1);
        consentForm.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        consentForm.dialog.setOnShowListener(new ConsentForm$3(consentForm));
        consentForm.dialog.show();
        // If the dialog did not actually show, the close callback still runs so the flow does not
        // hang.
        if (!consentForm.dialog.isShowing()) {
            consentForm.listener.b();
        }
    }

    @Override
    public void a(ConsentStatus consentStatus) {
        // Any status other than PERSONALIZED, non-personalized or unknown included, turns
        // personalized ads off.
        application.personalizedAds = consentStatus.equals(ConsentStatus.PERSONALIZED);
    }

    @Override
    public void b() {
        // This path defaults to non-personalized ads.
        application.personalizedAds = false;
    }
}
