/*
 * Holds no state for the add-friends screen: save writes nothing to the Bundle, restore returns
 * null, and apply leaves the view unchanged.
 */
package com.solvetec.gululu.modules.friends;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState;

public class AddFriendsViewState implements RestorableViewState<AddFriendsView> {
    @Override
    public void saveInstanceState(Bundle out) {

    }

    @Override
    public RestorableViewState<AddFriendsView> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(AddFriendsView view, boolean retained) {

    }
}
