package com.solvetec.gululu.modules.pet;

import android.os.Bundle;

/**
 * Holds no state: nothing is written to the bundle and nothing is applied on restore.
 */
public class SelectPetViewState implements com.hannesdorfmann.mosby.mvp.viewstate.b<SelectPetView> {
    @Override
    public void a(Bundle out) {

    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.b<SelectPetView> b(Bundle in) {
        return null;
    }

    @Override
    public void a(SelectPetView view, boolean retained) {
    }
}
