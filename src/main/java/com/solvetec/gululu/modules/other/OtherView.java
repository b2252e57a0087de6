/*
 * View contract for this screen that adds nothing beyond the message view it extends.
 */
package com.solvetec.gululu.modules.other;

import com.solvetec.gululu.modules.MessageView;

public interface OtherView extends MessageView {
}
