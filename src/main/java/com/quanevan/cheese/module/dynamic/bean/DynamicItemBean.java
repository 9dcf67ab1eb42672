/*
 * Holds one entry of a post or Q&A list and can travel through Android Parcels. The Parcel
 * constructor and writeToParcel must handle the fields in exactly the same order and with the same
 * types. The nested lists rely on TopicBean, DynamicWarmItemBean and DynamicItemCommentBean each
 * being Parcelable with their own matching order. CREATOR is what Android uses to rebuild the
 * bean, for example from an Intent extra, and DynamicStrategyV2 binds it into feed rows.
 */
package com.quanevan.cheese.module.dynamic.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态/问答列表的一条。
 */
public class DynamicItemBean implements Parcelable {
    private long id;
    private long userId;
    private String nickname;
    private String photoUrl;
    /**
     * An int flag; DynamicStrategyV2 shows the anonymous header and name when it is 0 and the
     * author otherwise.
     */
    private int anonymous;
    private int gender;
    private int isMentorAnchor;
    private String title;
    private String content;
    private String audioUrl;
    private int audioLength;
    /**
     * Lists may be null until set; DynamicStrategyV2 checks pictureList and topics for null or
     * empty before taking element 0.
     */
    private List<String> pictureList;
    private List<TopicBean> topics;
    private List<DynamicWarmItemBean> warms;
    private int warmNum;
    private boolean hasWarm;
    private int commentsNum;
    /**
     * Short comment summaries; the detail page receives full comments as a
     * DynamicDetailCommentPackageBean instead.
     */
    private List<DynamicItemCommentBean> commentList;
    private String timeStr;
    private int readNum;
    private String sharePhoto;
    private String shareUrl;
    // In the hot list a topic entry carries both; -1 in either marks a plain post.
    private int type = -1;
    private int useCount = -1;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getIsMentorAnchor() {
        return isMentorAnchor;
    }

    public void setIsMentorAnchor(int isMentorAnchor) {
        this.isMentorAnchor = isMentorAnchor;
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

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public List<String> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }

    public List<TopicBean> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicBean> topics) {
        this.topics = topics;
    }

    public List<DynamicWarmItemBean> getWarms() {
        return warms;
    }

    public void setWarms(List<DynamicWarmItemBean> warms) {
        this.warms = warms;
    }

    public int getWarmNum() {
        return warmNum;
    }

    public void setWarmNum(int warmNum) {
        this.warmNum = warmNum;
    }

    public boolean isHasWarm() {
        return hasWarm;
    }

    public void setHasWarm(boolean hasWarm) {
        this.hasWarm = hasWarm;
    }

    public int getCommentsNum() {
        return commentsNum;
    }

    public void setCommentsNum(int commentsNum) {
        this.commentsNum = commentsNum;
    }

    public List<DynamicItemCommentBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<DynamicItemCommentBean> commentList) {
        this.commentList = commentList;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public String getSharePhoto() {
        return sharePhoto;
    }

    public void setSharePhoto(String sharePhoto) {
        this.sharePhoto = sharePhoto;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * type and useCount have no setters, so in this code they change only through the Parcel
     * constructor. A bean built with new keeps -1 in both.
     */
    public int getType() {
        return type;
    }

    public int getUseCount() {
        return useCount;
    }

    public DynamicItemBean() {
    }

    /**
     * Reads fields in the order writeToParcel writes them. Adding, removing or reordering a field
     * on one side without the other shifts every later read, for example reading an int where a
     * String was written.
     */
    protected DynamicItemBean(Parcel in) {
        id = in.readLong();
        userId = in.readLong();
        nickname = in.readString();
        photoUrl = in.readString();
        anonymous = in.readInt();
        gender = in.readInt();
        isMentorAnchor = in.readInt();
        title = in.readString();
        content = in.readString();
        audioUrl = in.readString();
        audioLength = in.readInt();
        // Each list is filled into a fresh ArrayList. Strings come back as Strings, and Parcelable
        // elements are rebuilt through their class's CREATOR, found with the given ClassLoader.
        pictureList = new ArrayList<>();
        in.readList(pictureList, String.class.getClassLoader());
        topics = new ArrayList<>();
        in.readList(topics, TopicBean.class.getClassLoader());
        warms = new ArrayList<>();
        in.readList(warms, DynamicWarmItemBean.class.getClassLoader());
        warmNum = in.readInt();
        // hasWarm travels as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        hasWarm = in.readByte() != 0;
        commentsNum = in.readInt();
        commentList = new ArrayList<>();
        in.readList(commentList, DynamicItemCommentBean.class.getClassLoader());
        timeStr = in.readString();
        readNum = in.readInt();
        sharePhoto = in.readString();
        shareUrl = in.readString();
        // type and useCount come last on both sides, so their -1 defaults are overwritten by
        // whatever was written, including -1.
        type = in.readInt();
        useCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(userId);
        dest.writeString(nickname);
        dest.writeString(photoUrl);
        dest.writeInt(anonymous);
        dest.writeInt(gender);
        dest.writeInt(isMentorAnchor);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(audioUrl);
        dest.writeInt(audioLength);
        // writeList writes each element by its runtime type, so every element must be a type that
        // Parcel can write, such as String or a Parcelable.
        dest.writeList(pictureList);
        dest.writeList(topics);
        dest.writeList(warms);
        dest.writeInt(warmNum);
        dest.writeByte((byte) (hasWarm ? 1 : 0));
        dest.writeInt(commentsNum);
        dest.writeList(commentList);
        dest.writeString(timeStr);
        dest.writeInt(readNum);
        dest.writeString(sharePhoto);
        dest.writeString(shareUrl);
        dest.writeInt(type);
        dest.writeInt(useCount);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static field by name when it rebuilds the bean; newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Creator<DynamicItemBean> CREATOR = new Creator<DynamicItemBean>() {
        @Override
        public DynamicItemBean createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, the only path from a Parcel to a
            // bean.
            return new DynamicItemBean(in);
        }

        @Override
        public DynamicItemBean[] newArray(int size) {
            return new DynamicItemBean[size];
        }
    };

    public boolean hasAudioUrl(String audioUrl) {
        return audioUrl != null && !audioUrl.isEmpty();
    }
}
