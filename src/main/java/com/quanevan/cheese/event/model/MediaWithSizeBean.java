/*
 * Extends MediaExtraJsonBean with a size value, for passing media details together with a size.
 */
package com.quanevan.cheese.event.model;

import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;

public class MediaWithSizeBean extends MediaExtraJsonBean {
    private long size;


    /**
     * Copies the listed fields one by one from src into a new instance and then sets size. A field
     * added to MediaExtraJsonBean is carried over only if a matching line is added here. src is
     * never changed.
     */
    public static MediaWithSizeBean from(MediaExtraJsonBean src, long size) {
        MediaWithSizeBean result = new MediaWithSizeBean();
        result.setMediaType(src.getMediaType());
        result.setId(src.getId());
        result.setParentId(src.getParentId());
        result.setTitle(src.getTitle());
        result.setParentTitle(src.getParentTitle());
        result.setMediaUrl(src.getMediaUrl());
        result.setImageUrl(src.getImageUrl());
        result.setParentImageUrl(src.getParentImageUrl());
        result.setAuthor(src.getAuthor());
        result.setAuthorUserId(src.getAuthorUserId());
        result.setAuthorUserType(src.getAuthorUserType());
        result.setLength(src.getLength());
        result.setSize(size);
        return result;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
