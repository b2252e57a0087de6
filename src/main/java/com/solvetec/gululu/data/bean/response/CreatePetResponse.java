/*
 * Response for creating a pet, with x_child_sn, pet_model, pet_status and pet_id all as strings.
 * pet_id is a String here but an int in AddNextPetResponse, so comparing ids across the two needs
 * a conversion.
 */
package com.solvetec.gululu.data.bean.response;

public class CreatePetResponse extends BaseResponse {
    private String x_child_sn;
    private String pet_model;
    private String pet_status;
    private String pet_id;

    public String getX_child_sn() {
        return x_child_sn;
    }

    public void setX_child_sn(String x_child_sn) {
        this.x_child_sn = x_child_sn;
    }

    public String getPet_model() {
        return pet_model;
    }

    public void setPet_model(String pet_model) {
        this.pet_model = pet_model;
    }

    public String getPet_status() {
        return pet_status;
    }

    public void setPet_status(String pet_status) {
        this.pet_status = pet_status;
    }

    public String getPet_id() {
        return pet_id;
    }

    public void setPet_id(String pet_id) {
        this.pet_id = pet_id;
    }
}
