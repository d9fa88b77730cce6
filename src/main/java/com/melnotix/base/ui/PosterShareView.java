/*
 * Single no-argument callback, posterShare, that implementers use to start poster sharing.
 */
package com.melnotix.base.ui;

public interface PosterShareView {

    /**
     * 海报分享
     */
    void posterShare();
}
