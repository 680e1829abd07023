package com.valvotra.subtropical.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The pages of a tabbed screen with their titles.
 */
public class TabsAdapter extends FragmentPagerAdapter {
    private final Fragment[] pages;
    private final String[] titles;

    public TabsAdapter(FragmentManager fm, Fragment[] pages, String[] titles) {
        super(fm);
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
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
