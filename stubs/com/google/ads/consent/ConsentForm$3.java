/*
 * Stand-in for the consent SDK's listener that runs when the form's dialog shows: a form that has
 * been shown must be loaded again before it can show again.
 */
package com.google.ads.consent;

import android.content.DialogInterface;

public class ConsentForm$3 implements DialogInterface.OnShowListener {
    private final ConsentForm form;

    public ConsentForm$3(ConsentForm form) {
        this.form = form;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        form.loadState = ConsentForm.LoadState.NOT_READY;
    }
}
