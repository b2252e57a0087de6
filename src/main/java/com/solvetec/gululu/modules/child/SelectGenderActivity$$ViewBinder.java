/*
 * Wires the gender screen's views into a SelectGenderActivity. bind looks up each required view by
 * resource id and casts it into the matching field of the target. For the three tappable views it
 * also attaches a debouncing click listener that calls the target's handler, and unbind clears the
 * same five fields. bind has to run after the layout is set, because every lookup is required and
 * reports an error when the id is absent.
 */
package com.solvetec.gululu.modules.child;

import com.solvetec.gululu.R;

public class SelectGenderActivity$$ViewBinder<T extends SelectGenderActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

        android.view.View view;
        // The description names both the field and the handler, so a missing view is reported
        // together with what depended on it.
        view = (android.view.View) finder
                .findRequiredView(source, R.id.next, "field 'next' and method 'onNextBtnClick'");
        target.next = (android.widget.Button) finder.castView(view, R.id.next, "field 'next'");
        // The listener goes on the view just cast into next; debouncing drops rapid repeat taps so
        // one quick double tap does not run the handler twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onNextBtnClick();
            }
        });

        view = (android.view.View) finder
                .findRequiredView(source, R.id.boy, "field 'boy' and method 'onBoyBtnClick'");
        target.boy = (android.widget.ImageView) finder.castView(view, R.id.boy, "field 'boy'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onBoyBtnClick();
            }
        });

        view = (android.view.View) finder
                .findRequiredView(source, R.id.girl, "field 'girl' and method 'onBtnGirlClick'");
        target.girl = (android.widget.ImageView) finder.castView(view, R.id.girl, "field 'girl'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onBtnGirlClick();
            }
        });

        // whatgender and protocol only get fields and no listeners; clicks inside protocol are
        // handled by the spans the activity sets.
        view = (android.view.View) finder
                .findRequiredView(source, R.id.whatgender, "field 'whatgender'");
        target.whatgender = (android.widget.TextView) finder.castView(view, R.id.whatgender, "field 'whatgender'");

        view = (android.view.View) finder
                .findRequiredView(source, R.id.protocol, "field 'protocol'");
        target.protocol = (android.widget.TextView) finder.castView(view, R.id.protocol, "field 'protocol'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners stay attached to the views themselves.
        target.next = null;
        target.boy = null;
        target.girl = null;
        target.whatgender = null;
        target.protocol = null;
    }
}
