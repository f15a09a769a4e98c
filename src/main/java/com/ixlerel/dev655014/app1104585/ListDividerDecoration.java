package com.ixlerel.dev655014.app1104585;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * The platform's list divider between the rows of a vertical list.
 */
public class ListDividerDecoration extends DividerItemDecoration {
    public ListDividerDecoration(Context context) {
        super(context, VERTICAL);
    }
}
