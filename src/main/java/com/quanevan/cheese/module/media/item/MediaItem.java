/*
 * Holds the data a player screen reads for one playable item, filled by one of three static
 * factories from server beans. The mediaType passed to the constructor records which factory built
 * the item, and so which group of fields is meaningful. Radio album records and column tracks
 * share the radio and parent fields, while courses use id, title, imageUrl, length and the video
 * fields. All three factories set mediaUrl, so it is the one playback address common to every
 * kind. Only the radio album path builds nested RecommendItem objects.
 */
package com.quanevan.cheese.module.media.item;

import com.quanevan.cheese.module.course.bean.CourseDetailsBean;
import com.quanevan.cheese.module.course.bean.CourseInfoBean;
import com.quanevan.cheese.module.media.bean.AudioColumnRecordBean;
import com.quanevan.cheese.module.media.bean.RadioAlbumRecordDetailBean;
import com.quanevan.cheese.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Player model built from a radio album record (mediaType 1), an audio column's track (mediaType 0)
 * or a course (mediaType 2).
 * Each factory fills only its own subset of fields, and the rest stay null, 0 or false.
 */
public class MediaItem {
    /**
     * Fixed at construction and has no setter, so an item cannot change kind after creation. The
     * factories assign 0 for a column track, 1 for a radio album record and 2 for a course.
     */
    private final int mediaType;

    /**
     * Holds a radio record's radioId or a column track's courseId. The course factory leaves it 0.
     */
    private long radioId;
    /**
     * Holds a radio record's programId or a column track's topicId, and stays 0 for courses.
     */
    private long parentId;

    private String radioTitle;
    /**
     * Program or column title for the first two kinds. The course factory fills it from the course
     * info's title, while the course name goes to title.
     */
    private String parentTitle;

    private String radioPhotoUrl;
    private String programPhotoUrl;

    /**
     * Nickname of the record or track author. Courses leave it null.
     */
    private String author;
    private String emotionDepict;

    private long authorUserId;
    /**
     * 2 for radio album authors and 1 for column track authors. It is 0 for courses, since
     * fromCourse never sets it.
     */
    private int authorUserType;

    private boolean like;

    /**
     * Set only from a radio record's time length. Courses keep their duration in the int length
     * field instead.
     */
    private long timeLength;

    private String description;
    private String shareUrl;
    private String noteCount;

    /**
     * An ArrayList, possibly empty, for radio album records, and null for items from the other two
     * factories.
     */
    private List<RecommendItem> recommendList;

    private String detail;

    /**
     * Not set by any factory. Playback addresses from every source go into mediaUrl instead.
     */
    private String audioUrl;

    private String videoUrl;
    /**
     * Video URL and cover are set only for courses.
     */
    private String videoCover;

    private int type;

    /**
     * Like audioId, packageSubjectId, operatorId and noteCount, these are filled by no factory and
     * hold values only if a caller sets them.
     */
    private String imgBackgroundUrl;
    private String audioBackgroundUrl;
    private String backgroundSoundId;

    private String audioId;
    private String packageSubjectId;
    private String imageUrl;
    /**
     * Playback URL from radioUrl, audioUrl or audioFile, depending on the source. It is the only
     * field every factory fills.
     */
    private String mediaUrl;
    private String title;

    /**
     * packageId, id and length are filled only by fromCourse. id comes from the info bean and
     * packageId from the outer details bean.
     */
    private long packageId;
    private long id;
    private int length;

    /**
     * Copied as the int the course info gives, not turned into a boolean the way the praise flag
     * is.
     */
    private int hasDiscount;

    private int operatorId;

    private boolean buy;

