/*
 * A course detail that carries only a list of recommended columns, each a nested TopicListBean
 * with a long id, two strings for its title and name, a cover and two int counts.
 */
package com.quanevan.cheese.module.media.bean;

import java.util.List;

/**
 * 专栏课程详情。
 */
public class AudioColumnRecordDetailBean {
    /**
     * Null until set; nothing here replaces it with an empty list.
     */
    private List<TopicListBean> topicList;

    public List<TopicListBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicListBean> topicList) {
        this.topicList = topicList;
    }

    /**
     * 推荐专栏
     */
    public static class TopicListBean {
        /**
         * A long id, unlike the int id of RadioAlbumDetailBean.
         */
        private long id;
        private String title;
        private String name;
        private String cover;
        /**
         * Both counts are ints that default to 0 and are set independently of each other.
         */
        private int courseAmount;
        private int subcribeAmount;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getCourseAmount() {
            return courseAmount;
        }

        public void setCourseAmount(int courseAmount) {
            this.courseAmount = courseAmount;
        }

        public int getSubcribeAmount() {
            return subcribeAmount;
        }

        public void setSubcribeAmount(int subcribeAmount) {
            this.subcribeAmount = subcribeAmount;
        }
    }
}
