package com.solvetec.gululu.modules.account;

import android.os.Bundle;

/**
 * Keeps no state: every method is empty and restoreInstanceState returns null.
 */
public class ParentAccountViewState implements com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<ParentAccountView> {
    @Override public void saveInstanceState(Bundle bundle) {

    }

    @Override public com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<ParentAccountView> restoreInstanceState(Bundle bundle) {
        return null;
    }

    @Override public void apply(ParentAccountView view, boolean retained) {
    }
}
