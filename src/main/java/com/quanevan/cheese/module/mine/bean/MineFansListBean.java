/*
 * One page of fans: a total plus the records list, with FansInfo as the per-user record.
 * Everything is a plain field behind getters and setters, and nothing checks that total matches
 * the list size.
 */
package com.quanevan.cheese.module.mine.bean;

import java.util.List;

public class MineFansListBean {
    private int total;
    /**
     * getRecords returns the same reference that was set. It is null until set.
     */
    private List<FansInfo> records;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<FansInfo> getRecords() {
        return records;
    }

    public void setRecords(List<FansInfo> records) {
        this.records = records;
    }

    /**
     * One user in the list: avatar, nickname, that user's own follow and fan counts, a
     * mentor-anchor marker, whether a follow exists, and the user id.
     */
    public static class FansInfo {
        private String photoUrl;
        private String nickname;
        private int followCount;
        private int fansCount;
        /**
         * An int marker, unlike hasFollow, which is a boolean.
         */
        private int isMentorAnchor;
        private boolean hasFollow;
        /**
         * An int, so ids are bounded by Integer.MAX_VALUE.
         */
        private int userId;

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getFollowCount() {
            return followCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public int getFansCount() {
            return fansCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public int getIsMentorAnchor() {
            return isMentorAnchor;
        }

        public void setIsMentorAnchor(int isMentorAnchor) {
            this.isMentorAnchor = isMentorAnchor;
        }

        public boolean isHasFollow() {
            return hasFollow;
        }

        public void setHasFollow(boolean hasFollow) {
            this.hasFollow = hasFollow;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
