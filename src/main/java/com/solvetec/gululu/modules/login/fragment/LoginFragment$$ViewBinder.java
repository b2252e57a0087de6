/*
 * Binds the login fragment's layout views to its fields and connects their clicks to its handler
 * methods, for use by ButterKnife.bind and ButterKnife.unbind. Every lookup goes through
 * findRequiredView, so a layout that lacks any of these ids fails during bind with the quoted
 * description. unbind clears the same eleven fields so the fragment stops referring to the views.
 */
package com.solvetec.gululu.modules.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;
import com.solvetec.gululu.view.gululuMaterialEditText;

public class LoginFragment$$ViewBinder<T extends com.solvetec.gululu.modules.login.fragment.LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener has to follow its own
    // findRequiredView before the next lookup overwrites the variable.
    View view;
    view = finder.findRequiredView(source, R.id.globalEditText, "field 'editText'");
    target.editText = finder.castView(view, R.id.globalEditText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onNextBtnClick'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    // DebouncingOnClickListener drops rapid repeated taps, so a quick double tap reaches
    // onNextBtnClick once instead of sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onBackBtnClick'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onCloseBtnClick'");
    target.btn_close = finder.castView(view, R.id.btn_close, "field 'btn_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onConfirmBtnClick'");
    target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mask, "field 'mask'");
    // mask is declared as a plain View, so it is assigned without castView.
    target.mask = view;
    view = finder.findRequiredView(source, R.id.protocol, "field 'protocol' and method 'OnProtocolClick'");
    target.protocol = finder.castView(view, R.id.protocol, "field 'protocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnProtocolClick();
      }
    });
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    // loading gets no listener; it only shows the animation that the fragment's setLoading starts
    // and stops.
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.tv_change_login_type, "field 'tvChangeLoginType' and method 'onChangeLoginType'");
    target.tvChangeLoginType = finder.castView(view, R.id.tv_change_login_type, "field 'tvChangeLoginType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeLoginType();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onRefreshTime'");
    target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshTime();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_helper, "field 'tvHelper'");
    target.tvHelper = finder.castView(view, R.id.tv_helper, "field 'tvHelper'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.editText = null;
    target.btn_next = null;
    target.btn_back = null;
    target.btn_close = null;
    target.btn_confirm = null;
    target.mask = null;
    target.protocol = null;
    target.loading = null;
    target.tvChangeLoginType = null;
    target.tvRefresh = null;
    target.tvHelper = null;
  }
}
