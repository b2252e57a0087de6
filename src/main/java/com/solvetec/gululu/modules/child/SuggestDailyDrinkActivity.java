/*
 * Screen that shows a child's suggested daily drink amount and lets the user step it up or down
 * through preset rates. It reads the child and an action type from the launch intent, then asks
 * the presenter for the base recommendation and the rate list when the network is available. The
 * presenter calls back into showRecommendWater, onRatesLoaded and the loading and saving methods.
 * The next button stores the chosen rate on the child and has the presenter create or modify it.
 * closeView then either finishes or opens pet selection, and going back returns the child and
 * action to the caller.
 */
package com.solvetec.gululu.modules.child;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.solvetec.gululu.modules.pet.ChoosePetActivity;

import unnamed.DataManagerFactory;
import unnamed.Logger;

/**
 * Acts as the ChildEditView for a ChildEditPresenter. The presenter field is cast to that type
 * wherever it is used.
 */
public class SuggestDailyDrinkActivity extends BaseActivity implements ChildEditView {

    @Bind(R.id.next)
    Button next;

    @Bind(R.id.suggest_drink)
    TextView suggest_drink;

    @Bind(R.id.drink_num)
    TextView drink_num;

    @Bind(R.id.drink_unit)
    TextView drink_unit;

    @Bind(R.id.birthday_yes_no_select)
    ImageView birthday_yes_no_select;

    @Bind(R.id.weight_yes_no_select)
    ImageView weight_yes_no_select;

    @Bind(R.id.loading)
    ImageView loading;

    @Bind(R.id.ib_add)
    ImageButton ibAdd;

    @Bind(R.id.ib_minus)
    ImageButton ibMinus;

    @Bind(R.id.tv_info)
    TextView tvInfo;

    @Bind(R.id.tv_weight)
    TextView tvWeight;

    @Bind(R.id.tv_birthday)
    TextView tvBirthday;

    @Bind(R.id.mask)
    RelativeLayout mask;

    @Bind(R.id.protocol)
    TextView protocol;

    /**
     * Taken from the loading view's background in setupViews. It stays null if onCreate finishes
     * early, which setLoading guards against.
     */
    private AnimationDrawable loadingAnimation;

    /**
     * Set only for CHANGE_CHILD_DRINK; when non-empty it replaces the weight built from the
     * child's raw fields.
     */
    private String weightText;

    /**
     * Comes from the launch intent and can later be replaced by the action returned from the pet
     * screen.
     */
    private ChildActionType actionType = ChildActionType.CREATE;
    private Child child;

    /**
     * Multiplier on the base recommendation. It starts at 1.0, is taken from the child for
     * CHANGE_CHILD_DRINK, and is copied onto the child when next is pressed.
     */
    private float waterRate = 1.0f;

    /**
     * Each call builds a fresh DataManager for this activity.
     */
    public ChildEditPresenter createChildPresenter() {
        return new ChildEditPresenter(DataManagerFactory.createDataManager(this));
    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.ViewState<ChildEditView> createViewState() {
        return new ChildEditViewState();
    }

    @Override
    public com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
        return createChildPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.logDebug("create suggest daily drink activity");
        setContentView(R.layout.activity_suggestdailydrink);
        ButterKnife.bind(this);

        // The screen cannot work without both the child and the action, so it closes at once if
        // either extra is absent.
        if (getIntent().getExtras() == null ||
                getIntent().getExtras().getSerializable("action") == null ||
                getIntent().getExtras().getSerializable("child") == null) {
            finish();
            return;
        }

        child = (Child) getIntent().getExtras().getSerializable("child");
        actionType = (ChildActionType) getIntent().getExtras().getSerializable("action");

        // For a drink change, the presenter's child replaces the one from the intent, and its
        // saved rate becomes the starting rate.
        if(actionType == ChildActionType.CHANGE_CHILD_DRINK) {
            child = ((ChildEditPresenter)presenter).getChild();
            waterRate = child.getCurrent_water_rate();
            weightText = ((ChildEditPresenter)presenter).getWeightText(child);
        }

        setupViews();

        // Without a network both requests are skipped, so the recommendation and the rate buttons
        // are never filled in.
        if (checkNetwork()) {
            ((ChildEditPresenter)presenter).queryRecommendWater(child);
            ((ChildEditPresenter)presenter).loadWaterRates();
        }

        setupPrivacyLink();
    }

