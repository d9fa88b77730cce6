package com.valnonia.backend;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** The stand-in's users and sessions: who may log in, and which token belongs to whom. */
public class Accounts {

    static class User {
        String userId;
        String mobile;
        String password;
        String name;
    }

    final Map<String, User> usersByMobile = new HashMap<>();
    final Map<String, User> sessions = new HashMap<>();

    Accounts(StandInBackend backend) {
        backend.on("/api/user/login.json", form -> login(form.get("uc_ua"), form.get("uc_pa")));
        backend.on("/api/user/getUserBaseInfo.json", form -> info(user(form.get("uc_to"))));
    }

    /** Adds a user who may log in with this mobile and password. */
    public synchronized void addUser(String mobile, String password, String name) {
        User u = new User();
        u.userId = String.valueOf(10000 + usersByMobile.size());
        u.mobile = mobile;
        u.password = password;
        u.name = name;
        usersByMobile.put(mobile, u);
    }

    synchronized Map<String, Object> login(String mobile, String password) throws StandInBackend.Failure {
        User u = usersByMobile.get(mobile);
        if (u == null || u.password == null || !u.password.equals(password)) {
            throw new StandInBackend.Failure("USER_PASSWORD_ERROR", "账号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u);
        Map<String, Object> data = info(u);
        data.put("token", token);
        return data;
    }

    /** The user a token belongs to; an unknown or ended session is the expired-token answer. */
    synchronized User user(String token) throws StandInBackend.Failure {
        User u = token == null ? null : sessions.get(token);
        if (u == null) {
            throw new StandInBackend.Failure(StandInBackend.TOKEN_TIMEOUT, "登录已失效，请重新登录");
        }
        return u;
    }

    static Map<String, Object> info(User u) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", u.userId);
        data.put("loginName", u.mobile);
        data.put("telephone", u.mobile);
        data.put("name", u.name);
        return data;
    }
}
