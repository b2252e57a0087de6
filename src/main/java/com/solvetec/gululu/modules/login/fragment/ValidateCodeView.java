/*
 * Callbacks ValidateCodePresenter uses: move on to password reset, or report a rejected code.
 */
package com.solvetec.gululu.modules.login.fragment;

import com.solvetec.gululu.modules.MessageView;

interface ValidateCodeView extends MessageView {
    void navigateToPasswordReset(String email, String code);
    void onEmailCodeError();
    void onPhoneCodeError();
}