    private void setupViews() {
        systemBarTint.setTintResource(R.color.setup_background_color);
        // SINGLE_MODIFY and CHANGE_CHILD_DRINK label the button done, while CREATE and
        // MUTIPLY_MODIFY show next.
        switch (actionType) {
            case CREATE:
                next.setText(R.string.next);
                break;
            case SINGLE_MODIFY:
                next.setText(R.string.done);
                break;
            case MUTIPLY_MODIFY:
                next.setText(R.string.next);
                break;
            case CHANGE_CHILD_DRINK:
                next.setText(R.string.done);
            default:
                break;
        }

        String text = String.format(getString(R.string.suggest_drink_volume), child.getNickname());
        suggest_drink.setText(text);

        drink_unit.setText(" " + ((ChildEditPresenter)presenter).getDrinkUnit() + getString(R.string.end_day));

        if (!TextUtils.isEmpty(child.getBirthday())) {
            tvBirthday.setText(((ChildEditPresenter)presenter).getChildAgeText(child));
        } else {
            tvBirthday.setText("-");
        }
        String weight = child.getWeight();
        String weightLbs = child.getWeight_lbs();
        // With both weights empty it shows "-". Otherwise it prefers weightText, then the kg
        // value. For example, weight "" and lbs "40" show "40lbs".
        if (TextUtils.isEmpty(weight) && TextUtils.isEmpty(weightLbs)) {
            tvWeight.setText("-");
        } else if (!TextUtils.isEmpty(weightText)){
            tvWeight.setText(weightText);
        } else {
            String weightNum = TextUtils.isEmpty(weight) ? weightLbs : weight;
            String weightUnit = TextUtils.isEmpty(weight) ? "lbs" : "kg";
            tvWeight.setText(weightNum + weightUnit);
        }

        // The loading view's background must be an AnimationDrawable, or this cast throws.
        loadingAnimation = (AnimationDrawable) loading.getBackground();
    }

