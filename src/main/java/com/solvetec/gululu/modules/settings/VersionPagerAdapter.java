/*
 * Pages a ViewPager over a list of version entries and leaves building each page view to a
 * subclass's createPage. Each page's view doubles as its key: instantiateItem adds it to the
 * container and returns it, isViewFromObject compares by identity, and destroyItem removes it. The
 * list is kept by reference, so getCount follows its current size.
 */
package com.solvetec.gululu.modules.settings;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.solvetec.gululu.data.bean.response.CupInfoVersionResponse;

import java.util.List;

public abstract class VersionPagerAdapter<T extends View> extends PagerAdapter {
    private final List<CupInfoVersionResponse.VersionsBean> versions;

    protected VersionPagerAdapter(List<CupInfoVersionResponse.VersionsBean> versions) {
        this.versions = versions;
    }

    @Override
    public int getCount() {
        return versions.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        T t = createPage(versions,position);
        container.addView(t);
        // Each page gets its position as its id, so it can be found in the container with
        // findViewById(position).
        t.setId(position);
        return t;
    }

    public abstract T createPage(List<CupInfoVersionResponse.VersionsBean> versions,int position);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }
}
