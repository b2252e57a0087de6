/*
 * Wires IntroducingSchoolModeActivity's four views. bind finds never_mind, setting,
 * introducing_school_mode and school_mode_is_turned by id in source and assigns each to the target
 * field of the same name; unbind clears them. No click handlers are attached here, because the
 * activity registers its own listener on the two buttons.
 */
package com.solvetec.gululu.modules.child;

import android.view.View;

import butterknife.ButterKnife;

import com.solvetec.gululu.R;

public class IntroducingSchoolModeActivity$$ViewBinder<T extends IntroducingSchoolModeActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout that lacks any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.never_mind, "field 'never_mind'");
    target.never_mind = finder.castView(view, R.id.never_mind, "field 'never_mind'");
    view = finder.findRequiredView(source, R.id.setting, "field 'setting'");
    target.setting = finder.castView(view, R.id.setting, "field 'setting'");
    view = finder.findRequiredView(source, R.id.introducing_school_mode, "field 'introducing_school_mode'");
    target.introducing_school_mode = finder.castView(view, R.id.introducing_school_mode, "field 'introducing_school_mode'");
    view = finder.findRequiredView(source, R.id.school_mode_is_turned, "field 'school_mode_is_turned'");
    target.school_mode_is_turned = finder.castView(view, R.id.school_mode_is_turned, "field 'school_mode_is_turned'");
  }

  @Override public void unbind(T target) {
    target.never_mind = null;
    target.setting = null;
    target.introducing_school_mode = null;
    target.school_mode_is_turned = null;
  }
}
