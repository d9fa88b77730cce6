/*
 * Declares no fields or methods, so only its type carries meaning.
 */
package com.valnonia.live.bean.event;

public class AddCouponEvent {
    /**
     *
     * 店铺优惠券变化
     */
}
