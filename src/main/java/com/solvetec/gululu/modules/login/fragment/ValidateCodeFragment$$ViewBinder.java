/*
 * Binds ValidateCodeFragment's seven view fields from its layout by resource id and attaches its
 * three click handlers. bind looks up each view, casts it to the field's type and, where a method
 * is named, routes clicks to it through a debouncing listener. unbind nulls the same seven fields,
 * so the fragment holds no views afterwards. The field types and click methods must match what
 * ValidateCodeFragment declares.
 */
package com.solvetec.gululu.modules.login.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;
import com.jungly.gridpasswordview.GridPasswordView;

public class ValidateCodeFragment$$ViewBinder<T extends ValidateCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the inflated layout, and the quoted
    // description is used in that error.
    view = finder.findRequiredView(source, R.id.pswView, "field 'passwordView'");
    target.passwordView = finder.castView(view, R.id.pswView, "field 'passwordView'");
    view = finder.findRequiredView(source, R.id.close_layout, "field 'close_layout' and method 'onCloseLayoutClick'");
    target.close_layout = finder.castView(view, R.id.close_layout, "field 'close_layout'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap cannot send two close results.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onCloseLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.prompt1, "field 'tv_prompt1'");
    target.tv_prompt1 = finder.castView(view, R.id.prompt1, "field 'tv_prompt1'");
    view = finder.findRequiredView(source, R.id.prompt2, "field 'tv_prompt2'");
    target.tv_prompt2 = finder.castView(view, R.id.prompt2, "field 'tv_prompt2'");
    view = finder.findRequiredView(source, R.id.prompt3, "field 'tv_prompt3'");
    target.tv_prompt3 = finder.castView(view, R.id.prompt3, "field 'tv_prompt3'");
    view = finder.findRequiredView(source, R.id.wrong_email_hyperlink, "field 'wrong_email_hyperlink'");
    target.wrong_email_hyperlink = finder.castView(view, R.id.wrong_email_hyperlink, "field 'wrong_email_hyperlink'");
    view = finder.findRequiredView(source, R.id.incorrect_layout, "field 'incorrect_layout' and method 'onIncorrectLayoutClick'");
    target.incorrect_layout = finder.castView(view, R.id.incorrect_layout, "field 'incorrect_layout'");
    // This tap only hides the wrong-code hint, so the user can try again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onIncorrectLayoutClick();
      }
    });
    // btn_close is bound for its click only and has no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_close, "method 'onCloseBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onCloseBtnClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.passwordView = null;
    target.close_layout = null;
    target.tv_prompt1 = null;
    target.tv_prompt2 = null;
    target.tv_prompt3 = null;
    target.wrong_email_hyperlink = null;
    target.incorrect_layout = null;
  }
}
