/*
 * Shows three animated pets in a swipeable pager, displays the centred pet's name and
 * introduction, and, after a confirm dialog, sends the choice to the presenter. The mode from the
 * launching intent decides whether the choice creates, adds or upgrades a pet. onCreate must read
 * the mode before setupPets, because setupPets picks the title from it. currentPosition is the
 * shared state: onPageSelected updates it and refreshes the texts, and the dialog, the page hiding
 * and the final request all read it. The presenter then calls onPetCreated, onPetUpdated or
 * onPetUpgraded, and each of these ends with finishAllActivities.
 */
package com.solvetec.gululu.modules.pet;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.BaseActivity;
import com.solvetec.gululu.modules.child.ChildActionType;
import com.solvetec.gululu.modules.other.UpgradeActivity;
import com.solvetec.gululu.view.MyTextView;
import com.solvetec.gululu.view.PetConfirmDialog;
import com.hannesdorfmann.mosby.mvp.viewstate.ViewState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

import unnamed.AnimationFactory;
import unnamed.DataManagerFactory;
import unnamed.DimenUtils;
import unnamed.Logger;

public class ChoosePetActivity extends BaseActivity<PetEditView,PetEditPresenter> implements ViewPager.OnPageChangeListener
        ,View.OnClickListener,PetEditView,MyTextView.ScrollChangedListener{

    @Bind(R.id.next)
    Button next;

    @Bind(R.id.choose_her_pet)
    TextView choose_her_pet;

    @Bind(R.id.pet_name)
    TextView pet_name;

    @Bind(R.id.pet_introduce)
    MyTextView pet_introduce;

    @Bind(R.id.view_pager)
    ViewPager viewPager;

    @Bind(R.id.choosepet_detail)
    LinearLayout choosepet_detail;

    @Bind(R.id.choosepet_confirm_detail)
    LinearLayout choosepet_confirm_detail;

    @Bind(R.id.maskup1)
    ImageView maskup1;

    @Bind(R.id.maskdown1)
    ImageView maskdown1;

    @Bind(R.id.pet_confirm)
    ImageView pet_confirm;

    @Bind(R.id.reselect)
    Button reselect;

    @Bind(R.id.confirm)
    Button confirm;

    @Bind(R.id.ll_layout)
    LinearLayout ll_layout;

    PetConfirmDialog confirmDialog;

    /**
     * Stays CREATE_MODE when the intent carries no "mode" extra.
     */
    private PetOperationMode mode = PetOperationMode.CREATE_MODE;

    private PetPagerAdapter petPagerAdapter;
    /**
     * Raw GIF resource ids in pager order; each id is also the key into petIntroductions and
     * petNames.
     */
    private List<Integer> petIds = new ArrayList<>();
    private Map<Integer, String> petIntroductions = new HashMap<>();
    private Map<Integer, String> petNames = new HashMap<>();

    /**
     * Index into petIds of the selected page; setupPets sets it to the middle entry.
     */
    private int currentPosition = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosepet);
        ButterKnife.bind(this);
        readModeFromIntent();
        setupPets(null, null);
    }

    /**
     * The mode is only overwritten when the extra exists, and the cast requires that extra to be a
     * PetOperationMode.
     */
    private void readModeFromIntent() {
        final Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getSerializable("mode") != null)
            mode = (PetOperationMode) extras.getSerializable("mode");
    }

    /**
     * The fields are written through this. because the parameters share their names.
     */
    public void setupPets(List<Integer> petIds, Map<Integer, String> petNames) {
        setupTitleBar("", true);
        String nickName = presenter.getChildNickname();
        String petName = presenter.getPetNameByGender(getString(R.string.his),getString(R.string.her));
        String title = String.format(getString(R.string.choose_her_pet),nickName,petName);
        String addTitle = String.format(getString(R.string.choose_her_new_pet), nickName);
        // In ADD_MODE the title uses only the nickname, from the choose_her_new_pet format.
        if(mode == PetOperationMode.ADD_MODE){
            title = addTitle;
        }
        choose_her_pet.setText(title);
        pet_introduce.setMovementMethod(ScrollingMovementMethod.getInstance());
        pet_introduce.setScrollChange(this);


        // Clearing first keeps a repeat call from listing the pets twice.
        this.petIds.clear();
        this.petIds.add(R.raw.purpie);this.petIds.add(R.raw.ninji);
        this.petIds.add(R.raw.sansa);



        // Each page is a GifImageView showing the raw resource at its position, fitted to the
        // centre.
        this.petPagerAdapter = new PetPagerAdapter<View>(this.petIds) {
            @Override
            public View createPageView(List<Integer> petIds, int position) {
                return createImageView(petIds, position);
            }

            public ImageView createImageView(List<Integer> petIds, int position) {
                final GifImageView tempGifImageView = new GifImageView(ChoosePetActivity.this);
                tempGifImageView.setImageResource(petIds.get(position));
                tempGifImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                return tempGifImageView;
            }
        };
        viewPager.setPageTransformer(true, new RotatingScaleTransformer());
        // With three pets, a limit of 3 keeps every page attached instead of recreating pages
        // while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(petPagerAdapter);
        // For three pets, 3 / 2 = 1, so ninji starts in the middle. The listener is only added
        // afterwards, so this does not fire onPageSelected, and currentPosition is set by hand.
        viewPager.setCurrentItem(this.petIds.size() / 2);
        currentPosition = this.petIds.size()/2;
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setPageMargin(DimenUtils.dpToPx(this,5));
        viewPager.addOnPageChangeListener(this);

        // Touches on the surrounding layout are forwarded to the pager
        ll_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning the pager's result marks the touch as consumed when the pager handles
                // it, so swipes outside the pager still move it.
                return viewPager.dispatchTouchEvent(event);
            }
        });

        // The detail panel starts visible and the confirm panel hidden.
        choosepet_detail.setVisibility(View.VISIBLE);
        choosepet_confirm_detail.setVisibility(View.GONE);
        // Both buttons are handled in onClick.
        reselect.setOnClickListener(this);
        confirm.setOnClickListener(this);

        // Every id added to petIds needs an entry here and in petNames. Otherwise createUpgradePet
        // calls toString on null.
        this.petIntroductions.put(R.raw.purpie,getString(R.string.panzi));this.petIntroductions.put(R.raw.ninji,getString(R.string.xiaoren));
        this.petIntroductions.put(R.raw.sansa,getString(R.string.shanshan));

        this.petNames.put(R.raw.purpie,getString(R.string.panzi_name));this.petNames.put(R.raw.sansa,getString(R.string.shanshan_name));
        this.petNames.put(R.raw.ninji,getString(R.string.xiaoren_name));

        // Fills the name and introduction for the starting page, since no page-selected event
        // fires for it.
        createUpgradePet(currentPosition);
    }

    /**
     * Opens the confirm dialog, fades the details out over 500 ms and hides every page except the
     * selected one.
     */
    @OnClick(R.id.next)
    void onNextBtnClick() {

        showConfirmDialog();
        choosepet_detail.setVisibility(View.INVISIBLE);
        choosepet_detail.setAnimation(AnimationFactory.hideAnimation(500L));
        showPetPages(false);


    }

    /**
     * The position is stored through the presenter before the request. The mode then chooses
     * updatePet, createPet or upgradePet, each with the model name in upper case.
     */
    private void sendPetChoice(final Integer position) {
        String choiceModel = currentPetModel();
        presenter.savePosition(position);
        switch (mode) {
            case ADD_MODE:
                presenter.updatePet(choiceModel.toUpperCase());
                return;
            case CREATE_MODE:
                presenter.createPet(choiceModel.toUpperCase());
                return;
            case CREATE_UPGRADE_PET:
                presenter.upgradePet(choiceModel.toUpperCase());
                return;
        }
    }

    /**
     * true shows every page; false hides all pages except currentPosition. Each page view must
     * carry its index as its view id, or findViewById returns null here.
     */
    private void showPetPages(boolean visible){
        for(int i=0;i<petIds.size();i++){
            View view = viewPager.findViewById(i);
            if(visible){
                view.setVisibility(View.VISIBLE);
            }else{
                if(i!=currentPosition){
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Maps the selected resource id to a model name, falling back to NINJI2 for an unknown id. For
     * example, position 2 gives sansa, so the result is "SANSA2".
     */
    public String currentPetModel(){
        Integer petId = petIds.get(currentPosition);
        String petModel = petId == R.raw.purpie ? "PURPIE2"
                        : petId == R.raw.ninji ? "NINJI2"
                        : petId == R.raw.sansa ? "SANSA2" :"NINJI2";
        return petModel;
    }

    /**
     * confirmDialog must already exist, so this only works after showConfirmDialog. The details
     * fade back in over 500 ms and all pages are shown again.
     */
    private void onReselect(){
        choosepet_detail.setVisibility(View.VISIBLE);
        choosepet_detail.setAnimation(AnimationFactory.showAnimation(500L));
        confirmDialog.dismiss();
        showPetPages(true);
    }

    /**
     * A new dialog is built on each call, with the current model passed as "pet_model". Its clicks
     * are reported to this activity's onClick.
     */
    private void showConfirmDialog(){
        String petModel = currentPetModel();
        Bundle bundle = new Bundle();
        bundle.putString("pet_model",petModel);
        confirmDialog = new PetConfirmDialog();
        confirmDialog.setArguments(bundle);
        confirmDialog.show(getSupportFragmentManager(),"choosepetconfirm");
        confirmDialog.setClickListener(this);
    }

    /**
     * Called by MyTextView when its scroll state changes visibility; the top mask takes the same
     * visibility.
     */
    @Override
    public void onVisibilityChanged(int visibility) {
        maskup1.setVisibility(visibility);
    }

    @Override
    public PetEditPresenter createPresenter() {
        return new PetEditPresenter(DataManagerFactory.createDataManager(getApplicationContext()));
    }

    @Override
    public void showMessage(String message) {
        showMessage2(message);
    }

    /**
     * Opens the finish screen before finishAllActivities runs.
     */
    @Override
    public void onPetCreated() {
        openActivity(ChoosePetFinishActivity.class);
        finishAllActivities();
    }

    @Override
    public void onPetUpdated() {
        finishAllActivities();
        overridePendingTransition(R.anim.mainactivityshow_anim,R.anim.mainactivityhidden_anim);
    }

    @Override
    public ViewState<PetEditView> createViewState() {
        return new PetEditViewState();
    }

    /**
     * Clicks from the layout buttons and the dialog share the confirm and reselect ids, so both
     * end up here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                sendPetChoice(currentPosition);
                break;
            case R.id.reselect:
                onReselect();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the selected index and refreshes the name and introduction for it.
     */
    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        createUpgradePet(currentPosition);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Looks up both texts by the resource id at position. The introduction scroll is reset so the
     * new text starts at its top.
     */
    public void createUpgradePet(int position){
        Logger.logDebug(petNames.toString());
        pet_name.setText(petNames.get(petIds.get(position)).toString());
        pet_introduce.setText(petIntroductions.get(petIds.get(position)).toString());
        pet_introduce.setScrollY(0);
    }

    /**
     * Returns RESULT_OK with the MUTIPLY_MODIFY action before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
        overridePendingTransition(R.anim.mainactivityshow_anim,R.anim.mainactivityhidden_anim);
        super.onBackPressed();
    }

    @Override
    protected void onBackClick() {
        finishWithResult();
        super.onBackClick();
    }

    /**
     * The caller receives the action under the "action" key, then this activity finishes.
     */
    private void finishWithResult(){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("action", ChildActionType.MUTIPLY_MODIFY);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Opens UpgradeActivity with the show animation. On API 16 and later the animation travels in
     * ActivityOptions; earlier versions call overridePendingTransition before starting.
     */
    @Override
    public void onPetUpgraded() {
        finishAllActivities();
        final Intent intent = new Intent();
        intent.setClass(this, UpgradeActivity.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startActivity(intent,
                    ActivityOptions.makeCustomAnimation(this, R.anim.mainactivityshow_anim, 0).toBundle());
        } else {
            overridePendingTransition(R.anim.mainactivityshow_anim, 0);
            startActivity(intent);
        }
    }

}
