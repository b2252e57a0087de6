/*
 * Adds nothing to MessageView; the welcome screen needs no extra callbacks.
 */
package com.solvetec.gululu.modules.splash;

import com.solvetec.gululu.modules.MessageView;

public interface WelcomeGululuView extends MessageView {
}
