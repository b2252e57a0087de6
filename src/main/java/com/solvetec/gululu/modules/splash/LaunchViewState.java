package com.solvetec.gululu.modules.splash;

import android.os.Bundle;

/**
 * Keeps no state: every method is empty and b returns null.
 */
public class LaunchViewState implements com.hannesdorfmann.mosby.mvp.viewstate.b<LaunchView> {
    @Override public void a(Bundle bundle) {

    }

    @Override public com.hannesdorfmann.mosby.mvp.viewstate.b<LaunchView> b(Bundle bundle) {
        return null;
    }

    @Override public void a(LaunchView view, boolean fromPresistentState) {
    }
}
