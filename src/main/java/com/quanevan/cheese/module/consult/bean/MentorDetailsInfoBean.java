/*
 * Carries the data for a mentor's detail page as plain fields with getters. Four of them also have
 * setters, so the screen can update online state, phone state and the pour service after the first
 * load without fetching the whole object again. Lists and strings stay null until filled.
 */
package com.quanevan.cheese.module.consult.bean;

import com.quanevan.cheese.module.heart.bean.HeartLiveBean;
import java.util.List;

/**
 * A mentor's page as mentor/detail and mentor/online-status return it: profile, switches, prices,
 * statistics and the lists shown in the detail sections.
 */
public class MentorDetailsInfoBean {
    /**
     * Numeric user id, distinct from the string mentorId.
     */
    private long userId;
    private String mentorId;
    private String realName;
    private String addr;
    /**
     * Kept as a raw integer; this class does not interpret its values.
     */
    private int gender;
    private int phoneStatus;
    private int online;
    private String title;
    private String jobTime;
    private String motto;
    /**
     * Held as text, not as a number of seconds.
     */
    private String audioIntroduceUrl;
    /**
     * Held as text, not as a number of seconds.
     */
    private String audioLength;
    private String cname;
    private String photoUrl;
    private String imAccount;
    /**
     * Flags as integers rather than booleans, compared against their values by callers.
     */
    private int pouroutService;
    /**
     * Writable through setPouroutSwitch so a later status refresh can be applied.
     */
    private int pouroutSwitch;
    /**
     * A number here, whereas MentorServiceBean holds the same price as a string.
     */
    private double pouroutPrice;
    /**
     * Kept as a raw integer; this class does not interpret its values.
     */
    private int pouroutMinTime;
    private int consultationSwitch;
    /**
     * May be null; callers check before binding it to the album grid.
     */
    private List<MentorsAlbumV2Bean> photoList;
    private List<MentorsEvaluateV2Bean> mentorEvaluateList;
    private HeartLiveBean room;
    /**
     * Lists here may be null, so each detail section checks before showing.
     */
    private List<QualificationsV2Bean> qualifications;
    private List<MentorAptitudePhotosBean> mentorAptitudePhotos;
    private String jobResume;
    /**
     * Entries of BackgroundListV2Bean, each giving hours for one kind of training.
     */
    private List<BackgroundListV2Bean> backgroundList;
    /**
     * A floating value, so fractional amounts are kept.
     */
    private double consultationTime;
    private List<WorkExperiencesV2Bean> workExperiences;
    private List<MentorPublicationsListV2Bean> mentorPublicationsList;
    private int longRangeCase;
    /**
     * Kept as received text; no rate is computed here.
     */
    private String repurchaseRate;
    /**
     * Kept as received text; no average is computed here.
     */
    private String avgConsultationTime;
    private int receptionCount;
    private int goodNumber;

    public long getUserId() {
        return userId;
    }

    public String getMentorId() {
        return mentorId;
    }

    public String getRealName() {
        return realName;
    }

    public String getAddr() {
        return addr;
    }

    public int getGender() {
        return gender;
    }

    public int getPhoneStatus() {
        return phoneStatus;
    }

    /**
     * Lets the screen show a new phone state without reloading the mentor.
     */
    public void setPhoneStatus(int phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public int getOnline() {
        return online;
    }

    /**
     * Lets the screen show a new online state without reloading the mentor.
     */
    public void setOnline(int online) {
        this.online = online;
    }

    public String getTitle() {
        return title;
    }

    public String getJobTime() {
        return jobTime;
    }

    public String getMotto() {
        return motto;
    }

    public String getAudioIntroduceUrl() {
        return audioIntroduceUrl;
    }

    public String getAudioLength() {
        return audioLength;
    }

    public String getCname() {
        return cname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getImAccount() {
        return imAccount;
    }

    public int getPouroutService() {
        return pouroutService;
    }

    /**
     * Lets the screen change the pour service flag without reloading the mentor.
     */
    public void setPouroutService(int pouroutService) {
        this.pouroutService = pouroutService;
    }

    public int getPouroutSwitch() {
        return pouroutSwitch;
    }

    /**
     * Lets the screen switch the pour call on or off without reloading the mentor.
     */
    public void setPouroutSwitch(int pouroutSwitch) {
        this.pouroutSwitch = pouroutSwitch;
    }

    public double getPouroutPrice() {
        return pouroutPrice;
    }

    public int getPouroutMinTime() {
        return pouroutMinTime;
    }

    public int getConsultationSwitch() {
        return consultationSwitch;
    }

    public List<MentorsAlbumV2Bean> getPhotoList() {
        return photoList;
    }

    public List<MentorsEvaluateV2Bean> getMentorEvaluateList() {
        return mentorEvaluateList;
    }

    public HeartLiveBean getRoom() {
        return room;
    }

    public List<QualificationsV2Bean> getQualifications() {
        return qualifications;
    }

    public List<MentorAptitudePhotosBean> getMentorAptitudePhotos() {
        return mentorAptitudePhotos;
    }

    public String getJobResume() {
        return jobResume;
    }

    public List<BackgroundListV2Bean> getBackgroundList() {
        return backgroundList;
    }

    public double getConsultationTime() {
        return consultationTime;
    }

    public List<WorkExperiencesV2Bean> getWorkExperiences() {
        return workExperiences;
    }

    public List<MentorPublicationsListV2Bean> getMentorPublicationsList() {
        return mentorPublicationsList;
    }

    public int getLongRangeCase() {
        return longRangeCase;
    }

    public String getRepurchaseRate() {
        return repurchaseRate;
    }

    public String getAvgConsultationTime() {
        return avgConsultationTime;
    }

    public int getReceptionCount() {
        return receptionCount;
    }

    public int getGoodNumber() {
        return goodNumber;
    }

}
