/*
 * Wraps one page of subscribed albums. The outer class holds only the list, and each nested Item
 * is a flat album record with its cover, two names and two counts. Getters and setters move values
 * in and out with no checks or logic.
 */
package com.quanevan.cheese.module.media.bean;

import java.util.List;

/**
 * 订阅的电台专辑分页。
 */
public class SubscriptionRadioAlbumBean {
    /**
     * getList hands back the same list reference that was set, so changes made through it show in
     * this bean. The field is null until it is set.
     */
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    /**
     * 订阅的专辑
     */
    public static class Item {
        private int id;
        private String title;
        private String photoUrl;
        /**
         * nickName and teacherName are separate fields, so one album can carry both.
         */
        private String nickName;
        private String teacherName;
        /**
         * radioCount and courseCount are two independent counts. Neither is derived from the other
         * here.
         */
        private int radioCount;
        private int courseCount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public int getRadioCount() {
            return radioCount;
        }

        public void setRadioCount(int radioCount) {
            this.radioCount = radioCount;
        }

        public int getCourseCount() {
            return courseCount;
        }

        public void setCourseCount(int courseCount) {
            this.courseCount = courseCount;
        }
    }
}
