/*
 * Confirms the new pet by showing its GIF, taken from the presenter's pet model, and a details
 * text built from the current child's nickname and gender pronouns. The only way out is the
 * button, which opens MainActivity and finishes this screen, because back presses are ignored.
 */
package com.solvetec.gululu.modules.pet;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.R;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.Pet;
import com.solvetec.gululu.modules.BaseActivity;
import com.solvetec.gululu.modules.home.MainActivity;
import com.hannesdorfmann.mosby.mvp.viewstate.ViewState;

import pl.droidsonroids.gif.GifImageView;

import unnamed.DataManagerFactory;

public class ChoosePetFinishActivity extends BaseActivity<SelectPetView,SelectPetPresenter> {

    @Bind(R.id.pet)
    GifImageView mGifImageView;

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.details)
    TextView details;

    @Bind(R.id.button)
    Button mButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pet_finish);
        ButterKnife.bind(this);
        showPetInfo();
    }

    private void showPetInfo(){
        mGifImageView.setImageResource(petGifId());
        Child child = presenter.getCurrentChild();
        String gender = child.getGender();
        String his;
        String him;
        // Only the exact gender "boy" gives his/him; any other value, null included, gives
        // her/her.
        if(TextUtils.equals(gender,"boy")){
            his = "his";
            him = "him";
        }else{
            his = him = "her";
        }
        // The format receives nickname, possessive and object pronoun, in that order.
        details.setText(String.format(getResources().getString(R.string.pet_selection_finish_details),child.getNickname(),his,him));
        mButton.setTypeface(sessionManager.getRegularTypeface());
    }

    /**
     * Pet.getPetGifId turns the presenter's stored model name into a drawable id.
     */
    public int petGifId(){
        int gifId = Pet.getPetGifId(presenter.getPetModel());
        return gifId;
    }

    @OnClick(R.id.button)
    void onFinishBtnClick() {
        finishFlow();
    }

    /**
     * Left empty so back cannot leave the finish screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Opens MainActivity before finishing this screen.
     */
    private void finishFlow(){
        openActivity(MainActivity.class);
        finish();
    }

    @Override
    public SelectPetPresenter createPresenter() {
        return new SelectPetPresenter(DataManagerFactory.createDataManager(getApplicationContext()));
    }

    @Override
    public ViewState<SelectPetView> createViewState() {
        return new SelectPetViewState();
    }
}
