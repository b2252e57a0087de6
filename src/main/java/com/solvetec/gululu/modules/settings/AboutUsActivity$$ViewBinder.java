/*
 * Wires the views of the about-us screen into an AboutUsActivity: bind looks up each view by id in
 * the source, casts it into the matching field and, for clickable views, attaches a listener that
 * calls the activity's handler method. The two views for the Chinese social links get listeners
 * but no field. unbind clears the fields afterwards, so it only makes sense after a bind on the
 * same target, and the click listeners stay on the views.
 */
package com.solvetec.gululu.modules.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent from the layout, and castView throws when the
   * view is not of the field's type. The quoted description strings appear only in those error
   * messages, so a bad layout fails at bind time instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_facebook, "field 'iv_facebook' and method 'onImageFaceBookClick'");
    target.iv_facebook = (ImageView) finder.castView(view, R.id.iv_facebook, "field 'iv_facebook'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous click has
    // been re-enabled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageFaceBookClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_twitter, "field 'iv_twitter' and method 'onImageTwitterClick'");
    target.iv_twitter = (ImageView) finder.castView(view, R.id.iv_twitter, "field 'iv_twitter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageTwitterClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_instagram, "field 'iv_instagram' and method 'onImageInstagramClick'");
    target.iv_instagram = (ImageView) finder.castView(view, R.id.iv_instagram, "field 'iv_instagram'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageInstagramClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_pinterest, "field 'iv_pinterest' and method 'onImagePinterestClick'");
    target.iv_pinterest = (ImageView) finder.castView(view, R.id.iv_pinterest, "field 'iv_pinterest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImagePinterestClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_about_gululu, "field 'tv_about_gululu' and method 'onTVAboutusClick'");
    target.tv_about_gululu = (TextView) finder.castView(view, R.id.tv_about_gululu, "field 'tv_about_gululu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTVAboutusClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_privacy_policy, "field 'tv_privacy_policy' and method 'onTVPrivacyPolicyClick'");
    target.tv_privacy_policy = (TextView) finder.castView(view, R.id.tv_privacy_policy, "field 'tv_privacy_policy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTVPrivacyPolicyClick();
      }
    });
    // The version label is display-only, so it gets a field but no listener.
    target.tv_version = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'"), R.id.tv_version, "field 'tv_version'");
    view = (View) finder.findRequiredView(source, R.id.tv_version_tips, "field 'tv_version_tips' and method 'onVersionTipsClick'");
    target.tv_version_tips = (TextView) finder.castView(view, R.id.tv_version_tips, "field 'tv_version_tips'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onVersionTipsClick();
      }
    });
    target.china_social_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.china_social, "field 'china_social_layout'"), R.id.china_social, "field 'china_social_layout'");
    target.others_social_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.others_social, "field 'others_social_layout'"), R.id.others_social, "field 'others_social_layout'");
    // Listener-only binding: no field receives this view, so unbind has nothing for it.
    view = (View) finder.findRequiredView(source, R.id.iv_weibo, "method 'onImageWeiBoClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageWeiBoClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_weixin, "method 'onImageWeiXinClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageWeiXinClick();
      }
    });
  }

  /**
   * Nulls exactly the ten fields that bind assigned. It does not remove the click listeners, which
   * still hold a reference to the target.
   */
  @Override public void unbind(T target) {
    target.iv_facebook = null;
    target.iv_twitter = null;
    target.iv_instagram = null;
    target.iv_pinterest = null;
    target.tv_about_gululu = null;
    target.tv_privacy_policy = null;
    target.tv_version = null;
    target.tv_version_tips = null;
    target.china_social_layout = null;
    target.others_social_layout = null;
  }
}
