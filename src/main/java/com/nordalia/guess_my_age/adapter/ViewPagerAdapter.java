/*
 * Supplies a pager with exactly six pages, each built by AgeGridPageFragment.newInstance from its
 * page position.
 */
package com.nordalia.guess_my_age.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nordalia.guess_my_age.AgeGridPageFragment;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    private static final int MAX_PAGE = 6;

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int pos) {
        // The pager position, from 0 to MAX_PAGE - 1, goes to the fragment factory unchanged.
        return AgeGridPageFragment.newInstance(pos);
    }

    @Override
    public int getCount() {
        return MAX_PAGE;
    }
}
