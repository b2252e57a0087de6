/*
 * Mosby restorable view state for HomeView in which apply and saveInstanceState do nothing and
 * restoreInstanceState returns null, so no state is kept.
 */
package com.solvetec.gululu.modules.home.fragment;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState;

public class HomeViewState implements RestorableViewState<HomeView> {
    @Override
    public void apply(HomeView homeView, boolean retained) {

    }

    @Override
    public RestorableViewState<HomeView> restoreInstanceState(Bundle bundle) {
        return null;
    }

    @Override
    public void saveInstanceState(Bundle bundle) {

    }
}
