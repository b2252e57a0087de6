/*
 * Shows a welcome line built from the active pet's name, and a finish button. The presenter
 * supplies the name. Pressing finish closes every activity, first opening main unless the intent
 * carries a source extra.
 */
package com.solvetec.gululu.modules.splash;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.BaseActivity;
import com.solvetec.gululu.modules.home.MainActivity;

import unnamed.DataManagerFactory;
import unnamed.StringUtils;

public class WelcomeGululuActivity extends BaseActivity {
    @Bind(R.id.finish) Button finish;
    @Bind(R.id.welcome_gululu) TextView welcome_gululu;

    @Override
    public com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcomegululu);
        ButterKnife.bind(this);
        // Needs the binding done first, since it writes into welcome_gululu.
        showWelcomeText();
    }

    private void showWelcomeText() {
        String petName = StringUtils.getCharacterName(((WelcomeGululuPresenter) presenter).getPetName());
        // The name passes through getCharacterName before it is formatted into the welcome string;
        // with no active pet the input is "Your pet".
        String welcomeText = String.format(getString(R.string.welcome_gululu), petName);
        welcome_gululu.setText(welcomeText);
    }

    @OnClick(R.id.finish)
    public void onFinishBtnClick() {
        if(getIntent().hasExtra("source")) {
            // With a source extra no new screen is opened; the open activities are only finished.
            finishAllActivities();
        }else{
            openActivity(MainActivity.class);
            finishAllActivities();
        }
    }

    @Override public com.hannesdorfmann.mosby.mvp.viewstate.ViewState<WelcomeGululuView> createViewState() {
        return new WelcomeGululuViewState();
    }

    public WelcomeGululuPresenter newPresenter() {
        return new WelcomeGululuPresenter(DataManagerFactory.createDataManager(getApplicationContext()));
    }
}
