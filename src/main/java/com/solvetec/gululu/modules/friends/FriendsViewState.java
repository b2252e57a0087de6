/*
 * Mosby restorable view state for FriendsView that saves nothing, returns null on restore and
 * applies nothing.
 */
package com.solvetec.gululu.modules.friends;

import android.os.Bundle;

public class FriendsViewState implements com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<FriendsView> {
    @Override
    public void saveInstanceState(Bundle bundle) {

    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<FriendsView> restoreInstanceState(Bundle bundle) {
        return null;
    }

    @Override
    public void apply(FriendsView mvpView, boolean retained) {

    }
}
