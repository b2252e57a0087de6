package com.solvetec.gululu.modules.child;

import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.viewstate.b;

/**
 * Holds nothing: both a overloads have empty bodies, and b always returns null.
 */
public class ChildSettingViewState implements b<ChildSettingView> {

    @Override
    public void a(Bundle bundle) {

    }

    @Override
    public b<ChildSettingView> b(Bundle bundle) {
        return null;
    }

    @Override
    public void a(ChildSettingView childSettingView, boolean b) {

    }
}
