/*
 * Holds two lists of feature names, one for features that are on and one for features that are
 * off, next to the BaseResponse fields.
 */
package com.solvetec.gululu.data.bean.response;

import java.util.List;

public class HealthResponse extends BaseResponse {

    /**
     * Both lists are null until set, so callers must check for null before reading them.
     */
    private List<String> features_on;
    private List<String> features_off;

    public List<String> getFeatures_on() {
        return features_on;
    }

    public void setFeatures_on(List<String> features_on) {
        this.features_on = features_on;
    }

    public List<String> getFeatures_off() {
        return features_off;
    }

    public void setFeatures_off(List<String> features_off) {
        this.features_off = features_off;
    }
}
