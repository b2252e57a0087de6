/*
 * Collects a child's weight as one step of the child-profile flow named by the "action" and
 * "child" extras. onCreate reads the preferred unit from ChildSettingsPresenter, picks a starting
 * weight and shows it beside the child's nickname; the picker dialog can change both weight and
 * unit. On next, the weight is written to the child in the field matching the chosen unit and the
 * units are saved. The flow then either saves the child (single edit) or opens
 * SuggestDailyDrinkActivity. Going back hands the current child and flow to the caller as a
 * result.
 */
package com.solvetec.gululu.modules.child;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.R;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.modules.BaseActivity;
import com.solvetec.gululu.modules.NavigationHelper;
import com.solvetec.gululu.modules.other.StoreGululuActivity;
import com.solvetec.gululu.widget.WeightPickerDialogFragment;

import unnamed.AppConstants;
import unnamed.DataManagerFactory;
import unnamed.Logger;
import unnamed.NumberUtils;

public class ChildWeightActivity extends BaseActivity implements ChildSettingsView {

    @Bind(R.id.next)
    Button next;
    @Bind(R.id.edit_weight)
    TextView edit_weight;
    @Bind(R.id.what_is_weight)
    TextView what_is_weight;
    @Bind(R.id.select_weight)
    LinearLayout select_weight;
    @Bind(R.id.protocol)
    TextView protocol;

    /**
     * Weight as text in unit. It may be null in the modify flows when the child has none stored,
     * and next then rejects it.
     */
    private String weight;
    /**
     * Starts as the presenter's stored unit and then follows the picker's choice.
     */
    private String unit;
    private ChildActionType actionType = ChildActionType.CREATE;
    Child child;

    @Override
    public com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
        return createChildSettingsPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_childweight);
        ButterKnife.bind(this);

        // Both extras are required because initWeight and showWeightInfo read child right away.
        if (getIntent().getExtras() == null ||
                getIntent().getExtras().getSerializable("action") == null ||
                getIntent().getExtras().getSerializable("child") == null) {
            finish();
            return;
        }

        child = (Child) getIntent().getExtras().getSerializable("child");
        actionType = (ChildActionType) getIntent().getExtras().getSerializable("action");

        initWeight();
        showWeightInfo();
        setupPrivacyLink();

    }

    private void initWeight() {
        unit = ((ChildSettingsPresenter) presenter).getWeightUnit();
        switch (actionType) {
            case CREATE:
                weight = child.getLocalWeight(unit);
                // A new child with no weight in this unit starts at "25"; the modify flows keep
                // whatever is stored, even null.
                if (weight == null) {
                    weight = "25";
                }
                break;
            case SINGLE_MODIFY:
                weight = child.getLocalWeight(unit);
                break;
            case MUTIPLY_MODIFY:
                weight = child.getLocalWeight(unit);
                break;
            default:
                weight = "25";
                break;
        }
    }

    private void showWeightInfo() {
        String settingStr = weight + " " + unit;
        edit_weight.setText(settingStr);

        String weightTip = String.format(getString(R.string.what_is_angel_childweight), child.getNickname());
        what_is_weight.setText(weightTip);

        switch (actionType) {
            case CREATE:
                break;
            case SINGLE_MODIFY:
                next.setText(R.string.done);
                break;
            case MUTIPLY_MODIFY:
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.next)
    void onNextBtnClick() {
        if (TextUtils.isEmpty(weight)) {
            showToast(R.string.please_input_childweight);
        } else {
            // Only one weight field is kept. By default the value goes to weight with weight_lbs
            // cleared and unit WEIGHT_UNITS[0]. Any other unit moves it to weight_lbs, clears
            // weight, and switches both unit and volume to index 1. Example: "40" picked in a
            // non-first unit stores weight_lbs "40" and weight null. weight must be a whole number
            // there, or parseInt throws NumberFormatException.
            child.setWeight(weight);
            child.setWeight_lbs(null);
            child.setUnit(AppConstants.WEIGHT_UNITS[0]);
            String volumeUnit = AppConstants.VOLUME_UNITS[0];
            if (!TextUtils.equals(unit, AppConstants.WEIGHT_UNITS[0])) {
                Integer wt = Integer.parseInt(weight);
                child.setWeight_lbs(wt + "");
                child.setWeight(null);
                child.setUnit(AppConstants.WEIGHT_UNITS[1]);
                volumeUnit = AppConstants.VOLUME_UNITS[1];
            }

            ((ChildSettingsPresenter) presenter).saveSetting(unit, volumeUnit);

            // Units are saved before this branch, so every flow stores them. Only SINGLE_MODIFY
            // saves the child here; the others carry it on to the suggestion screen.
            switch (actionType) {
                case CREATE:
                    goToSuggestDailyDrink(child);
                    break;
                case SINGLE_MODIFY:
                    ((ChildSettingsPresenter) presenter).saveChildWithRecommend(child);
                    break;
                case MUTIPLY_MODIFY:
                    goToSuggestDailyDrink(child);
                    break;
            }
        }
    }

    private void showWeightPicker() {
        // Opens the picker at the current weight, converted by NumberUtils.toInt. The chosen value
        // and unit replace the fields, refresh the label and close the picker.
        backStack.showWeightPicker(NumberUtils
                .toInt(weight), unit, true,
                new WeightPickerDialogFragment.WeightChooseListener() {

                    @Override
                    public void onWeightChosen(String weightNum, String unit) {
                        weight = weightNum;
                        // The callback's parameter shadows the field, so the field is reached
                        // through ChildWeightActivity.this.
                        ChildWeightActivity.this.unit = unit;
                        String str = weight + " " + ChildWeightActivity.this.unit;
                        edit_weight.setText(str);
                        backStack.dismissWeightPicker();
                    }
                });

    }

    @OnClick(R.id.select_weight)
    void onSelecteWeight() {
        showWeightPicker();
    }

    @Override
    public void onUnitSaved() {
        finish();
    }

    /**
     * 用上下文标识判断，告诉界面现在的动作是什么
     */
    public void goToSuggestDailyDrink(Child child) {
        Logger.logDebug("current mode is" + actionType);
        // Request code 8214 is the one onActivityResult handles when that screen returns.
        NavigationHelper.startChildActivityForResult(this, child, actionType, 8214, SuggestDailyDrinkActivity.class);
    }


    @Override
    public void showMessage(String message) {
        showMessage2(message);
    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.ViewState<ChildSettingsView> createViewState() {
        return new ChildSettingsViewState();
    }

    public ChildSettingsPresenter createChildSettingsPresenter() {
        return new ChildSettingsPresenter(DataManagerFactory.createDataManager(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data.getExtras() == null) return;
        switch (requestCode) {
            case 8214:
                // The suggestion screen may hand back a changed flow and an updated child, which
                // this screen then continues with.
                actionType = (ChildActionType) data.getExtras().getSerializable("action");
                child = (Child) data.getExtras().getSerializable("child");

                Logger.logDebug("current mode is" + actionType);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set and finish is called before super, so the caller receives this child
        // and flow instead of a plain cancel.
        returnResult();
        overridePendingTransition(R.anim.mainactivityshow_anim, R.anim.mainactivityhidden_anim);
        super.onBackPressed();
    }

    @Override
    protected void onBackClick() {
        returnResult();
        super.onBackClick();
    }

    private void returnResult() {
        // Hands back child and action under the keys ChildNameActivity's onActivityResult reads,
        // with RESULT_OK, then finishes.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("child", child);
        bundle.putSerializable("action", actionType);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Same privacy link as on the name screen: the whole text is clickable and white, opens
     * StoreGululuActivity, and is followed by a period.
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
