package com.valnonia.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's form templates: the CMS forms a seller may attach to a live, each a name and the
 * id of a CMS form (whose questions /api/cmsform/formDetails.json answers). The platform sets them
 * up for the seller, so a test adds them with {@link #add}.
 */
public class FormTemplates {

    private final StandInBackend backend;
    /** Each seller's templates, by userId: name to CMS form id. */
    final Map<String, Map<String, String>> templates = new LinkedHashMap<>();

    FormTemplates(StandInBackend backend) {
        this.backend = backend;
        backend.on("/api/zb/getTemplateList", this::list);
    }

    public synchronized void add(String sellerMobile, String name, String cmsFormId) {
        String userId = backend.accounts.usersByMobile.get(sellerMobile).userId;
        templates.computeIfAbsent(userId, id -> new LinkedHashMap<>()).put(name, cmsFormId);
    }

    synchronized List<Map<String, Object>> list(Map<String, String> form) throws StandInBackend.Failure {
        Accounts.User u = backend.accounts.user(form.get("token"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, String> e : templates.getOrDefault(u.userId, new LinkedHashMap<>()).entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", e.getKey());
            row.put("cmsFormId", e.getValue());
            rows.add(row);
        }
        return rows;
    }
}
