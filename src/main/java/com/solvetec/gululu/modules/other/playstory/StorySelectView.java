/*
 * View contract for story selection with no members beyond the message view it extends.
 */
package com.solvetec.gululu.modules.other.playstory;

import com.solvetec.gululu.modules.MessageView;

public interface StorySelectView extends MessageView {
}
