package com.valnonia.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's live assistants: a seller adds one by the assistant's mobile and the SMS code sent
 * to it (the codes Accounts sends through /api/zb/getValidateCodeNew), names it, starts or stops it
 * (isEnable 1 / 0), and deletes it.
 */
public class Assistants {

    static class Assistant {
        int id;
        Accounts.User owner;
        String phone;
        String nickName;
        int isEnable;
    }

    private final StandInBackend backend;
    final Map<Integer, Assistant> assistants = new LinkedHashMap<>();
    private int nextId = 1;

    Assistants(StandInBackend backend) {
        this.backend = backend;
        backend.on("/api/zb/getAssistantList", this::list);
        backend.on("/api/zb/saveAssistant", this::save);
        backend.on("/api/zb/getAssistantInfo", form -> info(assistant(form)));
        backend.on("/api/zb/editAssistant", this::edit);
        backend.on("/api/zb/deleteAssistant", this::delete);
    }

    /** The seller's assistants by phone: {nickName, isEnable}. */
    public synchronized Map<String, Map<String, Object>> assistants(String ownerMobile) {
        Map<String, Map<String, Object>> all = new LinkedHashMap<>();
        for (Assistant a : assistants.values()) {
            if (a.owner.mobile.equals(ownerMobile)) {
                all.put(a.phone, info(a));
            }
        }
        return all;
    }

    synchronized Assistant assistant(Map<String, String> form) throws StandInBackend.Failure {
        Accounts.User u = backend.accounts.user(form.get("token"));
        String id = form.get("assistantId");
        Assistant a = id == null || !id.matches("\\d+") ? null : assistants.get(Integer.valueOf(id));
        if (a == null || a.owner != u) {
            throw new StandInBackend.Failure("ASSISTANT_NOT_FOUND", "小助理不存在");
        }
        return a;
    }

    static Map<String, Object> info(Assistant a) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("account", a.phone);
        data.put("nickName", a.nickName);
        data.put("isEnable", a.isEnable);
        return data;
    }

    synchronized List<Map<String, Object>> list(Map<String, String> form) throws StandInBackend.Failure {
        Accounts.User u = backend.accounts.user(form.get("token"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Assistant a : assistants.values()) {
            if (a.owner == u) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("assistantId", a.id);
                row.put("nickName", a.nickName);
                row.put("phone", a.phone);
                row.put("status", a.isEnable);
                rows.add(row);
            }
        }
        return rows;
    }

    /** Adds an assistant with the SMS code sent to its phone, which the save uses up. */
    synchronized Object save(Map<String, String> form) throws StandInBackend.Failure {
        Accounts.User u = backend.accounts.user(form.get("token"));
        String phone = form.get("phone");
        Accounts.checkMobile(phone);
        for (Assistant a : assistants.values()) {
            if (a.owner == u && a.phone.equals(phone)) {
                throw new StandInBackend.Failure("ASSISTANT_EXISTS", "该手机号已是小助理");
            }
        }
        synchronized (backend.accounts) {
            backend.accounts.useSms(phone, form.get("messageCode"));
        }
        Assistant a = new Assistant();
        a.id = nextId++;
        a.owner = u;
        a.phone = phone;
        a.nickName = form.get("nickName");
        a.isEnable = "1".equals(form.get("isEnable")) ? 1 : 0;
        assistants.put(a.id, a);
        if (backend.accounts.usersByMobile.containsKey(phone)) {
            // the account logs in as the seller's assistant from now on (LiveAssistantFragment)
            backend.merchants.addAssistant(u.mobile, phone, a.nickName);
        }
        return null;
    }

    synchronized Object delete(Map<String, String> form) throws StandInBackend.Failure {
        assistants.remove(assistant(form).id);
        return null;
    }

    synchronized Object edit(Map<String, String> form) throws StandInBackend.Failure {
        Assistant a = assistant(form);
        a.nickName = form.get("nickName");
        a.isEnable = "1".equals(form.get("isEnable")) ? 1 : 0;
        return null;
    }
}
