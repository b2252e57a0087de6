/*
 * MVP view contract for screens that show a text message.
 */
package com.solvetec.gululu.modules;

import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * Message view interface.
 */
public interface MessageView extends MvpView {

    public void showMessage(String message);
}
