/*
 * Mosby view state for the power-on guide that keeps nothing: saving writes no keys, restoring
 * returns null and apply does nothing.
 */
package com.solvetec.gululu.modules.cup.fragment;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState;

public class PowerOnViewState implements RestorableViewState<PowerOnView> {
    @Override
    public void saveInstanceState(Bundle out) {

    }

    @Override
    public RestorableViewState<PowerOnView> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(PowerOnView view, boolean retained) {

    }
}
