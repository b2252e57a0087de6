/*
 * Restorable view state for GuideView that keeps nothing: apply and saveInstanceState are empty,
 * and restoreInstanceState returns null rather than a restored state.
 */
package com.solvetec.gululu.modules.other;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState;

public class GuideViewState implements RestorableViewState<GuideView> {
    @Override
    public void apply(GuideView view, boolean retained) {

    }

    @Override
    public RestorableViewState<GuideView> restoreInstanceState(Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void saveInstanceState(Bundle outState) {

    }

}
