package com.valnonia.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's merchants: each user's live authentication (personal, individual business or
 * company, /api/zb/userAuth and /api/zb/companyAuth, shown by /api/zb/getLiveAuthStatus), store
 * (/api/zb/storeAuth, /api/zb/storeDetail, its region named from regions.json: the names the app's
 * address database gives its ids), the business scopes a store picks from, and the merchant's name
 * and logo in the user's base info.
 * <p>
 * The audit a person does at the real service is one plain step here: whatever is submitted is
 * approved at once (audit status "1"), and the user's authorization flags (Home's getAuthStatus)
 * follow: certified, with the auth status of the kind approved (5 personal, 6 individual business,
 * 7 company), the store audited, and live allowed once both are.
 */
public class Merchants {

    static class Merchant {
        int sellerType; // 1 personal, 2 company, 3 individual business; 0 nothing submitted
        Map<String, Object> userInfo;
        Map<String, Object> companyInfo;
        Map<String, Object> store;
    }

    static class Assistant {
        Accounts.User merchant;
        String nickName;
    }

    private static final JsonObject REGIONS = Pages.read("/regions.json");

    private final StandInBackend backend;
    private final Map<String, Merchant> merchants = new HashMap<>();
    private final Map<String, Assistant> assistants = new HashMap<>();
    final List<Map<String, Object>> scopes = new ArrayList<>();
    private int ids;

    Merchants(StandInBackend backend) {
        this.backend = backend;
        addScope("食品", true);
        addScope("服装鞋帽", false);
        addScope("日用百货", false);
        backend.on("/api/zb/userAuth", this::authUser);
        backend.on("/api/zb/companyAuth", this::authCompany);
        backend.on("/api/zb/getLiveAuthStatus", form -> identification(user(form)));
        backend.on("/api/zb/storeAuth", this::authStore);
        backend.on("/api/zb/storeDetail", form -> storeDetail(user(form)));
        backend.on("/api/stalls/initBusinessScope.json", form -> businessScope());
        // the account's base info (Accounts) with the merchant's store name and logo added
        backend.on("/api/user/getUserBaseInfo.json", form -> baseInfo(backend.accounts.user(form.get("uc_to"))));
    }

    /** A business scope a store can pick; food stores must show a food quality picture. */
    public synchronized void addScope(String name, boolean needFoodQuality) {
        Map<String, Object> scope = new LinkedHashMap<>();
        scope.put("businessId", String.valueOf(scopes.size() + 1));
        scope.put("businessName", name);
        scope.put("needFoodQuality", needFoodQuality ? "1" : "0");
        scopes.add(scope);
    }

    /** Makes a user the merchant's assistant, under this nickname. */
    public synchronized void addAssistant(String merchantMobile, String assistantMobile, String nickName) {
        Assistant a = new Assistant();
        a.merchant = backend.accounts.usersByMobile.get(merchantMobile);
        a.nickName = nickName;
        Accounts.User u = backend.accounts.usersByMobile.get(assistantMobile);
        u.loginUserType = 1;
        assistants.put(u.userId, a);
    }

    /** The store's name, "" while the user has none. */
    public synchronized String storeName(String mobile) {
        Merchant m = merchants.get(backend.accounts.usersByMobile.get(mobile).userId);
        return m == null || m.store == null ? "" : (String) m.store.get("storeName");
    }

    /** The merchant the user assists, or the user himself. */
    synchronized Accounts.User merchantOf(Accounts.User u) {
        Assistant a = assistants.get(u.userId);
        return a != null ? a.merchant : u;
    }

    private Accounts.User user(Map<String, String> form) throws StandInBackend.Failure {
        return backend.accounts.user(form.get("token"));
    }

    private Merchant merchant(Accounts.User u) {
        return merchants.computeIfAbsent(u.userId, id -> new Merchant());
    }

    synchronized Object authUser(Map<String, String> form) throws StandInBackend.Failure {
        Accounts.User u = user(form);
        Map<String, Object> info = fields(form, "name", "idCard", "perInfoUrl", "emblemUrl", "fullFaceUrl");
        info.put("userInfoId", form.getOrDefault("userInfoId", String.valueOf(++ids)));
        Merchant m = merchant(u);
        m.sellerType = 1;
        m.userInfo = info;
        audit(u, m);
        return null;
    }

