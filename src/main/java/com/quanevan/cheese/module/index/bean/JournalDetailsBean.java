/*
 * Holds one article's detail as plain fields for JournalDetailActivity. The screen shows title,
 * author, browseNumber, mentorName, mentorPhotoUrl and content; sharing uses shareUrl, title,
 * coverUrl and author; chat uses imAccount; the counsellor page uses mentorId. It is not
 * Parcelable, so it lives only in the activity's detail field.
 */
package com.quanevan.cheese.module.index.bean;

/**
 * A growth journal's full article with the counsellor who wrote it.
 */
public class JournalDetailsBean {
    private int id;
    private String title;
    private String author;
    private String coverUrl;
    /**
     * Shown on the detail screen right after the author as the read count, followed by "阅读".
     */
    private int browseNumber;
    /**
     * The article body as HTML.
     */
    private String content;
    private String shareUrl;
    /**
     * A String here while the other ids are ints; JournalDetailActivity passes it unchanged to
     * MentorDetailActivity.start.
     */
    private String mentorId;
    private String mentorName;
    private String mentorPhotoUrl;
    /**
     * The counsellor's chat account; the chat button opens FaceMentorChatActivity with it.
     */
    private String imAccount;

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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getBrowseNumber() {
        return browseNumber;
    }

    public void setBrowseNumber(int browseNumber) {
        this.browseNumber = browseNumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getMentorId() {
        return mentorId;
    }

    public void setMentorId(String mentorId) {
        this.mentorId = mentorId;
    }

    public String getMentorName() {
        return mentorName;
    }

    public void setMentorName(String mentorName) {
        this.mentorName = mentorName;
    }

    public String getMentorPhotoUrl() {
        return mentorPhotoUrl;
    }

    public void setMentorPhotoUrl(String mentorPhotoUrl) {
        this.mentorPhotoUrl = mentorPhotoUrl;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }
}
