/*
 * Meets Mosby's restorable view-state contract for the profile header while keeping nothing: apply
 * changes nothing, saveInstanceState writes nothing and restoreInstanceState returns null.
 */
package com.solvetec.gululu.modules.home.fragment;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState;

public class ProfileHeaderViewState implements RestorableViewState<ProfileHeaderView> {
    @Override
    public void apply(ProfileHeaderView view, boolean retained) {

    }

    @Override
    public RestorableViewState<ProfileHeaderView> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void saveInstanceState(Bundle out) {

    }
}
