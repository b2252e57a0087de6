/*
 * Lets the user pick a child's gender as one step of a child create or edit flow. onCreate reads
 * the Child and ChildActionType from the launching intent and finishes at once if either is
 * missing. initViews paints the boy and girl images from the child's current gender, and the two
 * image handlers swap the highlight and store the choice on the shared child. Next either saves
 * through the presenter for SINGLE_MODIFY or forwards the child to ChoosePhotoActivity for a
 * result that replaces child and actionType. Leaving by back hands the current child and action to
 * the caller as RESULT_OK.
 */
package com.solvetec.gululu.modules.child;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.R;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.modules.BaseActivity;
import com.solvetec.gululu.modules.NavigationHelper;
import com.solvetec.gululu.modules.other.StoreGululuActivity;
import com.hannesdorfmann.mosby.mvp.viewstate.ViewState;

import unnamed.AppConstants;
import unnamed.DataManagerFactory;
import unnamed.Logger;

public class SelectGenderActivity extends BaseActivity<ChildNameView, ChildNamePresenter> implements ChildNameView {

    @Bind(R.id.next)
    Button next;
    @Bind(R.id.boy)
    ImageView boy;
    @Bind(R.id.girl)
    ImageView girl;
    @Bind(R.id.whatgender)
    TextView whatgender;
    @Bind(R.id.protocol)
    TextView protocol;

