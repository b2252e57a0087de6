/*
 * Hosts the sign-in flow. It picks a phone or email login fragment from the device locale, then
 * handles string-array results from its fragments in onResult, replacing, pushing or popping
 * fragments and finally leaving for MainActivity or CreateChildActivity. Two seconds after
 * creation it asks its UpdateCheckPresenter to check the app version, which can call back into the
 * two update dialogs. It also owns a 90-second resend countdown that login fragments use through
 * CountdownHost: a fragment registers a listener, starts the timer and asks whether a code was
 * already sent to a given account.
 */
package com.solvetec.gululu.modules.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.solvetec.gululu.R;
import com.solvetec.gululu.database.VersionLog;
import com.solvetec.gululu.modules.BaseActivity;
import com.solvetec.gululu.modules.BaseFragment;
import com.solvetec.gululu.modules.child.CreateChildActivity;
import com.solvetec.gululu.modules.home.MainActivity;
import com.solvetec.gululu.modules.login.fragment.BackPressHelper;
import com.solvetec.gululu.modules.login.fragment.LoginFragment;
import com.solvetec.gululu.modules.login.fragment.ValidateCodeFragment;
import com.solvetec.gululu.widget.ConfirmDialogFragment;

import unnamed.AppInfoUtils;
import unnamed.DataManagerFactory;
import unnamed.DeviceInfoUtils;
import unnamed.Logger;

/**
 * the activity for login fragments
 */
public class LoginActivity extends BaseActivity implements BaseFragment.OnFragmentInteractionListener, LoginView, LoginFragment.CountdownHost {
    /**
     * False while countDownTimer is ticking; true before the first tick and after the timer
     * finishes. It is read through isCountingDown.
     */
    private boolean canResend = true;

    /**
     * The last account passed to isCodeSentTo, compared against on the next call.
     */
    private String lastInput;

    /**
     * Runs 90 s in 1 s steps. The listener receives whole seconds left, so 89500 ms remaining
     * becomes 89.
     */
    CountDownTimer countDownTimer = new CountDownTimer(90000, 1000) {
        public void onTick(long millisUntilFinished) {
            if (countdownListener != null) {
                countdownListener.onCountdownTick((int) (millisUntilFinished / 1000));
            }
            canResend = false;
        }

        public void onFinish() {
            if (countdownListener != null) {
                countdownListener.onCountdownFinished();
            }
            canResend = true;
        }
    };
    private CountdownListener countdownListener;

