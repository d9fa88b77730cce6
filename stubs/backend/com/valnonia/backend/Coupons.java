package com.valnonia.backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's coupon activities of a live room (one of the seller's live plans): entry tickets
 * (type 1, bought for an amount) and money-off coupons (type 2: parValue off from meetValue on),
 * each capped or not in number sent (sendNum), amount paid (amount) and uses per buyer (useNum).
 * A new coupon waits to be issued (status 1: edit, issue or delete); issued (status 2) it can be
 * shared as a poster and topped up (supplementCoupon). Buyers take and use coupons, so a test
 * records that with {@link #use}; the detail's statistics and the use list come from those records.
 */
public class Coupons {

    static final String POSTER_CODE_PATH = "/coupon/code.png";

    static class Coupon {
        int id;
        String liveId;
        int type;
        int status = 1;
        String description;
        String parValue;
        String meetValue;
        String amount;
        Integer sendNum;
        Integer useNum;
        /** Buyers' records, by nickname: {received, used}. */
        final Map<String, int[]> uses = new LinkedHashMap<>();
    }

    private final StandInBackend backend;
    final Map<Integer, Coupon> coupons = new LinkedHashMap<>();
    private int nextId = 1;

    Coupons(StandInBackend backend) {
        this.backend = backend;
        backend.on("/api/zb/addOrEditCoupons", this::save);
        backend.on("/api/zb/getCouponsList", this::list);
        backend.on("/api/zb/getCouponsDetail", form -> detail(coupon(form), form));
        backend.on("/api/zb/sendCoupon", form -> issue(coupon(form)));
        backend.on("/api/zb/delCoupons", this::delete);
        backend.on("/api/zb/supplementCoupon", this::topUp);
        backend.on("/api/zb/getCouponsUsageList", this::uses);
        backend.on("/api/zb/getPosterImage", this::poster);
        backend.on(POSTER_CODE_PATH, form -> new StandInBackend.Raw("image/png", Accounts.png("2929")));
    }

    /** The live room's coupons by description: type, status, amounts and caps as kept. */
    public synchronized Map<String, Map<String, Object>> coupons(String liveId) {
        Map<String, Map<String, Object>> all = new LinkedHashMap<>();
        for (Coupon c : coupons.values()) {
            if (c.liveId.equals(liveId)) {
                all.put(c.description, details(c));
            }
        }
        return all;
    }

    /** A buyer took this many of the coupon and used this many. */
    public synchronized void use(String liveId, String description, String nickName, int received, int used) {
        for (Coupon c : coupons.values()) {
            if (c.liveId.equals(liveId) && c.description.equals(description)) {
                c.uses.put(nickName, new int[]{received, used});
            }
        }
    }

    /** The seller's live plan the form names (token, liveId), as LivePlans keeps it. */
    Map<String, Object> live(Map<String, String> form) throws StandInBackend.Failure {
        return backend.livePlans.details(form);
    }

    Coupon coupon(Map<String, String> form) throws StandInBackend.Failure {
        live(form);
        String id = form.get("couponActivityId");
        Coupon c = id == null || !id.matches("\\d+") ? null : coupons.get(Integer.valueOf(id));
        if (c == null || !c.liveId.equals(form.get("liveId"))) {
            throw new StandInBackend.Failure("COUPON_NOT_FOUND", "优惠券不存在");
        }
        return c;
    }

    static String name(Coupon c) {
        return c.type == 1 ? "入场券" : "满" + c.meetValue + "减" + c.parValue;
    }

    int received(Coupon c) {
        int n = 0;
        for (int[] u : c.uses.values()) {
            n += u[0];
        }
        return n;
    }

    Map<String, Object> details(Coupon c) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("liveId", Integer.valueOf(c.liveId));
        d.put("couponActivityId", String.valueOf(c.id));
        d.put("type", c.type);
        d.put("status", c.status);
        d.put("description", c.description);
        d.put("parValue", c.parValue == null ? "0" : c.parValue);
        d.put("meetValue", c.meetValue == null ? "0" : c.meetValue);
        d.put("isLimitBuy", c.amount != null ? 1 : 0);
        d.put("amount", c.amount == null ? "0" : c.amount);
        d.put("isLimitSend", c.sendNum != null ? 1 : 0);
        d.put("sendNum", c.sendNum == null ? 0 : c.sendNum);
        d.put("isLimitUse", c.useNum != null ? 1 : 0);
        d.put("useNum", c.useNum == null ? 0 : c.useNum);
        return d;
    }

    /** Adds a coupon to the live room, or edits one still waiting to be issued. */
    synchronized Object save(Map<String, String> form) throws StandInBackend.Failure {
        live(form);
        Coupon c;
        if (form.get("couponActivityId") != null) {
            c = coupon(form);
            if (c.status != 1) {
                throw new StandInBackend.Failure("COUPON_ISSUED", "优惠券已发放，不能编辑");
            }
        } else {
            c = new Coupon();
            c.liveId = form.get("liveId");
        }
        int type = "1".equals(form.get("type")) ? 1 : "2".equals(form.get("type")) ? 2 : 0;
        String description = form.get("description");
        if (type == 0 || description == null || description.isEmpty()) {
            throw new StandInBackend.Failure("PARAM_ERROR", "优惠券信息不完整");
        }
        if (type == 1 && form.get("amount") == null) {
            throw new StandInBackend.Failure("PARAM_ERROR", "请输入入场券价格");
        }
        if (type == 2 && (form.get("meetValue") == null || form.get("parValue") == null
                || new BigDecimal(form.get("parValue")).compareTo(new BigDecimal(form.get("meetValue"))) > 0)) {
            throw new StandInBackend.Failure("PARAM_ERROR", "满减金额不正确");
        }
        c.type = type;
        c.description = description;
        c.amount = form.get("amount");
        c.meetValue = type == 2 ? form.get("meetValue") : null;
        c.parValue = type == 2 ? form.get("parValue") : null;
        c.sendNum = form.get("sendNum") == null ? null : Integer.valueOf(form.get("sendNum"));
        c.useNum = type == 2 && form.get("useNum") != null ? Integer.valueOf(form.get("useNum")) : null;
        if (c.id == 0) {
            c.id = nextId++;
            coupons.put(c.id, c);
        }
        return null;
    }

    synchronized List<Map<String, Object>> list(Map<String, String> form) throws StandInBackend.Failure {
        Map<String, Object> live = live(form);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Coupon c : coupons.values()) {
            if (c.liveId.equals(form.get("liveId"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("localType", 1);
                row.put("liveId", Integer.valueOf(c.liveId));
                row.put("liveTitle", live.get("title"));
                row.put("liveFaceImg", live.get("faceImg"));
                row.put("couponActivityId", c.id);
                row.put("type", c.type);
                row.put("status", c.status);
                row.put("name", name(c));
                row.put("amount", c.amount == null ? "0" : c.amount);
                row.put("sendNum", c.sendNum == null ? 0 : c.sendNum);
                row.put("currentNum", c.sendNum == null ? 0 : c.sendNum - received(c));
                rows.add(row);
            }
        }
        return rows;
    }

    synchronized Map<String, Object> detail(Coupon c, Map<String, String> form) throws StandInBackend.Failure {
        Map<String, Object> d = details(c);
        d.put("liveTitle", live(form).get("title"));
        int received = received(c);
        int used = 0;
        for (int[] u : c.uses.values()) {
            used += u[1];
        }
        Map<String, Object> statistics = new LinkedHashMap<>();
        statistics.put("receivedNum", received);
        statistics.put("receivedPercent", percent(received, c.sendNum == null ? received : c.sendNum));
        statistics.put("usedNum", used);
        statistics.put("usedPercent", percent(used, received));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("couponDetails", d);
        data.put("statistics", statistics);
        return data;
    }

    static String percent(int part, int whole) {
        return whole == 0 ? "0%" : BigDecimal.valueOf(part * 100L).divide(BigDecimal.valueOf(whole), 0, RoundingMode.HALF_UP) + "%";
    }

    synchronized Object issue(Coupon c) throws StandInBackend.Failure {
        if (c.status != 1) {
            throw new StandInBackend.Failure("COUPON_ISSUED", "优惠券已发放");
        }
        c.status = 2;
        return null;
    }

    synchronized Object delete(Map<String, String> form) throws StandInBackend.Failure {
        Coupon c = coupon(form);
        if (c.status != 1) {
            throw new StandInBackend.Failure("COUPON_ISSUED", "优惠券已发放，不能删除");
        }
        coupons.remove(c.id);
        return null;
    }

    synchronized Object topUp(Map<String, String> form) throws StandInBackend.Failure {
        Coupon c = coupon(form);
        if (c.status != 2 || c.sendNum == null) {
            throw new StandInBackend.Failure("COUPON_NOT_LIMITED", "该优惠券不限量");
        }
        c.sendNum += Integer.parseInt(form.get("addCouponNum"));
        return null;
    }

    synchronized Map<String, Object> uses(Map<String, String> form) throws StandInBackend.Failure {
        Coupon c = coupon(form);
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, int[]> e : c.uses.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("wxOpenId", "wx-" + e.getKey());
            row.put("wxNickName", e.getKey());
            row.put("receiveNum", String.valueOf(e.getValue()[0]));
            row.put("useNum", String.valueOf(e.getValue()[1]));
            rows.add(row);
        }
        return Goods.page(rows, form);
    }

    /** An issued coupon's poster: the live's cover, title and start, the store, and the code to scan. */
    synchronized Map<String, Object> poster(Map<String, String> form) throws StandInBackend.Failure {
        Coupon c = coupon(form);
        if (c.status != 2) {
            throw new StandInBackend.Failure("COUPON_NOT_ISSUED", "优惠券未发放");
        }
        Map<String, Object> live = live(form);
        Accounts.User u = backend.accounts.user(form.get("token"));
        Map<String, Object> poster = details(c);
        poster.put("storeName", backend.merchants.storeName(u.mobile));
        poster.put("faceImg", live.get("faceImg"));
        poster.put("liveTitle", live.get("title"));
        poster.put("prepareStartTime", live.get("prepareStartTime"));
        poster.put("restNum", c.sendNum == null ? "0" : String.valueOf(c.sendNum - received(c)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("imgUrl", backend.url() + "/app.live-mall.example" + POSTER_CODE_PATH);
        data.put("poster", poster);
        return data;
    }
}
