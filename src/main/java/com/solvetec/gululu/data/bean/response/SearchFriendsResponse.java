/*
 * Every nested bean implements Serializable too, because writing the response into a Bundle
 * serializes the whole object graph. Any member that is not serializable fails with
 * NotSerializableException. BaseResponse itself is not Serializable, so its status, description
 * and error_code are not written and come back null after deserialization.
 */
package com.solvetec.gululu.data.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Children found for a searched account. Serializable because SearchFriendsResultFragment passes
 * it in its arguments Bundle.
 */
public class SearchFriendsResponse extends BaseResponse implements Serializable {

    /**
     * Null when the reply has no child_list key.
     */
    private List<ChildListBean> child_list;

    public List<ChildListBean> getChild_list() {
        return child_list;
    }

    public static class ChildListBean implements Serializable {

        private String x_child_sn;
        private String nickname;
        /**
         * "add", "adding" or "ok".
         */
        private String add_friend_status;
        private HabitBean habit;
        private PetBean pet;
        private ProfileBean profile;

        public String getX_child_sn() {
            return x_child_sn;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAdd_friend_status() {
            return add_friend_status;
        }

        /**
         * The only setter in the class, so the friend status is the one value that can be changed
         * on a bean after parsing.
         */
        public void setAdd_friend_status(String add_friend_status) {
            this.add_friend_status = add_friend_status;
        }

        public HabitBean getHabit() {
            return habit;
        }

        public PetBean getPet() {
            return pet;
        }

        public ProfileBean getProfile() {
            return profile;
        }

        public static class HabitBean implements Serializable {

            /**
             * A boxed Integer: null when the reply carries no score, and unboxing it then would
             * throw.
             */
            private Integer score;

            public Integer getScore() {
                return score;
            }
        }

        public static class PetBean implements Serializable {

            private String pet_model;

            public String getPet_model() {
                return pet_model;
            }
        }

        public static class ProfileBean implements Serializable {

            private List<FilesBean> files;

            public List<FilesBean> getFiles() {
                return files;
            }

            public static class FilesBean implements Serializable {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
