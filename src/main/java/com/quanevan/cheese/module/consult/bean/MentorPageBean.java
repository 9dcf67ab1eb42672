package com.quanevan.cheese.module.consult.bean;

import com.quanevan.cheese.module.index.bean.MentorsV2Bean;
import java.util.List;

/**
 * One page of the mentor list (mentor/mentor-list).
 */
public class MentorPageBean {
    private List<MentorsV2Bean> records;

    public List<MentorsV2Bean> getRecords() {
        return records;
    }

}
