/*
 * Mutable pair of a display name and a type string, both set at construction.
 */
package com.quanevan.cheese.event.model;

public class TypeInfo {
    private String name;
    private String type;

    /**
     * Stores both values as given, null included.
     */
    public TypeInfo(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
