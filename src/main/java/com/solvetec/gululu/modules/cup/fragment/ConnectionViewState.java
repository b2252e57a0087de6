/*
 * Mosby view state for the connection screen that keeps nothing: saving writes no keys, restoring
 * returns null and apply leaves the view unchanged.
 */
package com.solvetec.gululu.modules.cup.fragment;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState;

public class ConnectionViewState implements RestorableViewState<ConnectionView> {
    @Override
    public void saveInstanceState(Bundle out) {

    }

    @Override
    public RestorableViewState<ConnectionView> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(ConnectionView view, boolean retained) {

    }
}
