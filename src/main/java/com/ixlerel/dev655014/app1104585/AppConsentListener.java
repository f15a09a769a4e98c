package com.ixlerel.dev655014.app1104585;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.google.ads.consent.ConsentForm;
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
    public void onConsentFormLoaded() {
        ConsentForm consentForm = application.consentForm;
        // When the form is not loaded, or the user is tagged as under the age of consent, the
        // listener is told of an error instead of the form being shown.
        if (consentForm.loadState != ConsentForm.LoadState.LOADED || ConsentInformation.getInstance(consentForm.context).isTaggedForUnderAgeOfConsent()) {
            consentForm.listener.onConsentFormError();
            return;
        }
        // Show the loaded form as a full-screen dialog
        consentForm.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        consentForm.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        consentForm.dialog.setOnShowListener(new ConsentForm.ShowListener(consentForm));
        consentForm.dialog.show();
        // If the dialog did not actually show, the error callback still runs so the flow does not
        // hang.
        if (!consentForm.dialog.isShowing()) {
            consentForm.listener.onConsentFormError();
        }
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus) {
        // Any status other than PERSONALIZED, non-personalized or unknown included, turns
        // personalized ads off.
        application.personalizedAds = consentStatus.equals(ConsentStatus.PERSONALIZED);
    }

    @Override
    public void onConsentFormError() {
        // This path defaults to non-personalized ads.
        application.personalizedAds = false;
    }
}
