/*
 * Extends the radio album record with one extra integer, updateToday, which is stored and returned
 * unchanged.
 */
package com.quanevan.cheese.module.index.bean;

import com.quanevan.cheese.module.media.bean.RadioAlbumRecordBean;

public class FreeItemBean extends RadioAlbumRecordBean {
    private int updateToday;

    public int getUpdateToday() {
        return updateToday;
    }

    public void setUpdateToday(int updateToday) {
        this.updateToday = updateToday;
    }
}
