/*
 * Restorable view state for UpgradeStateView that keeps nothing: apply and saveInstanceState are
 * empty, and restoreInstanceState returns null rather than a restored state.
 */
package com.solvetec.gululu.modules.other;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState;

public class UpgradeStateViewState implements RestorableViewState<UpgradeStateView> {
    @Override
    public void apply(UpgradeStateView view, boolean retained) {

    }

    @Override
    public RestorableViewState<UpgradeStateView> restoreInstanceState(Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void saveInstanceState(Bundle outState) {

    }
}
