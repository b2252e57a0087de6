/*
 * Gives a view pager page fragments in the order they were added. Every lookup returns the stored
 * page instance itself.
 */
package com.solvetec.gululu.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solvetec.gululu.pages.PageBase;

import java.util.ArrayList;
import java.util.List;

public class PageAdapter extends FragmentPagerAdapter {

    private List<PageBase> pages = new ArrayList<>();

    public PageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addPage(PageBase page) {
        this.pages.add(page);
    }

    @Override
    public Fragment getItem(int position) {
        // Out-of-range positions, including every position while the list is empty, return null
        // instead of throwing.
        return position >= 0 && position < getCount()? pages.get(position) : null;
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
