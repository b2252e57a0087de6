/*
 * Response listing CupConfig entries; toString prints them through the List's own toString, which
 * calls each CupConfig's toString, and writes "null" if the list is absent.
 */
package com.solvetec.gululu.data.bean.response;

import com.solvetec.gululu.data.model.CupConfig;

import java.util.List;

public class GetConfigsResponse extends BaseResponse {

    private List<CupConfig> configs;

    public List<CupConfig> getConfigs() {
        return configs;
    }

    public void setConfigs(List<CupConfig> configs) {
        this.configs = configs;
    }

    @Override
    public String toString() {
        return "GetConfigsResponse{" +
                "configs=" + configs +
                '}';
    }
}
