/*
 * Holds the fields of one push notification payload and orders notifications by their time field,
 * breaking ties by title and content text. Objects come either from the no-argument constructor
 * plus setters, where both coupon strings start at "0", or from the all-fields constructor.
 * getTime returns createdAt, while compareTo reads the separate time field that setTime writes.
 */
package com.quanevan.cheese.module.bean;

import androidx.annotation.NonNull;

/**
 * 推送内容 报文
 */

public class PushCustomContentBean implements Comparable<PushCustomContentBean> {

    /**
     * Boxed, so it can be null, unlike the other numeric fields which default to 0.
     */
    private Long uniqueId;
    private long masterId;
    private int type;

    /**
     * Start as "0" only for objects built with the no-argument constructor; the full constructor
     * overwrites both with its arguments, null included.
     */
    private String pourCoupon = "0";
    private String heartCoupon = "0";

    private String title;
    private String content;
    /**
     * The field compareTo sorts on; no getter returns it.
     */
    private long time;
    private long createdAt;
    private long updatedAt;
    private String nickname;
    private int accountType;
    private long userId;
    private String number;
    private long id;
    private int mentorUserId;

    private long dynamicId;
    private long commentId;

    private String noticeCount;
    private String signCount;
    private String data;

    private String detailUrl;

    public PushCustomContentBean() {
    }

    /**
     * Parameter order differs from field order: the two coupon strings come last, after detailUrl.
     */
    public PushCustomContentBean(Long uniqueId, long masterId, int type, String title, String content, long time, long createdAt, long updatedAt, String nickname, int accountType, long userId, String number, long id, int mentorUserId, long dynamicId, long commentId, String noticeCount, String signCount, String data, String detailUrl, String pourCoupon, String heartCoupon) {
        this.uniqueId = uniqueId;
        this.masterId = masterId;
        this.type = type;
        this.title = title;
        this.content = content;
        this.time = time;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.nickname = nickname;
        this.accountType = accountType;
        this.userId = userId;
        this.number = number;
        this.id = id;
        this.mentorUserId = mentorUserId;
        this.dynamicId = dynamicId;
        this.commentId = commentId;
        this.noticeCount = noticeCount;
        this.signCount = signCount;
        this.data = data;
        this.detailUrl = detailUrl;
        this.pourCoupon = pourCoupon;
        this.heartCoupon = heartCoupon;
    }

    /**
     * Ascending by time; equal times fall back to String order of title + content. Example: two
     * items at time 500 with title "A" and contents "b" and "c" compare as "Ab" against "Ac",
     * giving a negative result. A null title or content is concatenated as the text "null".
     */
    @Override
    public int compareTo(@NonNull PushCustomContentBean o) {
        if (time > o.time) {
            return 1;
        } else if (time < o.time) {
            return -1;
        } else {
            String si = title + content;
            String so = o.title + o.content;
            return si.compareTo(so);
        }
    }

    public String getPourCoupon() {
        return pourCoupon;
    }

    public void setPourCoupon(String pourCoupon) {
        this.pourCoupon = pourCoupon;
    }

    public String getHeartCoupon() {
        return heartCoupon;
    }

    public void setHeartCoupon(String heartCoupon) {
        this.heartCoupon = heartCoupon;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(String noticeCount) {
        this.noticeCount = noticeCount;
    }

    public String getSignCount() {
        return signCount;
    }

    public void setSignCount(String signCount) {
        this.signCount = signCount;
    }

    public Long getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(Long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public long getMasterId() {
        return masterId;
    }

    public void setMasterId(long masterId) {
        this.masterId = masterId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns createdAt, so callers see the creation time, not the value passed to setTime.
     */
    public long getTime() {
        return createdAt;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public long getId() {
        return id;
    }

    /**
     * An int argument picks this overload and a long one picks setId(long) below; both store into
     * the long id.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getMentorUserId() {
        return mentorUserId;
    }

    public void setMentorUserId(int mentorUserId) {
        this.mentorUserId = mentorUserId;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setId(long id) {
        this.id = id;
    }

}
