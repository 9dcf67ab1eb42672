/*
 * Groups a category header with its items. IndexPosition carries the category's id and display
 * name, and subjects holds the MeditationItem entries under it. Both are plain fields read and set
 * through accessors.
 */
package com.quanevan.cheese.module.meditation.bean;

import java.util.List;

/**
 * 冥想主页的一个分类: 分类名与其下的音频。
 */
public class MeditationBase {
    private IndexPosition indexPosition;
    private List<MeditationItem> subjects;

    public IndexPosition getIndexPosition() {
        return indexPosition;
    }

    public void setIndexPosition(IndexPosition indexPosition) {
        this.indexPosition = indexPosition;
    }

    /**
     * Returns the same list reference that was set. It is null until set.
     */
    public List<MeditationItem> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<MeditationItem> subjects) {
        this.subjects = subjects;
    }

    /**
     * 分类
     */
    public static class IndexPosition {
        private long id;
        private String showName;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getShowName() {
            return showName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }
    }
}
