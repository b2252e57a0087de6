/*
 * Collects a child's nickname as one step of the child-profile flow named by the "action" extra.
 * onCreate reads that flow, wires the input and hands the flow to ChildActionPresenter; showChild
 * and showNickname are the view callbacks that supply the child and its stored name. The input is
 * capped while typing, and the next button is enabled only while text is present. On next, a
 * single-child edit is saved through the presenter and closes in onChildSaved, while the create
 * and multi-edit flows open SelectGenderActivity and take the updated child and flow back in
 * onActivityResult.
 */
package com.solvetec.gululu.modules.child;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.R;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.modules.BaseActivity;
import com.solvetec.gululu.modules.NavigationHelper;
import com.solvetec.gululu.modules.other.StoreGululuActivity;
import com.solvetec.gululu.view.MyLinearLayout;

import java.io.UnsupportedEncodingException;

import unnamed.DimenUtils;
import unnamed.DataManagerFactory;
import unnamed.Logger;
import unnamed.StatusBarUtil;

/**
 * If actionType is CREATE : if go to selectGenderActivity, the current mode is CREATE
 * If actionType is SINGLE_MODIFY : You are editing single child's nickname, so when you press next, the child is saved
 * If actionType is MUTIPLY_MODIFY : go to selectGenderActivtiy, the current mode is MUTIPLY_MODIFY.
 */
