package com.valnonia.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's live plans, each kept for the merchant who made it: create and edit
 * (/api/zb/addLivePlan, with the form templates a plan may name from /api/zb/getTemplateList),
 * list by state (/api/zb/livePlanList: 1 not started, 2 live or paused, 3 over), details
 * (/api/zb/liveDetails, with the merchant's store name), cancel (/api/zb/deleteLive) and delete
 * (/api/zb/liveDelete), the live state the anchor reports (/api/zb/notifyLiveState) and the push
 * parameters to go live with (/api/zb/getLiveParam). An assistant sees his merchant's plans.
 * <p>
 * A plan that is no longer there answers details with the page-not-found code, and the push
 * parameters with the link to the room-not-found page (NoLiveRoomActivity), as the service does.
 */
public class LivePlans {

    static final String NO_ROOM_LINK = "valnonia://NoLiveRoomActivity";

    private final StandInBackend backend;
    /** The plans by liveId, each with the fields LiveDetailsBean reads and its owner's userId. */
    private final Map<String, Map<String, Object>> plans = new LinkedHashMap<>();
    final List<Map<String, Object>> templates = new ArrayList<>();
    private int ids;

    LivePlans(StandInBackend backend) {
        this.backend = backend;
        backend.on("/api/zb/getTemplateList", this::templates);
        backend.on("/api/zb/addLivePlan", this::save);
        backend.on("/api/zb/livePlanList", this::list);
        backend.on("/api/zb/liveDetails", form -> details(form));
        backend.on("/api/zb/deleteLive", this::remove);
        backend.on("/api/zb/liveDelete", this::remove);
        backend.on("/api/zb/notifyLiveState", this::notifyState);
        backend.on("/api/zb/getLiveParam", this::liveParams);
    }

    /** A form template a plan can name. */
    public synchronized void addTemplate(String name) {
        addTemplate(name, String.valueOf(templates.size() + 1));
    }

    /** A form template that is this CMS form (whose questions /api/cmsform/formDetails.json answers). */
    public synchronized void addTemplate(String name, String cmsFormId) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("cmsFormId", cmsFormId);
        t.put("name", name);
        templates.add(t);
    }

    /** The titles of the user's plans, in the order made. */
    public synchronized List<String> titles(String mobile) {
        List<String> titles = new ArrayList<>();
        for (Map<String, Object> p : plans.values()) {
            if (p.get("owner").equals(backend.accounts.usersByMobile.get(mobile).userId)) {
                titles.add((String) p.get("title"));
            }
        }
        return titles;
    }

    private Accounts.User user(Map<String, String> form) throws StandInBackend.Failure {
        return backend.accounts.user(form.get("token"));
    }

    synchronized Object templates(Map<String, String> form) throws StandInBackend.Failure {
        user(form);
        return new ArrayList<>(templates);
    }

    /** The plan with this liveId, or null: what the room of a running live (Lives) builds on. */
    synchronized Map<String, Object> plan(String liveId) {
        return plans.get(liveId);
    }

    /** The user's plan (or his merchant's, for an assistant), or the page-not-found failure. */
    private Map<String, Object> plan(Map<String, String> form) throws StandInBackend.Failure {
        Accounts.User u = backend.merchants.merchantOf(user(form));
        Map<String, Object> p = plans.get(form.get("liveId"));
        if (p == null || !p.get("owner").equals(u.userId)) {
            throw new StandInBackend.Failure(StandInBackend.PAGER_NO_FOUND, "直播间不存在");
        }
        return p;
    }

    synchronized Object save(Map<String, String> form) throws StandInBackend.Failure {
        Map<String, Object> p;
        if (form.get("liveId") != null) {
            p = plan(form);
        } else {
            p = new LinkedHashMap<>();
            String id = String.valueOf(++ids);
            p.put("owner", user(form).userId);
            p.put("liveId", id);
            p.put("roomId", "room" + id);
            p.put("roomNum", String.valueOf(100000 + ids));
            p.put("streamName", "stream" + id);
            p.put("playUrl", "rtmp://127.0.0.1/live/stream" + id);
            p.put("liveStatus", 1);
            p.put("pushType", 1);
        }
        for (String field : new String[]{"title", "anchorName", "faceImg", "backgroundImg", "prepareStartTime", "prepareEndTime"}) {
            String value = form.get(field);
            if (value == null || value.isEmpty()) {
                throw new StandInBackend.Failure("1", "缺少 " + field);
            }
            p.put(field, field.startsWith("prepare") ? (Object) Long.parseLong(value) : value);
        }
        p.put("description", form.get("description"));
        p.put("cmsFormId", form.get("cmsFormId"));
        p.put("formName", null);
        for (Map<String, Object> t : templates) {
            if (t.get("cmsFormId").equals(form.get("cmsFormId"))) {
                p.put("formName", t.get("name"));
            }
        }
        plans.put((String) p.get("liveId"), p);
        return null;
    }

    synchronized Map<String, Object> list(Map<String, String> form) throws StandInBackend.Failure {
        Accounts.User u = backend.merchants.merchantOf(user(form));
        int type = Integer.parseInt(form.get("type"));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> p : plans.values()) {
            int status = (Integer) p.get("liveStatus");
            int group = status == 1 ? 1 : status <= 3 ? 2 : 3;
            if (p.get("owner").equals(u.userId) && group == type) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("liveId", Integer.parseInt((String) p.get("liveId")));
                row.put("title", p.get("title"));
                row.put("anchorName", p.get("anchorName"));
                row.put("imgUrl", p.get("faceImg"));
                row.put("liveStatus", status);
                row.put("time", p.get("prepareStartTime"));
                all.add(row);
            }
        }
        // the newest first
        Collections.reverse(all);
        int size = Integer.parseInt(form.get("pageSize"));
        int from = Math.min(all.size(), Integer.parseInt(form.get("pageIndex")) * size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", all.size());
        data.put("rows", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        return data;
    }

    synchronized Map<String, Object> details(Map<String, String> form) throws StandInBackend.Failure {
        Map<String, Object> data = new LinkedHashMap<>(plan(form));
        data.remove("owner");
        data.put("shopName", backend.merchants.storeName(backend.merchants.merchantOf(user(form)).mobile));
        data.put("systemTime", System.currentTimeMillis());
        return data;
    }

    synchronized Object remove(Map<String, String> form) throws StandInBackend.Failure {
        plans.remove(plan(form).get("liveId"));
        return null;
    }

    /** The anchor's report: 1 started and 12 back in (both live, 2), 2 live, 3 paused, 4 over. */
    Object notifyState(Map<String, String> form) throws StandInBackend.Failure {
        int state = Integer.parseInt(form.get("state"));
        synchronized (this) {
            plan(form).put("liveStatus", state == 1 || state == 12 ? 2 : state);
        }
        // outside this lock: Lives takes its own, then this one
        backend.lives.changed(form.get("liveId"), state, form.get("bIsObs"));
        return null;
    }

    synchronized Map<String, Object> liveParams(Map<String, String> form) throws StandInBackend.Failure {
        user(form);
        if (!plans.containsKey(form.get("liveId"))) {
            throw new StandInBackend.Failure("1", "直播间不存在").link(NO_ROOM_LINK);
        }
        Map<String, Object> p = plan(form);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", p.get("owner"));
        data.put("userSig", "sig-" + p.get("owner"));
        data.put("pushUrl", "rtmp://127.0.0.1/live/" + p.get("streamName"));
        data.put("rtmpUrl", "rtmp://127.0.0.1/live/" + p.get("streamName"));
        data.put("pushKey", p.get("streamName"));
        data.put("licenceKey", "");
        data.put("pauseTime", "0");
        return data;
    }
}
