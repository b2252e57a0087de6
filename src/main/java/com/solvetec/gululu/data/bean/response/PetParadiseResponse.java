package com.solvetec.gululu.data.bean.response;

import java.util.List;

/**
 * Reply of the pet paradise game assets; only the number of plants is used.
 */
public class PetParadiseResponse extends BaseResponse {

    private List<PlantsBean> plants;

    public List<PlantsBean> getPlants() {
        return plants;
    }

    public static class PlantsBean {
    }
}
