package com.solvetec.gululu.modules.friends;

import android.os.Bundle;

/**
 * Every method is empty, and b always returns null.
 */
public class FriendsViewState implements com.hannesdorfmann.mosby.mvp.viewstate.b<FriendsView> {
    @Override
    public void a(Bundle bundle) {

    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.b<FriendsView> b(Bundle bundle) {
        return null;
    }

    @Override
    public void a(FriendsView mvpView, boolean retained) {

    }
}
