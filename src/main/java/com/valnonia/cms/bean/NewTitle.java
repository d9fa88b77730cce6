/*
 * Read-only text and link pair for one segment of a title floor.
 */
package com.valnonia.cms.bean;

/**
 * 标题楼层的一段文字及其跳转 (第二段为"更多")。
 */
public class NewTitle {
    private String text;
    private String linkUrl;

    public String getText() {
        return text;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
