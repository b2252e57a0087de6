/*
 * Runs the account screen's network flows for email and phone sign-in, sign-up, password reset,
 * account checks and verification codes, reporting to AccountView. Each flow sets loading on,
 * calls the DataManager asynchronously and clears loading in its callbacks. Sign-in clears the
 * session and then saves credentials through LoginHelper, and only then chains into fetchChildren,
 * which clears loading and reports success. Password resets chain into the matching sign-in with
 * the new password, so a reset ends in a full login. The JPush alias stored in the DataManager and
 * the parent's serial are compared to detect a switched account.
 */
package com.solvetec.gululu.modules.login.fragment;

import android.text.TextUtils;

import com.solvetec.gululu.data.bean.response.BaseResponse;
import com.solvetec.gululu.data.bean.response.CheckAccountResponse;
import com.solvetec.gululu.data.bean.response.LoginResponse;
import com.solvetec.gululu.data.bean.response.RegisterResponse;
import com.solvetec.gululu.data.bean.response.ResetPasswordResponse;
import com.solvetec.gululu.data.bean.response.VerifyCodeResponse;
import com.solvetec.gululu.data.bean.response.VerifyEmailResponse;
import com.solvetec.gululu.data.model.G_Child;
import com.solvetec.gululu.database.Parent;
import com.solvetec.gululu.modules.ChildPortraitPresenter;
import com.solvetec.gululu.modules.RecommendWaterManager;
import com.solvetec.gululu.modules.home.HomePresenter;
import com.solvetec.gululu.modules.login.LoginHelper;

import java.util.List;

import unnamed.Callbacks;
import unnamed.DataManager;
import unnamed.FlurryHelper;
import unnamed.Logger;

class AccountPresenter extends ChildPortraitPresenter<AccountView> {

