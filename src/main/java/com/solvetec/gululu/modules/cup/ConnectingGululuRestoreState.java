package com.solvetec.gululu.modules.cup;

import android.os.Bundle;

/**
 * view state for the mosby framework,
 * implements {@link com.hannesdorfmann.mosby.mvp.viewstate.b}
 */
public class ConnectingGululuRestoreState implements com.hannesdorfmann.mosby.mvp.viewstate.b<ConnectingGululuView> {

    @Override
    public void a(Bundle out) {

    }

    @Override
    public void a(ConnectingGululuView view, boolean retained) {

    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.b<ConnectingGululuView> b(Bundle state) {
        // Returns null, and a(Bundle) stores nothing, so no ConnectingGululuView state is read
        // back from the bundle.
        return null;
    }

}
