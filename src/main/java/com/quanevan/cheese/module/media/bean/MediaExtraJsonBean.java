/*
 * Flattens several source records into one playable-item shape that the player and list contracts
 * pass around. Each static transform overload copies fields from one source type, stamps a
 * MediaType and fills the author fields with copied or fixed values. Fields the chosen overload
 * does not touch keep Java defaults (0, false or null), so readers must not assume every field is
 * filled for every media type. getSign combines mediaType, id and parentId into a string key, so
 * all three should be set before items are compared by it.
 */
package com.quanevan.cheese.module.media.bean;

import androidx.annotation.IntDef;

import com.quanevan.cheese.module.course.bean.CourseInfoBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MediaExtraJsonBean {

    /**
     * Marked deprecated; maps a download record as RADIO_ALBUM like the RadioAlbumRecordBean
     * overload, but it has no author user id to copy, so it stores -1 there along with the same
     * author user type 2.
     */
    @Deprecated
    public static MediaExtraJsonBean transform(DownloadRecordEntry book) {
        MediaExtraJsonBean item = new MediaExtraJsonBean();
        item.setMediaType(MediaType.RADIO_ALBUM);
        item.setId(book.getRecordId());
        item.setParentId(book.getAlbumId());
        item.setTitle(book.getTitle());
        item.setParentTitle(book.getAlbumTitle());
        item.setMediaUrl(book.getRecordUrl());
        item.setImageUrl(book.getImageUrl());
        item.setParentImageUrl(book.getAlbumImageUrl());
        item.setAuthor(book.getAuthor());
        item.setAuthorUserId(-1);
        item.setAuthorUserType(2);
        item.setLength(book.getLength());
        return item;
    }

    /**
     * Maps a radio album record: the record's int id and programId widen to long for id and
     * parentId, the nickname and anchorUserId become the author with user type 2, and timeLength
     * becomes length. Nothing checks for null, so a null record throws NullPointerException at the
     * first getter.
     */
    public static MediaExtraJsonBean transform(RadioAlbumRecordBean book) {
        MediaExtraJsonBean item = new MediaExtraJsonBean();
        item.setMediaType(MediaType.RADIO_ALBUM);
        item.setId(book.getId());
        item.setParentId(book.getProgramId());
        item.setTitle(book.getTitle());
        item.setParentTitle(book.getProgramName());
        item.setMediaUrl(book.getUrl());
        item.setImageUrl(book.getPhotoUrl());
        item.setParentImageUrl(book.getProgramPhotoUrl());
        item.setAuthor(book.getNickname());
        item.setAuthorUserId(book.getAnchorUserId());
        item.setAuthorUserType(2);
        item.setLength(book.getTimeLength());
        return item;
    }

    /**
     * Maps an audio column record with author user type 1. Unlike the radio overloads it never
     * calls setLength, so length stays 0 for AUDIO_COLUMN items, and course fields such as buy or
     * packageId keep their defaults.
     */
    public static MediaExtraJsonBean transform(AudioColumnRecordBean book) {
        MediaExtraJsonBean item = new MediaExtraJsonBean();
        item.setMediaType(MediaType.AUDIO_COLUMN);
        item.setId(book.getCourseId());
        item.setParentId(book.getTopicId());
        item.setTitle(book.getCourseTitle());
        item.setParentTitle(book.getTopicTitle());
        item.setMediaUrl(book.getAudioUrl());
        item.setImageUrl(book.getCourseCover());
        item.setParentImageUrl(book.getTopicCover());
        item.setAuthor(book.getNickname());
        item.setAuthorUserId(book.getUserId());
        item.setAuthorUserType(1);
        return item;
    }

    /**
     * Maps a course as COURSE_RADIO and is the only overload that fills the video, detail, buy,
     * discount, note, package and type fields. It never sets parentId, parentImageUrl or any
     * author field, so parentId stays 0 and getSign yields, for id 15, the key "2-15-0".
     */
    public static MediaExtraJsonBean transform(CourseInfoBean book) {
        MediaExtraJsonBean item = new MediaExtraJsonBean();
        item.setMediaType(MediaType.COURSE_RADIO);
        item.setId(book.getId());
        item.setTitle(book.getName());
        item.setImageUrl(book.getCover());
        item.setMediaUrl(book.getAudioFile());
        item.setLength(book.getAudioLength());
        item.setVideoUrl(book.getVideoFile());
        item.setVideoCover(book.getVideoCover());
        item.setParentTitle(book.getTitle());
        item.setDetail(book.getDetail());
        item.setBuy(book.isBuy());
        item.setHasDiscount(book.getHasDiscount());
        item.setNoteCount(book.getNoteCount());
        item.setPackageId(book.getPackageId());
        item.setType(book.getType());
        return item;
    }

    /**
     * Source-retention IntDef: lint flags a value outside these three constants passed to
     * setMediaType or stored in the annotated field, but nothing checks the value at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MediaType.AUDIO_COLUMN, MediaType.RADIO_ALBUM, MediaType.COURSE_RADIO})
    public @interface MediaType {

        int AUDIO_COLUMN = 0;

        int RADIO_ALBUM = 1;

        int COURSE_RADIO = 2;

    }

    /**
     * Selection flag; no transform overload sets it, so every converted item starts unchecked
     * (false).
     */
    private boolean isCheck;
    private boolean buy;
    private int noteCount;
    private String detail;
    private int type;
    private String videoUrl;
    private String videoCover;
    /**
     * Separate from mediaUrl: the transform overloads put the playable URL in mediaUrl and never
     * set this field.
     */
    private String audioUrl;

    //背景图片
    private String imgBackgroundUrl;

    //背景音乐地址
    private String audioBackgroundUrl;

    private int hasDiscount;

    private int operatorId;

    private long packageId;

    /**
     * Holds one of the MediaType constants; reads as 0, which is AUDIO_COLUMN, if never set, since
     * that is the int default.
     */
    @MediaType
    private int mediaType;

    private long id;
    private String audioId;
    private long parentId;

    private String title;
    private String parentTitle;
    private String mediaUrl;
    private String imageUrl;

    private String parentImageUrl;
    private String author;
    /**
     * Is -1 for items built by the deprecated download-record overload.
     */
    private long authorUserId;

    private int authorUserType;

    private long length;

    /**
     * Builds "mediaType-id-parentId"; a radio album item with id 42 under program 7 gives
     * "1-42-7". The builder's capacity of 5 is only an initial size and grows as needed. Two items
     * share a sign only when all three values match, so items of different media types with equal
     * ids stay distinct.
     */
    public String getSign() {
        StringBuilder sb = new StringBuilder(5);
        sb.append(mediaType).append("-").append(id).append("-").append(parentId);
        return sb.toString();
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isBuy() {
        return buy;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImgBackgroundUrl() {
        return imgBackgroundUrl;
    }

    public void setImgBackgroundUrl(String imgBackgroundUrl) {
        this.imgBackgroundUrl = imgBackgroundUrl;
    }

    public String getAudioBackgroundUrl() {
        return audioBackgroundUrl;
    }

    public void setAudioBackgroundUrl(String audioBackgroundUrl) {
        this.audioBackgroundUrl = audioBackgroundUrl;
    }

    /**
     * No transform overload fills it; like audioId and the two background fields, it is set only
     * through its setter.
     */
    private String backgroundSoundId;

    public String getBackgroundSoundId() {
        return backgroundSoundId;
    }

    public void setBackgroundSoundId(String backgroundSoundId) {
        this.backgroundSoundId = backgroundSoundId;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public int getHasDiscount() {
        return hasDiscount;
    }

    public void setHasDiscount(int hasDiscount) {
        this.hasDiscount = hasDiscount;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public long getPackageId() {
        return packageId;
    }

    public void setPackageId(long packageId) {
        this.packageId = packageId;
    }

    public @MediaType
    int getMediaType() {
        return mediaType;
    }

    public void setMediaType(@MediaType int mediaType) {
        this.mediaType = mediaType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getParentImageUrl() {
        return parentImageUrl;
    }

    public void setParentImageUrl(String parentImageUrl) {
        this.parentImageUrl = parentImageUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getAuthorUserId() {
        return authorUserId;
    }

    public void setAuthorUserId(long authorUserId) {
        this.authorUserId = authorUserId;
    }

    public int getAuthorUserType() {
        return authorUserType;
    }

    public void setAuthorUserType(int authorUserType) {
        this.authorUserType = authorUserType;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

}
