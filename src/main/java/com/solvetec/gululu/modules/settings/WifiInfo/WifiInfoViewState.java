/*
 * Gives Mosby a restorable view state that applies nothing, writes nothing to the bundle and
 * returns null when restoring.
 */
package com.solvetec.gululu.modules.settings.WifiInfo;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState;

public class WifiInfoViewState implements RestorableViewState<WifiInfoView> {
    @Override public void apply(WifiInfoView view, boolean retained) {

    }

    @Override public void saveInstanceState(Bundle out) {

    }

    @Override public RestorableViewState<WifiInfoView> restoreInstanceState(Bundle in) {
        return null;
    }
}
