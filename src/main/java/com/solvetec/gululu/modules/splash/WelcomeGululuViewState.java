package com.solvetec.gululu.modules.splash;

import android.os.Bundle;

/**
 * Keeps no state for the welcome screen: every method is empty and b returns null.
 */
public class WelcomeGululuViewState implements com.hannesdorfmann.mosby.mvp.viewstate.b<WelcomeGululuView> {
    @Override public void a(Bundle bundle) {

    }

    @Override public com.hannesdorfmann.mosby.mvp.viewstate.b<WelcomeGululuView> b(Bundle bundle) {
        return null;
    }

    @Override public void a(WelcomeGululuView view, boolean fromPresistentState) {
    }
}
