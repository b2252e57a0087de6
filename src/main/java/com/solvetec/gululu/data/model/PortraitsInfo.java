package com.solvetec.gululu.data.model;

/**
 * One portrait file of a profile.
 */
public class PortraitsInfo {

    private String url;

    public String getUrl() {
        return url;
    }
}
