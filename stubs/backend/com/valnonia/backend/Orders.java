package com.valnonia.backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's sale orders: live orders (orderType "1") and wish orders (orderType "3"), which
 * buyers place, so a test puts them in with {@link #place}. The seller lists them by status
 * (1 awaiting payment, 2 awaiting shipment, 3 shipped, 4 closed), ships one with its logistics or
 * closes one with a cancel reason (/api/zb/orderDelivery, type 2 or 1), each at the order's version.
 * A list is a snapshot: the first page answers a refreshTime, and later pages sent with it leave
 * out orders placed after it.
 */
public class Orders {

    static class Order {
        String soCode;
        Accounts.User seller;
        String orderType;
        int version = 1;
        int orderStatus;
        int payStatus;
        int cancelType;
        String cancelReason;
        String buyerName;
        String buyerMobile;
        String buyerAddress;
        String liveTitle;
        long created;
        Long paid;
        Long delivered;
        Long cancelled;
        Map<String, Object> logistics;
        final List<Map<String, Object>> items = new ArrayList<>();
        BigDecimal amount = BigDecimal.ZERO;
    }

    private final StandInBackend backend;
    final Map<String, Order> orders = new LinkedHashMap<>();
    private long lastTime;

    Orders(StandInBackend backend) {
        this.backend = backend;
        backend.on("/api/zb/getOrderList", this::list);
        backend.on("/api/zb/getOrderDetail", form -> detail(order(form)));
        backend.on("/api/zb/orderDelivery", this::deliver);
    }

    /**
     * A buyer's order with the seller: orderType "1" live, "3" wish; status 1 to 4 (paid from 2
     * on); items as name, price, count triples. Returns its soCode.
     */
    public synchronized String place(String sellerMobile, String orderType, int status, String buyerName,
                                     String liveTitle, Object... items) {
        Order o = new Order();
        o.soCode = "SO" + (1000 + orders.size());
        o.seller = backend.accounts.usersByMobile.get(sellerMobile);
        o.orderType = orderType;
        o.orderStatus = status;
        o.payStatus = status >= 2 && status <= 3 ? 2 : 1;
        o.buyerName = buyerName;
        o.buyerMobile = "13700000000";
        o.buyerAddress = "1 Market Road";
        o.liveTitle = liveTitle;
        o.created = now();
        if (status >= 2) {
            o.paid = o.created;
        }
        for (int i = 0; i < items.length; i += 3) {
            BigDecimal price = new BigDecimal(String.valueOf(items[i + 1]));
            int count = (Integer) items[i + 2];
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("productName", items[i]);
            item.put("productPrice", price.toPlainString());
            item.put("productUnit", "件");
            item.put("orderItemNum", count);
            item.put("orderItemAmount", price.multiply(BigDecimal.valueOf(count)));
            item.put("promotionAmount", BigDecimal.ZERO);
            item.put("payableAmount", price.multiply(BigDecimal.valueOf(count)));
            o.items.add(item);
            o.amount = o.amount.add(price.multiply(BigDecimal.valueOf(count)));
        }
        orders.put(o.soCode, o);
        return o.soCode;
    }

    /** The order as the seller's detail screen gets it. */
    public synchronized Map<String, Object> order(String soCode) {
        return detail(orders.get(soCode));
    }

    /** Strictly increasing milliseconds, so snapshot times tell orders apart. */
    long now() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return lastTime;
    }

    Order order(Map<String, String> form) throws StandInBackend.Failure {
        Accounts.User u = backend.accounts.user(form.get("token"));
        Order o = orders.get(form.get("soCode"));
        if (o == null || o.seller != u) {
            throw new StandInBackend.Failure("ORDER_NOT_FOUND", "订单不存在");
        }
        return o;
    }

    Map<String, Object> row(Order o) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("soCode", o.soCode);
        row.put("version", String.valueOf(o.version));
        row.put("orderStatus", o.orderStatus);
        row.put("payStatus", o.payStatus);
        row.put("orderCount", o.items.size());
        row.put("wxNickName", o.buyerName);
        row.put("orderAmount", o.amount);
        row.put("orderCouponDiscount", BigDecimal.ZERO);
        row.put("money", o.amount);
        row.put("orderItems", o.items);
        return row;
    }

    Map<String, Object> detail(Order o) {
        Map<String, Object> data = row(o);
        data.put("cancelType", o.cancelType);
        data.put("cancelReason", o.cancelReason);
        data.put("buyerName", o.buyerName);
        data.put("buyerMobile", o.buyerMobile);
        data.put("buyerAddress", o.buyerAddress);
        data.put("liveTitle", o.liveTitle);
        data.put("orderCreateTime", String.valueOf(o.created));
        data.put("payTime", o.paid == null ? null : String.valueOf(o.paid));
        data.put("deliveryTime", o.delivered == null ? null : String.valueOf(o.delivered));
        data.put("cancelTime", o.cancelled == null ? null : String.valueOf(o.cancelled));
        data.put("platformCouponDiscount", BigDecimal.ZERO);
        data.put("logistics", o.logistics);
        return data;
    }

    /** The seller's orders of a type, newest first; orderStatus "" is every status. */
    synchronized Map<String, Object> list(Map<String, String> form) throws StandInBackend.Failure {
        Accounts.User u = backend.accounts.user(form.get("token"));
        String status = form.get("orderStatus");
        String refresh = form.get("refreshTime");
        boolean first = "0".equals(form.getOrDefault("page", "0"));
        long snapshot = first || refresh == null || refresh.isEmpty() ? now() : Long.parseLong(refresh);
        long start = Long.parseLong(form.getOrDefault("startTime", "0"));
        long end = Long.parseLong(form.getOrDefault("endTime", String.valueOf(Long.MAX_VALUE)));
        List<Object> rows = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.seller == u && o.orderType.equals(form.get("orderType"))
                    && (status == null || status.isEmpty() || status.equals(String.valueOf(o.orderStatus)))
                    && o.created <= snapshot && o.created >= start && o.created <= end) {
                rows.add(0, row(o));
            }
        }
        Map<String, Object> data = Goods.page(rows, form);
        data.put("refreshTime", snapshot);
        return data;
    }

    /** type 2 ships an order awaiting shipment with its logistics; type 1 closes an open order. */
    synchronized Object deliver(Map<String, String> form) throws StandInBackend.Failure {
        Order o = order(form);
        if (!String.valueOf(o.version).equals(form.get("version"))) {
            throw new StandInBackend.Failure("VERSION_ERROR", "订单已变更，请刷新后重试");
        }
        if ("2".equals(form.get("type"))) {
            if (o.orderStatus != 2) {
                throw new StandInBackend.Failure("ORDER_STATUS_ERROR", "订单不是待发货状态");
            }
            Map<String, Object> logistics = new LinkedHashMap<>();
            logistics.put("logisticsCompany", form.get("logisticsCompany"));
            logistics.put("logisticsNumber", form.get("logisticsNumber"));
            o.logistics = logistics;
            o.delivered = now();
            o.orderStatus = 3;
        } else if ("1".equals(form.get("type"))) {
            if (o.orderStatus == 4) {
                throw new StandInBackend.Failure("ORDER_STATUS_ERROR", "订单已关闭");
            }
            o.cancelReason = reason(o, form.get("cancelReason"));
            o.cancelType = 3;
            o.cancelled = now();
            o.orderStatus = 4;
            if (o.payStatus == 2) {
                o.payStatus = 4;
            }
        } else {
            throw new StandInBackend.Failure("PARAM_ERROR", "操作类型错误");
        }
        o.version++;
        return null;
    }

    /** The cancel reason's label, given by its label or its code. */
    String reason(Order o, String given) throws StandInBackend.Failure {
        String type = "3".equals(o.orderType) ? "saleIntentionCancelReason" : "saleOrderCancelReason";
        for (Map.Entry<String, String> e : backend.goods.dicts.get(type).entrySet()) {
            if (e.getKey().equals(given) || e.getValue().equals(given)) {
                return e.getKey();
            }
        }
        throw new StandInBackend.Failure("PARAM_ERROR", "请选择关闭原因");
    }
}
