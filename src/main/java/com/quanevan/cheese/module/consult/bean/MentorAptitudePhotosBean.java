package com.quanevan.cheese.module.consult.bean;

/**
 * A photo of a mentor's certificate.
 */
public class MentorAptitudePhotosBean {
    private String url;

    public String getUrl() {
        return url;
    }

}
