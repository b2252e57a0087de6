package com.solvetec.gululu.modules.home;

import android.os.Bundle;

/**
 * Every method is empty, and b always returns null.
 */
public class HomeViewState implements com.hannesdorfmann.mosby.mvp.viewstate.b<HomeView> {
    @Override
    public void a(Bundle bundle) {

    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.b<HomeView> b(Bundle bundle) {
        return null;
    }

    @Override
    public void a(HomeView view, boolean retained) {

    }
}
