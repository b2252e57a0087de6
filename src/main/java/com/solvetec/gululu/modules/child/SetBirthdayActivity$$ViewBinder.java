/*
 * Wires the birthday screen's views into a SetBirthdayActivity. bind finds each required view by
 * id, casts it into the target's field, and attaches debounced click listeners to next and
 * edit_birthday that call onNextBtnClick and onEditBtnClick. unbind nulls all four fields. Binding
 * must follow setContentView, since every lookup is required.
 */
package com.solvetec.gululu.modules.child;

import com.solvetec.gululu.R;

public class SetBirthdayActivity$$ViewBinder<T extends SetBirthdayActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

        android.view.View view;
        view = (android.view.View) finder
                .findRequiredView(source, R.id.next, "field 'next' and method 'onNextBtnClick'");
        target.next = (android.widget.Button) finder.castView(view, R.id.next, "field 'next'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onNextBtnClick();
            }
        });

        // edit_birthday is an EditText but also gets a click listener, so a tap on it runs
        // onEditBtnClick, which shows the date picker.
        view = (android.view.View) finder.findRequiredView(source, R.id.edit_birthday, "field 'edit_birthday' and " +
                "method " +
                "'onEditBtnClick'");
        target.edit_birthday = (android.widget.EditText) finder.castView(view, R.id.edit_birthday, "field 'edit_birthday'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onEditBtnClick();
            }
        });

        // when_is_birthday and protocol are bound as fields only, without listeners.
        view = (android.view.View) finder
                .findRequiredView(source, R.id.when_is_birthday, "field 'when_is_birthday'");
        target.when_is_birthday = (android.widget.TextView) finder
                .castView(view, R.id.when_is_birthday, "field 'when_is_birthday'");

        view = (android.view.View) finder
                .findRequiredView(source, R.id.protocol, "field 'protocol'");
        target.protocol = (android.widget.TextView) finder.castView(view, R.id.protocol, "field 'protocol'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners stay attached to the views.
        target.next = null;
        target.edit_birthday = null;
        target.when_is_birthday = null;
        target.protocol = null;
    }
}
