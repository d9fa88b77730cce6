/*
 * Plain value holder that pairs a cornerUrl string with a long totalAmount. It is not a
 * CMSBaseMode; EcosphereTotalBean carries it.
 */
package com.valnonia.cms.bean;

public class EcosphereBgAndTotal {
    private  String cornerUrl;

    public String getCornerUrl() {
        return cornerUrl;
    }

    public void setCornerUrl(String cornerUrl) {
        this.cornerUrl = cornerUrl;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    private long totalAmount;
}
