package com.solvetec.gululu.modules.pet;

import android.os.Bundle;

/**
 * Holds no state: nothing is saved or restored.
 */
public class PetEditViewState implements com.hannesdorfmann.mosby.mvp.viewstate.b<PetEditView> {
    @Override
    public void a(Bundle out) {

    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.b<PetEditView> b(Bundle in) {
        return null;
    }

    @Override
    public void a(PetEditView view, boolean retained) {
    }
}
