package com.ixlerel.dev655014.app1104585;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager of the photo viewer; currentView is the page view in use, null once the page changes.
 */
public class PhotoViewPager extends ViewPager {
    public View currentView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
