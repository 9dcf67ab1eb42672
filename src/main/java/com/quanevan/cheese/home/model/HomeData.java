/*
 * A single row object for the cached home page: a Long id and six lists, each stored and returned
 * by reference through its own getter and setter, and null until set.
 */
package com.quanevan.cheese.home.model;

import com.quanevan.cheese.module.course.bean.CourseBaseBean;
import com.quanevan.cheese.module.index.bean.BannerListV2Bean;
import com.quanevan.cheese.module.index.bean.GrowthJournalV2Bean;
import com.quanevan.cheese.module.index.bean.GrowthStationV2Bean;
import com.quanevan.cheese.module.index.bean.MentorsV2Bean;
import com.quanevan.cheese.module.index.bean.OnlineQuestionsV2Bean;

import java.util.List;

/**
 * The cached home page (table INDEX_V2_DATA_ENTRY): one row holding the lists of each home widget.
 */
public class HomeData {
    private Long id;
    private List<BannerListV2Bean> banners;
    /**
     * Field names follow the widget, not the bean type: dynamics holds OnlineQuestionsV2Bean
     * entries.
     */
    private List<OnlineQuestionsV2Bean> dynamics;
    /**
     * articles holds GrowthJournalV2Bean entries and anchorRadios holds GrowthStationV2Bean
     * entries.
     */
    private List<GrowthJournalV2Bean> articles;
    private List<GrowthStationV2Bean> anchorRadios;
    private List<MentorsV2Bean> mentors;
    /**
     * Courses use CourseBaseBean from the course module rather than a V2 bean from the index
     * module.
     */
    private List<CourseBaseBean> courses;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<BannerListV2Bean> getBanners() {
        return banners;
    }

    /**
     * The setters keep the caller's list object, so emptying or changing it later changes what
     * getBanners and the other getters return.
     */
    public void setBanners(List<BannerListV2Bean> banners) {
        this.banners = banners;
    }

    public List<OnlineQuestionsV2Bean> getDynamics() {
        return dynamics;
    }

    public void setDynamics(List<OnlineQuestionsV2Bean> dynamics) {
        this.dynamics = dynamics;
    }

    public List<GrowthJournalV2Bean> getArticles() {
        return articles;
    }

    public void setArticles(List<GrowthJournalV2Bean> articles) {
        this.articles = articles;
    }

    public List<GrowthStationV2Bean> getAnchorRadios() {
        return anchorRadios;
    }

    public void setAnchorRadios(List<GrowthStationV2Bean> anchorRadios) {
        this.anchorRadios = anchorRadios;
    }

    public List<MentorsV2Bean> getMentors() {
        return mentors;
    }

    public void setMentors(List<MentorsV2Bean> mentors) {
        this.mentors = mentors;
    }

    public List<CourseBaseBean> getCourses() {
        return courses;
    }

    public void setCourses(List<CourseBaseBean> courses) {
        this.courses = courses;
    }
}
