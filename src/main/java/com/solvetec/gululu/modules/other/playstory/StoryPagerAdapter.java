/*
 * Pager adapter over a fixed list of fragments, one per page, where the position the pager asks
 * for is the index into that list.
 */
package com.solvetec.gululu.modules.other.playstory;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solvetec.gululu.modules.BaseFragment;

import java.util.List;

public class StoryPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    public StoryPagerAdapter(List<BaseFragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so the pager has no position to pass to getItem.
        return fragments == null ? 0 : fragments.size();
    }
}
