/*
 * Feeds a fixed set of fragments, already created, and their titles to a tab screen: setUp finds
 * the screen's viewpager and CustomTabLayout, sets an adapter over the two arrays, links the tabs
 * to the pager and applies the tab font through Utils.
 */
package com.valvotra.subtropical.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.valvotra.subtropical.R;

/**
 * The pages of a tabbed screen with their titles.
 */
public class TabsAdapter extends FragmentPagerAdapter {
    private final Fragment[] pages;
    /**
     * Indexed in step with pages: titles needs at least as many entries as pages, or getPageTitle
     * throws for the extra positions.
     */
    private final String[] titles;

    public TabsAdapter(FragmentManager fm, Fragment[] pages, String[] titles) {
        super(fm);
        this.pages = pages;
        this.titles = titles;
    }

    /** Shows the pages in the screen's viewpager, with their titles in its tab layout. */
    public static void setUp(AppCompatActivity activity, Fragment[] pages, String[] titles) {
        ViewPager viewpager = (ViewPager) activity.findViewById(R.id.viewpager);
        CustomTabLayout tablayout = (CustomTabLayout) activity.findViewById(R.id.tablayout);
        viewpager.setAdapter(new TabsAdapter(activity.getSupportFragmentManager(), pages, titles));
        tablayout.setupWithViewPager(viewpager);
        Utils.applyFontedTab(activity, viewpager, tablayout);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same stored fragment for a position each time rather than building a new
        // one.
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
