package com.solvetec.gululu.modules.login.fragment;

import android.os.Bundle;

/**
 * Keeps no view state: every method is empty and restoreInstanceState returns null.
 */
class AccountViewState implements com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<AccountView> {

    @Override
    public void saveInstanceState(Bundle bundle) {

    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<AccountView> restoreInstanceState(Bundle bundle) {
        return null;
    }

    @Override
    public void apply(AccountView accountView, boolean retained) {

    }
}
