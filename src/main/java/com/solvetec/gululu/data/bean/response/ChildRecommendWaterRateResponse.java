/*
 * Gson fills these fields by matching their names to the reply's JSON keys, so renaming a field
 * breaks the mapping.
 */
package com.solvetec.gululu.data.bean.response;

import java.util.List;

/**
 * Reply of /recommended_water_rate: each rate with its info text.
 */
public class ChildRecommendWaterRateResponse extends BaseResponse {

    private List<RecommendWaterRateBean> recommend_water_rate;

    public List<RecommendWaterRateBean> getRecommend_water_rate() {
        return recommend_water_rate;
    }

    public static class RecommendWaterRateBean {

        /**
         * A boxed Float, so a missing rate stays null instead of 0.
         */
        private Float rate;
        private String info;

        public Float getRate() {
            return rate;
        }

        public String getInfo() {
            return info;
        }
    }
}
