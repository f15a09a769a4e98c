/*
 * Stand-in for the consent SDK's ConsentForm, which is not served here. Its dialog offers the
 * personalized and the non-personalized choice and hands the one taken to the listener.
 */
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ConsentForm {
    public enum LoadState {
        NOT_READY,
        LOADED
    }

    public LoadState loadState = LoadState.NOT_READY;
    public final Context context;
    public final ConsentFormListener listener;
    public final AlertDialog dialog;

    public ConsentForm(Context context, ConsentFormListener listener) {
        this.context = context;
        this.listener = listener;
        dialog = new AlertDialog.Builder(context)
                .setMessage("Show personalized ads?")
                .setPositiveButton("Personalized", (d, which) -> listener.onConsentFormClosed(ConsentStatus.PERSONALIZED))
                .setNegativeButton("Non-personalized", (d, which) -> listener.onConsentFormClosed(ConsentStatus.NON_PERSONALIZED))
                .create();
    }

    public void load() {
        loadState = LoadState.LOADED;
        listener.onConsentFormLoaded();
    }

    /**
     * Runs when the form's dialog shows: a form that has been shown must be loaded again before it
     * can show again.
     */
    public static class ShowListener implements DialogInterface.OnShowListener {
        private final ConsentForm form;

        public ShowListener(ConsentForm form) {
            this.form = form;
        }

        @Override
        public void onShow(DialogInterface dialog) {
            form.loadState = LoadState.NOT_READY;
        }
    }
}
