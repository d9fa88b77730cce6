package com.valnonia.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in's goods: each seller's products (added, edited, deleted by version), which a live
 * room puts on or off sale and pins; the common dictionaries (units, cancel reasons) and whether a
 * store is a special (privileged) one.
 * <p>
 * A new or edited product is under review (status "1"); the review a person does at the real
 * service is {@link #review}: "2" passed, "3" refused. Only passed products reach a live room's
 * list.
 */
public class Goods {

    static class Product {
        String id;
        Accounts.User owner;
        int version;
        String picUrl;
        String name;
        String price;
        String unit;
        String num;
        String status = "1";
    }

    private final StandInBackend backend;
    final Map<String, Product> products = new LinkedHashMap<>();
    /** Per live room: the products on sale, in the order they were put on sale, and the pinned one. */
    final Map<String, List<String>> onSale = new HashMap<>();
    final Map<String, String> pinned = new HashMap<>();
    final Set<String> specialStores = new HashSet<>();
    /** Dictionaries by type: label (key) to code (value). */
    final Map<String, Map<String, String>> dicts = new HashMap<>();
    private int nextId = 1;

    Goods(StandInBackend backend) {
        this.backend = backend;
        dict("prodUnit", "件", "piece", "斤", "jin", "箱", "box");
        dict("saleOrderCancelReason", "买家不想要了", "1", "商品缺货", "2", "其他", "3");
        dict("saleIntentionCancelReason", "买家不想要了", "1", "无法联系买家", "2", "其他", "3");
        backend.on("/api/zb/getDictList", form -> dictList(form.get("type")));
        backend.on("/api/zb/checkSpeciallyStore", this::special);
        backend.on("/api/zb/getProductListByPage", this::list);
        backend.on("/api/zb/getProductDetail", form -> detail(product(form)));
        backend.on("/api/zb/addProduct", this::save);
        backend.on("/api/zb/delProduct", this::delete);
        backend.on("/api/zb/getManageList", this::liveList);
        backend.on("/api/zb/productOnSale", form -> putOnSale(form, "1".equals(form.get("type"))));
        backend.on("/api/zb/productOnTop", form -> pin(form, "1".equals(form.get("type"))));
    }

    private void dict(String type, String... keyValues) {
        Map<String, String> d = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            d.put(keyValues[i], keyValues[i + 1]);
        }
        dicts.put(type, d);
    }

    /** The review of the seller's product with this name: "2" passed, "3" refused. */
    public synchronized void review(String name, String status) {
        for (Product p : products.values()) {
            if (p.name.equals(name)) {
                p.status = status;
            }
        }
    }

    /** The user's store is a special one, which needs no upgrade. */
    public synchronized void setSpecial(String mobile) {
        specialStores.add(backend.accounts.usersByMobile.get(mobile).userId);
    }

    /** The seller's products by name (status, price, number...), as the stand-in keeps them. */
    public synchronized Map<String, Map<String, Object>> products(String mobile) {
        Map<String, Map<String, Object>> all = new LinkedHashMap<>();
        for (Product p : products.values()) {
            if (p.owner.mobile.equals(mobile)) {
                all.put(p.name, detail(p));
            }
        }
        return all;
    }

    /** Whether the product with this name is on sale in the live room. */
    public synchronized boolean isOnSale(String liveId, String name) {
        for (String id : onSale.getOrDefault(liveId, new ArrayList<>())) {
            if (products.get(id).name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    synchronized List<Map<String, Object>> dictList(String type) throws StandInBackend.Failure {
        Map<String, String> d = dicts.get(type);
        if (d == null) {
            throw new StandInBackend.Failure("DICT_NOT_FOUND", "字典不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, String> e : d.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("key", e.getKey());
            row.put("value", e.getValue());
            rows.add(row);
        }
        return rows;
    }

    synchronized Map<String, Object> special(Map<String, String> form) throws StandInBackend.Failure {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isSpecially", specialStores.contains(backend.accounts.user(form.get("token")).userId) ? 1 : 0);
        return data;
    }

    String unitLabel(String code) {
        for (Map.Entry<String, String> e : dicts.get("prodUnit").entrySet()) {
            if (e.getValue().equals(code)) {
                return e.getKey();
            }
        }
        return code;
    }

    Product product(Map<String, String> form) throws StandInBackend.Failure {
        Accounts.User u = backend.accounts.user(form.get("token"));
        Product p = products.get(form.get("productId"));
        if (p == null || p.owner != u) {
            throw new StandInBackend.Failure("PRODUCT_NOT_FOUND", "商品不存在");
        }
        return p;
    }

    Map<String, Object> detail(Product p) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", p.id);
        data.put("version", String.valueOf(p.version));
        data.put("picUrl", p.picUrl);
        data.put("productName", p.name);
        data.put("productPrice", p.price);
        data.put("productNum", p.num);
        data.put("productUnit", p.unit);
        data.put("productUnitLabel", unitLabel(p.unit));
        data.put("status", p.status);
        return data;
    }

    /** A page of the seller's products, newest first; page 0 is the first. */
    synchronized Map<String, Object> list(Map<String, String> form) throws StandInBackend.Failure {
        Accounts.User u = backend.accounts.user(form.get("token"));
        List<Object> mine = new ArrayList<>();
        for (Product p : products.values()) {
            if (p.owner == u) {
                mine.add(0, detail(p));
            }
        }
        return page(mine, form);
    }

    /** The app's paged lists count pages from 0. */
    static Map<String, Object> page(List<?> all, Map<String, String> form) {
        return page(all, form, 0);
    }

    /** A page counted from first: the live room's goods popup counts from 1. */
    static Map<String, Object> page(List<?> all, Map<String, String> form, int first) {
        int size = Integer.parseInt(form.getOrDefault("pageSize", "10"));
        int page = Math.max(first, Integer.parseInt(form.getOrDefault("page", String.valueOf(first))));
        int from = (page - first) * size;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", all.size());
        data.put("currentPage", page);
        data.put("pageSize", size);
        data.put("rows", all.subList(Math.min(all.size(), from), Math.min(all.size(), from + size)));
        return data;
    }

    /** Adds a product, or edits the one named by productId at its current version; either goes to review. */
    synchronized Object save(Map<String, String> form) throws StandInBackend.Failure {
        Accounts.User u = backend.accounts.user(form.get("token"));
        Product p;
        String id = form.get("productId");
        if (id == null || id.isEmpty()) {
            p = new Product();
            p.id = String.valueOf(nextId++);
            p.owner = u;
        } else {
            p = product(form);
            if (!String.valueOf(p.version).equals(form.get("version"))) {
                throw new StandInBackend.Failure("VERSION_ERROR", "商品已被修改，请刷新后重试");
            }
        }
        for (String field : new String[]{"picUrl", "productName", "productPrice", "productUnit", "productNum"}) {
            if (form.get(field) == null || form.get(field).isEmpty()) {
                throw new StandInBackend.Failure("PARAM_ERROR", "商品信息不完整");
            }
        }
        p.picUrl = form.get("picUrl");
        p.name = form.get("productName");
        p.price = form.get("productPrice");
        p.unit = form.get("productUnit");
        p.num = form.get("productNum");
        p.status = "1";
        p.version++;
        products.put(p.id, p);
        return null;
    }

    synchronized Object delete(Map<String, String> form) throws StandInBackend.Failure {
        Product p = product(form);
        if (!String.valueOf(p.version).equals(form.get("version"))) {
            throw new StandInBackend.Failure("VERSION_ERROR", "商品已被修改，请刷新后重试");
        }
        products.remove(p.id);
        for (List<String> sale : onSale.values()) {
            sale.remove(p.id);
        }
        return null;
    }

    /** The seller's passed products for a live room: those on sale first, numbered in order, pinned first. */
    synchronized Map<String, Object> liveList(Map<String, String> form) throws StandInBackend.Failure {
        Accounts.User u = backend.accounts.user(form.get("token"));
        String liveId = form.get("liveId");
        List<String> sale = onSale.getOrDefault(liveId, new ArrayList<>());
        List<Object> rows = new ArrayList<>();
        for (Product p : products.values()) {
            if (p.owner != u || !"2".equals(p.status)) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("productId", p.id);
            row.put("productName", p.name);
            row.put("picUrl", p.picUrl);
            row.put("productPrice", p.price);
            row.put("productUnit", unitLabel(p.unit));
            row.put("realStockNum", p.num);
            int no = sale.indexOf(p.id);
            row.put("saleStatus", no >= 0 ? "1" : "0");
            row.put("productNo", no >= 0 ? String.valueOf(no + 1) : "");
            row.put("isTop", p.id.equals(pinned.get(liveId)) ? "1" : "0");
            if (p.id.equals(pinned.get(liveId))) {
                rows.add(0, row);
            } else {
                rows.add(row);
            }
        }
        return page(rows, form, 1);
    }

    synchronized Object putOnSale(Map<String, String> form, boolean on) throws StandInBackend.Failure {
        Product p = product(form);
        if (!"2".equals(p.status)) {
            throw new StandInBackend.Failure("PRODUCT_NOT_PASSED", "商品未通过审核");
        }
        String liveId = form.get("liveId");
        List<String> sale = onSale.computeIfAbsent(liveId, id -> new ArrayList<>());
        sale.remove(p.id);
        if (on) {
            sale.add(p.id);
        } else if (p.id.equals(pinned.get(liveId))) {
            pinned.remove(liveId);
        }
        return null;
    }

    synchronized Object pin(Map<String, String> form, boolean top) throws StandInBackend.Failure {
        Product p = product(form);
        String liveId = form.get("liveId");
        if (!onSale.getOrDefault(liveId, new ArrayList<>()).contains(p.id)) {
            throw new StandInBackend.Failure("PRODUCT_NOT_ON_SALE", "商品未上架");
        }
        if (top) {
            pinned.put(liveId, p.id);
        } else {
            pinned.remove(liveId, p.id);
        }
        backend.lives.pinned(liveId, p, top);
        return null;
    }
}
