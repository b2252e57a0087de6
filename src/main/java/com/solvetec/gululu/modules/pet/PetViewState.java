package com.solvetec.gululu.modules.pet;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.viewstate.b;

/**
 * Keeps no state: both a overloads are empty and b returns null.
 */
public class PetViewState implements b<PetView> {

    @Override
    public void a(Bundle out) {

    }

    @Override
    public b<PetView> b(Bundle in) {
        return null;
    }

    @Override
    public void a(PetView view, boolean retained) {

    }
}
