/*
 * Holds one int next to the BaseResponse fields; because it is primitive, it reads 0 when never
 * set.
 */
package com.solvetec.gululu.data.bean.response;

public class RecommendWaterResponse extends BaseResponse {

    private int recommend_water;

    public int getRecommend_water() {
        return recommend_water;
    }

    public void setRecommend_water(int recommend_water) {
        this.recommend_water = recommend_water;
    }
}
