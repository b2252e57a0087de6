/*
 * Restorable view state for ReadyView that keeps nothing: apply and saveInstanceState are empty,
 * and restoreInstanceState returns null rather than a restored state.
 */
package com.solvetec.gululu.modules.other;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState;

public class ReadyViewState implements RestorableViewState<ReadyView> {
    @Override
    public void apply(ReadyView view, boolean retained) {

    }

    @Override
    public RestorableViewState<ReadyView> restoreInstanceState(Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void saveInstanceState(Bundle outState) {

    }

}
