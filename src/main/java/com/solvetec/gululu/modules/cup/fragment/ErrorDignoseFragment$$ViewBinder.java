/*
 * Connects ErrorDignoseFragment's fields to its layout views and routes clicks on three of them to
 * the fragment's handler methods. The close view is bound only as the titleBar field; its listener
 * is set by the fragment itself. unbind clears the fields but leaves the click listeners on the
 * views.
 */
package com.solvetec.gululu.modules.cup.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;
import com.solvetec.gululu.widget.ActionBarTitle;

public class ErrorDignoseFragment$$ViewBinder<T extends ErrorDignoseFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.description, "field 'description'");
        target.description = finder.castView(view, R.id.description, "field 'description'");
        // This text appears in the exception when the view is missing, naming both the field and
        // the click method.
        view = finder.findRequiredView(source, R.id.img_exclamatorymark, "field 'img_exclamatorymark' and method 'onExclamatoryMarkClick'");
        target.img_exclamatorymark = finder.castView(view, R.id.img_exclamatorymark, "field 'img_exclamatorymark'");
        // DebouncingOnClickListener ignores any debounced click, on this or another view, until
        // the main thread has run the re-enable step posted by the previous click, so a quick
        // double tap calls the handler once; target is final so the listener can reach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExclamatoryMarkClick();
            }
        });
        view = finder.findRequiredView(source, R.id.img_questionmark, "field 'img_questionmark' and method 'onQuestionMarkClick'");
        target.img_questionmark = finder.castView(view, R.id.img_questionmark, "field 'img_questionmark'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onQuestionMarkClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_icon_not_found_tips, "field 'tv_icon_not_found_tips' and method 'onNotFoundIconClick'");
        target.tv_icon_not_found_tips = finder.castView(view, R.id.tv_icon_not_found_tips, "field 'tv_icon_not_found_tips'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNotFoundIconClick();
            }
        });
        // The id close fills the field titleBar, an ActionBarTitle, so the layout's close view
        // must be of that type or castView fails.
        view = finder.findRequiredView(source, R.id.close, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.close, "field 'titleBar'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.description = null;
        target.img_exclamatorymark = null;
        target.img_questionmark = null;
        target.tv_icon_not_found_tips = null;
        target.titleBar = null;
    }
}
