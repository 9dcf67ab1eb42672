/*
 * Holds a home page payload as four lists: banners, dynamics, articles and anchor radios. Each
 * list has a getter and setter that pass the reference straight through. Unlike IndexDataBean, it
 * has no nested types and no Parcel support, and every list stays null until it is set.
 */
package com.quanevan.cheese.module.index.bean;

import java.util.List;

public class IndexV2DataBean {
    private List<BannerListV2Bean> banners;
    private List<OnlineQuestionsV2Bean> dynamics;
    private List<GrowthJournalV2Bean> articles;
    private List<GrowthStationV2Bean> anchorRadios;

    public List<BannerListV2Bean> getBanners() {
        return banners;
    }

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
}
