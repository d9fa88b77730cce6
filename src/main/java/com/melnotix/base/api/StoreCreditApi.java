/*
 * Builds and sends form requests for a market server's account, stall, clerk, credit and home-page
 * endpoints. Each method fills a new HashMap of string fields and passes it, with a fixed URL and
 * the client field inherited from BaseNetApi, to JsonParser.post. Every method puts the caller's
 * token under "uc_to", and int paging values are turned into decimal strings first. The only
 * shared state is that inherited client, and no method returns anything, so calls can be made in
 * any order. Whatever comes back reaches callers through the callback handed to BaseNetApi, not
 * through these methods.
 */
package com.melnotix.base.api;

import com.melnotix.base.network.callback.BaseCallback;
import com.melnotix.base.api.misc.JsonParser;

import java.util.HashMap;

public final class StoreCreditApi extends BaseNetApi {

    /**
     * The callback is only passed on to the BaseNetApi constructor; this class keeps no reference
     * of its own.
     */
    public StoreCreditApi(BaseCallback callback) {
        super(callback);
    }

    final public void getUserInfo(String to) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", to);
        JsonParser.post("https://app.market-api.example/api/user/getUserBaseInfo.json", params, client);
    }

    /**
     * The stall id goes under "st_si" next to the token; neither value is checked here.
     */
    final public void getStallInfo(String to, String stallId) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", to);
        JsonParser.putStringParams(params, "st_si", stallId);
        JsonParser.post("https://app.market-api.example/api/stalls/stallsInfo.json", params, client);
    }

    /**
     * Sends five caller strings, with clerkCode under "cl_yz" and storeMemo under "st_me"; an
     * empty argument is still passed to putStringParams.
     */
    final public void applyJoin(String to, String clerkName, String clerkTel, String clerkCode, String storeMemo) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", to);
        JsonParser.putStringParams(params, "cl_na", clerkName);
        JsonParser.putStringParams(params, "cl_te", clerkTel);
        JsonParser.putStringParams(params, "cl_yz", clerkCode);
        JsonParser.putStringParams(params, "st_me", storeMemo);
        JsonParser.post("https://app.market-api.example/api/storemember/addClerk.json", params, client);
    }

    /**
     * clerkRight and clerkUrl are sent as given, so the caller must already have them in the form
     * the server expects.
     */
    final public void setEmployeeRightFirst(String to, String clerkTel, String clerkRight, String clerkUrl) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", to);
        JsonParser.putStringParams(params, "cl_te", clerkTel);
        JsonParser.putStringParams(params, "cl_ri", clerkRight);
        JsonParser.putStringParams(params, "cl_ur", clerkUrl);
        JsonParser.post("https://app.market-api.example/api/storemember/clerkRightSet.json", params, client);
    }

    final public void creditGetMainBillInfo(String to) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", to);
        JsonParser.post("https://app.market-api.example/api/credit/userCreditInfo.json", params, client);
    }

    /**
     * For example, page 3 and pageSize 20 are sent as "3" and "20" under "pg_cu" and "pg_sz".
     * There is no range check, so 0 or negative values go out unchanged.
     */
    final public void creditGetHistoryRepayRecord(String to, int page, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", to);
        JsonParser.putStringParams(params, "pg_cu", String.valueOf(page));
        JsonParser.putStringParams(params, "pg_sz", String.valueOf(pageSize));
        JsonParser.post("https://app.market-api.example/api/credit/getPayBackBillRecordList.json", params, client);
    }

    /**
     * Same paging fields as the repay history call, plus the property filter under "rc_st".
     */
    final public void creditGetRepayList(String to, String property, int page, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", to);
        JsonParser.putStringParams(params, "pg_cu", String.valueOf(page));
        JsonParser.putStringParams(params, "pg_sz", String.valueOf(pageSize));
        JsonParser.putStringParams(params, "rc_st", property);
        JsonParser.post("https://app.market-api.example/api/credit/getBillRecordList.json", params, client);
    }

    /**
     * Posts only the token, and it goes to the applyCredit.json endpoint.
     */
    final public void getCertificationInfo(String to) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", to);
        JsonParser.post("https://app.market-api.example/api/credit/applyCredit.json", params, client);
    }

    /**
     * Sends exactly the same token-only request to findApplyCredit.json as creditApplyRecord.
     */
    final public void creditGetApplyRecord(String to) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", to);
        JsonParser.post("https://app.market-api.example/api/credit/findApplyCredit.json", params, client);
    }

    /**
     * HashMap does not keep insertion order, so putting backUrl first has no effect on the
     * request. The bank card goes under "ci_cn" and nu under "ci_ui".
     */
    final public void creditApply(String to, String bankCard, String nu, String frontUrl, String backUrl) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", to);
        JsonParser.putStringParams(params, "ci_bu", backUrl);
        JsonParser.putStringParams(params, "ci_cn", bankCard);
        JsonParser.putStringParams(params, "ci_fu", frontUrl);
        JsonParser.putStringParams(params, "ci_ui", nu);

      JsonParser.post("https://app.market-api.example/api/credit/saveApplyCredit.json", params, client);
    }
    final public void creditCancelApply(String to) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", to);
        JsonParser.post("https://app.market-api.example/api/credit/cancelApplyCredit.json", params, client);
    }

    final public void creditApplyRecord(String to) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", to);
        JsonParser.post("https://app.market-api.example/api/credit/findApplyCredit.json", params, client);
    }

    /**
     * ids and pay are forwarded as the caller built them; the bill id list is not split, parsed or
     * checked here.
     */
    final public void creditGeneralRepayOrder(String to, String ids, String pay) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", to);
        JsonParser.putStringParams(params, "bs_ids", ids);
        JsonParser.putStringParams(params, "to_my", pay);
        JsonParser.post("https://app.market-api.example/api/credit/payBackBill.json", params, client);
    }

    final public void creditGetBillOrderDetail(String to, String billId) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", to);
        JsonParser.putStringParams(params, "bs_id", billId);
        JsonParser.post("https://app.market-api.example/api/credit/getBillRecordInfo.json", params, client);
    }

    /**
     * Combines a single bill id under "bs_id" with the usual "pg_cu" and "pg_sz" paging pair.
     */
    final public void creditGetBillRateList(String to, String id, int page, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", to);
        JsonParser.putStringParams(params, "bs_id", id);
        JsonParser.putStringParams(params, "pg_cu", String.valueOf(page));
        JsonParser.putStringParams(params, "pg_sz", String.valueOf(pageSize));
        JsonParser.post("https://app.market-api.example/api/credit/getInterestRecordList.json", params, client);
    }

    /**
     * The date string is sent under "ap_da" with no format check.
     */
    final public void creditApplyTimeLimit(String to, String date) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", to);
        JsonParser.putStringParams(params, "ap_da", date);
        JsonParser.post("https://app.market-api.example/api/credit/addDateApplyRecord.json", params, client);
    }

    /**
     * The amount stays a caller-built string under "ap_am"; it is not parsed as a number here.
     */
    final public void creditApplyMoney(String to, String amount) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", to);
        JsonParser.putStringParams(params, "ap_am", amount);
        JsonParser.post("https://app.market-api.example/api/credit/addMoneyApplyRecord.json", params, client);
    }

    final public void creditGetApplyList(String to,  int page, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", to);
        JsonParser.putStringParams(params, "pg_cu", String.valueOf(page));
        JsonParser.putStringParams(params, "pg_sz", String.valueOf(pageSize));
        JsonParser.post("https://app.market-api.example/api/credit/getApplyRecordList.json", params, client);
    }

    final public void creditGetApplyDetail(String to, String recordNu) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", to);
        JsonParser.putStringParams(params, "rd_id", recordNu);
        JsonParser.post("https://app.market-api.example/api/credit/getApplyRecordInfo.json", params, client);
    }
    /**
     * Unlike the other methods, the page comes first and the token second, and the page goes under
     * "sy_pa" rather than "pg_cu".
     */
    final public void getHomeList(int startPage,String uc_to) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "sy_pa", String.valueOf(startPage));
        JsonParser.putStringParams(params, "uc_to", uc_to);
        JsonParser.post("https://app.market-api.example/api/newIndex/cmsIndex.json", params, client);
    }

    final public void getMessageCount(String uc_to) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", uc_to);
        JsonParser.post("https://app.market-api.example//api/message/getUnreadCountMessage.json", params, client);
    }

    /**
     * "ma_so" is always sent as "1". Only the order id, the int type (for example 2 becomes "2")
     * and the token vary.
     */
    final public void getOrderLottery(String id, int type,String to) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "ma_oi", id);
        JsonParser.putStringParams(params, "ma_so", "1");
        JsonParser.putStringParams(params, "ma_tp", String.valueOf(type));
        JsonParser.putStringParams(params, "uc_to", to);
        JsonParser.post("https://app.market-api.example/api/autoMarket/orderLottery.json", params, client);
    }
}
