/*
 * The placeholder screen declares nothing beyond MessageView.
 */
package com.solvetec.gululu.modules.child;

import com.solvetec.gululu.modules.MessageView;

public interface ChildPlaceholderView extends MessageView {

}
