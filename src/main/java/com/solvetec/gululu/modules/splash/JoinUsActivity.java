/*
 * Shows the join screen and hands its one button to a JoinUsPresenter built over a data manager
 * from the application context. A tap clears the first-run flag and starts the network check. The
 * presenter then calls back navigateToLogin, which opens login and closes this screen, or one of
 * the two error methods, which raise a confirm dialog whose got-it button dismisses it. The static
 * isActive flag, kept by onStart and onStop, stops those dialogs from being shown once the
 * activity has stopped, even when the server reply arrives late.
 */
package com.solvetec.gululu.modules.splash;

import android.os.Bundle;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.BaseActivity;
import com.solvetec.gululu.modules.login.LoginActivity;
import com.solvetec.gululu.widget.ConfirmDialogFragment;

import unnamed.DataManagerFactory;

/**
 * Reached from LaunchActivity while the first-run flag (isFirstRun) is set. The join button
 * checks the network and the server before opening login.
 */
public class JoinUsActivity extends BaseActivity implements JoinUsView {
    @Bind(R.id.btn_joinus) Button btnJoinUs;

    @Override
    public com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
        return newPresenter();
    }

    // Set in onStart and cleared in onStop; error dialogs are only shown while set.
    static boolean isActive = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joinus);
        // Binding must follow setContentView so the button can be found in the layout; it also
        // wires the click to joinBtnClick.
        ButterKnife.bind(this);

        systemBarTint.setTintResource(R.color.joinus_bar_color);
    }

    /**
     * The first-run flag is cleared first, so a later launch no longer routes here and goes
     * through checkUserState instead.
     */
    @OnClick(R.id.btn_joinus)
    void joinBtnClick() {
        ((JoinUsPresenter) presenter).setLoading(false);
        ((JoinUsPresenter) presenter).checkNetwork();
    }

    @Override public void navigateToLogin() {
        openActivity(LoginActivity.class);
        // finish removes the join screen, so going back from login does not return to it.
        finish();
    }

    @Override public com.hannesdorfmann.mosby.mvp.viewstate.ViewState<JoinUsView> createViewState() {
        return new JoinUsViewState();
    }

    public JoinUsPresenter newPresenter() {
        return new JoinUsPresenter(DataManagerFactory.createDataManager(getApplicationContext()));
    }

    @Override public void showMessage(String msg) {
        showMessage2(msg);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
    }

    protected void showDialog(String title, String message) {
        // The left click does nothing. The right (got-it) click dismisses the dialog through the
        // same backStack that showed it.
        backStack.showConfirm(title, message, "", getString(R.string.dialog_got_it), true, true, false, true,
                new ConfirmDialogFragment.ConfirmDialogListener() {
                    @Override public void onLeftClick() {
                    }

                    @Override public void onRightClick() {
                        backStack.dismissConfirm();}});
    }

    @Override
    public void showNetworkError() {
        if(isActive) {
            showDialog(getString(R.string.check_net_tips_title), getString(R.string.check_net_connect));
        }
    }

    @Override
    public void showServerError() {
        if(isActive) {
            showDialog(getString(R.string.check_net_tips_title), getString(R.string.check_server_connect_tips));
        }
    }
}
