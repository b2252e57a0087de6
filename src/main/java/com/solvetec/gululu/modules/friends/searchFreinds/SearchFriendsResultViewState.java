/*
 * View state for the result screen that saves nothing, applies nothing and returns null on restore
 * in place of a state object.
 */
package com.solvetec.gululu.modules.friends.searchFreinds;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState;

public class SearchFriendsResultViewState implements RestorableViewState<SearchFriendsResultView> {
    @Override
    public void saveInstanceState(Bundle out) {

    }

    @Override
    public RestorableViewState<SearchFriendsResultView> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(SearchFriendsResultView view, boolean retained) {

    }
}
