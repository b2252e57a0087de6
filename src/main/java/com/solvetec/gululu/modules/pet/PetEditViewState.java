/*
 * View state for the pet edit screen. It writes nothing to the bundle, restores to null and
 * applies nothing, so it carries no data across instances.
 */
package com.solvetec.gululu.modules.pet;

import android.os.Bundle;

public class PetEditViewState implements com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<PetEditView> {
    @Override
    public void saveInstanceState(Bundle out) {

    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<PetEditView> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(PetEditView view, boolean retained) {
    }
}
