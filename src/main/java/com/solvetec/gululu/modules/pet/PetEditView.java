/*
 * Success callbacks for each pet request; errors arrive through MessageView.
 */
package com.solvetec.gululu.modules.pet;

import com.solvetec.gululu.modules.MessageView;

public interface PetEditView extends MessageView {
    void onPetCreated();
    void onPetUpdated();
    void onPetUpgraded();
}