    @Override
    public com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
        // The presenter is an UpdateCheckPresenter; loadAfterDelay, navigateAfterSignIn and the
        // update dialog all cast presenter to that type.
        return createPresenter6();
    }

    public UpdateCheckPresenter createPresenter6() {
        return new UpdateCheckPresenter(DataManagerFactory.createDataManager(getApplicationContext()));
    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.ViewState<LoginView> createViewState() {
        return new LoginViewState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        String deviceLocale = DeviceInfoUtils.getDeviceLocale();
        // Only the exact locale "zh-Hans" gets phone login; every other value gets email login.
        if (TextUtils.equals("zh-Hans", deviceLocale)) {
            String loginType = "phone_login";
            showLoginFragment(loginType);
        } else {
            String loginType = "email_login";
            showLoginFragment(loginType);
        }


        Integer delayMillis = 2000;
        // The version check runs 2000 ms after creation rather than inside onCreate.
        loadAfterDelay(delayMillis);
    }

    private void loadAfterDelay(Integer delayMillis) {
        // The Handler is bound to the looper of the thread running onCreate, the main thread, so
        // the check runs on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((UpdateCheckPresenter) presenter).checkUpdate(AppInfoUtils.getVersionName(getApplicationContext()));
            }
        }, delayMillis);
    }


    @Override
    public void onResult(String[] s) {

        // s[0] names the action and the later entries depend on it; "next", for example, carries
        // path and method in s[1] and s[2], so a shorter array throws
        // ArrayIndexOutOfBoundsException. Actions that match no branch are ignored.
        if (TextUtils.equals(s[0], "back")) {
            popTwoFragments();

        } else if (TextUtils.equals(s[0], "next")) {

            String path = s[1];
            String method = s[2];
            openNextStep(path, method);

        } else if (TextUtils.equals(s[0], "Sign in")) {
            // All four sign-in and sign-up actions end in navigateAfterSignIn.
            navigateAfterSignIn();

        } else if (TextUtils.equals(s[0], "Sign up")) {
            navigateAfterSignIn();

        } else if (TextUtils.equals(s[0], "forget")) {

            String account = s[1];
            String method = s[2];
            openForgetFlow(account, method);

        } else if (TextUtils.equals(s[0], "close")) {

            popAllFragments();

        } else if (TextUtils.equals(s[0], "isWrongEmail")) {

            popOneFragment();

        } else if (TextUtils.equals(s[0], "passwordReset")) {
            String email = s[1];
            String code = s[2];
            openPasswordReset(email, code);

        } else if (TextUtils.equals(s[0], "validate_close")) {

            // Goes through onBackPressed so that BackPressHelper gets a chance to handle it first.
            onBackPressed();

        } else if (TextUtils.equals(s[0], "isWrongPhone")){
            popTwoFragments();
        } else if (TextUtils.equals(s[0], "change_login_type")){
            String loginType = s[1];
            showLoginFragment(loginType);
        }else if (TextUtils.equals(s[0], "Sign up phone")) {
            navigateAfterSignIn();
        }else if (TextUtils.equals(s[0], "Sign in phone")) {
            navigateAfterSignIn();
        }
    }

    private void popTwoFragments() {
        // Each call requests one pop, so this drops the last two transactions on the back stack.
        fragmentManager.popBackStack();
        fragmentManager.popBackStack();
    }



    private void openNextStep(String account, String method) {
        // An account of "verify_code" opens the code entry step; any other value opens the
        // password step for that account.
        if (TextUtils.equals(account, "verify_code")){
            LoginFragment fragment = LoginFragment.newInstance("InputVerifyCode", account, null, method);
            replaceFragmentWithAnimation(fragment, true, null);
        } else {
            LoginFragment fragment = LoginFragment.newInstance("Password", account, null, method);
            replaceFragmentWithAnimation(fragment, true, null);
        }

    }

    private void showLoginFragment(String loginType) {
        switch (loginType){
            case "phone_login":
                // The fragment replaces the container without a back-stack entry, so this entry
                // screen becomes the base that popAllFragments returns to.
                fragmentManager.beginTransaction()
                        .replace(R.id.container, LoginFragment.newInstance("InputPhone", null, null, null))
                        .commit();
                break;
            case "email_login":
                fragmentManager.beginTransaction()
                        .replace(R.id.container, LoginFragment.newInstance("InputEmail", null, null, null))
                        .commit();
                break;
            // Unknown login types fall back to email entry.
            default:
                fragmentManager.beginTransaction()
                        .replace(R.id.container, LoginFragment.newInstance("InputEmail", null, null, null))
                        .commit();
                break;
        }

    }

    private void openMainActivity() {
        openActivity(MainActivity.class);
        // finish removes the login activity, so pressing back does not return to it.
        finish();
    }


    private void openCreateChild() {
        openActivity(CreateChildActivity.class);
        finish();
    }

    private void openForgetFlow(String account, String method) {
        // Method "Sign in" sends the code by e-mail and any other method by phone; both fragments
        // are pushed under the back-stack name "forget".
        if (TextUtils.equals(method, "Sign in")){
            ValidateCodeFragment fragment = ValidateCodeFragment.newInstance(account, "e-mail");
            replaceFragmentWithAnimation(fragment, true, "forget");
        } else {
            ValidateCodeFragment fragment = ValidateCodeFragment.newInstance(account, "phone");
            replaceFragmentWithAnimation(fragment, true, "forget");
        }
    }

    private void popAllFragments() {
        // With null and POP_BACK_STACK_INCLUSIVE, every back-stack entry is popped, leaving the
        // base login fragment.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void popOneFragment() {
        fragmentManager.popBackStack();
    }

    private void openPasswordReset(String email, String code) {
        // Passes "passwordReset" in the account position, with the email and the verification code
        // as the last two arguments.
        LoginFragment fragment = LoginFragment.newInstance("Password", "passwordReset", email, code);
        replaceFragmentWithAnimation(fragment, true, null);
    }

    private void navigateAfterSignIn() {
        // isUpdateNeeded returning true leads to MainActivity and false leads to
        // CreateChildActivity; both paths finish this activity.
        boolean updateNeeded = ((UpdateCheckPresenter) presenter).isUpdateNeeded();
        if (updateNeeded) {
            openMainActivity();
        } else {
            openCreateChild();
        }
    }

    @Override
    public void showMessage(String message) {
        showMessage2(message);
    }

    private void openUrl(String url) {
        Intent intent = new Intent();
        // Opens the URL with ACTION_VIEW, so another app handles it.
        intent.setAction(intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void showUpdateDialog(String title, String message) {
        // There is no left button text and the left click does nothing; only the update button
        // acts, by opening the download page.
        backStack.showConfirm(title, message, "", getString(R.string.Update),
                false, true, false, true, new ConfirmDialogFragment.ConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        openUrl("http://www.download.example/app/download/latest");
                    }
                });
    }

    @Override
    public void showUpdateDialogWithLog(String title, String message, final VersionLog versionLog) {
        backStack.showConfirm(title, message, getString(R.string.Not_now), getString(R.string.Update),
                false, true, true, true, new ConfirmDialogFragment.ConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                        // "Not now" marks this version as ignored and passes it to the presenter.
                        // LoginHelper.checkVersion skips a stored optional update whose ignore
                        // flag is set.
                        versionLog.setIgnore(true);
                        Logger.logDebug(versionLog.toString());
                        ((UpdateCheckPresenter) presenter).ignoreVersion(versionLog);
                        backStack.dismissConfirm();
                    }

                    @Override
                    public void onRightClick() {
                        openUrl("http://www.download.example/app/download/latest");
                    }
                });
    }

    /**
     * Implemented by the fragment that shows the countdown. At most one listener is held, and it
     * receives callbacks only while it is set.
     */
    public interface CountdownListener {
        void onCountdownTick(int seconds);

        void onCountdownFinished();
    }


    @Override
    public void onBackPressed() {
        // BackPressHelper gets the first chance; default back handling runs only when it returns
        // false.
        if (!BackPressHelper.handleBackPress(LoginActivity.this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, so no callbacks reach a listener after the activity is
        // gone.
        countDownTimer.cancel();
    }

    @Override
    public void setCountdownListener(CountdownListener tutorialFragment) {
        this.countdownListener = tutorialFragment;
    }

    @Override
    public void stopCountdown() {
        // Only detaches the listener; the timer keeps running and still updates canResend.
        countdownListener = null;
    }

    @Override
    public void startCountdown() {
        countDownTimer.start();
    }

    @Override
    public boolean isCountingDown() {
        // Returns canResend, so the result is true when no countdown is running and false during
        // one.
        return canResend;
    }

    @Override
    public boolean isCodeSentTo(String expectUserId) {
        // The same account as the previous call returns false. A new account is remembered and
        // returns true: "a" gives true, "a" again false, "b" true, then "a" true.
        if (TextUtils.equals(lastInput, expectUserId)) {
            return false;
        } else {
            lastInput = expectUserId;
            return true;
        }
    }
}
