/*
 * Holds a publication's name and its release time as a long.
 */
package com.quanevan.cheese.module.consult.bean;

/**
 * A mentor's publication.
 */
public class MentorPublicationsListV2Bean {
    private long releaseTime;
    private String publicationName;

    public long getReleaseTime() {
        return releaseTime;
    }

    public String getPublicationName() {
        return publicationName;
    }

}
