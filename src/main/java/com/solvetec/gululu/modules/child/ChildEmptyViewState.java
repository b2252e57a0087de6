/*
 * A Mosby restorable view state for the empty-child screen. Saving writes nothing to the Bundle,
 * restoring returns null, and apply leaves the view as it is.
 */
package com.solvetec.gululu.modules.child;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState;

public class ChildEmptyViewState implements RestorableViewState<ChildEmptyView> {
    @Override
    public void saveInstanceState(Bundle bundle) {

    }

    @Override
    public RestorableViewState<ChildEmptyView> restoreInstanceState(Bundle bundle) {
        return null;
    }

    @Override
    public void apply(ChildEmptyView view, boolean retained) {

    }
}
