package com.solvetec.gululu.modules.login;

import android.os.Bundle;

/**
 * Keeps no view state: every method is empty and b returns null.
 */
class LoginViewState implements com.hannesdorfmann.mosby.mvp.viewstate.b<LoginView> {

    @Override
    public void a(Bundle bundle) {

    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.b<LoginView> b(Bundle bundle) {
        return null;
    }

    @Override
    public void a(LoginView loginView, boolean retained) {

    }
}
