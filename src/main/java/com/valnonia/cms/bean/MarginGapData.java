/*
 * Home spacer module. Unlike CmsGapData, its values sit under gap with height, rather than under
 * data with gapHeight.
 */
package com.valnonia.cms.bean;

import com.valnonia.cms.base.CMSBaseMode;

/**
 * 首页间隔楼层 ("AppHomeGap")：颜色与高度 (dp)。
 */
public class MarginGapData extends CMSBaseMode {
    private Gap gap;

    public Gap getGap() {
        return gap;
    }

    public static class Gap {
        private String color;
        private int height;

        public String getColor() {
            return color;
        }

        public int getHeight() {
            return height;
        }
    }
}