    synchronized Object authCompany(Map<String, String> form) throws StandInBackend.Failure {
        Accounts.User u = user(form);
        Map<String, Object> info = fields(form, "companyName", "busiLicence", "legalPersonName", "legalPersonId",
                "idCardPicFront", "idCardPicBack", "registerNo", "type");
        info.put("companyId", form.getOrDefault("companyId", String.valueOf(++ids)));
        Merchant m = merchant(u);
        // type "1" is an individual business, any other a company
        m.sellerType = "1".equals(info.get("type")) ? 3 : 2;
        m.companyInfo = info;
        audit(u, m);
        return null;
    }

    synchronized Object authStore(Map<String, String> form) throws StandInBackend.Failure {
        Accounts.User u = user(form);
        Map<String, Object> store = fields(form, "storeName", "storeLogo", "phone", "scopeId", "provinceIdStr",
                "cityIdStr", "areaIdStr", "storeAddress");
        for (Map<String, Object> scope : scopes) {
            if (scope.get("businessId").equals(store.get("scopeId"))) {
                store.put("scopeName", scope.get("businessName"));
            }
        }
        // the region as the store form shows it: province, city and district names
        String zone = "";
        for (String id : new String[]{"provinceIdStr", "cityIdStr", "areaIdStr"}) {
            if (!REGIONS.has((String) store.get(id))) {
                throw new StandInBackend.Failure("1", "地区不存在");
            }
            zone += " " + REGIONS.get((String) store.get(id)).getAsString();
        }
        store.put("zone", zone.trim());
        String food = form.get("storeFoodQualityArray");
        store.put("storeFoodQualityArray", food == null ? new String[0] : food.split(","));
        store.put("storeId", form.getOrDefault("storeId", String.valueOf(++ids)));
        Merchant m = merchant(u);
        m.store = store;
        audit(u, m);
        return null;
    }

    /** The audit: everything submitted is approved, and the user's flags follow. */
    private void audit(Accounts.User u, Merchant m) {
        for (Map<String, Object> submitted : new Map[]{m.userInfo, m.companyInfo, m.store}) {
            if (submitted != null) {
                submitted.put("auditStatus", "1");
                submitted.put("auditFailRemark", "");
                submitted.put("remark", "");
            }
        }
        Home home = backend.home;
        boolean certified = m.sellerType != 0;
        if (certified) {
            home.setStoreAuth(u.mobile, "certifyStatus", "1");
            home.setStoreAuth(u.mobile, "sellerType", String.valueOf(m.sellerType));
            home.setStoreAuth(u.mobile, m.sellerType == 1 ? "userAudit" : "companyAudit", "1");
            home.setStoreAuth(u.mobile, "authStatus", String.valueOf(m.sellerType == 1 ? 5 : m.sellerType == 3 ? 6 : 7));
        }
        if (m.store != null) {
            home.setStoreAuth(u.mobile, "storeAudit", "1");
        }
        home.setStoreAuth(u.mobile, "isLive", certified && m.store != null ? "1" : "0");
    }

    synchronized Map<String, Object> identification(Accounts.User u) {
        Merchant m = merchant(u);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sellerType", m.sellerType);
        data.put("isLive", m.sellerType != 0 && m.store != null ? 1 : 0);
        data.put("certifyStatus", m.sellerType != 0 ? "1" : "0");
        data.put("userInfo", m.userInfo);
        data.put("companyInfo", m.companyInfo);
        return data;
    }

    synchronized Map<String, Object> storeDetail(Accounts.User u) throws StandInBackend.Failure {
        Merchant m = merchant(u);
        if (m.store == null) {
            throw new StandInBackend.Failure("1", "店铺不存在");
        }
        return new LinkedHashMap<>(m.store);
    }

    synchronized Map<String, Object> businessScope() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("businesses", new ArrayList<>(scopes));
        return data;
    }

    synchronized Map<String, Object> baseInfo(Accounts.User u) {
        Map<String, Object> data = Accounts.info(u);
        Assistant a = assistants.get(u.userId);
        Merchant m = merchants.get(a != null ? a.merchant.userId : u.userId);
        if (m != null && m.store != null) {
            data.put("stallsName", m.store.get("storeName"));
            data.put("sellerLogo", m.store.get("storeLogo"));
        }
        if (a != null) {
            data.put("assistantNickName", a.nickName);
        }
        return data;
    }

    /** The named fields of the form; the service refuses a submission missing any of them. */
    private static Map<String, Object> fields(Map<String, String> form, String... names) throws StandInBackend.Failure {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String name : names) {
            String value = form.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new StandInBackend.Failure("1", "缺少 " + name);
            }
            fields.put(name, value);
        }
        return fields;
    }
}
