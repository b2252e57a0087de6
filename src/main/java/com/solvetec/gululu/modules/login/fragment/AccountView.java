/*
 * Callbacks AccountPresenter drives: loading state, validity result, success, sign-in failure,
 * code error, children loaded.
 */
package com.solvetec.gululu.modules.login.fragment;

import com.solvetec.gululu.modules.MessageView;

interface AccountView extends MessageView {
    void setLoading(boolean loading);

    void setValid(boolean valid);
    void onSuccess();

    void onAuthFailed();
    void onCodeError();

    void onChildrenLoaded();
}
