/*
 * Wraps comments for a post in two lists of the same type, records and commentList, plus a total
 * count. Nothing links the two lists or the total, and either list stays null until set.
 */
package com.quanevan.cheese.module.dynamic.bean;

import java.util.List;

/**
 * 动态评论分页。
 */
public class DynamicDetailCommentPackageBean {
    private List<DynamicDetailCommentBean> records;
    private List<DynamicDetailCommentBean> commentList;
    /**
     * An int, so it reads 0 both when there are no comments and when it was never set.
     */
    private int total;

    public List<DynamicDetailCommentBean> getRecords() {
        return records;
    }

    public void setRecords(List<DynamicDetailCommentBean> records) {
        this.records = records;
    }

    public List<DynamicDetailCommentBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<DynamicDetailCommentBean> commentList) {
        this.commentList = commentList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
