/*
 * Response with current_rate as a float and recommend_water as an int; a fractional
 * recommend_water in the JSON would not fit the int field.
 */
package com.solvetec.gululu.data.bean.response;

public class ChildRecommendWaterResponse extends BaseResponse {

    private float current_rate;
    private int recommend_water;

    public float getCurrent_rate() {
        return current_rate;
    }

    public void setCurrent_rate(float current_rate) {
        this.current_rate = current_rate;
    }

    public int getRecommend_water() {
        return recommend_water;
    }

    public void setRecommend_water(int recommend_water) {
        this.recommend_water = recommend_water;
    }
}
