/*
 * Attaches SettingFragment's title text, header image and list from the source by id, casting each
 * into the target's field; unbind sets the same three fields back to null. No click listeners are
 * attached here, since the fragment sets row clicks itself.
 */
package com.solvetec.gululu.modules.home.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.solvetec.gululu.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.profile, "field 'draweeView'");
        target.draweeView = finder.castView(view, R.id.profile, "field 'draweeView'");
        view = finder.findRequiredView(source, R.id.list, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.list, "field 'recyclerView'");
    }

    @Override public void unbind(T target) {
        target.title = null;
        target.draweeView = null;
        target.recyclerView = null;
    }
}
