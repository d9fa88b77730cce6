/*
 * One info row. It extends CMSBaseMode so the list module can give it a key and id and add it to
 * datas directly.
 */
package com.valnonia.cms.bean;

import com.valnonia.cms.base.CMSBaseMode;

import java.util.List;

/**
 * 一条现货信息：公司、联系人、地点、交货方式、时间、标签与联系电话。
 * status "1" 可申请采购，"2" 交易中，"3" 已出售，"12" 已关闭。
 */
public class EcosphereInfoItem extends CMSBaseMode {
    private String companyName;
    private String name;
    private String location;
    private String deliveryMode;
    private String time;
    /**
     * Status is a string, so codes such as "12" must be compared with equals, not ==.
     */
    private String status;
    private List<String> tagList;
    private String mobile;

    public String getCompanyName() {
        return companyName;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public String getMobile() {
        return mobile;
    }
}
