/*
 * Holds one page of a group's members together with two counts, plus a nested type for each
 * member's profile and follow figures. The ordering described in the class note is not enforced
 * here; memberList is stored exactly as given. With managerAmount 3, index 0 is the owner, indexes
 * 1 and 2 are managers, and ordinary members start at index 3.
 */
package com.quanevan.cheese.module.bean;

import java.util.List;

/**
 * 群成员分页: 首位为群主, 其后 managerAmount-1 位管理员, 再后为普通成员。
 */
public class GroupMemberBean {
    /**
     * Null until set. The getter returns this same list object, so changes made through it show up
     * in the bean.
     */
    private List<GroupMember> memberList;
    /**
     * Counts the owner as well as the managers, so managerAmount 1 means the owner alone.
     */
    private int managerAmount;
    /**
     * Stored independently of memberList; neither count is derived from the list's size.
     */
    private int normalAmount;

    public List<GroupMember> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<GroupMember> memberList) {
        this.memberList = memberList;
    }

    public int getManagerAmount() {
        return managerAmount;
    }

    public void setManagerAmount(int managerAmount) {
        this.managerAmount = managerAmount;
    }

    public int getNormalAmount() {
        return normalAmount;
    }

    public void setNormalAmount(int normalAmount) {
        this.normalAmount = normalAmount;
    }

    /**
     * 群成员
     */
    public static class GroupMember {
        private long userId;
        private String nickname;
        private String userPhotoUrl;
        /**
         * An int as received, not a boolean, like the same-named field on the user bean.
         */
        private int isMentorAnchor;
        private int courseAmount;
        private int programAmount;
        /**
         * follow and fans are plain counts. followStatus is a separate int whose values are not
         * interpreted in this class.
         */
        private int follow;
        private int fans;
        private int followStatus;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUserPhotoUrl() {
            return userPhotoUrl;
        }

        public void setUserPhotoUrl(String userPhotoUrl) {
            this.userPhotoUrl = userPhotoUrl;
        }

        public int getIsMentorAnchor() {
            return isMentorAnchor;
        }

        public void setIsMentorAnchor(int isMentorAnchor) {
            this.isMentorAnchor = isMentorAnchor;
        }

        public int getCourseAmount() {
            return courseAmount;
        }

        public void setCourseAmount(int courseAmount) {
            this.courseAmount = courseAmount;
        }

        public int getProgramAmount() {
            return programAmount;
        }

        public void setProgramAmount(int programAmount) {
            this.programAmount = programAmount;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public int getFollowStatus() {
            return followStatus;
        }

        public void setFollowStatus(int followStatus) {
            this.followStatus = followStatus;
        }
    }
}
