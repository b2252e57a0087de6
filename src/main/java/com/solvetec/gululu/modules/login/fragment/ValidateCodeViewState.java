package com.solvetec.gululu.modules.login.fragment;

import android.os.Bundle;

/**
 * Keeps no view state: every method is empty, and restoreInstanceState always returns
 * null.
 */
public class ValidateCodeViewState implements com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<ValidateCodeView> {

    @Override
    public void saveInstanceState(Bundle bundle) {

    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<ValidateCodeView> restoreInstanceState(Bundle bundle) {
        return null;
    }

    @Override
    public void apply(ValidateCodeView validateCodeView, boolean retained) {

    }
}
