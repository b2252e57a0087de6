/*
 * Mosby view state for ChildSettingView that saves nothing to the bundle, returns null on restore,
 * and applies nothing to the view.
 */
package com.solvetec.gululu.modules.child;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState;

public class ChildSettingViewState implements RestorableViewState<ChildSettingView> {

    @Override
    public void saveInstanceState(Bundle bundle) {

    }

    @Override
    public RestorableViewState<ChildSettingView> restoreInstanceState(Bundle bundle) {
        return null;
    }

    @Override
    public void apply(ChildSettingView childSettingView, boolean b) {

    }
}
