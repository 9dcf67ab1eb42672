package com.quanevan.cheese.module.consult.bean;

/**
 * A qualification a mentor holds.
 */
public class QualificationsV2Bean {
    private String name;

    public String getName() {
        return name;
    }

}
