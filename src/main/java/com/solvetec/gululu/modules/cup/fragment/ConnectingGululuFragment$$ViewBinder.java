/*
 * Attaches the views of ConnectingGululuFragment's layout to its fields and releases them again.
 * bind must run after the layout has been inflated, and unbind clears every field that bind set.
 */
package com.solvetec.gululu.modules.cup.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvetec.gululu.R;

import pl.droidsonroids.gif.GifImageView;

public class ConnectingGululuFragment$$ViewBinder<T extends ConnectingGululuFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from source, and castView casts to the
        // field's type; the quoted text names the field in those error messages.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.center_image, "field 'center_image'");
        target.center_image = finder.castView(view, R.id.center_image, "field 'center_image'");
        view = finder.findRequiredView(source, R.id.cup, "field 'cup'");
        target.cup = finder.castView(view, R.id.cup, "field 'cup'");
        view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
        target.phone = finder.castView(view, R.id.phone, "field 'phone'");
        view = finder.findRequiredView(source, R.id.finish, "field 'finish'");
        target.finish = finder.castView(view, R.id.finish, "field 'finish'");
        // The field wating_gif is bound to the id waiting_gif, so renaming either side means
        // updating this line and the annotation in the fragment.
        view = finder.findRequiredView(source, R.id.waiting_gif, "field 'wating_gif'");
        target.wating_gif = finder.castView(view, R.id.waiting_gif, "field 'wating_gif'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the destroyed views be collected and makes the fragment's null
        // check on title see that the views are gone.
        target.title = null;
        target.center_image = null;
        target.cup = null;
        target.phone = null;
        target.finish = null;
        target.wating_gif = null;
    }
}
