/*
 * Mosby view state for the story selection view that holds no data: saving adds nothing to the
 * bundle, and applying does not touch the view.
 */
package com.solvetec.gululu.modules.other.playstory;

import android.os.Bundle;

public class StorySelectViewState implements com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<StorySelectView> {
    @Override
    public void saveInstanceState(Bundle outState) {

    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<StorySelectView> restoreInstanceState(Bundle state) {
        return null;
    }

    @Override
    public void apply(StorySelectView view, boolean fromRestoreInstanceState) {

    }
}
