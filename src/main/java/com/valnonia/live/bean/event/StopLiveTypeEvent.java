/*
 * Declares nothing inside, so only its type carries any information.
 */
package com.valnonia.live.bean.event;

public class StopLiveTypeEvent {
    /**
     * 直播停止的类型发生变化
     * 更改本地开播状态
     */
}
