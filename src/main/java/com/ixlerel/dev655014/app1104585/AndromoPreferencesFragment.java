package com.ixlerel.dev655014.app1104585;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.util.TypedValue;
import android.view.View;

/**
 * Preference fragment that shows the app's preferences over the screen that opened it.
 */
public class AndromoPreferencesFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opaque, so the screen's own views don't show through
        TypedValue background = new TypedValue();
        getActivity().getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        view.setBackgroundColor(background.data);
    }
}
