/*
 * Shows the about-us screen: the installed version, region-specific social buttons, product and
 * privacy links, and a tip offering a newer version. onCreate inflates and binds the views, fills
 * the version label and queues an update check on the presenter. The presenter answers through
 * showUpdateTip or showMessage. Social buttons log an analytics event and open the page in an
 * in-app browser activity. The tip opens the download page in an external app. The WeChat button
 * goes through a confirmation dialog that copies the account name and launches the app, or reports
 * that it is missing.
 */
package com.solvetec.gululu.modules.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.MyApplication;
import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.BaseActivity;
import com.solvetec.gululu.modules.other.StoreGululuActivity;
import com.solvetec.gululu.widget.ConfirmDialogFragment;

import unnamed.AppInfoUtils;
import unnamed.DataManagerFactory;
import unnamed.DeviceTypeUtil;
import unnamed.DimenUtils;
import unnamed.FlurryHelper;
import unnamed.Logger;

public class AboutUsActivity extends BaseActivity implements AboutUsView  {


    @Bind(R.id.iv_facebook)
    ImageView iv_facebook;
    @Bind(R.id.iv_twitter)
    ImageView iv_twitter;
    @Bind(R.id.iv_instagram)
    ImageView iv_instagram;
    @Bind(R.id.iv_pinterest)
    ImageView iv_pinterest;

    @Bind(R.id.tv_about_gululu)
    TextView tv_about_gululu;
    @Bind(R.id.tv_privacy_policy)
    TextView tv_privacy_policy;
    @Bind(R.id.tv_version)
    TextView tv_version;
    @Bind(R.id.tv_version_tips)
    TextView tv_version_tips;
    @Bind(R.id.china_social)
    LinearLayout china_social_layout;
    @Bind(R.id.others_social)
    LinearLayout others_social_layout;

    /**
     * Tags identify each dialog in backStack, so each listener callback dismisses exactly the
     * dialog it belongs to.
     */
    private String goWeiXinTag = "about_us_go_to_wei_xin";
    private String notInstallWeiXinTag = "about_us_not_install_wei_xin_tag";

