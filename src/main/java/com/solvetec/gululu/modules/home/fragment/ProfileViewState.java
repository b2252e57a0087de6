/*
 * Meets Mosby's restorable view-state contract for the profile screen while keeping nothing: apply
 * and saveInstanceState do nothing, and restoreInstanceState returns null.
 */
package com.solvetec.gululu.modules.home.fragment;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState;

public class ProfileViewState implements RestorableViewState<ProfileView> {
    @Override
    public void apply(ProfileView view, boolean retained) {

    }

    @Override
    public RestorableViewState<ProfileView> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void saveInstanceState(Bundle out) {

    }
}
