package com.solvetec.gululu.modules.other.playstory;

import android.os.Bundle;

/**
 * Holds no state: both a methods are empty, and b returns null.
 */
public class StorySelectViewState implements com.hannesdorfmann.mosby.mvp.viewstate.b<StorySelectView> {
    @Override
    public void a(Bundle outState) {

    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.b<StorySelectView> b(Bundle state) {
        return null;
    }

    @Override
    public void a(StorySelectView view, boolean fromRestoreInstanceState) {

    }
}