    @Override
    public com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
        return providePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        ButterKnife.bind(this);
        showVersionAndCheckUpdate();
    }

    private void showVersionAndCheckUpdate() {
        final String versionName = AppInfoUtils.getVersionName(this);
        tv_version.setText(String.format("AcmeCup %s", versionName));
        systemBarTint.setTintResource(R.color.parentaccount_bg_color);
        // Exactly one social row is visible: the Chinese row in the China region, and the other
        // row everywhere else.
        if (DeviceTypeUtil.isChinaRegion(this)){
            china_social_layout.setVisibility(View.VISIBLE);
            others_social_layout.setVisibility(View.GONE);
        }else {
            china_social_layout.setVisibility(View.GONE);
            others_social_layout.setVisibility(View.VISIBLE);
        }
        // The check is posted to the main-thread queue, so it runs after onCreate returns rather
        // than during it. versionName is final so the runnable can capture it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ((AboutUsPresenter) presenter).checkUpdate(versionName);
            }
        });
    }

    /**
     * Builds a new presenter around a data manager created from the application context rather
     * than the activity.
     */
    public AboutUsPresenter providePresenter() {
        return new AboutUsPresenter(
                DataManagerFactory.createDataManager(getApplicationContext())
        );
    }

    @OnClick(R.id.tv_version_tips)
    void onVersionTipsClick() {
        // Shows a pressed look and restores the normal background, icon and text colour 10 ms
        // later. Meanwhile the download address is handed to whichever app views it.
        tv_version_tips.setBackgroundResource(R.mipmap.half_transparent_bg);
        tv_version_tips.setTextColor(ContextCompat.getColor(this, R.color.white_80));
        setTipIcon(R.mipmap.ic_update_pressed);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_version_tips.setBackgroundResource(R.mipmap.ic_light_transparnt_bg);
                setTipIcon(R.mipmap.ic_update);
                tv_version_tips.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            }
        }, 10);
        openUrl("http://www.acmecup.example/app/download/acmecup");
    }

    private void openWeChat() {
        // Explicit launcher intent for WeChat's main screen; NEW_TASK starts it in its own task.
        // The caller checks that the package is installed first, because starting an unresolvable
        // component throws ActivityNotFoundException.
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivityForResult(intent, 0);
    }

    private void openWebPage(String url) {
        // Opens the address inside the app's own browser activity, passed as the "url" extra. The
        // entry animation is overridden right after the start, so it applies to that transition.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        openActivityWithExtras(StoreGululuActivity.class, bundle);
        overridePendingTransition(R.anim.mainactivityshow_anim, 0);
    }

    private void openUrl(String url) {
        // Unlike openWebPage, this hands the address to an external app through ACTION_VIEW.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        Logger.logDebug(content_url.toString());
        startActivity(intent);
    }

    @Override
    public void showUpdateTip(String title) {
        // The presenter calls this only when a newer version exists. Enabling the view lets its
        // click handler fire, and the icon and background set the unpressed look that
        // onVersionTipsClick toggles.
        tv_version_tips.setText(title);
        tv_version_tips.setEnabled(true);
        setTipIcon(R.mipmap.ic_update);
        tv_version_tips.setBackgroundResource(R.mipmap.ic_light_transparnt_bg);
    }

    private void setTipIcon(int icon) {
        // Applies 20 dp horizontal and 2 dp vertical padding, then places the icon right of the
        // text. setCompoundDrawables draws with the bounds already on the drawable, so they are
        // first set to its minimum size; with empty bounds the icon would not show.
        int right_padding = DimenUtils.dpToPx(this, 20);
        int left_padding = DimenUtils.dpToPx(this, 20);
        int horizontal_padding = DimenUtils.dpToPx(this, 2);
        tv_version_tips.setPadding(right_padding, horizontal_padding, left_padding, horizontal_padding);
        Drawable drawable = ContextCompat.getDrawable(this,icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_version_tips.setCompoundDrawables(null, null, drawable, null);
    }

    @OnClick(R.id.iv_weibo)
    void onImageWeiBoClick() {
        // Each social button logs its own analytics event before opening its page; the two info
        // links below log none.
        FlurryHelper.logEvent("sns_click_weibo");
        openWebPage("http://weibo.com/u/1000000000");
    }

    @OnClick(R.id.iv_weixin)
    void onImageWeiXinClick() {
        FlurryHelper.logEvent("sns_click_wechat");
        showWeChatConcernDialog();
    }

    @OnClick(R.id.iv_facebook)
    void onImageFaceBookClick() {
        FlurryHelper.logEvent("sns_click_facebook");
        openWebPage("https://www.facebook.com/acmecup");
    }

    @OnClick(R.id.iv_twitter)
    void onImageTwitterClick() {
        FlurryHelper.logEvent("sns_click_twitter");
        openWebPage("https://www.twitter.com/AcmeCup");
    }

    @OnClick(R.id.iv_instagram)
    void onImageInstagramClick() {
        FlurryHelper.logEvent("sns_click_instagram");
        openWebPage("https://www.instagram.com/acmecup");
    }

    @OnClick(R.id.iv_pinterest)
    void onImagePinterestClick() {
        FlurryHelper.logEvent("sns_click_pinterest");
        openWebPage("https://www.pinterest.com/acmecup");
    }


    @OnClick(R.id.tv_about_gululu)
    void onTVAboutusClick() {
        openWebPage("https://www.acmecup.example/product/");
    }

    @OnClick(R.id.tv_privacy_policy)
    void onTVPrivacyPolicyClick() {
        openWebPage("https://www.acmecup.example/privacy-policy/");
    }

    @Override
    public void showMessage(String message) {
        showMessage2(message);
    }


    @Override
    protected void onBackClick() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_pop_right);
    }

    private void copyToClipboard(){
        // Replaces the primary clip with the account name as plain text, so it can be pasted after
        // WeChat opens.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("acmecup", "AcmeCup");
        clipboard.setPrimaryClip(clip);
    }

    private void showWeChatConcernDialog() {
        // On the right button, an installed app gets the name copied, is launched, and the dialog
        // is dismissed. Otherwise this dialog is dismissed before the not-installed notice
        // appears. The left button only dismisses.
        backStack.showConfirmWithTag(getString(R.string.concern_wei_xin_title),
                getString(R.string.concern_wei_xin_content),
                getString(R.string.cancel),
                getString(R.string.go_to_concern),
                true,true,true,true,
                goWeiXinTag,
                new ConfirmDialogFragment.ConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                        backStack.dismissConfirmByTag(goWeiXinTag);
                    }

                    @Override
                    public void onRightClick() {
                        FlurryHelper.logEvent("sns_click_wechat_open");
                        // copies the account name, then opens WeChat if it is installed
                        if (AppInfoUtils.isPackageInstalled(MyApplication.getInstance(), "com.tencent.mm")) {
                            copyToClipboard();
                            openWeChat();
                            backStack.dismissConfirmByTag(goWeiXinTag);
                        }else {
                            backStack.dismissConfirmByTag(goWeiXinTag);
                            showNotInstallWeChatDialog();
                        }
                    }
                });
    }

    private void showNotInstallWeChatDialog() {
        // A one-button notice with an empty title and an empty left label; both callbacks only
        // dismiss it by its own tag.
        backStack.showConfirmWithTag("",
                getString(R.string.not_install_wei_xin),
                "",
                getString(R.string.OK),
                true,false,false,true,
                notInstallWeiXinTag,
                new ConfirmDialogFragment.ConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                        backStack.dismissConfirmByTag(notInstallWeiXinTag);
                    }

                    @Override
                    public void onRightClick() {
                        backStack.dismissConfirmByTag(notInstallWeiXinTag);
                    }
                });
    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.ViewState<AboutUsView> createViewState() {
        return new AboutUsViewState();
    }
}
