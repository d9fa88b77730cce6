package com.valnonia.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.v2.V2TIMManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The stand-in's calls behind a live while it runs and after it, for the live plans LivePlans keeps
 * (their details, state and push address are LivePlans'; LivePlans tells this class when the state
 * changes): the IM signature of a viewer (/api/zb/getAppUserSign), the chat the anchor's app uploads,
 * the watch and like counts viewers' apps report (/api/zb/liveCount), the blackboard, the goods on
 * top (from Goods) and the red bag of a running draw (/api/zb/searchBox, from Lotteries), the
 * poster pictures, and the statistics, computed from what happened.
 * <p>
 * What the app's server tells a live's room it sends through the IM server to the room's group
 * (V2TIMManager.sendGroupMessageAsAdmin): the like and watch counts (type 3), the live banned
 * (type 5), a started lottery (type 6), the goods put on top (type 7) or taken off it (type 8).
 * <p>
 * A viewer who says a running draw's word (lotteryCdk) in the chat the anchor's app uploads joins
 * the draw (Lotteries.join). The stand-in hears of viewers only when they enter (watch counts), so the most viewers online at
 * once is the number of different viewers who came while the live ran. Banning a live is the
 * platform's step, which a test takes ({@link #ban}).
 */
public class Lives {

    static final String LIVE_NOT_FOUND = StandInBackend.PAGER_NO_FOUND;

    /** What happens in a live plan's room: kept by liveId beside the plan LivePlans keeps. */
    static class Live {
        String liveId;
        Map<String, Object> plan;
        String noLiveCauseBy;
        long startedAt;
        long endedAt;
        String blackboard;
        final List<Map<String, Object>> messages = new ArrayList<>();
        final List<String> watches = new ArrayList<>();
        final List<String> playbacks = new ArrayList<>();
        int likes;
        int likeReports;

        int status() {
            return (Integer) plan.get("liveStatus");
        }

        String roomId() {
            return (String) plan.get("roomId");
        }

        String title() {
            return (String) plan.get("title");
        }
    }

    private final StandInBackend backend;
    private final Gson gson = new Gson();
    final Map<String, Live> lives = new LinkedHashMap<>();

    Lives(StandInBackend backend) {
        this.backend = backend;
        backend.on("/api/zb/getAppUserSign", form -> sign(user(form)));
        backend.on("/api/zb/initPageNote", form -> pageNote(live(form)));
        backend.on("/api/zb/uploadMessage", form -> upload(user(form), live(form), form.get("messages")));
        backend.on("/api/zb/liveCount", form -> count(user(form), live(form), form.get("type"), form.get("num")));
        backend.on("/api/zb/setAppAssistantImAuth", form -> imAuth(user(form), live(form)));
        backend.on("/api/zb/getLiveDataCount", form -> statistics(live(form)));
        backend.on("/api/zb/liveStatistics", form -> liveData(live(form)));
        backend.on(POSTER_PATH, form -> posterPicture(live(form), form.get("type")));
        backend.on("/api/user/getAssistantToken", form -> assistantToken(backend.accounts.user(form.get("uc_to"))));
        backend.on("/api/zb/updateGroup", form -> blackboard(byAssistantToken(form.get("assistantToken")), live(form), form.get("introduction")));
        backend.on("/api/zb/searchBox", form -> redBag(live(form)));
    }

    static final String POSTER_PATH = "/api/zb/posterPicture";

    // ---- what a test sets up and reads back

    /** The live's anchor started it on another device. */
    public synchronized void started(String liveId) {
        live(liveId).plan.put("liveStatus", 2);
        changed(liveId, 1, "0");
    }

    /** The platform bans the running live for cause, and tells its room (type 5, state 2). */
    public synchronized void ban(String liveId, String cause) {
        Live live = live(liveId);
        live.plan.put("liveStatus", 5);
        live.noLiveCauseBy = cause;
        live.endedAt = System.currentTimeMillis();
        Map<String, Object> told = new LinkedHashMap<>();
        told.put("type", 5);
        told.put("liveStatue", 2);
        tellRoom(live, told);
    }

    /** 1 waiting, 2 living, 3 paused, 4 ended, 5 banned. */
    public synchronized int status(String liveId) {
        return live(liveId).status();
    }

    /** 1 from the phone, 2 from a computer (OBS). */
    public synchronized int pushType(String liveId) {
        return (Integer) live(liveId).plan.get("pushType");
    }

    public synchronized String blackboard(String liveId) {
        return live(liveId).blackboard;
    }

    /** Different viewers who came to watch while the live ran. */
    public synchronized int viewers(String liveId) {
        return new LinkedHashSet<>(live(liveId).watches).size();
    }

    /** How many like reports viewers' apps sent (one every 3 s while they watch, with the likes since the last). */
    public synchronized int likeReports(String liveId) {
        return live(liveId).likeReports;
    }

    public synchronized int likes(String liveId) {
        return live(liveId).likes;
    }

