/*
 * A generic reply wrapper in which T is the type of data. Only data has a setter; status and the
 * error fields are read-only through this class.
 */
package com.melnotix.base.bean;

/**
 * 服务器返回的通用结构：status 为 "1" 时成功，data 为数据；失败时 errorCode / errorMsg，
 * 以及可选的错误跳转链接 linkUrl。
 */
public class ResultData<T> {

    private String status;
    private T data;
    private String errorCode;
    private String errorMsg;
    private String linkUrl;

    public String getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
