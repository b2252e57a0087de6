/*
 * Handles sending and checking reset codes for ValidateCodeFragment, with one pair of methods for
 * email and one for phone. The phone requests carry the token held by the DataManager, and the
 * email requests carry none. Send results reach the view only on failure, as a message. Check
 * results reach it either as navigateToPasswordReset with the code and account, or as a
 * flow-specific error callback that drives the fragment's retry counting.
 */
package com.solvetec.gululu.modules.login.fragment;

import com.solvetec.gululu.data.bean.response.BaseResponse;
import com.solvetec.gululu.data.bean.response.VerifyCodeResponse;
import com.solvetec.gululu.modules.ChildPortraitPresenter;

import unnamed.Callbacks;
import unnamed.DataManager;

class ValidateCodePresenter extends ChildPortraitPresenter<ValidateCodeView> {
    ValidateCodePresenter(DataManager dataManager) {
        super(dataManager);
    }

    void sendEmailCode(String email) {
        // The email code is requested through requestPasswordReset, and success is ignored because
        // the screen already says a code was sent.
        childManager.requestPasswordReset(email, new Callbacks.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
            }

            @Override
            public void onError(String error) {
                // A send failure is shown as a message and does not count as a failed attempt.
                getView().showMessage(error);
            }
        });
    }

    /**
     * Any failure from the DataManager's verifyEmailCode, whatever its cause, is treated as a wrong code and feeds
     * the fragment's attempt counter.
     */
    void verifyEmailCode(final String email, final String code) {
        childManager.verifyEmailCode(email, code, new Callbacks.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Same order as the phone path: code first, then the account.
                getView().navigateToPasswordReset(code, email);
            }

            @Override
            public void onError(String error) {
                getView().onEmailCodeError();
            }
        });
    }

    void sendPhoneCode(String phone) {
        // The phone send uses requestResetCode with the DataManager's current token; success again
        // updates nothing.
        childManager.requestResetCode(
                childManager.getToken(), phone, new Callbacks.Callback<VerifyCodeResponse>() {
            @Override
            public void onSuccess(VerifyCodeResponse response) {
            }

            @Override
            public void onError(String error) {
                getView().showMessage(error);
            }
        });
    }

    void verifyPhoneCode(final String account, final String code) {
        // Like the email path, every failure here is reported as a wrong code, and the error text
        // is discarded.
        childManager.verifyResetCode(
                childManager.getToken(), account, code, new Callbacks.Callback<VerifyCodeResponse>() {
            @Override
            public void onSuccess(VerifyCodeResponse response) {
                getView().navigateToPasswordReset(code, account);
            }

            @Override
            public void onError(String error) {
                getView().onPhoneCodeError();
            }
        });
    }
}
