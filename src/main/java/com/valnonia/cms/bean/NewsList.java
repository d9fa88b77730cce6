/*
 * Read-only news row parsed from the feed. It extends CMSBaseMode so it can be a row of its own.
 */
package com.valnonia.cms.bean;

import com.valnonia.cms.base.CMSBaseMode;

/**
 * 一条新闻 ("local_AppNewsContent")：标题、栏目、评论数、发布时间、缩略图与详情地址。
 */
public class NewsList extends CMSBaseMode {
    private String newName;
    private String columnName;
    /**
     * Defaults to 0 when the field is not set.
     */
    private int commentCount;
    private long createTime;
    private String thumbnail;
    private String url;

    public String getNewName() {
        return newName;
    }

    public String getColumnName() {
        return columnName;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }
}
