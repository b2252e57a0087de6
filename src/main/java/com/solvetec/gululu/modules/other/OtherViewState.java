package com.solvetec.gululu.modules.other;

import android.os.Bundle;

/**
 * Keeps no state: both a methods do nothing, and b returns null.
 */
public class OtherViewState implements com.hannesdorfmann.mosby.mvp.viewstate.b<OtherView> {
    @Override
    public void a(Bundle outState) {

    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.b<OtherView> b(Bundle state) {
        return null;
    }

    @Override
    public void a(OtherView view, boolean fromRestoreInstanceState) {

    }
}
