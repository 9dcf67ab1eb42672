/*
 * Holds one topic and can be parcelled, including as an element of DynamicItemBean.topics. The
 * Parcel constructor reads id, topic, des, backgroundImgUrl, useCount and viewCount in the order
 * writeToParcel writes them. DynamicStrategyV2 shows topic wrapped in # marks.
 */
package com.quanevan.cheese.module.dynamic.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 话题。
 */
public class TopicBean implements Parcelable {
    private long id;
    private String topic;
    private String des;
    private String backgroundImgUrl;
    /**
     * useCount and viewCount are Strings here, unlike the int useCount in DynamicItemBean. They
     * are written and read with writeString and readString, and no arithmetic is done on them.
     */
    private String useCount;
    private String viewCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    public void setBackgroundImgUrl(String backgroundImgUrl) {
        this.backgroundImgUrl = backgroundImgUrl;
    }

    public String getUseCount() {
        return useCount;
    }

    public void setUseCount(String useCount) {
        this.useCount = useCount;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public TopicBean() {
    }

    protected TopicBean(Parcel in) {
        // A long comes first; changing it to an int on one side would shift every string read
        // after it.
        id = in.readLong();
        topic = in.readString();
        des = in.readString();
        backgroundImgUrl = in.readString();
        useCount = in.readString();
        viewCount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(topic);
        dest.writeString(des);
        dest.writeString(backgroundImgUrl);
        dest.writeString(useCount);
        dest.writeString(viewCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this CREATOR when DynamicItemBean reads its topics list.
     */
    public static final Creator<TopicBean> CREATOR = new Creator<TopicBean>() {
        @Override
        public TopicBean createFromParcel(Parcel in) {
            return new TopicBean(in);
        }

        @Override
        public TopicBean[] newArray(int size) {
            return new TopicBean[size];
        }
    };
}
