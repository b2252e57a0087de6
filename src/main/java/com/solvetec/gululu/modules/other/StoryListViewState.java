/*
 * Restorable view state for StoryListView that keeps nothing: apply and saveInstanceState are
 * empty, and restoreInstanceState returns null rather than a restored state.
 */
package com.solvetec.gululu.modules.other;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState;

public class StoryListViewState implements RestorableViewState<StoryListView> {
    @Override
    public void apply(StoryListView view, boolean retained) {

    }

    @Override
    public RestorableViewState<StoryListView> restoreInstanceState(Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void saveInstanceState(Bundle outState) {

    }
}
