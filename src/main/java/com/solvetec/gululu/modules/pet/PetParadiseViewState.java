/*
 * Mosby restorable view state for the pet paradise screen that keeps nothing: saving writes no
 * data, restoring returns null, and apply leaves the view unchanged.
 */
package com.solvetec.gululu.modules.pet;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState;

public class PetParadiseViewState implements RestorableViewState<PetParadiseView> {

    @Override
    public void saveInstanceState(Bundle out) {

    }

    @Override
    public RestorableViewState<PetParadiseView> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(PetParadiseView view, boolean retained) {

    }
}
