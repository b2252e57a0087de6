/*
 * Callbacks the join presenter uses to open login or show errors.
 */
package com.solvetec.gululu.modules.splash;

import com.solvetec.gululu.modules.MessageView;

public interface JoinUsView extends MessageView {
    void navigateToLogin();

    void showNetworkError();

    void showServerError();
}
