/*
 * One assessment as it appears in lists; it is Parcelable so it can travel in Intents and Bundles.
 * writeToParcel and the Parcel constructor must stay in step, writing and reading the same seven
 * fields in the same order, and CREATOR joins the two when Android rebuilds an instance.
 */
package com.quanevan.cheese.module.assessment.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一项心理测评。
 */
public class AssessmentBean implements Parcelable {
    private Long id;
    private String appraisalId;
    private String appraisalName;
    private String imageUrl;
    private String description;
    /**
     * Boxed so that a missing price stays null; AssessmentAllStrategy shows a null price as free.
     */
    private Double appraisalPrice;
    private Double appraisalCostPrice;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppraisalId() {
        return appraisalId;
    }

    public void setAppraisalId(String appraisalId) {
        this.appraisalId = appraisalId;
    }

    public String getAppraisalName() {
        return appraisalName;
    }

    public void setAppraisalName(String appraisalName) {
        this.appraisalName = appraisalName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getAppraisalPrice() {
        return appraisalPrice;
    }

    public void setAppraisalPrice(Double appraisalPrice) {
        this.appraisalPrice = appraisalPrice;
    }

    public Double getAppraisalCostPrice() {
        return appraisalCostPrice;
    }

    public void setAppraisalCostPrice(Double appraisalCostPrice) {
        this.appraisalCostPrice = appraisalCostPrice;
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument one.
     */
    public AssessmentBean() {
    }

    protected AssessmentBean(Parcel in) {
        // readValue with the class loader restores a null Long as null, which readLong could not;
        // the cast fails if the order here drifts from writeToParcel and the slot holds another
        // type.
        id = (Long) in.readValue(Long.class.getClassLoader());
        appraisalId = in.readString();
        appraisalName = in.readString();
        imageUrl = in.readString();
        description = in.readString();
        appraisalPrice = (Double) in.readValue(Double.class.getClassLoader());
        appraisalCostPrice = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so the nullable Long and Doubles round-trip
        // including null; writeString also keeps a null string.
        dest.writeValue(id);
        dest.writeString(appraisalId);
        dest.writeString(appraisalName);
        dest.writeString(imageUrl);
        dest.writeString(description);
        dest.writeValue(appraisalPrice);
        dest.writeValue(appraisalCostPrice);
    }

    @Override
    public int describeContents() {
        // Returns no content flags, since no file descriptors are written.
        return 0;
    }

    public static final Creator<AssessmentBean> CREATOR = new Creator<AssessmentBean>() {
        @Override
        public AssessmentBean createFromParcel(Parcel in) {
            return new AssessmentBean(in);
        }

        @Override
        public AssessmentBean[] newArray(int size) {
            return new AssessmentBean[size];
        }
    };
}
