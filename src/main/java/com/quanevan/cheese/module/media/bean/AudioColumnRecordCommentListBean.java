/*
 * One page of course comments, where count is stored apart from commentList and the two are never
 * compared here.
 */
package com.quanevan.cheese.module.media.bean;

import java.util.List;

/**
 * 专栏课程评论分页。
 */
public class AudioColumnRecordCommentListBean {
    private int count;
    /**
     * Null until set; no default empty list.
     */
    private List<AudioColumnRecordCommentBean> commentList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<AudioColumnRecordCommentBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<AudioColumnRecordCommentBean> commentList) {
        this.commentList = commentList;
    }
}
