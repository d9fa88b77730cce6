/*
 * Supplies the link and thumbnail image URLs for sharing, as Strings.
 */
package com.melnotix.base.ui;

public interface ShareLinks {
    /**
     * 链接
     */
    String getLinkUrl();

    /**
     * 缩略图
     */
    String getImageUrl();
}
