package com.valnonia.live.widget.spanview;

/**
 * A row of a BaseSpanAdapter list: either a group title or a content row under it.
 */
public abstract class BaseSpanBean {

    /**
     * true for a group title row, false for a content row.
     */
    public abstract boolean isTitle();
}
