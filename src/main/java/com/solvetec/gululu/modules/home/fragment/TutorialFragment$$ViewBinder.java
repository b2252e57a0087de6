/*
 * Butter Knife binder for TutorialFragment: bind looks up each required view in the source, casts
 * it into the matching field and wires the close button to ivClose; unbind sets the four fields
 * back to null. findRequiredView fails with the quoted field description when an id is missing, so
 * the layout and the @Bind fields must stay in step.
 */
package com.solvetec.gululu.modules.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;

// Generated code from Butter Knife. Do not modify!
public class TutorialFragment$$ViewBinder<T extends TutorialFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_video, "field 'rcvVideo'");
    target.rcvVideo = finder.castView(view, R.id.rcv_video, "field 'rcvVideo'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    // DebouncingOnClickListener absorbs taps that arrive together, so a quick double tap calls
    // ivClose only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.ivClose();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pet, "field 'ivPet'");
    target.ivPet = finder.castView(view, R.id.iv_pet, "field 'ivPet'");
    view = finder.findRequiredView(source, R.id.tv_hi, "field 'tvHi'");
    target.tvHi = finder.castView(view, R.id.tv_hi, "field 'tvHi'");
  }

  @Override public void unbind(T target) {
    target.rcvVideo = null;
    target.ivClose = null;
    target.ivPet = null;
    target.tvHi = null;
  }
}
