/*
 * The four constructors only pass through to CheckBoxPreference, and the added behavior runs in
 * onBindViewHolder after the superclass has bound the row.
 */
package com.ixlerel.dev655014.app1104585;

import android.content.Context;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Check box preference whose title may wrap onto several lines.
 */
public class CustomCheckboxPreference extends CheckBoxPreference {
    public CustomCheckboxPreference(Context context) {
        super(context);
    }

    public CustomCheckboxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCheckboxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomCheckboxPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // Rows are reused between preferences, so the title is set to multi-line again on every
        // bind. A row without an android.R.id.title view is left unchanged.
        TextView titleView = (TextView) holder.findViewById(android.R.id.title);

        if (titleView != null) {
            titleView.setSingleLine(false);
        }
    }
}
