package com.melnotix.base.bean;

/**
 * 交付(收货)地址，只用到省市区的 id 与名称。
 */
public class DeliveryAddress extends Address {
}
