package com.solvetec.gululu.modules.login.fragment;

import android.os.Bundle;

/**
 * Keeps no view state: every method is empty, and b always returns null.
 */
public class ValidateCodeViewState implements com.hannesdorfmann.mosby.mvp.viewstate.b<ValidateCodeView> {

    @Override
    public void a(Bundle bundle) {

    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.b<ValidateCodeView> b(Bundle bundle) {
        return null;
    }

    @Override
    public void a(ValidateCodeView validateCodeView, boolean retained) {

    }
}
