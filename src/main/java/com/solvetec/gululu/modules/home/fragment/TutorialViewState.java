/*
 * Meets Mosby's restorable view-state contract for the tutorial screen while keeping nothing:
 * apply changes nothing, saveInstanceState writes nothing and restoreInstanceState returns null.
 */
package com.solvetec.gululu.modules.home.fragment;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState;

public class TutorialViewState implements RestorableViewState<TutorialView> {
    @Override
    public void apply(TutorialView view, boolean retained) {

    }

    @Override
    public RestorableViewState<TutorialView> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void saveInstanceState(Bundle out) {

    }
}
