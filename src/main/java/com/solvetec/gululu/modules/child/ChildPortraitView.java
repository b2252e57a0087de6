/*
 * Portrait screen callbacks: toggle progress, and report completion for a create or for a single
 * modify.
 */
package com.solvetec.gululu.modules.child;

import com.solvetec.gululu.modules.MessageView;

public interface ChildPortraitView extends MessageView {

    void hideProgress();
    void onSingleModifyComplete();
    void onCreateComplete();
    void showProgress();
}
