package com.valnonia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's CMS forms, as cms-pages.json sets them up ("forms": id, formName, btnText and the
 * fields, formDatas). A form module on a page (EcosphereForm, data {formIds}) is filled with the
 * forms' tabs (formArr, the first selected) and the first form's fields;
 * /api/cmsform/formDetails.json answers a form's fields by id.
 * <p>
 * /api/cmsform/formSave.json stores what a user filled in (formJson: the app's list of answers,
 * {id: field id, value: text}; a multi-level field answers under the form's id with a list of
 * {id, value}). A required field (required 0) left empty, a mobile field (type 2) that is no
 * mobile number, or a choice that isn't one of the field's options, is refused.
 */
public class Forms {

    private final StandInBackend backend;
    final Map<Long, JsonObject> forms = new LinkedHashMap<>();
    /** Each form's stored answers, oldest first: field title to the value given. */
    final Map<Long, List<Map<String, String>>> saved = new HashMap<>();

    Forms(StandInBackend backend) {
        this.backend = backend;
        for (JsonElement e : backend.pages.content.getAsJsonArray("forms")) {
            forms.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
        backend.on("/api/cmsform/formDetails.json", form -> details(form(form.get("id"))));
        backend.on("/api/cmsform/formSave.json", this::save);
    }

    /** What users filled in this form, oldest first: field title to value. */
    public synchronized List<Map<String, String>> saved(long formId) {
        return saved.computeIfAbsent(formId, id -> new ArrayList<>());
    }

    JsonObject form(String id) throws StandInBackend.Failure {
        JsonObject form = id == null ? null : forms.get(Long.valueOf(id));
        if (form == null) {
            throw new StandInBackend.Failure("FORM_NOT_FOUND", "表单不存在");
        }
        return form;
    }

    static JsonObject details(JsonObject form) {
        JsonObject data = new JsonObject();
        data.add("btnText", form.get("btnText"));
        data.add("formDatas", form.get("formDatas"));
        return data;
    }

    /** A form module: its tabs and the first form's fields. */
    synchronized void fillForm(JsonObject data) throws StandInBackend.Failure {
        JsonArray tabs = new JsonArray();
        for (JsonElement id : data.getAsJsonArray("formIds")) {
            JsonObject form = form(id.getAsString());
            if (tabs.size() == 0) {
                JsonObject details = details(form);
                data.add("btnText", details.get("btnText"));
                data.add("formDatas", details.get("formDatas"));
            }
            JsonObject tab = new JsonObject();
            tab.add("formId", form.get("id"));
            tab.add("formName", form.get("formName"));
            tab.addProperty("select", tabs.size() == 0);
            tabs.add(tab);
        }
        data.add("formArr", tabs);
    }

    synchronized Object save(Map<String, String> request) throws StandInBackend.Failure {
        backend.accounts.user(request.get("uc_to"));
        JsonObject form = form(request.get("id"));
        Map<String, String> answers = new HashMap<>();
        String levels = null;
        for (JsonElement e : com.google.gson.JsonParser.parseString(request.get("formJson")).getAsJsonArray()) {
            JsonElement value = e.getAsJsonObject().get("value");
            if (value.isJsonArray()) {
                List<String> chosen = new ArrayList<>();
                for (JsonElement level : value.getAsJsonArray()) {
                    chosen.add(level.getAsJsonObject().get("value").getAsString());
                }
                levels = String.join("/", chosen);
            } else {
                answers.put(e.getAsJsonObject().get("id").getAsString(), value.getAsString());
            }
        }
        Map<String, String> stored = new LinkedHashMap<>();
        for (JsonElement e : form.getAsJsonArray("formDatas")) {
            JsonObject field = e.getAsJsonObject();
            int type = field.get("type").getAsInt();
            String title = field.get("title").getAsString();
            String value = type == 6 ? levels : answers.get(field.get("id").getAsString());
            boolean empty = value == null || value.isEmpty() || "[]".equals(value);
            if (field.get("required").getAsInt() == 0 && empty) {
                throw new StandInBackend.Failure("FORM_REQUIRED", "请填写" + title);
            }
            if (!empty && type == 2 && !value.matches("1\\d{10}")) {
                throw new StandInBackend.Failure("FORM_INVALID", title + "不是手机号");
            }
            if (!empty && (type == 3 || type == 4)) {
                String options = field.get("options").getAsString();
                for (String choice : value.split(",")) {
                    if (!options.contains("\"" + choice + "\"")) {
                        throw new StandInBackend.Failure("FORM_INVALID", title + "没有选项" + choice);
                    }
                }
            }
            if (!empty) {
                stored.put(title, value);
            }
        }
        saved(form.get("id").getAsLong()).add(stored);
        return null;
    }
}
