/*
 * Shows the entry screen for adding a child. It binds four views, turns the privacy-policy text
 * into a white tappable link, and on the start button opens ChildNameActivity in CREATE mode and
 * closes itself. It gives the MVP base a ChildEmptyPresenter and a ChildEmptyViewState. Back also
 * runs finishAllActivities.
 */
package com.solvetec.gululu.modules.child;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.BaseActivity;
import com.solvetec.gululu.modules.other.StoreGululuActivity;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.viewstate.ViewState;

import unnamed.DataManagerFactory;
import unnamed.Logger;

/**
 * 创建引导创建小孩页面
 */
public class CreateChildActivity extends BaseActivity {

  @Bind(R.id.letusgo) Button letusgo;
  @Bind(R.id.setupgululu) TextView setupgululu;
  @Bind(R.id.interduce) TextView interduce;
  @Bind(R.id.protocol) TextView protocol;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger.logDebug("创建引导创建小孩页面");
    setContentView(R.layout.activity_createchild);
    ButterKnife.bind(this);
    setupProtocolLink();
  }

  /**
   * The clickable span opens StoreGululuActivity with a url extra; the colour span paints the same
   * full range white.
   */
  private void setupProtocolLink() {
    SpannableString mobileLinkSS = new SpannableString(
        getString(R.string.privacy_policy));
    mobileLinkSS.setSpan(new ClickableSpan() {
      @Override public void onClick(View textView) {
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://www.app-vendor.example/privacy-policy/");
        openActivityWithExtras(StoreGululuActivity.class, bundle);
      }
    }, 0, mobileLinkSS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    mobileLinkSS.setSpan(
        new ForegroundColorSpan(Color.WHITE), 0,
        mobileLinkSS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    // setText first puts in the lead-in text, then the link and a full stop are appended. The
    // movement method is what lets the span receive taps.
    protocol.setText(R.string.protocol);
    protocol.append(mobileLinkSS);
    protocol.append(".");
    protocol.setMovementMethod(LinkMovementMethod.getInstance());
  }

  @OnClick (R.id.letusgo) void onLetUsGoClick(View v){
    goToChildName();
  }

  /**
   * Only CREATE is passed on. Finishing here means Back from the name screen does not return to
   * this one.
   */
  private void goToChildName() {
    Bundle bundle = new Bundle();
    bundle.putSerializable("action", ChildActionType.CREATE);
    openActivityWithExtras(ChildNameActivity.class, bundle);
    finish();
  }

  @Override
  protected void onDestroy() {super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  public MvpPresenter createPresenter() {return newPresenter();}

  @Override
  public ViewState<ChildEmptyView> createViewState() {return new ChildEmptyViewState();}

  public ChildEmptyPresenter newPresenter(){ return new ChildEmptyPresenter(DataManagerFactory.createDataManager(this));
  }

  /**
   * After the default back handling it also runs finishAllActivities, so Back here does more than
   * close this screen.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finishAllActivities();
  }

}
