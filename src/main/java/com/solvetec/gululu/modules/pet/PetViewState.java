/*
 * Mosby restorable view state for the pet screen that keeps nothing: saving writes no data,
 * restoring returns null, and apply leaves the view unchanged.
 */
package com.solvetec.gululu.modules.pet;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState;

public class PetViewState implements RestorableViewState<PetView> {

    @Override
    public void saveInstanceState(Bundle out) {

    }

    @Override
    public RestorableViewState<PetView> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(PetView view, boolean retained) {

    }
}
