/*
 * Marker interface adding no methods to MessageView; GuidePresenter is typed on it.
 */
package com.solvetec.gululu.modules.other;

import com.solvetec.gululu.modules.MessageView;

public interface GuideView extends MessageView {

}
