/*
 * Backs a tabbed pager with a fixed fragment list, taking each tab title from the toString of the
 * item at the same index, or an empty title when there are no items.
 */
package com.valnonia.live.adapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class GenericTabFragmentAdapter<T> extends androidx.fragment.app.FragmentPagerAdapter {
    /**
     * The constructor replaces this initial list with its argument and stores that argument as
     * given.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<T> items;

    public GenericTabFragmentAdapter(androidx.fragment.app.FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public GenericTabFragmentAdapter(androidx.fragment.app.FragmentManager fm, List<Fragment> fragments, List<T> items) {
        super(fm);
        this.fragments = fragments;
        this.items = items;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Items line up with fragments by index, so once items is non-empty it needs an entry for
        // every page.
        if (!isNullOrEmpty(items)) {
            return items.get(position).toString();
        } else
            return "";
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone.
        return fragments.size();
    }

    public static boolean isNullOrEmpty(Collection collection) {
        return collection == null ? true : collection.isEmpty();
    }
}
