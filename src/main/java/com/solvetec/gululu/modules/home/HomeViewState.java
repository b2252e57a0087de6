/*
 * Mosby restorable view state for the home screen that keeps nothing: saving writes nothing to the
 * bundle, restoring returns null, and apply does nothing.
 */
package com.solvetec.gululu.modules.home;

import android.os.Bundle;

public class HomeViewState implements com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<HomeView> {
    @Override
    public void saveInstanceState(Bundle bundle) {

    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<HomeView> restoreInstanceState(Bundle bundle) {
        return null;
    }

    @Override
    public void apply(HomeView view, boolean retained) {

    }
}
