/*
 * View state for pet selection. It saves nothing, restores to null and applies nothing, so no data
 * carries across instances.
 */
package com.solvetec.gululu.modules.pet;

import android.os.Bundle;

public class SelectPetViewState implements com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<SelectPetView> {
    @Override
    public void saveInstanceState(Bundle out) {

    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<SelectPetView> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(SelectPetView view, boolean retained) {
    }
}
