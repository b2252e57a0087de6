package com.solvetec.gululu.modules.splash;

import android.os.Bundle;

/**
 * Keeps no state for the welcome screen: every method is empty and restoreInstanceState
 * returns null.
 */
public class WelcomeGululuViewState implements com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<WelcomeGululuView> {
    @Override public void saveInstanceState(Bundle bundle) {

    }

    @Override public com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<WelcomeGululuView> restoreInstanceState(Bundle bundle) {
        return null;
    }

    @Override public void apply(WelcomeGululuView view, boolean fromPresistentState) {
    }
}
