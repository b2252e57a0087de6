package com.solvetec.gululu.modules.settings;

import android.os.Bundle;

/**
 * Keeps no state: nothing is applied, nothing is written to the bundle, and nothing is read back.
 */
public class AboutUsViewState implements com.hannesdorfmann.mosby.mvp.viewstate.b<AboutUsView> {
    @Override
    public void a(AboutUsView view, boolean retained) {

    }

    @Override
    public void a(Bundle out) {
    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.b<AboutUsView> b(Bundle in) {
        return null;
    }
}
