/*
 * Models a home page payload as six lists: banners, courses, articles, radios, free zone programs
 * and dynamic items. Three nested classes describe banner rows, titled article groups and free
 * zone programs. Only the article group can travel through an Android Parcel: it writes its title
 * and then its list, and its CREATOR reads them back in that same order. Free zone programs hold
 * FreeItemBean entries, which are radio album records with one extra integer. No method here
 * validates, copies or sorts data.
 */
package com.quanevan.cheese.module.index.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * No list field is initialised, so each getter returns null until its setter runs, and callers
 * must check before iterating.
 */
public class IndexDataBean {
    private List<BannerListBean> bannerList;
    private List<IndexClassroomBean> courseArray;
    private List<JournalParentBean> articleList;
    private List<IndexRadioBean> radioList;
    private List<FreeZoneBean> freeZone;
    private List<IndexDynamicBean> dynamicList;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<IndexClassroomBean> getCourseArray() {
        return courseArray;
    }

    public void setCourseArray(List<IndexClassroomBean> courseArray) {
        this.courseArray = courseArray;
    }

    public List<JournalParentBean> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<JournalParentBean> articleList) {
        this.articleList = articleList;
    }

    public List<IndexRadioBean> getRadioList() {
        return radioList;
    }

    public void setRadioList(List<IndexRadioBean> radioList) {
        this.radioList = radioList;
    }

    public List<FreeZoneBean> getFreeZone() {
        return freeZone;
    }

    public void setFreeZone(List<FreeZoneBean> freeZone) {
        this.freeZone = freeZone;
    }

    public List<IndexDynamicBean> getDynamicList() {
        return dynamicList;
    }

    public void setDynamicList(List<IndexDynamicBean> dynamicList) {
        this.dynamicList = dynamicList;
    }

    /**
     * One banner row: an image source, a jump target, ordering and display values, and creation
     * and update timestamps, all kept exactly as given.
     */
    public static class BannerListBean {

        private int clientType;
        private long createdAt;
        private String imgSource;
        /**
         * Only stored. Nothing in this class sorts banners by it, so any ordering happens where
         * the list is consumed.
         */
        private int sortOrder;
        private String remark;
        private int id;
        private int menu;
        private String jumpUrl;
        /**
         * Held as an int rather than a boolean, and this class defines no meaning for its values.
         */
        private int isShow;
        private long updatedAt;

        public long getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public int getClientType() {
            return clientType;
        }

        public void setClientType(int clientType) {
            this.clientType = clientType;
        }

        public String getImgSource() {
            return imgSource;
        }

        public void setImgSource(String imgSource) {
            this.imgSource = imgSource;
        }

        public int getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(int sortOrder) {
            this.sortOrder = sortOrder;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMenu() {
            return menu;
        }

        public void setMenu(int menu) {
            this.menu = menu;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public long getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(long updatedAt) {
            this.updatedAt = updatedAt;
        }

    }

    /**
     * A titled group of journal entries that can be passed between Android components inside a
     * Parcel.
     */
    public static class JournalParentBean implements Parcelable {

        private String title;
        private List<JournalBean> list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<JournalBean> getList() {
            return list;
        }

        public void setList(List<JournalBean> list) {
            this.list = list;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written by writeToParcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The title is written first and the typed list second. The Parcel constructor reads
            // in exactly this order, so changing one side alone corrupts every value that follows.
            dest.writeString(this.title);
            // writeTypedList records the size, or a null marker when list is null, so a null list
            // reads back as null rather than as an empty list.
            dest.writeTypedList(this.list);
        }

        /**
         * No-argument constructor for building the bean directly rather than restoring it from a
         * Parcel.
         */
        public JournalParentBean() {
        }

        /**
         * Restores fields in the same order that writeToParcel wrote them.
         */
        protected JournalParentBean(Parcel in) {
            this.title = in.readString();
            // Each element is rebuilt through JournalBean.CREATOR, so JournalBean must be
            // Parcelable and its own write and read orders must match.
            this.list = in.createTypedArrayList(JournalBean.CREATOR);
        }

        /**
         * Android finds this field by name to recreate groups from a Parcel, so it must stay
         * public, static, final and named CREATOR.
         */
        public static final Parcelable.Creator<JournalParentBean> CREATOR = new Parcelable.Creator<JournalParentBean>() {
            @Override
            public JournalParentBean createFromParcel(Parcel source) {
                return new JournalParentBean(source);
            }

            @Override
            public JournalParentBean[] newArray(int size) {
                return new JournalParentBean[size];
            }
        };
    }

    /**
     * A free zone program: a title, a cover, a numeric id and the radio items listed under it.
     */
    public static class FreeZoneBean {
        private String programTitle;
        private String cover;
        private int programId;
        /**
         * The items are FreeItemBean, so each one is an album record that also carries an
         * updateToday value.
         */
        private List<FreeItemBean> radioArray;

        public String getProgramTitle() {
            return programTitle;
        }

        public void setProgramTitle(String programTitle) {
            this.programTitle = programTitle;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getProgramId() {
            return programId;
        }

        public void setProgramId(int programId) {
            this.programId = programId;
        }

        public List<FreeItemBean> getRadioArray() {
            return radioArray;
        }

        public void setRadioArray(List<FreeItemBean> radioArray) {
            this.radioArray = radioArray;
        }
    }
}
