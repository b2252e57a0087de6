/*
 * View state for the search screen that saves and applies nothing; restoring yields a new empty
 * state, so it carries no input or result across recreation.
 */
package com.solvetec.gululu.modules.friends.searchFreinds;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState;

public class SearchFriendsViewState implements RestorableViewState<SearchFriendsView> {
    @Override
    public void saveInstanceState(Bundle out) {

    }

    @Override
    public RestorableViewState<SearchFriendsView> restoreInstanceState(Bundle in) {
        return new SearchFriendsViewState();
    }

    @Override
    public void apply(SearchFriendsView view, boolean retained) {

    }
}
