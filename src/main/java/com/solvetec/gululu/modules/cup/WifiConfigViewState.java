package com.solvetec.gululu.modules.cup;

import android.os.Bundle;

/**
 * view state for the mosby framework,
 * implements {@link com.hannesdorfmann.mosby.mvp.viewstate.b}
 */
public class WifiConfigViewState implements com.hannesdorfmann.mosby.mvp.viewstate.b<WifiConfigView> {

    @Override
    public void a(Bundle out) {

    }


    @Override
    public void a(WifiConfigView view, boolean retained) {

    }


    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.b<WifiConfigView> b(Bundle state) {
        // Returns null, and a(Bundle) stores nothing, so nothing is read back from the bundle.
        return null;
    }

}
