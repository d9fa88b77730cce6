/*
 * Carries a store's authorization and audit status as strings decoded from a network reply, which
 * parseNetworkResponse wraps in ResultData.
 */
package com.valnonia.home.bean;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;

public class StoreAuthBean implements IApiNetMode {

    /**
     * String codes to compare the status fields against. Every status is kept as the raw string
     * the server sent, so compare with equals, not ==.
     */
    public static final String AUTHED = "1";
    public static final String UNAUTH = "0";

    private String authStatus;
    private String companyAudit;
    private String userAudit;
    private String storeAudit;
    private String sellerType;
    private String isLive;
    private String certifyStatus;


    public String getCertifyStatus() {
        return certifyStatus;
    }

    public void setCertifyStatus(String certifyStatus) {
        this.certifyStatus = certifyStatus;
    }

    public String getIsLive() {
        return isLive;
    }

    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }

    public String getStoreAudit() {
        return storeAudit;
    }

    public void setStoreAudit(String storeAudit) {
        this.storeAudit = storeAudit;
    }

    public String getSellerType() {
        return sellerType;
    }

    public void setSellerType(String sellerType) {
        this.sellerType = sellerType;
    }

    public String getUserAudit() {
        return userAudit;
    }

    public void setUserAudit(String userAudit) {
        this.userAudit = userAudit;
    }

    public String getCompanyAudit() {
        return companyAudit;
    }

    public void setCompanyAudit(String companyAudit) {
        this.companyAudit = companyAudit;
    }


    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    /**
     * IApiNetMode is implemented without a type argument, so the declared return type narrows it
     * here. The TypeToken subclass keeps ResultData<StoreAuthBean> at runtime for the parser. On
     * any exception the stack trace is printed and null comes back, so callers must handle a null
     * result.
     */
    @Override
    public ResultData<StoreAuthBean> parseNetworkResponse(String response, int id) {
        try {
            return (ResultData<StoreAuthBean>) JsonParser.parseFromJson(response, new TypeToken<ResultData<StoreAuthBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