    @OnClick(R.id.next)
    void onNextBtnClick() {

       // The rate is stored on the child for every action type. SINGLE_MODIFY has no case below,
       // so for it the button does nothing else.
       child.setCurrent_water_rate(waterRate);

        switch (actionType) {
            case CREATE:
                if (checkNetwork()) {
                    ((ChildEditPresenter)presenter).createChild(child);
                }
                break;
            case MUTIPLY_MODIFY:
                if (checkNetwork()) {
                    ((ChildEditPresenter)presenter).modifyChild(child);
                }
                break;
            case CHANGE_CHILD_DRINK:
                if (checkNetwork()) {
                    ((ChildEditPresenter)presenter).modifyChild(child);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        // Hides the number and both rate buttons. hideLoading restores only the number; the
        // buttons come back in onRatesLoaded.
        drink_num.setVisibility(View.GONE);
        ibAdd.setVisibility(View.GONE);
        ibMinus.setVisibility(View.GONE);
        setLoading(true);
    }

    @Override
    public void hideLoading() {
        setLoading(false);
        drink_num.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRecommendWater(String recommendWater) {
        // Scales the base amount by the current rate, then rounds to the nearest ten. For example,
        // 412 at rate 1.0 gives (412 + 5) / 10 * 10 = 410, and 500 at 1.2 gives 600.
        float number = Float.parseFloat(recommendWater) * waterRate;
        // round to the nearest ten
        int water = ((int)number + 5) / 10*10;
        drink_num.setText(String.valueOf(water));
    }

    @Override
    public void showSaving() {
        backStack.showProgress(true);
    }

    @Override
    public void hideSaving() {
        backStack.dismissProgress();
    }

    @Override
    public void closeView() {
        // A drink change only closes this screen. Every other action continues to pet selection
        // and waits for its result.
        Logger.logError("current mode is" + actionType);
        if (actionType == ChildActionType.CHANGE_CHILD_DRINK) {
            finish();
        } else {
            // The same request code is matched in onActivityResult to read back the action type.
            NavigationHelper.startActivityForResult2(this, 8214, ChoosePetActivity.class);
        }
    }

    @Override
    public void showChild(Child saveChild) {
        // Later saves and the result returned on back both use this saved child.
        this.child = saveChild;
    }

    @Override
    public void showMessage(String msg) {
        showMessage2(msg);
    }

    @OnClick(R.id.ib_add)
    public void onClickAddRecommendWater() {
        // -1 means there is no higher rate, so the rate and number stay as they are. The button
        // states and info text are still refreshed.
        float rate = ((ChildEditPresenter)presenter).nextRateAbove(waterRate);
        if (rate != -1) {
            waterRate = rate;
            drink_num.setText(((ChildEditPresenter)presenter).calculateWaterAmount(waterRate));
        }

        updateRecommendWater();
    }

    @OnClick(R.id.ib_minus)
    public void onClickMinusRecommendWater() {
        float rate = ((ChildEditPresenter)presenter).previousRateBelow(waterRate);
        if (rate != -1) {
            waterRate = rate;
            drink_num.setText(((ChildEditPresenter)presenter).calculateWaterAmount(waterRate));
        }

        updateRecommendWater();
    }

    /**
     * Enables add or minus only when the presenter has a rate beyond the current one in that
     * direction, and updates the info text for the current rate.
     */
    public void updateRecommendWater() {
        setAddEnabled(((ChildEditPresenter)presenter).hasRateAbove(waterRate));
        setMinusEnabled(((ChildEditPresenter)presenter).hasRateBelow(waterRate));
        updateInfoText(waterRate);
    }

    /**
     * A disabled button is dimmed to half opacity and a enabled one is fully opaque. setAddEnabled
     * works the same way.
     */
    public void setMinusEnabled(boolean enabled) {
        ibMinus.setEnabled(enabled);
        if(enabled)
            ibMinus.setAlpha(1.0f);
        else
            ibMinus.setAlpha(0.5f);
    }

    public void setAddEnabled(boolean enabled) {
        ibAdd.setEnabled(enabled);
        if(enabled)
            ibAdd.setAlpha(1.0f);
        else
            ibAdd.setAlpha(0.5f);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without RESULT_OK or without extras are ignored. For the pet-selection request,
        // the returned action replaces actionType, which changes what the next closeView does.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data.getExtras() == null) {
            return;
        }

        switch (requestCode) {
            case 8214:
                actionType =(ChildActionType) data.getExtras().getSerializable("action");
                Logger.logError("current mode is"+actionType);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Sets the result before super.onBackPressed, so the caller gets the child and action even
        // when the user leaves by going back.
        returnResultAndFinish();
        overridePendingTransition(R.anim.mainactivityshow_anim, R.anim.mainactivityhidden_anim);
        super.onBackPressed();
    }


    @Override
    protected void onBackClick() {
        returnResultAndFinish();
        super.onBackClick();
    }


    /**
     * Returns the current child and action type to the caller with RESULT_OK, then finishes.
     */
    private void returnResultAndFinish() {
        Intent intent=new Intent();
        Bundle extras=new Bundle();
        extras.putSerializable("child",child);
        extras.putSerializable("action",actionType);
        intent.putExtras(extras);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRatesLoaded() {
        ibAdd.setVisibility(View.VISIBLE);
        ibMinus.setVisibility(View.VISIBLE);
        drink_unit.setVisibility(View.VISIBLE);
        updateInfoText(waterRate);

        updateRecommendWater();
    }

    private void updateInfoText(float rate) {
        tvInfo.setText(((ChildEditPresenter)presenter).getRateInfo(rate));
    }

    public void setLoading(boolean loading) {
        // Does nothing before setupViews has run. The isRunning checks stop repeated calls from
        // restarting the animation or toggling the mask again.
        if (loadingAnimation != null) {

            if (loading) {
                if(!loadingAnimation.isRunning()){
                    mask.setVisibility(View.VISIBLE);
                    loadingAnimation.start();
                }
            } else {
                if(loadingAnimation.isRunning()){
                    loadingAnimation.stop();
                    mask.setVisibility(View.GONE);
                }
            }

        }
    }

    private void setupPrivacyLink() {
        // The whole privacy-policy string is clickable and white, followed by a period. Tapping it
        // opens StoreGululuActivity with the page address in the "url" extra.
        SpannableString content = new SpannableString(this.getString(R.string.privacy_policy));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle extras = new Bundle();
                extras.putString("url", "https://www.kidscup.example/privacy-policy/");
                openActivityWithExtras(StoreGululuActivity.class, extras);
            }
        };
        content.setSpan(clickableSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(Color.WHITE), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocol.append(content);
        protocol.append(".");
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpan.
        protocol.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
