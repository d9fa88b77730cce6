/*
 * Has no fields; its explicit no-argument constructor only creates the instance.
 */
package com.valnonia.live.bean.event;

public class LiveDelEvent  {

    /**
     *
     * 删除直播
     */

    public LiveDelEvent() {
    }
}
