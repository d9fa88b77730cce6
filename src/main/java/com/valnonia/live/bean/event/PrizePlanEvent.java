/*
 * An empty class with no state; its type alone is the signal.
 */
package com.valnonia.live.bean.event;

public class PrizePlanEvent {
    /**
     *
     * 奖品计划变化
     */
}
