/*
 * A TabLayout that adds nothing of its own; one constructor serves creation in code, the other
 * inflation from layout XML.
 */
package com.syterel.childgrowthtracker.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The tab strip of the pager screens.
 */
public final class CustomTabLayout extends TabLayout {
    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
