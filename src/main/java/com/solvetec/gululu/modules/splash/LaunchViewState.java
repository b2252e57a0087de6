package com.solvetec.gululu.modules.splash;

import android.os.Bundle;

/**
 * Keeps no state: every method is empty and restoreInstanceState returns null.
 */
public class LaunchViewState implements com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<LaunchView> {
    @Override public void saveInstanceState(Bundle bundle) {

    }

    @Override public com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<LaunchView> restoreInstanceState(Bundle bundle) {
        return null;
    }

    @Override public void apply(LaunchView view, boolean fromPresistentState) {
    }
}
