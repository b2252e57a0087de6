/*
 * Serves a fixed list of fragments to a ViewPager, returning the fragment at each position and
 * reporting zero pages when the list is null.
 */
package com.solvetec.gululu.modules.settings.WifiInfo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solvetec.gululu.modules.BaseFragment;

import java.util.List;

public class WifiInfoPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    public WifiInfoPagerAdapter(List<BaseFragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
