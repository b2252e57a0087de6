package com.solvetec.gululu.data.bean.response;

import java.util.List;

/**
 * Pending friend requests: those that ask the current child (adding) and those the other side
 * rejected.
 */
public class CheckAddFriendsResponse extends BaseResponse {

    private List<PendingFriendsBean> adding_pending_friends;
    private List<PendingFriendsBean> reject_pending_friends;

    public List<PendingFriendsBean> getAdding_pending_friends() {
        return adding_pending_friends;
    }

    public List<PendingFriendsBean> getReject_pending_friends() {
        return reject_pending_friends;
    }

    public static class PendingFriendsBean {

        private String x_child_sn;
        private String nickname;
        private ProfileBean profile;
        /**
         * Set locally (not sent by the server): true for an incoming request, false for a rejection.
         */
        private transient boolean adding;

        public String getX_child_sn() {
            return x_child_sn;
        }

        public String getNickname() {
            return nickname;
        }

        public ProfileBean getProfile() {
            return profile;
        }

        public boolean isAdding() {
            return adding;
        }

        public void setAdding(boolean adding) {
            this.adding = adding;
        }

        public static class ProfileBean {

            private List<FilesBean> files;

            public List<FilesBean> getFiles() {
                return files;
            }

            public static class FilesBean {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
