/*
 * Mosby restorable view state for WifiConfigView that holds nothing: saving writes no keys,
 * applying changes nothing on the view, and restoring returns null instead of a state instance.
 */
package com.solvetec.gululu.modules.cup;

import android.os.Bundle;

/**
 * view state for the mosby framework,
 * implements {@link com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState}
 */
public class WifiConfigViewState implements com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<WifiConfigView> {

    @Override
    public void saveInstanceState(Bundle out) {

    }


    @Override
    public void apply(WifiConfigView view, boolean retained) {

    }


    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<WifiConfigView> restoreInstanceState(Bundle state) {
        return null;
    }

}
