/*
 * No fields or methods are declared; its type is the only content.
 */
package com.valnonia.live.bean.event;

public class StartPrizeEvent {

    /**
     *
     * 提示 开奖开启
     */

}
