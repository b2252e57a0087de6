/*
 * Response telling whether another pet may be added (can_add_pet), together with pet_notify_level,
 * current_level_pet_count and the pet_types list.
 */
package com.solvetec.gululu.data.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so the object can go through Java serialization; that also requires the List held
 * in pet_types to be a serializable implementation.
 */
public class CheckAddPetStatusResponse extends BaseResponse implements Serializable{
    private String pet_notify_level;
    private int current_level_pet_count;
    private boolean can_add_pet;
    private List<String> pet_types;

    public String getPet_notify_level() {
        return pet_notify_level;
    }

    public void setPet_notify_level(String pet_notify_level) {
        this.pet_notify_level = pet_notify_level;
    }

    public int getCurrent_level_pet_count() {
        return current_level_pet_count;
    }

    public void setCurrent_level_pet_count(int current_level_pet_count) {
        this.current_level_pet_count = current_level_pet_count;
    }

    public boolean isCan_add_pet() {
        return can_add_pet;
    }

    public void setCan_add_pet(boolean can_add_pet) {
        this.can_add_pet = can_add_pet;
    }

    public List<String> getPet_types() {
        return pet_types;
    }

    public void setPet_types(List<String> pet_types) {
        this.pet_types = pet_types;
    }
}
