package com.ixlerel.dev655014.app1104585;

import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * Preference fragment with no behaviour of its own beyond the base class.
 */
public class AndromoPreferencesFragment extends PreferenceFragmentCompat {
}
