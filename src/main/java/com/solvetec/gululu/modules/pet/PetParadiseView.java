/*
 * View type for the pet paradise screen that only inherits MessageView's calls.
 */
package com.solvetec.gululu.modules.pet;

import com.solvetec.gululu.modules.MessageView;

public interface PetParadiseView extends MessageView {
}
