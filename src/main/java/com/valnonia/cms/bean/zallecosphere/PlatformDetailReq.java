/*
 * Holds the single pl_id string sent when asking for one platform's detail.
 */
package com.valnonia.cms.bean.zallecosphere;

/**
 *
 * 平台详情请求
 */

public class PlatformDetailReq {
    private String pl_id;

    public String getPl_id() {
        return pl_id;
    }

    public void setPl_id(String pl_id) {
        this.pl_id = pl_id;
    }
}
