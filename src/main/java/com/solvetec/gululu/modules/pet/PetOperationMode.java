/*
 * Values of the "mode" extra that decide whether ChoosePetActivity creates, adds or upgrades a
 * pet.
 */
package com.solvetec.gululu.modules.pet;

public enum PetOperationMode {
	CREATE_MODE,
	ADD_MODE,
	CREATE_UPGRADE_PET
}
