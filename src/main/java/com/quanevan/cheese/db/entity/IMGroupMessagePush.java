/*
 * A plain holder of a Long id, which may be null, and a group id string, each with a getter and
 * setter.
 */
package com.quanevan.cheese.db.entity;

/**
 * A group whose messages raise no status-bar notification.
 */
public class IMGroupMessagePush {

    private Long id;
    private String groupId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
