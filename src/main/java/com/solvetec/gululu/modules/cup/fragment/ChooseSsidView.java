/*
 * View contract for the name chooser; it adds nothing to MessageView.
 */
package com.solvetec.gululu.modules.cup.fragment;

import com.solvetec.gululu.modules.MessageView;

public interface ChooseSsidView extends MessageView {
}
