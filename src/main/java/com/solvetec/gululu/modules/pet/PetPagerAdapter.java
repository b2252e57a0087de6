/*
 * Pages through a list of ids, one page per entry. instantiateItem asks the subclass's
 * createPageView for a view, adds it to the container and returns that view as the page key.
 * isViewFromObject matches the key by identity, and destroyItem removes the same view.
 */
package com.solvetec.gululu.modules.pet;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class PetPagerAdapter<T extends View> extends PagerAdapter {

    /**
     * Held by reference, so getCount follows the list's current size.
     */
    private final List<Integer> pets;

    protected PetPagerAdapter(List<Integer> pets) {
        this.pets = pets;
    }

    @Override
    public int getCount() {
        return this.pets.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        // Works only because instantiateItem returns the page view itself as its key.
        return v == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        T v = this.createPageView(this.pets, position);
        container.addView(v);
        // The view id equals the page position; for example, the third page gets id 2.
        v.setId(position);
        return v;
    }

    public abstract T createPageView(List<Integer> pics, int position);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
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
