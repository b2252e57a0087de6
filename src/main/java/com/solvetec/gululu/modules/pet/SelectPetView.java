/*
 * View type for pet selection; adds nothing to MessageView.
 */
package com.solvetec.gululu.modules.pet;

import com.solvetec.gululu.modules.MessageView;

public interface SelectPetView extends MessageView {
}