    /**
     * The child being edited; it is swapped out when the next step returns and handed back to the
     * caller on back.
     */
    private Child child;
    /**
     * Starts as CREATE but is overwritten from the intent in onCreate before any view is set up.
     */
    private ChildActionType actionType = ChildActionType.CREATE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_selectgender);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // Both extras must be present, otherwise the activity closes before initViews, which
        // dereferences child.
        if (bundle != null && bundle.getSerializable("action") != null && bundle.getSerializable("child") != null) {
            child = (Child) getIntent().getExtras().getSerializable("child");
            actionType = (ChildActionType) getIntent().getExtras().getSerializable("action");
            initViews();
            setupPrivacyPolicy();
        } else {
            finish();
        }
    }

    @OnClick(R.id.next)
    void onNextBtnClick() {
        // CREATE and MUTIPLY_MODIFY both move on to the photo step; SINGLE_MODIFY saves only this
        // change and finishes once the presenter calls onNameSaved.
        switch (actionType) {
            case CREATE:
                goToNextStep();
                break;
            case SINGLE_MODIFY:
                // When checkNetwork returns false nothing is sent and the screen stays open.
                if (checkNetwork()) {
                    presenter.saveName(child);
                }
                break;
            case MUTIPLY_MODIFY:
                goToNextStep();
                break;
        }
    }

    @OnClick(R.id.boy)
    void onBoyBtnClick() {
        // The chosen option shows its full image and the other its half image, using the same
        // index-to-image pairing as initViews.
        girl.setBackgroundResource(R.mipmap.half_girl);
        boy.setBackgroundResource(R.mipmap.boy);
        child.setGender(AppConstants.GENDER_OPTIONS[0]);
    }

    @OnClick(R.id.girl)
    void onBtnGirlClick() {
        boy.setBackgroundResource(R.mipmap.half_boy);
        girl.setBackgroundResource(R.mipmap.girl);
        child.setGender(AppConstants.GENDER_OPTIONS[1]);
    }

    private void initViews() {

        setupTitleBar("", true);

        String gender = child.getGender();

        // Any non-empty gender other than GENDER_OPTIONS[0] is shown as girl. An empty or null
        // gender shows boy and writes GENDER_OPTIONS[0], so the child carries a gender even if the
        // user never taps.
        if (!TextUtils.isEmpty(gender)) {
            if (TextUtils.equals(gender, AppConstants.GENDER_OPTIONS[0])) {
                boy.setBackgroundResource(R.mipmap.boy);
                girl.setBackgroundResource(R.mipmap.half_girl);
            } else {
                boy.setBackgroundResource(R.mipmap.half_boy);
                girl.setBackgroundResource(R.mipmap.girl);
            }
        } else {
            boy.setBackgroundResource(R.mipmap.boy);
            girl.setBackgroundResource(R.mipmap.half_girl);
            child.setGender(AppConstants.GENDER_OPTIONS[0]);
        }

        String nickName = child.getNickname();

        // The prompt string takes the nickname as its format argument, e.g. nickname "Mia" fills
        // the placeholder with Mia; an empty or null nickname falls back to "Angel".
        String angelTxt = getString(R.string.what_is_angel_gender);
        String angelGender = null;
        if (!TextUtils.isEmpty(nickName)) {
            angelGender = String.format(angelTxt, nickName);
        } else {
            angelGender = String.format(angelTxt, "Angel");
        }
        whatgender.setText(angelGender);

        // Change UI corresponding all action type
        switch (actionType) {
            case SINGLE_MODIFY:
                next.setText(R.string.done);
                break;
        }
    }

    @Override
    public ChildNamePresenter createPresenter() {
        return newPresenter();
    }

    public void goToNextStep() {
        Logger.logError("current mode is" + actionType);
        // 8214 is the request code onActivityResult checks; the same child object and action are
        // passed forward.
        NavigationHelper.startChildActivityForResult(this, child, actionType, 8214,
                ChoosePhotoActivity.class);
    }

    @Override
    public void onNameSaved() {
        finish();
    }

    @Override
    public void showMessage(String msg) {
        showMessage2(msg);
    }

    @Override
    public ViewState<ChildNameView> createViewState() {
        return new ChildNameViewState();
    }

    public ChildNamePresenter newPresenter() {
        return new ChildNamePresenter(DataManagerFactory.createDataManager(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent results) {
        // A cancelled result or one without extras keeps the current child and action unchanged.
        if (resultCode != RESULT_OK || results.getExtras() == null) {
            return;
        }

        switch (requestCode) {
            case 8214:
                // Taking the returned values keeps edits made in later steps, so going forward
                // again or backing out carries them along.
                actionType = (ChildActionType) results.getExtras().getSerializable("action");
                child = (Child) results.getExtras().getSerializable("child");
                Logger.logError("current mode is" + actionType);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // returnResult sets the result before the activity closes, so the caller gets the child as
        // it is now.
        returnResult();
        overridePendingTransition(R.anim.mainactivityshow_anim, R.anim.mainactivityhidden_anim);
        super.onBackPressed();
    }

    @Override
    protected void onBackClick() {
        returnResult();
        super.onBackClick();
    }

    /**
     * Packs child and action under the same "child" and "action" keys onCreate reads, so the
     * previous step can restore them the same way, then finishes.
     */
    private void returnResult() {
        Intent result = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("child", child);
        bundle.putSerializable("action", actionType);
        result.putExtras(bundle);
        setResult(RESULT_OK, result);
        finish();
    }

    private void setupPrivacyPolicy() {
        // The whole privacy policy string becomes one white clickable link; a click opens
        // StoreGululuActivity with the policy address under "url".
        SpannableString privacyPolicyStr = new SpannableString(getString(R.string.privacy_policy));
        ClickableSpan clickablePrivacyPolicyStr = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.kidsapp.example/privacy-policy/");
                openActivityWithExtras(StoreGululuActivity.class, bundle);
            }
        };
        privacyPolicyStr.setSpan(clickablePrivacyPolicyStr, 0, privacyPolicyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyPolicyStr.setSpan(new ForegroundColorSpan(Color.WHITE), 0, privacyPolicyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append keeps any text the layout already put in protocol and adds the link and a period
        // after it; without the LinkMovementMethod the span would not receive clicks.
        protocol.append(privacyPolicyStr);
        protocol.append(".");
        protocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
