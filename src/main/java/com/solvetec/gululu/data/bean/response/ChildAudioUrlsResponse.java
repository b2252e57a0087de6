/*
 * Response listing media grouped into worlds. Each MediaInfoBean carries world_lock, world_tag,
 * world_name and a list of WorldCreatureBean entries, and each entry holds media_name, the media
 * URLs, media_avatar, bionts_status and media_tag. The nested static classes mirror the JSON
 * nesting, so a name-matching mapper such as Gson can fill the whole tree in one pass.
 */
package com.solvetec.gululu.data.bean.response;

import java.util.List;

public class ChildAudioUrlsResponse extends BaseResponse {

    private List<MediaInfoBean> media_info;

    public List<MediaInfoBean> getMedia_info() {
        return media_info;
    }

    public void setMedia_info(List<MediaInfoBean> media_info) {
        this.media_info = media_info;
    }

    /**
     * Static, so instances need no enclosing ChildAudioUrlsResponse and can be built on their own.
     */
    public static class MediaInfoBean {

        private int world_lock;
        private int world_tag;
        private String world_name;
        private List<WorldCreatureBean> world_creature;

        public int getWorld_lock() {
            return world_lock;
        }

        public void setWorld_lock(int world_lock) {
            this.world_lock = world_lock;
        }

        public int getWorld_tag() {
            return world_tag;
        }

        public void setWorld_tag(int world_tag) {
            this.world_tag = world_tag;
        }

        public String getWorld_name() {
            return world_name;
        }

        public void setWorld_name(String world_name) {
            this.world_name = world_name;
        }

        public List<WorldCreatureBean> getWorld_creature() {
            return world_creature;
        }

        public void setWorld_creature(List<WorldCreatureBean> world_creature) {
            this.world_creature = world_creature;
        }

        public static class WorldCreatureBean {

            private String media_name;
            private String media_thumbnail_url;
            private String media_avatar;
            private String media_url;
            /**
             * Plain int; it stays 0 if its key is absent from the reply.
             */
            private int bionts_status;
            /**
             * Kept as the text received; getIntTag gives the numeric reading.
             */
            private String media_tag;

            public String getMedia_name() {
                return media_name;
            }

            public void setMedia_name(String media_name) {
                this.media_name = media_name;
            }

            public String getMedia_thumbnail_url() {
                return media_thumbnail_url;
            }

            public void setMedia_thumbnail_url(String media_thumbnail_url) {
                this.media_thumbnail_url = media_thumbnail_url;
            }

            public String getMedia_avatar() {
                return media_avatar;
            }

            public void setMedia_avatar(String media_avatar) {
                this.media_avatar = media_avatar;
            }

            public int getBionts_status() {
                return bionts_status;
            }

            public void setBionts_status(int bionts_status) {
                this.bionts_status = bionts_status;
            }

            public String getMedia_tag() {
                return media_tag;
            }

            public void setMedia_tag(String media_tag) {
                this.media_tag = media_tag;
            }

            public String getMedia_url() {
                return media_url;
            }

            public void setMedia_url(String media_url) {
                this.media_url = media_url;
            }

            /**
             * Parses media_tag as a decimal int and returns -1 when it is null, empty or not a
             * number, printing the stack trace: "12" gives 12 and "12a" gives -1. A tag of "-1"
             * gives the same result as a parse failure.
             */
            public int getIntTag() {
                int tag = -1;
                try{
                    tag = Integer.parseInt(media_tag);
                }catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                return tag;
            }
        }
    }
}
