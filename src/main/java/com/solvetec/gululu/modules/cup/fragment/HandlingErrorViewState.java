/*
 * Mosby view state for the error screen that keeps nothing: saving writes no keys, restoring
 * returns null and apply leaves the view unchanged.
 */
package com.solvetec.gululu.modules.cup.fragment;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState;

public class HandlingErrorViewState implements RestorableViewState<HandlingErrorView> {
    @Override
    public void saveInstanceState(Bundle out) {

    }

    @Override
    public RestorableViewState<HandlingErrorView> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(HandlingErrorView view, boolean retained) {

    }
}
