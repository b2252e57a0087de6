package com.solvetec.gululu.modules.account;

import com.solvetec.gululu.data.bean.response.GetUserResponse;
import com.solvetec.gululu.modules.MessageView;

/**
 * Results of loading the parent account and of changing its email.
 */
public interface ParentAccountView extends MessageView {
    /** user is null when the account could not be loaded. */
    void showUser(GetUserResponse user);

    void onEmailChanged();
}
