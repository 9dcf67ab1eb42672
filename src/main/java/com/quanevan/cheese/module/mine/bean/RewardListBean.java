/*
 * Wraps one list of rewards. Each nested RewardBean holds an avatar URL and nickname, a title, a
 * time string, an amount and its unit. Accessors are plain throughout, with no logic.
 */
package com.quanevan.cheese.module.mine.bean;

import java.util.List;

public class RewardListBean {
    /**
     * The same reference goes in and out. It is null until set.
     */
    private List<RewardBean> array;

    public List<RewardBean> getArray() {
        return array;
    }

    public void setArray(List<RewardBean> array) {
        this.array = array;
    }

    public static class RewardBean {
        private String photoUrl;
        private String nickname;
        private String title;
        /**
         * A String, not a number. Nothing in this class parses it.
         */
        private String time;
        /**
         * The amount and its unit are separate fields, and this class does not combine them.
         */
        private double cash;
        private String unit;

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public double getCash() {
            return cash;
        }

        public void setCash(double cash) {
            this.cash = cash;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
