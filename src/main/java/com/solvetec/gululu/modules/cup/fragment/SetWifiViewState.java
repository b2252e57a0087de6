/*
 * Keeps no state for the Wi-Fi screen: saving writes nothing to the Bundle, restoring returns
 * null, and apply leaves the view unchanged.
 */
package com.solvetec.gululu.modules.cup.fragment;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState;

public class SetWifiViewState implements RestorableViewState<SetWifiView> {

    @Override
    public void saveInstanceState(Bundle out) {

    }

    @Override
    public RestorableViewState<SetWifiView> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(SetWifiView view, boolean retained) {

    }
}
