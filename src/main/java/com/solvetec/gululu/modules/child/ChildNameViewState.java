/*
 * A Mosby restorable view state for the name screen. Saving writes nothing to the Bundle,
 * restoring returns null, and apply leaves the view as it is.
 */
package com.solvetec.gululu.modules.child;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState;

public class ChildNameViewState implements RestorableViewState<ChildNameView> {
    @Override
    public void saveInstanceState(Bundle bundle) {

    }

    @Override
    public RestorableViewState<ChildNameView> restoreInstanceState(Bundle bundle) {
        return null;
    }

    @Override
    public void apply(ChildNameView view, boolean retained) {

    }
}
