/*
 * Read-only spacer settings: color is kept as the raw string and gapHeight as a dp count.
 */
package com.valnonia.cms.bean;

import com.valnonia.cms.base.CMSBaseMode;

/**
 * 间隔楼层 ("ServiceGap"、"AppGap"、"ZbGap")：颜色与高度 (dp)。
 */
public class CmsGapData extends CMSBaseMode {
    private GapData data;

    public GapData getData() {
        return data;
    }

    public static class GapData {
        private String color;
        private int gapHeight;

        public String getColor() {
            return color;
        }

        public int getGapHeight() {
            return gapHeight;
        }
    }
}
