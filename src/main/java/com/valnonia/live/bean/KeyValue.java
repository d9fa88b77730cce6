/*
 * key and value are fixed at construction. Only itemType can change afterwards, so a row is
 * created plain and can then be marked expandable.
 */
package com.valnonia.live.bean;

/**
 * A label and its text for a details list. itemType 1 marks long text that can be expanded;
 * the default 0 is a plain row.
 */
public class KeyValue {
    private final String key;
    private final String value;
    private int itemType;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * Values other than 0 and 1 are not given a meaning here.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
