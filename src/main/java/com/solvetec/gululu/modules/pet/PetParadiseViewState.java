package com.solvetec.gululu.modules.pet;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.viewstate.b;

/**
 * Keeps no state: both a overloads do nothing, and b returns null.
 */
public class PetParadiseViewState implements b<PetParadiseView> {

    @Override
    public void a(Bundle out) {

    }

    @Override
    public b<PetParadiseView> b(Bundle in) {
        return null;
    }

    @Override
    public void a(PetParadiseView view, boolean retained) {

    }
}
