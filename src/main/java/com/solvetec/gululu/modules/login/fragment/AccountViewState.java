package com.solvetec.gululu.modules.login.fragment;

import android.os.Bundle;

/**
 * Keeps no view state: every method is empty and b returns null.
 */
class AccountViewState implements com.hannesdorfmann.mosby.mvp.viewstate.b<AccountView> {

    @Override
    public void a(Bundle bundle) {

    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.b<AccountView> b(Bundle bundle) {
        return null;
    }

    @Override
    public void a(AccountView accountView, boolean retained) {

    }
}
