/*
 * Flags a live-room screen answers so the anchor features it needs are enabled.
 */
package com.valnonia.live.activity.live;

public interface LiveAnchorListener {
    boolean isNeedBlackBroad();
    boolean isNeedGoodManager();
    boolean isNeedPrizeManager();
    boolean isUploadMsg();
}
