/*
 * Pager adapter that serves a fixed list of fragments, each shown with the title at the same
 * index.
 */
package com.quanevan.cheese.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<Fragment> fragments;

    public FragmentTabAdapter(FragmentManager fm, String[] titles, Fragment[] fragments) {
        super(fm);
        // The array constructor copies into new lists; the list constructor keeps the caller's
        // lists, so later changes to them show through.
        this.titles = new ArrayList<>(Arrays.asList(titles));
        this.fragments = new ArrayList<>(Arrays.asList(fragments));
    }


    public FragmentTabAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }
    
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Extra entries in the longer list are ignored: 3 titles and 2 fragments give 2 pages.
        return Math.min(titles.size(), fragments.size());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
