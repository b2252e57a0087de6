/*
 * Holds two groups of three strings: a version, title and message for a new app release, and the
 * same three for the app version the API requires. It only stores and prints them and does no
 * version comparison.
 */
package com.solvetec.gululu.data.model;

public class G_Version {

    /**
     * The new_app_ group and the api_required_app_ group are independent, so either may be null
     * while the other is set.
     */
    private String new_app_version;
    private String new_app_title;
    private String new_app_msg;

    /**
     * Versions are kept as Strings, so any ordering between them needs parsing first.
     */
    private String api_required_app_version;
    private String api_required_app_title;
    private String api_required_app_msg;

    public String getNew_app_version() {
        return new_app_version;
    }

    public void setNew_app_version(String new_app_version) {
        this.new_app_version = new_app_version;
    }

    public String getNew_app_title() {
        return new_app_title;
    }

    public void setNew_app_title(String new_app_title) {
        this.new_app_title = new_app_title;
    }

    public String getNew_app_msg() {
        return new_app_msg;
    }

    public void setNew_app_msg(String new_app_msg) {
        this.new_app_msg = new_app_msg;
    }

    public String getApi_required_app_version() {
        return api_required_app_version;
    }

    public void setApi_required_app_version(String api_required_app_version) {
        this.api_required_app_version = api_required_app_version;
    }

    public String getApi_required_app_msg() {
        return api_required_app_msg;
    }

    public void setApi_required_app_msg(String api_required_app_msg) {
        this.api_required_app_msg = api_required_app_msg;
    }

    public String getApi_required_app_title() {
        return api_required_app_title;
    }

    public void setApi_required_app_title(String api_required_app_title) {
        this.api_required_app_title = api_required_app_title;
    }

    /**
     * Labels the output Version rather than G_Version and lists all six fields in declaration
     * order, each one quoted.
     */
    @Override
    public String toString() {
        return "Version{" +
                "new_app_version='" + new_app_version + '\'' +
                ", new_app_title='" + new_app_title + '\'' +
                ", new_app_msg='" + new_app_msg + '\'' +
                ", api_required_app_version='" + api_required_app_version + '\'' +
                ", api_required_app_title='" + api_required_app_title + '\'' +
                ", api_required_app_msg='" + api_required_app_msg + '\'' +
                '}';
    }
}
