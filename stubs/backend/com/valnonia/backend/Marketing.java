package com.valnonia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The stand-in's activities on CMS pages, as cms-pages.json sets them up by topic id: daily
 * sign-ins (signIns) and red packets (redPackets).
 * <p>
 * A sign-in (/api/autoMarket/signIn.json, topic ma_ti) marks today for the user and answers the
 * topic's award (hasAward 1); a second one the same day gets none (hasAward 0). The sign-in module
 * then shows signToday 1 and the run of days signed in a row (continueCount). A red packet may be
 * drawn (/api/autoMarket/drawLottery.json) as many times per user as its draws; each draw wins the
 * packet's awards, a code award with a fresh code, and a draw past that wins nothing (hasAward 0).
 * /api/autoMarket/activityData.json answers the packet with the draws the user has left (num).
 */
public class Marketing {

    private final StandInBackend backend;
    final Map<String, JsonObject> signIns = new HashMap<>();
    final Map<String, JsonObject> redPackets = new HashMap<>();
    /** The days each user signed in to each topic, by userId + "/" + topicId. */
    final Map<String, Set<LocalDate>> signedDays = new HashMap<>();
    /** The draws each user made on each packet, by userId + "/" + topicId. */
    final Map<String, Integer> draws = new HashMap<>();
    /** The awards each user won, by userId. */
    final Map<String, List<JsonObject>> won = new HashMap<>();

    Marketing(StandInBackend backend) {
        this.backend = backend;
        for (JsonElement e : backend.pages.content.getAsJsonArray("signIns")) {
            signIns.put(e.getAsJsonObject().get("topicId").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : backend.pages.content.getAsJsonArray("redPackets")) {
            redPackets.put(e.getAsJsonObject().get("topicId").getAsString(), e.getAsJsonObject());
        }
        backend.on("/api/autoMarket/signIn.json", this::signIn);
        backend.on("/api/autoMarket/activityData.json", this::redPacket);
        backend.on("/api/autoMarket/drawLottery.json", this::draw);
    }

    /** The days this user signed in to the topic. */
    public synchronized Set<LocalDate> signedDays(String mobile, String topicId) {
        return days(backend.accounts.usersByMobile.get(mobile), topicId);
    }

    /** The awards this user won from red packets. */
    public synchronized List<JsonObject> awards(String mobile) {
        return won.computeIfAbsent(backend.accounts.usersByMobile.get(mobile).userId, id -> new ArrayList<>());
    }

    Set<LocalDate> days(Accounts.User u, String topicId) {
        return signedDays.computeIfAbsent(u.userId + "/" + topicId, k -> new HashSet<>());
    }

    static JsonObject topic(Map<String, JsonObject> topics, String topicId) throws StandInBackend.Failure {
        JsonObject topic = topics.get(topicId);
        if (topic == null) {
            throw new StandInBackend.Failure("TOPIC_NOT_FOUND", "活动不存在");
        }
        return topic;
    }

    /** The sign-in module as this user (token, or none) sees it today. */
    synchronized void fillSignIn(JsonObject data, String token) throws StandInBackend.Failure {
        JsonObject topic = topic(signIns, data.get("topicId").getAsString());
        for (String field : new String[]{"signIcon", "signDesc", "signContent"}) {
            data.add(field, topic.get(field));
        }
        data.addProperty("hasAward", 1);
        Accounts.User u = token == null ? null : backend.accounts.sessions.get(token);
        Set<LocalDate> days = u == null ? new HashSet<>() : days(u, data.get("topicId").getAsString());
        int run = 0;
        for (LocalDate day = LocalDate.now(); days.contains(day); day = day.minusDays(1)) {
            run++;
        }
        data.addProperty("signToday", days.contains(LocalDate.now()) ? 1 : 0);
        data.addProperty("continueCount", run);
    }

    synchronized JsonElement signIn(Map<String, String> form) throws StandInBackend.Failure {
        Accounts.User u = backend.accounts.user(form.get("uc_to"));
        JsonObject topic = topic(signIns, form.get("ma_ti"));
        JsonObject answer = new JsonObject();
        answer.add("strategyType", topic.get("strategyType"));
        answer.add("activityCmsUrl", topic.get("activityCmsUrl"));
        answer.addProperty("hasAward", days(u, form.get("ma_ti")).add(LocalDate.now()) ? 1 : 0);
        answer.add("signAwardDesc", topic.get("signAwardDesc"));
        answer.add("signAwardIcon", topic.get("signAwardIcon"));
        return backend.pages.pictures(answer);
    }

    synchronized JsonElement redPacket(Map<String, String> form) throws StandInBackend.Failure {
        Accounts.User u = backend.accounts.user(form.get("uc_to"));
        JsonObject topic = topic(redPackets, form.get("to_id"));
        JsonObject answer = new JsonObject();
        for (String field : new String[]{"type", "resultTitle", "resultDesc", "shareTitle", "shareDesc", "shareIcon", "shareUrl"}) {
            answer.add(field, topic.get(field));
        }
        answer.addProperty("num", topic.get("draws").getAsInt() - draws.getOrDefault(u.userId + "/" + form.get("to_id"), 0));
        return backend.pages.pictures(answer);
    }

    synchronized JsonElement draw(Map<String, String> form) throws StandInBackend.Failure {
        Accounts.User u = backend.accounts.user(form.get("uc_to"));
        JsonObject topic = topic(redPackets, form.get("ma_ti"));
        String key = u.userId + "/" + form.get("ma_ti");
        JsonObject answer = new JsonObject();
        JsonArray awards = new JsonArray();
        int made = draws.getOrDefault(key, 0);
        if (made < topic.get("draws").getAsInt()) {
            draws.put(key, made + 1);
            for (JsonElement e : topic.getAsJsonArray("awardList")) {
                JsonObject award = e.getAsJsonObject().deepCopy();
                if (award.get("awardType").getAsInt() == 1) {
                    award.addProperty("cdkCode", UUID.randomUUID().toString().substring(0, 8).toUpperCase());
                }
                awards.add(award);
                won.computeIfAbsent(u.userId, id -> new ArrayList<>()).add(award);
            }
        }
        answer.addProperty("hasAward", awards.size() > 0 ? 1 : 0);
        answer.add("awardList", awards);
        return backend.pages.pictures(answer);
    }
}
