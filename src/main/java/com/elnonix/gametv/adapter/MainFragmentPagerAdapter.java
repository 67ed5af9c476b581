/*
 * Serves a fixed list of fragments as ViewPager pages in list order, with the list size as the
 * page count and each tab title read from that fragment's arguments.
 */
package com.elnonix.gametv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * One page per fragment, titled with the fragment's "Title" argument.
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;

    public MainFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every fragment must carry arguments; without them this throws, and a missing "Title" key
        // gives a null title.
        return fragments.get(position).getArguments().getString("Title");
    }
}
