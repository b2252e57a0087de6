/*
 * View contract for the power-on guide; it adds nothing to MessageView.
 */
package com.solvetec.gululu.modules.cup.fragment;

import com.solvetec.gululu.modules.MessageView;

public interface PowerOnView extends MessageView {
}
