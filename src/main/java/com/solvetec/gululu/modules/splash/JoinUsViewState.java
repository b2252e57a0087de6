package com.solvetec.gululu.modules.splash;

import android.os.Bundle;

/**
 * Keeps no state: every method is empty and b returns null.
 */
public class JoinUsViewState implements com.hannesdorfmann.mosby.mvp.viewstate.b<JoinUsView> {
    @Override public void a(Bundle bundle) {

    }

    @Override public com.hannesdorfmann.mosby.mvp.viewstate.b<JoinUsView> b(Bundle bundle) {
        return null;
    }

    @Override public void a(JoinUsView view, boolean fromPresistentState) {
    }
}
