/*
 * Binds ChildWeightActivity's five annotated view fields to their layout views and wires two click
 * handlers: the next button to onNextBtnClick and the select_weight row to onSelecteWeight. unbind
 * clears those fields again.
 */
package com.solvetec.gululu.modules.child;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;

public class ChildWeightActivity$$ViewBinder<T extends com.solvetec.gululu.modules.child.ChildWeightActivity>
        implements ButterKnife.ViewBinder<T> {
    
    
    /**
     * findRequiredView throws when an id is missing from the inflated layout. Each clickable view
     * is fetched once into view and reused for its field and its listener, so view is reassigned
     * between the two.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onNextBtnClick'");
        target.next = finder.castView(view, R.id.next, "field 'next'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onNextBtnClick();
            }
        });
        target.edit_weight = finder.castView(finder.findRequiredView(source, R.id.edit_weight, "field 'edit_weight'"), R.id.edit_weight, "field 'edit_weight'");
        target.what_is_weight = finder.castView(finder.findRequiredView(source, R.id.what_is_weight, "field 'what_is_weight'"), R.id.what_is_weight, "field 'what_is_weight'");
        view = finder.findRequiredView(source, R.id.select_weight, "field 'select_weight' and method 'onSelecteWeight'");
        target.select_weight = finder.castView(view, R.id.select_weight, "field 'select_weight'");
        // Debouncing drops rapid repeat taps, so quick repeated taps do not each reach
        // onSelecteWeight.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onSelecteWeight();
            }
        });
        target.protocol = finder.castView(finder.findRequiredView(source, R.id.protocol, "field 'protocol'"), R.id.protocol, "field 'protocol'");
    }

    
    /**
     * Listeners set in bind remain on the views after unbind.
     */
    public void unbind(T target) {
        target.next = null;
        target.edit_weight = null;
        target.what_is_weight = null;
        target.select_weight = null;
        target.protocol = null;
    }
}
