/*
 * Pairs an update time string with a list of PortraitsInfo files. FriendInfo.getChild reads the
 * first three files as portraits and converts the time.
 */
package com.solvetec.gululu.data.model;

import java.util.List;

public class Profile {

    private String updated_time;
    /**
     * toString prints this list through the list's own toString.
     */
    private List<PortraitsInfo> files;

    public String getUpdated_time() {
        return updated_time;
    }

    public void setUpdated_time(String updated_time) {
        this.updated_time = updated_time;
    }

    public List<PortraitsInfo> getFiles() {
        return files;
    }

    public void setFiles(List<PortraitsInfo> files) {
        this.files = files;
    }

    @Override
    public String toString() {
        return "Profile{" +
                "updated_time='" + updated_time + '\'' +
                ", files=" + files +
                '}';
    }
}
