/*
 * Mosby restorable view state typed on PairView, not ConnectingGululuView, that stores nothing:
 * saving leaves the bundle untouched, applying does nothing to the view, and restoring returns
 * null.
 */
package com.solvetec.gululu.modules.cup;

import android.os.Bundle;

/**
 * view state for the mosby framework,
 * implements {@link com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState}
 */
public class ConnectingGululuViewState implements com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<PairView> {

    @Override
    public void saveInstanceState(Bundle out) {

    }

    @Override
    public void apply(PairView view, boolean retained) {

    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<PairView> restoreInstanceState(Bundle state) {
        return null;
    }

}
