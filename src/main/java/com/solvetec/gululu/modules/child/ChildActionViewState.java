/*
 * A Mosby restorable view state for the child action screen. Saving writes nothing to the Bundle,
 * restoring returns null, and apply leaves the view as it is.
 */
package com.solvetec.gululu.modules.child;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState;

public class ChildActionViewState implements RestorableViewState<ChildActionView> {
    @Override
    public void saveInstanceState(Bundle bundle) {

    }

    @Override
    public RestorableViewState<ChildActionView> restoreInstanceState(Bundle bundle) {
        return null;
    }

    @Override
    public void apply(ChildActionView view, boolean retained) {

    }
}
