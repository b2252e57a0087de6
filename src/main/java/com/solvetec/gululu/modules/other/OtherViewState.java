/*
 * Mosby view state for OtherView that keeps nothing: saving writes no keys to the bundle, and
 * applying leaves the view unchanged.
 */
package com.solvetec.gululu.modules.other;

import android.os.Bundle;

public class OtherViewState implements com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<OtherView> {
    @Override
    public void saveInstanceState(Bundle outState) {

    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<OtherView> restoreInstanceState(Bundle state) {
        return null;
    }

    @Override
    public void apply(OtherView view, boolean fromRestoreInstanceState) {

    }
}
