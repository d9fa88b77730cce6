package com.valnonia.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's lottery plans of a live room (one of the seller's live plans): a name, how many
 * win (lotteryNum), how many minutes the draw stays open (activityNum) and the word buyers comment
 * to join (lotteryCdk). A plan not started (status 1) may be edited or deleted; started
 * (/api/zb/assistantStartLottery) it waits for its time (status 2), only one at a time in a room;
 * then it is drawn (status 3): the first lotteryNum buyers who joined win. Buyers join and the time
 * runs out in the room, so a test does that with {@link #join} and {@link #draw}.
 */
public class Lotteries {

    static final String NOT_STARTED_ONLY = "11002";

    static class Lottery {
        int id;
        String liveId;
        String type;
        String name;
        int lotteryNum;
        int activityNum;
        String cdk;
        int status = 1;
        long startTime;
        final List<String> joined = new ArrayList<>();
        final List<String> winners = new ArrayList<>();
    }

    private final StandInBackend backend;
    final Map<Integer, Lottery> lotteries = new LinkedHashMap<>();
    private int nextId = 1;

    Lotteries(StandInBackend backend) {
        this.backend = backend;
        backend.on("/api/zb/addLiveLottery", this::save);
        backend.on("/api/zb/deleteLiveLottery", this::delete);
        backend.on("/api/zb/getLiveLotteryDetails", form -> details(lottery(form, "lotteryId")));
        backend.on("/api/zb/getLiveLotteryList", this::list);
        backend.on("/api/zb/downLoadLottery", this::download);
        backend.on("/api/zb/getLotteryList", this::roomList);
        backend.on("/api/zb/getLotteryDetail", form -> roomDetail(lottery(form, "activityId")));
        backend.on("/api/zb/assistantStartLottery", this::start);
    }

    /** The live room's lottery plans by name: {lotteryNum, activityNum, status}. */
    public synchronized Map<String, Map<String, Object>> lotteries(String liveId) {
        Map<String, Map<String, Object>> all = new LinkedHashMap<>();
        for (Lottery l : lotteries.values()) {
            if (l.liveId.equals(liveId)) {
                Map<String, Object> d = details(l);
                d.put("status", l.status);
                all.put(l.name, d);
            }
        }
        return all;
    }

    /** A buyer joins the room's running draw by commenting its word. */
    public synchronized void join(String liveId, String nickName) {
        for (Lottery l : lotteries.values()) {
            if (l.liveId.equals(liveId) && l.status == 2 && !l.joined.contains(nickName)) {
                l.joined.add(nickName);
            }
        }
    }

    /** The running draw's time is up: it is drawn. */
    public synchronized void draw(String liveId) {
        for (Lottery l : lotteries.values()) {
            if (l.liveId.equals(liveId) && l.status == 2) {
                l.winners.addAll(l.joined.subList(0, Math.min(l.lotteryNum, l.joined.size())));
                l.status = 3;
            }
        }
    }

    Lottery lottery(Map<String, String> form, String idKey) throws StandInBackend.Failure {
        Accounts.User u = backend.accounts.user(form.get("token"));
        String id = form.get(idKey);
        Lottery l = id == null || !id.matches("\\d+") ? null : lotteries.get(Integer.valueOf(id));
        if (l == null) {
            throw new StandInBackend.Failure("LOTTERY_NOT_FOUND", "抽奖不存在");
        }
        Map<String, String> live = new LinkedHashMap<>();
        live.put("token", form.get("token"));
        live.put("liveId", l.liveId);
        backend.livePlans.details(live);
        return l;
    }

    Map<String, Object> details(Lottery l) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("type", l.type);
        d.put("name", l.name);
        d.put("lotteryNum", String.valueOf(l.lotteryNum));
        d.put("activityNum", String.valueOf(l.activityNum));
        d.put("lotteryCdk", l.cdk);
        List<Map<String, Object>> records = new ArrayList<>();
        for (String w : l.winners) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("nickName", w);
            r.put("cdkCode", l.cdk);
            records.add(r);
        }
        d.put("lotteryDrawRecord", records);
        return d;
    }

    /** Adds a plan, or edits one not started yet (a started one answers 11002). */
    synchronized Object save(Map<String, String> form) throws StandInBackend.Failure {
        backend.livePlans.details(form);
        Lottery l;
        String id = form.get("lotteryId");
        if (id == null || id.isEmpty()) {
            l = new Lottery();
            l.liveId = form.get("liveId");
        } else {
            l = lottery(form, "lotteryId");
            if (l.status != 1) {
                throw new StandInBackend.Failure(NOT_STARTED_ONLY, "抽奖状态已变更");
            }
        }
        String name = form.get("name");
        if (name == null || name.isEmpty() || form.get("lotteryNum") == null || form.get("activityNum") == null) {
            throw new StandInBackend.Failure("PARAM_ERROR", "抽奖信息不完整");
        }
        l.type = form.get("type");
        l.name = name;
        l.lotteryNum = Integer.parseInt(form.get("lotteryNum"));
        l.activityNum = Integer.parseInt(form.get("activityNum"));
        l.cdk = form.get("lotteryCdk");
        if (l.id == 0) {
            l.id = nextId++;
            lotteries.put(l.id, l);
        }
        return null;
    }

    synchronized Object delete(Map<String, String> form) throws StandInBackend.Failure {
        Lottery l = lottery(form, "lotteryId");
        if (l.status != 1) {
            throw new StandInBackend.Failure(NOT_STARTED_ONLY, "抽奖状态已变更");
        }
        lotteries.remove(l.id);
        return null;
    }

    synchronized List<Map<String, Object>> list(Map<String, String> form) throws StandInBackend.Failure {
        backend.livePlans.details(form);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Lottery l : lotteries.values()) {
            if (l.liveId.equals(form.get("liveId"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("lotteryId", String.valueOf(l.id));
                row.put("name", l.name);
                row.put("status", String.valueOf(l.status));
                rows.add(row);
            }
        }
        return rows;
    }

    /** The winners of a drawn plan, as a list file the stand-in serves. */
    synchronized Map<String, Object> download(Map<String, String> form) throws StandInBackend.Failure {
        Lottery l = lottery(form, "lotteryId");
        if (l.status != 3) {
            throw new StandInBackend.Failure("11020", "尚未开奖");
        }
        String path = "/lottery/" + l.id + ".csv";
        byte[] csv = ("nickName,cdk\n" + String.join("," + l.cdk + "\n", l.winners) + "," + l.cdk + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        backend.on(path, f -> new StandInBackend.Raw("text/csv", csv));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("fileUrl", backend.url() + "/app.live-mall.example" + path);
        return data;
    }

    synchronized Map<String, Object> roomList(Map<String, String> form) throws StandInBackend.Failure {
        backend.livePlans.details(form);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Lottery l : lotteries.values()) {
            if (l.liveId.equals(form.get("liveId"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("activityId", String.valueOf(l.id));
                row.put("liveId", l.liveId);
                row.put("lotteryName", l.name);
                row.put("lotteryNum", l.lotteryNum);
                row.put("status", l.status);
                rows.add(row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("lotteryList", rows);
        return data;
    }

    synchronized Map<String, Object> roomDetail(Lottery l) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("joinLotteryNum", l.joined.size());
        d.put("name", l.name);
        d.put("lotteryNum", l.lotteryNum);
        d.put("activityNum", l.activityNum * 60_000L);
        d.put("lotteryCdk", l.cdk);
        d.put("type", Integer.parseInt(l.type));
        d.put("systemTime", System.currentTimeMillis());
        d.put("endTime", l.status == 1 ? 0 : l.startTime + l.activityNum * 60_000L);
        d.put("status", l.status);
        List<Map<String, Object>> winners = new ArrayList<>();
        for (String w : l.winners) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("wxNickName", w);
            r.put("cdk", l.cdk);
            winners.add(r);
        }
        d.put("drawRecord", winners);
        return d;
    }

    /** Starts the plan's draw; one draw at a time in a room. */
    synchronized Object start(Map<String, String> form) throws StandInBackend.Failure {
        Lottery l = lottery(form, "activityId");
        for (Lottery other : lotteries.values()) {
            if (other.liveId.equals(l.liveId) && other.status == 2) {
                throw new StandInBackend.Failure("LOTTERY_RUNNING", "无法同时开启多个抽奖");
            }
        }
        if (l.status != 1) {
            throw new StandInBackend.Failure(NOT_STARTED_ONLY, "抽奖状态已变更");
        }
        l.status = 2;
        l.startTime = System.currentTimeMillis();
        return null;
    }
}