    /**
     * Public, so callers may create an item with any mediaType. The factories use 0, 1 and 2.
     */
    public MediaItem(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Reads every radio field from the detail bean and always stores a non-null recommend list, so
     * callers never see null here even when the bean has no recommendations.
     */
    public static MediaItem fromRadioAlbumRecord(RadioAlbumRecordDetailBean detailBean) {
        MediaItem item = new MediaItem(1);
        item.setRadioId(detailBean.getRadioId());
        item.setParentId(detailBean.getProgramId());

        item.setMediaUrl(detailBean.getRadioUrl());
        item.setRadioTitle(detailBean.getRadioTitle());
        item.setParentTitle(detailBean.getProgramTitle());

        item.setRadioPhotoUrl(detailBean.getRadioPhotoUrl());
        item.setProgramPhotoUrl(detailBean.getProgramPhotoUrl());

        item.setAuthor(detailBean.getNickName());
        item.setEmotionDepict(detailBean.getEmotionaDepict());

        item.setAuthorUserId(detailBean.getUserId());
        item.setAuthorUserType(2);

        // Only a hasPraised value of exactly 1 counts as liked. 0 or any other number gives false.
        item.setLike(detailBean.getHasPraised() == 1 ? true : false);

        item.setTimeLength(detailBean.getRadioTimeLength());

        item.setDescription(detailBean.getDescription());
        item.setShareUrl(detailBean.getShareUrl());

        // Built fresh and filled in the bean's order. When EmptyUtils reports the source
        // collection empty, the loop is skipped and an empty list is still stored.
        List<RecommendItem> recommendList = new ArrayList<>();
        if (!EmptyUtils.isCollectionEmpty(detailBean.getRecommendList())) {
            for (RadioAlbumRecordDetailBean.RecommendListBean listBean : detailBean.getRecommendList()) {
                recommendList.add(RecommendItem.fromRecommend(listBean));
            }
        }
        item.setRecommendList(recommendList);
        return item;
    }

    /**
     * Maps an audio column's track as a radio record: the track fills the radio fields and its
     * column the parent fields. The author is a mentor (user type 1).
     */
    public static MediaItem fromAudioColumnRecord(AudioColumnRecordBean bean) {
        // Leaves like, timeLength, emotionDepict, description, shareUrl and recommendList unset,
        // so recommendList stays null for this kind.
        MediaItem item = new MediaItem(0);
        item.setRadioId(bean.getCourseId());
        item.setParentId(bean.getTopicId());
        item.setMediaUrl(bean.getAudioUrl());
        item.setRadioTitle(bean.getCourseTitle());
        item.setParentTitle(bean.getTopicTitle());
        item.setRadioPhotoUrl(bean.getCourseCover());
        item.setProgramPhotoUrl(bean.getTopicCover());
        item.setAuthor(bean.getNickname());
        item.setAuthorUserId(bean.getUserId());
        item.setAuthorUserType(1);
        return item;
    }

    /**
     * Reads most fields from the nested info bean returned by getData. Only packageId and the
     * final buy flag come from the outer details bean.
     */
    public static MediaItem fromCourse(CourseDetailsBean detailsBean) {
        MediaItem item = new MediaItem(2);
        CourseInfoBean infoBean = detailsBean.getData();
        item.setId(infoBean.getId());
        item.setTitle(infoBean.getName());
        item.setImageUrl(infoBean.getCover());
        item.setMediaUrl(infoBean.getAudioFile());
        item.setLength(infoBean.getAudioLength());

        item.setVideoUrl(infoBean.getVideoFile());
        item.setVideoCover(infoBean.getVideoCover());

        item.setParentTitle(infoBean.getTitle());

        item.setDetail(infoBean.getDetail());

        // This buy value is replaced at the end by the details bean's flag, so the info bean's
        // flag does not survive into the returned item.
        item.setBuy(infoBean.isBuy());
        item.setHasDiscount(infoBean.getHasDiscount());

        item.setPackageId(detailsBean.getPackageId());
        item.setType(infoBean.getType());
        item.setBuy(detailsBean.isBuy());
        return item;
    }

    public int getMediaType() {
        return mediaType;
    }

    public long getRadioId() {
        return radioId;
    }

    public void setRadioId(long radioId) {
        this.radioId = radioId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getRadioTitle() {
        return radioTitle;
    }

    public void setRadioTitle(String radioTitle) {
        this.radioTitle = radioTitle;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public String getRadioPhotoUrl() {
        return radioPhotoUrl;
    }

    public void setRadioPhotoUrl(String radioPhotoUrl) {
        this.radioPhotoUrl = radioPhotoUrl;
    }

    public String getProgramPhotoUrl() {
        return programPhotoUrl;
    }

    public void setProgramPhotoUrl(String programPhotoUrl) {
        this.programPhotoUrl = programPhotoUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getEmotionDepict() {
        return emotionDepict;
    }

    public void setEmotionDepict(String emotionDepict) {
        this.emotionDepict = emotionDepict;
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

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public long getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(long timeLength) {
        this.timeLength = timeLength;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Null unless the item came from fromRadioAlbumRecord, so check before iterating.
     */
    public List<RecommendItem> getRecommendList() {
        return recommendList;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through this
     * item.
     */
    public void setRecommendList(List<RecommendItem> recommendList) {
        this.recommendList = recommendList;
    }

    public String getNoteCount() {
        return noteCount;
    }

    public void setNoteCount(String noteCount) {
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

    public String getPackageSubjectId() {
        return packageSubjectId;
    }

    public void setPackageSubjectId(String packageSubjectId) {
        this.packageSubjectId = packageSubjectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public boolean isBuy() {
        return buy;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public long getPackageId() {
        return packageId;
    }

    public void setPackageId(long packageId) {
        this.packageId = packageId;
    }
}
