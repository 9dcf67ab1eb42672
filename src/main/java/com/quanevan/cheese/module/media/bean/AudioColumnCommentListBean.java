/*
 * One page of column comments, where count is stored on its own and is never checked against the
 * size of commentList.
 */
package com.quanevan.cheese.module.media.bean;

import java.util.List;

/**
 * 专栏评论分页。
 */
public class AudioColumnCommentListBean {
    private int count;
    /**
     * Null until set; no empty list is put here by default.
     */
    private List<AudioColumnCommentBean> commentList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<AudioColumnCommentBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<AudioColumnCommentBean> commentList) {
        this.commentList = commentList;
    }
}
