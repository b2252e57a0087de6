/*
 * Binds ChildNameActivity's annotated view fields to their layout views and routes clicks on the
 * next button to onNextBtnClick; unbind drops those field references again.
 */
package com.solvetec.gululu.modules.child;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;

public class ChildNameActivity$$ViewBinder<T extends com.solvetec.gululu.modules.child.ChildNameActivity>
        implements ButterKnife.ViewBinder<T> {
    
    
    /**
     * findRequiredView throws when an id is missing from the inflated layout, so the layout must
     * hold all seven ids. The next view is looked up once and reused for both the field and its
     * click listener.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onNextBtnClick'");
        target.next = finder.castView(view, R.id.next, "field 'next'");
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
        // double tap does not run onNextBtnClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onNextBtnClick();
            }
        });
        target.edit_childname = finder.castView(finder.findRequiredView(source, R.id.edit_childname, "field 'edit_childname'"), R.id.edit_childname, "field 'edit_childname'");
        target.whatchildname = finder.castView(finder.findRequiredView(source, R.id.whatchildname, "field 'whatchildname'"), R.id.whatchildname, "field 'whatchildname'");
        target.tv_top = finder.castView(finder.findRequiredView(source, R.id.top, "field 'tv_top'"), R.id.top, "field 'tv_top'");
        target.root_childname = finder.castView(finder.findRequiredView(source, R.id.root_childname, "field 'root_childname'"), R.id.root_childname, "field 'root_childname'");
        target.next_rl = finder.castView(finder.findRequiredView(source, R.id.next_rl, "field 'next_rl'"), R.id.next_rl, "field 'next_rl'");
        target.protocol = finder.castView(finder.findRequiredView(source, R.id.protocol, "field 'protocol'"), R.id.protocol, "field 'protocol'");
    }

    
    /**
     * Nulls the same seven fields bind set, so the activity no longer holds its views; the click
     * listener set in bind stays on the view.
     */
    public void unbind(T target) {
        target.next = null;
        target.edit_childname = null;
        target.whatchildname = null;
        target.tv_top = null;
        target.root_childname = null;
        target.next_rl = null;
        target.protocol = null;
    }
}
