/*
 * Backs a tabbed pager with a fixed fragment list and optional string titles matched to fragments
 * by index; with no titles every tab title is empty.
 */
package com.valnonia.live.adapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class TabFragmentAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    /**
     * The constructor replaces this initial list with its argument and stores that argument as
     * given.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles;

    public TabFragmentAdapter(androidx.fragment.app.FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public TabFragmentAdapter(androidx.fragment.app.FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Once titles is non-empty, it needs an entry for every page index the pager asks for.
        if (!isNullOrEmpty(titles)) {
            return titles.get(position);
        } else
            return "";
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, so titles never change it.
        return fragments.size();
    }

    public static boolean isNullOrEmpty(Collection collection) {
        return collection == null ? true : collection.isEmpty();
    }
}
