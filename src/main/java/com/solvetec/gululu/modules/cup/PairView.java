/*
 * Callbacks PairPresenter uses to report each pairing outcome.
 */
package com.solvetec.gululu.modules.cup;

import com.solvetec.gululu.modules.MessageView;

public interface PairView extends MessageView {
    void onPairSucceeded();

    void onUnknownError();

    void onCupNotFound();

    void onPairFailed();
}
