/*
 * Mosby restorable view state for ConnectingGululuView that keeps no data: saving writes nothing
 * to the bundle, applying leaves the view as it is, and restoring returns null rather than a state
 * object.
 */
package com.solvetec.gululu.modules.cup;

import android.os.Bundle;

/**
 * view state for the mosby framework,
 * implements {@link com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState}
 */
public class ConnectingGululuRestoreState implements com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<ConnectingGululuView> {

    @Override
    public void saveInstanceState(Bundle out) {

    }

    @Override
    public void apply(ConnectingGululuView view, boolean retained) {

    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<ConnectingGululuView> restoreInstanceState(Bundle state) {
        return null;
    }

}
