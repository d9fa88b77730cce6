package com.melnotix.base.bean;

import java.io.Serializable;

/**
 * 授权结果，作为 AuthTokenBean 的 accreditTokenResult 字段随其序列化；调用方不读取其内容。
 */
public class AccreditTokenResult implements Serializable {
}
