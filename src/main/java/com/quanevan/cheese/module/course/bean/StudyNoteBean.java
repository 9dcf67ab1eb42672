/*
 * One page of study notes: records holds the notes on this page, total the overall count and size
 * the page size. All three are settable, and the counts stay 0 when absent.
 */
package com.quanevan.cheese.module.course.bean;

import java.util.List;

/**
 * 学习笔记分页。
 */
public class StudyNoteBean {
    private List<StudyNoteItem> records;
    private int total;
    private int size;

    public List<StudyNoteItem> getRecords() {
        return records;
    }

    public void setRecords(List<StudyNoteItem> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