public class ChildNameActivity extends BaseActivity implements TextWatcher, ChildActionView,
        MyLinearLayout.SizeChangedListener {

    @Bind(R.id.next)
    Button next;
    @Bind(R.id.edit_childname)
    EditText edit_childname;
    @Bind(R.id.whatchildname)
    TextView whatchildname;
    @Bind(R.id.top)
    TextView tv_top;
    @Bind(R.id.root_childname)
    MyLinearLayout root_childname;
    @Bind(R.id.next_rl)
    RelativeLayout next_rl;

    @Bind(R.id.protocol)
    TextView protocol;

    /**
     * Starts as CREATE, but onCreate replaces it with the extra, and a returning gender screen may
     * replace it again.
     */
    private ChildActionType actionType = ChildActionType.CREATE;
    /**
     * Null until showChild or a gender-screen result sets it; onNextBtnClick writes the nickname
     * into it.
     */
    private Child child;

    @Override
    public com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
        // The presenter is always a ChildActionPresenter, which the casts in onCreate and
        // onNextBtnClick depend on.
        return createChildActionPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_childname);
        ButterKnife.bind(this);

        // Without an action there is no flow to run, so the screen closes; the return keeps the
        // rest of setup from running on a finishing activity.
        if (getIntent().getExtras() == null ||
                getIntent().getExtras().getSerializable("action") == null) {
            finish();
            return;
        }

        actionType = (ChildActionType) getIntent().getExtras().getSerializable("action");
        // Views are wired before the presenter acts, so the text watcher is already in place for
        // any nickname later set through showNickname.
        initViews();
        ((ChildActionPresenter) presenter).handleAction(actionType);
        setupPrivacyLink();
    }

    private void initViews() {
        edit_childname.addTextChangedListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            edit_childname.setShowSoftInputOnFocus(true);
        }
        StatusBarUtil.showSoftInput(edit_childname);
        root_childname.setOnSizeChangedListener(this);

        // The same soft-input mode is set now and again 2000 ms later, so the keyboard-visible,
        // resize-on-keyboard mode holds even if something changes it in between.
        root_childname.postDelayed(new Runnable() {
            @Override
            public void run() {
                getWindow().setSoftInputMode(WindowManager.LayoutParams
                        .SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams
                        .SOFT_INPUT_ADJUST_RESIZE);

            }
        }, 2000);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Only a single-child edit relabels the button, since in that flow next saves and closes
        // instead of moving on.
        switch (actionType) {
            case CREATE:
                break;
            case SINGLE_MODIFY:
                next.setText(R.string.done);
                break;
            case MUTIPLY_MODIFY:
                break;
        }
    }



    @OnClick(R.id.next)
    void onNextBtnClick() {

        // Surrounding spaces are trimmed, so input of only spaces is rejected as empty.
        String name = edit_childname.getText().toString().trim();

        if (!isNameValid(name)) {
            return;
        }

        child.setNickname(name);

        // SINGLE_MODIFY saves only when checkNetwork passes; otherwise the tap does nothing more,
        // though the nickname is already set on child.
        switch (actionType) {
            case SINGLE_MODIFY:
                if (checkNetwork())
                    ((ChildActionPresenter) presenter).saveChild(child);
                break;
            case CREATE:
            case MUTIPLY_MODIFY:
                goToSelectGender();
                break;
        }
    }

    private boolean isNameValid(String name) {
        boolean result = true;
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.please_input_childname);
            result = false;
        }
        return result;
    }

    @Override
    public void onChildSaved() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String editable = s.toString();

        // Stays 0 if the charset lookup fails, which skips the trimming below.
        int strLength = 0;
        try {
            strLength = editable.getBytes("GB18030").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Whitespace alone still enables the button; onNextBtnClick rejects that case after
        // trimming.
        if (!TextUtils.isEmpty(editable)) {
            next.setEnabled(true);
        } else {
            next.setEnabled(false);
        }

        // Printable ASCII counts as 1, any other char as 2; cut the text once the total passes 10
        if (strLength > 10) {
            int length = s.length();
            // The gate uses the GB18030 byte length while the loop uses its own 1-or-2 weights.
            // Example: eleven ASCII letters are 11 bytes, the total reaches 11 at index 10, and
            // delete(10, 11) leaves ten letters; nine letters then one Chinese character make the
            // total jump from 9 to 11 at index 9, so that character is removed. The delete makes
            // Android call afterTextChanged again; the shorter text no longer exceeds 10, so it
            // stops there.
            for (int i = 0, current = 0; i < length; i++) {
                current += s.charAt(i) > 31 && s.charAt(i) < 127 ? 1 : 2;
                if (current > 10) {
                    s.delete(i, length);
                    break;
                }
            }
        }
    }

    @Override
    public void onChanged(int type) {
        // Moves the next button's bottom margin when root_childname reports a size change. Type -2
        // uses the smaller distance, R.dimen.bottom_thirtyfive_dip less 10 dp, while -1 and -3
        // both use bottom_sixtyserven_dip; any other type leaves the layout untouched.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) next_rl.getLayoutParams();
        int distance = ((int) getResources().getDimension(R.dimen.bottom_thirtyfive_dip)) -
                DimenUtils.dpToPx(this, 10);
        int sixtyserven_distance = (int) getResources().getDimension(R.dimen.bottom_sixtyserven_dip);
        switch (type) {
            case -1:
                linearParams.setMargins(0, 0, 0, sixtyserven_distance);
                next_rl.setLayoutParams(linearParams);
                break;
            case -2:
                linearParams.setMargins(0, 0, 0, distance);
                next_rl.setLayoutParams(linearParams);
                break;
            case -3:
                linearParams.setMargins(0, 0, 0, sixtyserven_distance);
                next_rl.setLayoutParams(linearParams);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.mainactivityshow_anim, R.anim.mainactivityhidden_anim);
        super.onBackPressed();
    }

    @Override
    public void showMessage(String message) {
        showMessage2(message);
    }

    public ChildActionPresenter createChildActionPresenter() {
        return new ChildActionPresenter(DataManagerFactory.createDataManager(this));
    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.ViewState<ChildActionView> createViewState() {
        return new ChildActionViewState();
    }

    @Override
    public void showNickname(String nickname) {
        // A null or empty name becomes "" so the field is simply cleared. The cursor is then put
        // at the end of the text.
        if (TextUtils.isEmpty(nickname)) {
            nickname = "";
        }
        edit_childname.setText(nickname);
        edit_childname.setSelection(edit_childname.length());
    }

    @Override
    public void showChild(Child child) {
        this.child = child;
    }

    public void goToSelectGender() {
        Logger.logError("current mode is" + actionType);
        // 8214 is the request code onActivityResult matches to take back the gender screen's child
        // and flow.
        NavigationHelper.startChildActivityForResult(this, child, actionType, 8214, SelectGenderActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode != RESULT_OK || data.getExtras() == null) return;

        switch (requestCode) {
            case 8214:
                // The gender screen may hand back a changed flow and an updated child, which the
                // next tap then continues from.
                actionType = (ChildActionType) data.getExtras().getSerializable("action");
                child = (Child) data.getExtras().getSerializable("child");
                Logger.logError("current mode is" + actionType);
                break;
        }
    }


    /**
     * Turns the privacy policy text into one link: the whole string is clickable and white, opens
     * StoreGululuActivity with the policy URL, and is appended to protocol's existing text
     * followed by a period. LinkMovementMethod is needed for the ClickableSpan to receive taps.
     */
    private void setupPrivacyLink() {
        SpannableString ss = new SpannableString(getString(R.string.privacy_policy));
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.vendor.example/privacy-policy/");
                openActivityWithExtras(StoreGululuActivity.class, bundle);
            }
        };
        ss.setSpan(clickableSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.WHITE);
        ss.setSpan(span, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocol.append(ss);
        protocol.append(".");
        protocol.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
