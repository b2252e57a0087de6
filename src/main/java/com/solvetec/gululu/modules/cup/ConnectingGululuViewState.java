package com.solvetec.gululu.modules.cup;

import android.os.Bundle;

/**
 * view state for the mosby framework,
 * implements {@link com.hannesdorfmann.mosby.mvp.viewstate.b}
 */
public class ConnectingGululuViewState implements com.hannesdorfmann.mosby.mvp.viewstate.b<PairView> {

    @Override
    public void a(Bundle out) {

    }

    @Override
    public void a(PairView view, boolean retained) {

    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.b<PairView> b(Bundle state) {
        // Returns null, and a(Bundle) writes nothing, so nothing is restored from the bundle.
        return null;
    }

}
