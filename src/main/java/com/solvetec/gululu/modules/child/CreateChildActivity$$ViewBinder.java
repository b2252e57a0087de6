/*
 * Wires CreateChildActivity's four views. bind finds letusgo, setupgululu, interduce and protocol
 * by id in source and stores each in target's field of the same name. It gives letusgo a debounced
 * click handler that passes the clicked view to onLetUsGoClick. unbind sets all four fields back
 * to null.
 */
package com.solvetec.gululu.modules.child;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;

public class CreateChildActivity$$ViewBinder<T extends CreateChildActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with this description, so the layout must define
    // all four ids.
    view = finder.findRequiredView(source, R.id.letusgo, "field 'letusgo' and method 'onLetUsGoClick'");
    target.letusgo = finder.castView(view, R.id.letusgo, "field 'letusgo'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLetUsGoClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setupgululu, "field 'setupgululu'");
    target.setupgululu = finder.castView(view, R.id.setupgululu, "field 'setupgululu'");
    view = finder.findRequiredView(source, R.id.interduce, "field 'interduce'");
    target.interduce = finder.castView(view, R.id.interduce, "field 'interduce'");
    view = finder.findRequiredView(source, R.id.protocol, "field 'protocol'");
    target.protocol = finder.castView(view, R.id.protocol, "field 'protocol'");
  }

  @Override public void unbind(T target) {
    target.letusgo = null;
    target.setupgululu = null;
    target.interduce = null;
    target.protocol = null;
  }
}
