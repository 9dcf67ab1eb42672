/*
 * Holds one page of consultation orders: the records of the page and a total count, with OrderInfo
 * as the record type. Each order carries its id, type, status, source, method, duration, creation
 * time, price, review flag, and the mentor's id, user id, nickname, photo and title. Everything is
 * plain accessors, so null records, or a total that disagrees with the list size, pass on as
 * received.
 */
package com.quanevan.cheese.module.order.bean;

import java.util.List;

/**
 * 咨询订单分页。
 */
public class OrderListBean {
    private List<OrderInfo> records;
    /**
     * An int count kept apart from records; nothing ties it to records.size().
     */
    private int total;

    public List<OrderInfo> getRecords() {
        return records;
    }

    public void setRecords(List<OrderInfo> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * 订单列表中的一单: source 0 为帮助来源, status 为订单状态, time 为时长秒数。
     */
    public static class OrderInfo {
        private long id;
        private int type;
        private int status;
        private int source;
        private int methodId;
        /**
         * A long count of seconds. For example, 1800 here is 30 minutes.
         */
        private long time;
        /**
         * createdAt is kept as the raw string; this bean does no date parsing.
         */
        private String createdAt;
        /**
         * actualPrice is a double, so a value such as 0.1 is stored as an inexact binary fraction.
         */
        private double actualPrice;
        /**
         * hasEvaluate is an int rather than a boolean, and its values are not checked here.
         */
        private int hasEvaluate;
        /**
         * mentorId is a String while mentorUserId is a long, so the two identifiers cannot be
         * compared directly.
         */
        private String mentorId;
        private long mentorUserId;
        private String mentorNickname;
        private String mentorPhotoUrl;
        private String mentorTitle;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getMethodId() {
            return methodId;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public double getActualPrice() {
            return actualPrice;
        }

        public void setActualPrice(double actualPrice) {
            this.actualPrice = actualPrice;
        }

        public int getHasEvaluate() {
            return hasEvaluate;
        }

        public void setHasEvaluate(int hasEvaluate) {
            this.hasEvaluate = hasEvaluate;
        }

        public String getMentorId() {
            return mentorId;
        }

        public void setMentorId(String mentorId) {
            this.mentorId = mentorId;
        }

        public long getMentorUserId() {
            return mentorUserId;
        }

        public void setMentorUserId(long mentorUserId) {
            this.mentorUserId = mentorUserId;
        }

        public String getMentorNickname() {
            return mentorNickname;
        }

        public void setMentorNickname(String mentorNickname) {
            this.mentorNickname = mentorNickname;
        }

        public String getMentorPhotoUrl() {
            return mentorPhotoUrl;
        }

        public void setMentorPhotoUrl(String mentorPhotoUrl) {
            this.mentorPhotoUrl = mentorPhotoUrl;
        }

        public String getMentorTitle() {
            return mentorTitle;
        }

        public void setMentorTitle(String mentorTitle) {
            this.mentorTitle = mentorTitle;
        }
    }
}
