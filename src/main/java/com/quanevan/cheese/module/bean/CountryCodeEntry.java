/*
 * Row data for a dialling-code list: a title, a subtitle and a numeric code, given together to the
 * constructor and changeable through setters.
 */
package com.quanevan.cheese.module.bean;

/**
 * 国家/地区电话区号。
 */
public class CountryCodeEntry {
    private String title;
    private String subTitle;
    /**
     * Stored as an int, so a leading plus sign or zeros are not kept: 86 is held as the number 86.
     */
    private int code;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public CountryCodeEntry(String title, String subTitle, int code) {
        this.title = title;
        this.subTitle = subTitle;
        this.code = code;
    }
}
