/*
 * Room data model whose nested detail subtype adds the list of anchors and a viewer count.
 */
package com.valnonia.livestream.model;

import com.valnonia.livestream.bean.AnchorInfo;

import java.util.List;

/**
 * [房间信息]
 */
public class RoomData {

    public static class RoomDetail extends RoomData {
        public List<AnchorInfo> anchors;
        public int viewerCount;
    }

    public static transient int count;
}
