/*
 * A view state for the about-us screen that keeps nothing: apply and saveInstanceState do nothing,
 * and restoreInstanceState returns null.
 */
package com.solvetec.gululu.modules.settings;

import android.os.Bundle;

public class AboutUsViewState implements com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<AboutUsView> {
    @Override
    public void apply(AboutUsView view, boolean retained) {

    }

    @Override
    public void saveInstanceState(Bundle out) {
    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.RestorableViewState<AboutUsView> restoreInstanceState(Bundle in) {
        return null;
    }
}
