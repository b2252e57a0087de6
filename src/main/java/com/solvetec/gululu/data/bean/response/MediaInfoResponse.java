/*
 * Wraps a list of MediaInfoBean entries, each giving a title, a tag, a thumbnail URL and a media
 * URL as strings. The outer class only stores the list. The nested class holds one entry and
 * prints all four fields in toString.
 */
package com.solvetec.gululu.data.bean.response;

import java.util.List;

public class MediaInfoResponse extends BaseResponse {

    /**
     * Null until set; the setter keeps the given list itself rather than a copy, so later changes
     * to that list show through the getter.
     */
    private List<MediaInfoBean> media_info;

    public List<MediaInfoBean> getMedia_info() {
        return media_info;
    }

    public void setMedia_info(List<MediaInfoBean> media_info) {
        this.media_info = media_info;
    }

    /**
     * Static nested, so entries can be created without an enclosing MediaInfoResponse instance.
     */
    public static class MediaInfoBean {

        private String media_title;
        private String media_tag;
        private String media_thumbnail_url;
        private String media_url;

        public String getMedia_title() {
            return media_title;
        }

        public void setMedia_title(String media_title) {
            this.media_title = media_title;
        }

        public String getMedia_tag() {
            return media_tag;
        }

        public void setMedia_tag(String media_tag) {
            this.media_tag = media_tag;
        }

        public String getMedia_thumbnail_url() {
            return media_thumbnail_url;
        }

        public void setMedia_thumbnail_url(String media_thumbnail_url) {
            this.media_thumbnail_url = media_thumbnail_url;
        }

        public String getMedia_url() {
            return media_url;
        }

        public void setMedia_url(String media_url) {
            this.media_url = media_url;
        }

        @Override
        public String toString() {
            return "MediaInfoBean{" +
                    "media_title='" + media_title + '\'' +
                    ", media_tag='" + media_tag + '\'' +
                    ", media_thumbnail_url='" + media_thumbnail_url + '\'' +
                    ", media_url='" + media_url + '\'' +
                    '}';
        }
    }
}
