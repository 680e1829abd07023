/*
 * Extends TabLayout so each tab gets a minimum width proportional to its natural width, scaled to
 * fill the layout's measured width.
 */
package com.valvotra.subtropical.activity;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CustomTabLayout extends TabLayout {



    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Give each tab a minimum width proportional to its share of the total tab width
        final ViewGroup slidingTabs = (ViewGroup) getChildAt(0);
        final int childCount = slidingTabs.getChildCount();
        // The extra last slot accumulates the sum of all tab widths.
        final int[] widths = new int[childCount + 1];
        for (int i = 0; i < childCount; i++) {
            View child = slidingTabs.getChildAt(i);
            widths[i] = child.getMeasuredWidth();
            widths[childCount] += widths[i];
        }
        final int width = getMeasuredWidth();
        // With no tabs neither loop runs, so nothing is divided.
        for (int i = 0; i < childCount; i++) {
            View child = slidingTabs.getChildAt(i);
            // Multiplying before dividing keeps integer precision. Tabs of 100, 200 and 100 in an
            // 800-wide layout get minimums of 200, 400 and 200. These minimums only take effect on
            // a later measure pass, since super.onMeasure has already run.
            child.setMinimumWidth(widths[i] * width / widths[childCount]);
        }
    }
}
