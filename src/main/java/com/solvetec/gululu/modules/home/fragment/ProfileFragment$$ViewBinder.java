/*
 * Attaches a ProfileFragment's views and click handlers from a layout source. bind looks up each
 * required view by id through the Finder, casts it into the matching field on the target, and
 * gives the two delete-child views and the recommend-water row click listeners that call the
 * fragment's handler methods. unbind sets back to null the eight fields that bind filled, so
 * fields are usable only between the two calls. The text passed with each id names the field or
 * method it serves, for the Finder to report when a view is absent.
 */
package com.solvetec.gululu.modules.home.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;

public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required: a layout lacking any of these ids makes bind fail rather than leave
     * a field null.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.TitleBar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.TitleBar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.portrait, "field 'portrait'");
        target.portrait = finder.castView(view, R.id.portrait, "field 'portrait'");
        view = finder.findRequiredView(source, R.id.drink_num, "field 'drinkNum'");
        target.drinkNum = finder.castView(view, R.id.drink_num, "field 'drinkNum'");
        view = finder.findRequiredView(source, R.id.unit, "field 'drinkUnit'");
        target.drinkUnit = finder.castView(view, R.id.unit, "field 'drinkUnit'");
        view = finder.findRequiredView(source, R.id.description, "field 'description'");
        target.description = finder.castView(view, R.id.description, "field 'description'");
        view = finder.findRequiredView(source, R.id.list, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.list, "field 'recyclerView'");
        // One view serves both a field and a click handler, so the same lookup result is cast into
        // the field and then given a listener.
        view = finder.findRequiredView(source, R.id.delete_child_layout, "field 'deleteChildFrameLayout' and method 'onDeleteChildClick'");
        target.deleteChildFrameLayout = finder.castView(view, R.id.delete_child_layout, "field 'deleteChildFrameLayout'");
        // ButterKnife's debouncing listener drops a click that arrives before the previous one's
        // reset runs, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onDeleteChildClick();
            }
        });
        view = finder.findRequiredView(source, R.id.delete_child_btn, "field 'delete_child_btn' and method 'onDeleteChildBtnClick'");
        target.delete_child_btn = finder.castView(view, R.id.delete_child_btn, "field 'delete_child_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onDeleteChildBtnClick();
            }
        });
        // This row is only clicked, never read, so it gets no field and unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.rl_recommend_water, "method 'onClickRecommendDrink'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onClickRecommendDrink();
            }
        });
    }

    @Override public void unbind(T target) {
        target.titleBar = null;
        target.portrait = null;
        target.drinkNum = null;
        target.drinkUnit = null;
        target.description = null;
        target.recyclerView = null;
        target.deleteChildFrameLayout = null;
        target.delete_child_btn = null;
    }
}
