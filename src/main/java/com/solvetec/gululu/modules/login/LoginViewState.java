package com.solvetec.gululu.modules.login;

import android.os.Bundle;

/**
 * Keeps no view state: every method is empty and restoreInstanceState returns null.
 */
class LoginViewState implements com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<LoginView> {

    @Override
    public void saveInstanceState(Bundle bundle) {

    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<LoginView> restoreInstanceState(Bundle bundle) {
        return null;
    }

    @Override
    public void apply(LoginView loginView, boolean retained) {

    }
}