    AccountPresenter(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * A null availability flag is treated as an invalid email. Otherwise the flag itself goes to
     * setValid and onSuccess fires, even when the flag is false.
     */
    void verifyEmail(String email) {
        getView().setLoading(true);
        childManager.verifyEmail(email, new Callbacks.Callback<VerifyEmailResponse>() {
            @Override
            public void onSuccess(VerifyEmailResponse response) {
                getView().setLoading(false);
                if (response.getAvailable() != null) {
                    getView().setValid(response.getAvailable());
                    getView().onSuccess();
                } else {
                    getView().showMessage("Email is InValid");
                }
            }

            @Override
            public void onError(String error) {
                getView().setLoading(false);
                getView().showMessage(error);
            }
        });
    }

    void signInWithEmail(final String email, final String password) {
        // The session is cleared and first-run turned off before the request, so they stay that
        // way even if the login then fails.
        childManager.clearSession();
        childManager.setFirstRun(false);
        FlurryHelper.logEvent("SignIn");
        getView().setLoading(true);
        childManager.loginUser(email, password, new Callbacks.Callback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                // fetch children only when the account info was saved
                LoginHelper loginHelper = LoginHelper.getInstance(childManager);
                if (loginHelper.saveAccountInfo(
                        response.getUser_id(),
                        response.getToken(),
                        email,
                        password,
                        response.getX_user_sn())) {
                    // Loading is left on here; fetchChildren turns it off once the children list
                    // returns.
                    fetchChildren();
                } else {
                    getView().setLoading(false);
                    getView().onAuthFailed();
                }
            }

            @Override
            public void onError(String error) {
                getView().setLoading(false);
                getView().onAuthFailed();
                Logger.logDebug(error);
            }
        });
    }

    /**
     * Sign-up neither clears the session nor fetches children. It stores the new credentials, and
     * the view decides what happens next on onSuccess.
     */
    void signUpWithEmail(final String email, final String password, String verifyCode) {
        FlurryHelper.logEvent("SignUp");
        getView().setLoading(true);
        childManager.registerUser(email, password, verifyCode, new Callbacks.Callback<RegisterResponse>() {
            @Override
            public void onSuccess(RegisterResponse response) {
                LoginHelper loginHelper = LoginHelper.getInstance(childManager);
                getView().setLoading(false);
                // Registration reads the token from getX_user_token, while login reads getToken.
                // If saving fails, loading is already off and the view gets no further callback.
                if (loginHelper.saveAccountInfo(
                        response.getUser_id(),
                        response.getX_user_token(),
                        email,
                        password,
                        response.getX_user_sn())) {
                    getView().onSuccess();
                }
            }

            @Override
            public void onError(String error) {
                getView().setLoading(false);
                getView().showMessage(error);
            }
        });
    }

    /**
     * Same flow as signUpWithEmail, with the phone number saved as the account name.
     */
    public void signUpWithPhone(final String phone, final String password, String verifyCode) {
        FlurryHelper.logEvent("SignUp");
        getView().setLoading(true);
        childManager.registerByPhone(phone, password, verifyCode, new Callbacks.Callback<RegisterResponse>() {
            @Override
            public void onSuccess(RegisterResponse response) {
                LoginHelper loginHelper = LoginHelper.getInstance(childManager);
                getView().setLoading(false);
                if (loginHelper.saveAccountInfo(
                        response.getUser_id(),
                        response.getX_user_token(),
                        phone,
                        password,
                        response.getX_user_sn())) {
                    getView().onSuccess();
                }
            }

            @Override
            public void onError(String error) {
                getView().setLoading(false);
                getView().showMessage(error);
            }
        });
    }

    /**
     * Mirrors signInWithEmail, with phone login and a separate analytics event name.
     */
    void signInWithPhone(final String phone, final String password) {
        childManager.clearSession();
        childManager.setFirstRun(false);

        FlurryHelper.logEvent("PhoneSignIn");
        getView().setLoading(true);
        childManager.loginByPhone(phone, password, new Callbacks.Callback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                // fetch children only when the account info was saved
                LoginHelper loginHelper = LoginHelper.getInstance(childManager);
                if (loginHelper.saveAccountInfo(
                        response.getUser_id(),
                        response.getToken(),
                        phone,
                        password,
                        response.getX_user_sn())) {
                    fetchChildren();
                } else {
                    getView().setLoading(false);
                    getView().onAuthFailed();
                }
            }

            @Override
            public void onError(String error) {
                getView().setLoading(false);
                getView().onAuthFailed();
                Logger.logDebug(error);
            }
        });
    }

    /**
     * Children are queried by the stored token. Recommended water is refreshed only when
     * saveChildren succeeds, but onChildrenLoaded and onSuccess are reported either way.
     */
    void fetchChildren() {
        // The token used is whatever the DataManager holds at this point, which a successful
        // sign-in has just saved through LoginHelper.
        childManager.queryChildrenList(childManager.getToken(), new Callbacks.Callback<List<G_Child>>() {
            @Override
            public void onSuccess(List<G_Child> response) {
                LoginHelper loginHelper = LoginHelper.getInstance(childManager);
                if (loginHelper.saveChildren(response)) {
                    RecommendWaterManager.getInstance(childManager).refreshRecommendWater();
                }
                // onChildrenLoaded is reported before loading is cleared and before the general
                // onSuccess.
                getView().onChildrenLoaded();
                getView().setLoading(false);
                getView().onSuccess();
            }

            @Override
            public void onError(String error) {
                // A failure here shows the error as a message rather than calling onAuthFailed,
                // even though the credentials are already saved.
                getView().setLoading(false);
                getView().showMessage(error);
            }
        });
    }

    void resetEmailPassword(final String email, String code, final CharSequence password) {
        getView().setLoading(true);
        // The new password is passed twice, once in each of resetPassword's two password
        // arguments.
        childManager.resetPassword(email, code, password, password, new Callbacks.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                getView().setLoading(false);
                Logger.logDebug("reset password success");

                // Loading was just cleared, but signInWithEmail sets it again at once and also
                // clears the session before logging in.
                signInWithEmail(email, password.toString());
            }

            @Override
            public void onError(String error) {
                getView().setLoading(false);
                getView().showMessage(error);
            }
        });
    }

    void resetPhonePassword(final String phone, String code, final CharSequence password) {
        getView().setLoading(true);
        childManager.resetPasswordByPhone(phone, code, password, password, new Callbacks.Callback<ResetPasswordResponse>() {
            @Override
            public void onSuccess(ResetPasswordResponse response) {
                getView().setLoading(false);
                Logger.logDebug("reset password success");

                // Phone counterpart of resetEmailPassword; the chained signInWithPhone uses the
                // same new password.
                signInWithPhone(phone, password.toString());
            }

            @Override
            public void onError(String error) {
                getView().setLoading(false);
                getView().showMessage(error);
            }
        });
    }

    /**
     * True only when a non-empty parent serial exists and differs from the stored JPush alias. No
     * parent or no serial means not switched.
     */
    boolean isAccountSwitched() {
        String savedToken = childManager.getJpushAlias();
        String parentSn = getParentSn();
        // Example: serial "A1" with alias "B2" gives true, serial "A1" with alias "A1" gives
        // false, and a serial of "" gives false. A null alias with a non-empty serial gives true.
        return parentSn != null && !parentSn.equals("") && !parentSn.equals(savedToken);
    }

    /**
     * Whatever string is passed becomes the alias that isAccountSwitched later compares with the
     * parent serial.
     */
    void saveAccount(String account) {
        childManager.setJpushAlias(account);
    }

    String getParentSn() {
        Parent parent = childManager.getParent();
        // Returns null when there is no parent or the parent has no serial; an empty serial is
        // passed through unchanged.
        return (parent != null && parent.getX_user_sn() != null)
                ? parent.getX_user_sn()
                : null;
    }

    public void checkAccountExists(String account) {
        getView().setLoading(true);
        childManager.checkAccount(childManager.getToken(), account, new Callbacks.Callback<CheckAccountResponse>() {
            @Override
            public void onSuccess(CheckAccountResponse response) {
                getView().setLoading(false);
                // available means account not exists
                getView().setValid(!response.isAvailable());
                getView().onSuccess();
            }
            @Override
            public void onError(String error) {
                getView().setLoading(false);
                getView().showMessage(error);
            }
        });
    }

    public void sendVerifyCode(String account) {
        getView().setLoading(true);
        childManager.requestVerifyCode(
                childManager.getToken(), account, new Callbacks.Callback<VerifyCodeResponse>() {
            @Override
            public void onSuccess(VerifyCodeResponse response) {
                // Success only clears loading and does not call onSuccess, so the view gets no
                // confirmation that the code was sent.
                getView().setLoading(false);
            }

            @Override
            public void onError(String error) {
                getView().setLoading(false);

                // Two known error codes are swapped for fixed Chinese messages; any other code is
                // shown as received.
                switch (error) {
                    case "U-009":
                        getView().showMessage("手机号格式不支持，请检查后再试");
                        break;
                    case "U-010":
                        getView().showMessage("短信发送频率过高，请稍后再试");
                        break;
                    default:
                        getView().showMessage(error);
                        break;
                }
            }
        });
    }

    public void verifyCode(final String account, final String code) {
        getView().setLoading(true);
        childManager.checkVerifyCode(
                childManager.getToken(), account, code, new Callbacks.Callback<VerifyCodeResponse>() {
            @Override
            public void onSuccess(VerifyCodeResponse response) {
                getView().setLoading(false);
                // Only a status of exactly "OK" counts as a match. Any other status shows a
                // message but does not call setValid(false).
                if (TextUtils.equals("OK", response.getStatus())) {
                    getView().setValid(true);
                    getView().onSuccess();
                } else {
                    getView().showMessage("验证码错误");
                }
            }

            @Override
            public void onError(String error) {
                getView().setLoading(false);
                // A failed request reports onCodeError instead of showing the error text.
                getView().onCodeError();
            }
        });
    }

    public boolean isAccessible(String account) {
        // A throwaway HomePresenter on the same DataManager is built only to reuse its
        // isValidPhone check.
        HomePresenter homePresenter = new HomePresenter(childManager);
        return homePresenter.isValidPhone(account);
    }
}
