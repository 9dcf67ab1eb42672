/*
 * Holds one CourseBean index position with its list of CourseBean subjects, and moves both through
 * an Android Parcel. writeToParcel writes the position and then the list, and the Parcel
 * constructor reads them back in that same order, so the two methods must change together.
 */
package com.quanevan.cheese.module.course.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CourseBaseBean implements Parcelable  {
    private CourseBean indexPosition;
    private List<CourseBean> subjects;

    public CourseBean getIndexPosition() {
        return indexPosition;
    }

    public void setIndexPosition(CourseBean indexPosition) {
        this.indexPosition = indexPosition;
    }

    public List<CourseBean> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<CourseBean> subjects) {
        this.subjects = subjects;
    }

    protected CourseBaseBean(Parcel in) {
        // The CourseBean class loader lets the nested parcelable be rebuilt, and a null position
        // written earlier comes back as null.
        this.indexPosition = in.readParcelable(CourseBean.class.getClassLoader());
        // Pairs with writeTypedList below and uses CourseBean's CREATOR for each element; a list
        // written as null is read back as null.
        this.subjects = in.createTypedArrayList(CourseBean.CREATOR);
    }

    public static final Creator<CourseBaseBean> CREATOR = new Creator<CourseBaseBean>() {
        @Override
        public CourseBaseBean createFromParcel(Parcel source) {
            return new CourseBaseBean(source);
        }

        @Override
        public CourseBaseBean[] newArray(int size) {
            return new CourseBaseBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.indexPosition, flags);
        dest.writeTypedList(this.subjects);
    }
}
