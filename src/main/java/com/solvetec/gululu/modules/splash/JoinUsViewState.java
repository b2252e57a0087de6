package com.solvetec.gululu.modules.splash;

import android.os.Bundle;

/**
 * Keeps no state: every method is empty and restoreInstanceState returns null.
 */
public class JoinUsViewState implements com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<JoinUsView> {
    @Override public void saveInstanceState(Bundle bundle) {

    }

    @Override public com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<JoinUsView> restoreInstanceState(Bundle bundle) {
        return null;
    }

    @Override public void apply(JoinUsView view, boolean fromPresistentState) {
    }
}