    /** The chat the anchor's app uploaded: "nickName: content", oldest first. */
    public synchronized List<String> messages(String liveId) {
        List<String> lines = new ArrayList<>();
        for (Map<String, Object> m : live(liveId).messages) {
            lines.add(m.get("nickName") + ": " + m.get("content"));
        }
        return lines;
    }

    // ---- the calls

    private Accounts.User user(Map<String, String> form) throws StandInBackend.Failure {
        return backend.accounts.user(form.get("token"));
    }

    /** The room of the live plan with this liveId, or null when there is no such plan. */
    synchronized Live live(String liveId) {
        Map<String, Object> plan = backend.livePlans.plan(liveId);
        if (plan == null) {
            return null;
        }
        Live live = lives.computeIfAbsent(liveId, id -> new Live());
        live.liveId = liveId;
        live.plan = plan;
        return live;
    }

    synchronized Live live(Map<String, String> form) throws StandInBackend.Failure {
        Live live = live(form.get("liveId"));
        if (live == null) {
            throw new StandInBackend.Failure(LIVE_NOT_FOUND, "直播间不存在");
        }
        return live;
    }

    /** The user's IM id and signature. */
    static Map<String, Object> sign(Accounts.User u) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("userId", u.userId);
        p.put("userSig", Accounts.md5("sig" + u.userId));
        return p;
    }

    /**
     * LivePlans heard the anchor's app report the live's state (1 started, 12 back in, 2 resumed, 3
     * paused, 4 ended; bIsObs "1" when pushed from a computer): the live's times, and how it is pushed.
     */
    synchronized void changed(String liveId, int state, String obs) {
        Live live = live(liveId);
        long now = System.currentTimeMillis();
        if (state == 1) {
            live.plan.put("pushType", "1".equals(obs) ? 2 : 1);
        }
        if (live.status() == 2 && live.startedAt == 0) {
            live.startedAt = now;
        }
        if (live.status() >= 4 && live.endedAt == 0) {
            live.endedAt = now;
        }
    }

    /** The app's server tells the live's room through the IM server. */
    private void tellRoom(Live live, Map<String, Object> message) {
        V2TIMManager.sendGroupMessageAsAdmin(live.roomId(), gson.toJson(message).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> productInfo(Goods.Product p) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("productId", p.id);
        info.put("productName", p.name);
        info.put("picUrl", p.picUrl);
        info.put("productPrice", p.price);
        info.put("productUnit", backend.goods.unitLabel(p.unit));
        return info;
    }

    /** The goods on top in the room (Goods keeps which). */
    Map<String, Object> pageNote(Live live) {
        Map<String, Object> p = new LinkedHashMap<>();
        synchronized (backend.goods) {
            String pinned = backend.goods.pinned.get(live.liveId);
            if (pinned != null) {
                p.put("onTopGoods", productInfo(backend.goods.products.get(pinned)));
            }
        }
        return p;
    }

    /** Goods told Lives the product is put on top of the room (or taken off): the room hears it. */
    void pinned(String liveId, Goods.Product product, boolean top) {
        Map<String, Object> told = new LinkedHashMap<>();
        told.put("type", top ? 7 : 8);
        told.put("ProductInfo", productInfo(product));
        tellRoom(live(liveId), told);
    }

    /** The anchor's app uploads the chat it received; a viewer who says a running draw's word joins it. */
    Object upload(Accounts.User u, Live live, String messages) {
        List<Map<String, Object>> list = gson.fromJson(messages, new TypeToken<List<Map<String, Object>>>() {}.getType());
        synchronized (this) {
            live.messages.addAll(list);
        }
        for (Map<String, Object> draw : backend.lotteries.lotteries(live.liveId).values()) {
            if (Integer.valueOf(2).equals(draw.get("status"))) {
                for (Map<String, Object> m : list) {
                    if (String.valueOf(m.get("content")).trim().equals(draw.get("lotteryCdk"))) {
                        backend.lotteries.join(live.liveId, String.valueOf(m.get("nickName")));
                    }
                }
            }
        }
        return null;
    }

    /** type 1: num likes; type 4: the user came to watch (after the end: to watch the replay). */
    synchronized Map<String, Object> count(Accounts.User u, Live live, String type, String num) {
        if ("1".equals(type)) {
            live.likeReports++;
            live.likes += Integer.parseInt(num);
        } else if ("4".equals(type)) {
            (live.status() >= 4 ? live.playbacks : live.watches).add(u.userId);
        }
        Map<String, Object> told = new LinkedHashMap<>();
        told.put("type", 3);
        told.put("likeNum", live.likes);
        told.put("viewNum", live.watches.size());
        tellRoom(live, told);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("likeNum", String.valueOf(live.likes));
        c.put("formNum", "0");
        c.put("prodNum", "0");
        return c;
    }

    /** An assistant's app asks to be let into the live's chat as a helper. */
    synchronized Object imAuth(Accounts.User u, Live live) {
        return null;
    }

    private static String duration(Live live) {
        long end = live.endedAt > 0 ? live.endedAt : System.currentTimeMillis();
        long s = live.startedAt > 0 ? (end - live.startedAt) / 1000 : 0;
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    synchronized Map<String, Object> statistics(Live live) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("liveStatus", live.status());
        s.put("durationme", duration(live));
        s.put("viewingNum", live.watches.size());
        s.put("likeNum", live.likes);
        s.put("formNum", 0);
        s.put("noLiveCauseBy", live.noLiveCauseBy);
        return s;
    }

    synchronized Map<String, Object> liveData(Live live) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Map<String, Object> d = new LinkedHashMap<>();
        int viewers = new LinkedHashSet<>(live.watches).size();
        List<String> all = new ArrayList<>(live.watches);
        all.addAll(live.playbacks);
        d.put("title", live.title());
        d.put("startDate", f.format(new Date(live.startedAt > 0 ? live.startedAt : (Long) live.plan.get("prepareStartTime"))));
        d.put("endDate", f.format(new Date(live.endedAt > 0 ? live.endedAt : (Long) live.plan.get("prepareEndTime"))));
        d.put("pv", all.size());
        d.put("uv", new LinkedHashSet<>(all).size());
        d.put("liveTime", duration(live));
        d.put("viewingNum", live.watches.size());
        d.put("viewingQuantity", viewers);
        d.put("likeNum", live.likes);
        d.put("maxOnlineNum", viewers);
        d.put("recordNum", 0);
        d.put("orderNum", 0);
        d.put("orderMoney", "0.00");
        d.put("unitPrice", "0.00");
        d.put("playbackNum", new LinkedHashSet<>(live.playbacks).size());
        d.put("playbackQuantity", live.playbacks.size());
        return d;
    }

    /** type 1: the poster picture, type 2: the mini-program code; served by the stand-in. */
    synchronized Map<String, Object> poster(Accounts.User u, String liveId, String type) throws StandInBackend.Failure {
        if (live(liveId) == null) {
            throw new StandInBackend.Failure(LIVE_NOT_FOUND, "直播间不存在");
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("imgUrl", backend.url() + "/shop.example" + POSTER_PATH + "?liveId=" + liveId + "&type=" + type);
        return p;
    }

    /** The poster: the live id on a band; the mini-program code: the live id, both as Accounts draws digits. */
    synchronized StandInBackend.Raw posterPicture(Live live, String type) {
        if ("2".equals(type)) {
            return new StandInBackend.Raw("image/png", Accounts.png(live.liveId));
        }
        BufferedImage image = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 400; y++) {
                image.setRGB(x, y, y < 320 ? 0xFF7043 : 0xFFFFFF);
            }
        }
        try {
            BufferedImage digits = ImageIO.read(new java.io.ByteArrayInputStream(Accounts.png(live.liveId)));
            image.createGraphics().drawImage(digits, 20, 340, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return new StandInBackend.Raw("image/png", out.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The user's assistant token and the store he sells in. */
    synchronized Map<String, Object> assistantToken(Accounts.User u) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("assistantToken", Accounts.md5("assistant" + u.userId));
        a.put("storeId", "S" + u.userId);
        return a;
    }

    synchronized Accounts.User byAssistantToken(String token) throws StandInBackend.Failure {
        for (Accounts.User u : backend.accounts.usersByMobile.values()) {
            if (Accounts.md5("assistant" + u.userId).equals(token)) {
                return u;
            }
        }
        throw new StandInBackend.Failure(StandInBackend.TOKEN_TIMEOUT, "登录已失效，请重新登录");
    }

    /** The anchor or a helper of his store sets the live's blackboard. */
    synchronized Object blackboard(Accounts.User u, Live live, String introduction) {
        live.blackboard = introduction;
        return null;
    }

    /** The red bag: the room's running draw (status 2), or the one drawn last (status 3). */
    Map<String, Object> redBag(Live live) {
        Map<String, Object> box = new LinkedHashMap<>();
        box.put("hasBox", 0);
        synchronized (backend.lotteries) {
            for (Lotteries.Lottery l : backend.lotteries.lotteries.values()) {
                if (l.liveId.equals(live.liveId) && l.status > 1) {
                    box.put("activityId", String.valueOf(l.id));
                    box.put("hasBox", 1);
                    box.put("status", l.status);
                    box.put("endTime", l.startTime + l.activityNum * 60_000L);
                    box.put("systemTime", System.currentTimeMillis());
                }
            }
        }
        return box;
    }

    /** Lotteries told Lives a draw of the room started: the room hears it (type 6), with when it ends. */
    void lotteryStarted(Lotteries.Lottery l) {
        Map<String, Object> told = new LinkedHashMap<>();
        told.put("type", 6);
        told.put("status", 2);
        told.put("hasBox", 1);
        told.put("activityId", String.valueOf(l.id));
        told.put("endTime", l.startTime + l.activityNum * 60_000L);
        told.put("systemTime", System.currentTimeMillis());
        tellRoom(live(l.liveId), told);
    }
}
