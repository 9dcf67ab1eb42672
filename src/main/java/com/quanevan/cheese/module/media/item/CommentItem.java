/*
 * Converts three kinds of comment beans into one flat CommentItem shape. Each static factory walks
 * its input list in order and builds one item per bean, mapping the nickname to title and the
 * photo URL to avatar. The returned list keeps the same order as the beans.
 */
package com.quanevan.cheese.module.media.item;

import com.quanevan.cheese.module.media.bean.AlbumRecordCommentBean;
import com.quanevan.cheese.module.media.bean.AudioColumnCommentBean;
import com.quanevan.cheese.module.media.bean.AudioColumnRecordCommentBean;

import java.util.ArrayList;
import java.util.List;

public class CommentItem {
    /**
     * Comment id. Only fromAlbumRecordComments fills it, so items from the other two factories
     * keep 0.
     */
    private long id;
    private String avatar;
    private String title;
    private long userId;
    private String content;
    /**
     * Creation time as a display string. Album comments supply it from getCreatedStr, the other
     * two bean types from getCreatedAt.
     */
    private String createdAt;

    /**
     * Sizes the result to the input, so a null list throws NullPointerException before the loop,
     * and an empty list yields an empty result. Only this factory copies the comment id.
     */
    public static List<CommentItem> fromAlbumRecordComments(List<AlbumRecordCommentBean> list) {
        List<CommentItem> items = new ArrayList<>(list.size());
        for (AlbumRecordCommentBean commentBean : list) {
            CommentItem item = new CommentItem();
            item.setId(commentBean.getId());
            item.setTitle(commentBean.getNickname());
            item.setAvatar(commentBean.getPhotoUrl());
            item.setUserId(commentBean.getUserId());
            item.setContent(commentBean.getContent());
            item.setCreatedAt(commentBean.getCreatedStr());
            items.add(item);
        }
        return items;
    }

    /**
     * Same mapping as the album variant but without the id, which stays 0, so getId cannot tell
     * these items apart.
     */
    public static List<CommentItem> fromAudioColumnRecordComments(List<AudioColumnRecordCommentBean> list) {
        List<CommentItem> items = new ArrayList<>(list.size());
        for (AudioColumnRecordCommentBean commentBean : list) {
            CommentItem item = new CommentItem();
            item.setTitle(commentBean.getNickname());
            item.setAvatar(commentBean.getPhotoUrl());
            item.setUserId(commentBean.getUserId());
            item.setContent(commentBean.getContent());
            item.setCreatedAt(commentBean.getCreatedAt());
            items.add(item);
        }
        return items;
    }

    /**
     * Field mapping matches fromAudioColumnRecordComments and only the bean type differs. The id
     * is left at 0 here too.
     */
    public static List<CommentItem> fromAudioColumnComments(List<AudioColumnCommentBean> list) {
        List<CommentItem> items = new ArrayList<>(list.size());
        for (AudioColumnCommentBean commentBean : list) {
            CommentItem item = new CommentItem();
            item.setTitle(commentBean.getNickname());
            item.setAvatar(commentBean.getPhotoUrl());
            item.setUserId(commentBean.getUserId());
            item.setContent(commentBean.getContent());
            item.setCreatedAt(commentBean.getCreatedAt());
            items.add(item);
        }
        return items;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
