/*
 * Serves the account, code and sign-in-app endpoints of a backend kept in memory. The constructor
 * registers each handler with StandInBackend under its path. Every handler takes the request's
 * form fields and does one of four things: it returns the answer's data, a raw body or a redirect,
 * or it throws StandInBackend.Failure with an error code and message. All state lives in the maps
 * of one instance, keyed by mobile number, token, device or captcha key, and code, and both the
 * handlers and the public setup methods synchronize on that instance. Setup code adds users and
 * apps through the public methods and reads back the SMS and picture codes that a client would
 * otherwise see only on a phone or in a picture; askVerify, bindWechat and addTrustedDevice need
 * the mobile to have been added by addUser first. Tokens come from login, smsLogin, register or
 * the WeChat logins, and every other handler finds its user from uc_to through user.
 */
package com.valnonia.backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The stand-in's users and sessions: who may log in, and which token belongs to whom; the picture
 * codes shown to each device and the SMS codes sent to each number; the users' trusted devices and
 * the outside apps they let sign in with their account.
 * <p>
 * A picture code belongs to a key (the device id the app sends as uuid, or the captchaKey of
 * /api/zb/getImg) and is used up when an SMS is sent or a login checks it. An SMS code stays good
 * until the next one to that number, or until a login, registration or binding uses it. After 3
 * wrong passwords the account asks for a picture code (risk 1000), after 6 for an SMS code (risk
 * 2000); a login that passes the check trusts the device it came from.
 */
public class Accounts {

    static final String PASSWORD_ERROR = "USER_PASSWORD_ERROR";
    static final String RISK_LIGHT = "1000";
    static final String RISK_MID = "2000";
    static final String PIC_CODE_WRONG = "12011";
    static final String SMS_CODE_WRONG = "12012";
    static final String NOT_REGISTERED = "1048";
    static final String REGISTERED = "1047";
    static final String WECHAT_NOT_BOUND = "1033";
    static final String AUTH_REDIRECT = "valnonia://oauth2/authorize";
    static final String AUTH_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>授权登录</title></head><body>"
            + "<form method=\"post\" action=\"oauth2/authorize\"><p>登录后授权该应用使用你的账号</p>"
            + "<p><input name=\"uc_ua\" placeholder=\"手机号\"></p>"
            + "<p><input name=\"uc_pa\" type=\"password\" placeholder=\"密码\"></p>"
            + "<input name=\"appId\" type=\"hidden\"><p><button>确认授权</button></p></form><script>"
            + "document.forms[0].appId.value = new URLSearchParams(location.hash.split('?')[1]).get('appId');"
            + "</script></body></html>";

    static class User {
        String userId;
        String mobile;
        String password;
        String name;
        String openId;
        /** 1: an assistant, who logs in to the merchant's live pages (Merchants.addAssistant); 0: any other. */
        int loginUserType;
        int failedLogins;
        String risk;
        final Map<String, Device> devices = new LinkedHashMap<>();
        final Set<String> authorizedApps = new HashSet<>();
    }

    static class Device {
        String deviceId;
        String deviceName;
        String deviceModel;
    }

    static class App {
        String appName;
        String appImageUrl;
    }

    final Map<String, User> usersByMobile = new HashMap<>();
    final Map<String, User> sessions = new HashMap<>();
    final Map<String, String> sessionDevices = new HashMap<>();
    final Map<String, String> pictureCodes = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, App> apps = new HashMap<>();
    final Map<String, String> authCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Accounts(StandInBackend backend) {
        backend.on("/api/user/login.json", this::login);
        backend.on("/api/user/getUserBaseInfo.json", form -> info(user(form.get("uc_to"))));
        // picture and SMS codes
        backend.on("/api/sms/getPic.json", form -> picture(form.get("uuid")));
        backend.on("/api/zb/getImg", form -> captcha());
        backend.on("/api/user/checkRegisterByMobile.json", this::checkRegister);
        backend.on("/api/user/getValidateCode.json", form -> sendSms(form, false));
        backend.on("/api/user/getValidateCodeForMobile.json", form -> sendSms(form, true));
        backend.on("/api/zb/getValidateCodeNew", this::sendSmsWithCaptcha);
        backend.on("/api/user/checkValidateCode.json", form -> {
            checkSms(form.get("uc_ua"), form.get("uc_vc"));
            return null;
        });
        // SMS login, registration, passwords
        backend.on("/api/user/registerORLogin.json", this::smsLogin);
        backend.on("/api/user/registerByTempToken.json", form -> register(form, null));
        backend.on("/api/user/weixinRegister.json", form -> register(form, form.get("uc_op")));
        backend.on("/api/user/resetPassWordByTempToken.json", this::resetPassword);
        backend.on("/api/user/updatePassword.json", this::updatePassword);
        // WeChat
        backend.on("/api/user/weixinLogin.json", this::wechatLogin);
        backend.on("/api/user/weixinBindingAndLogin.json", this::wechatBindAndLogin);
        // mobile binding, account safety, trusted devices
        backend.on("/api/user/checkSmsMobile.json", this::checkBindable);
        backend.on("/api/user/bindSmsMobile.json", this::bindMobile);
        backend.on("/api/user/findUcUserInfo.json", form -> safety(user(form.get("uc_to"))));
        backend.on("/api/user/getGuidList.json", this::devices);
        backend.on("/api/user/delGuid.json", this::deleteDevice);
        // outside apps signing in with the account
        backend.on("/api/accredit/getApplicationMessage.json", form -> appInfo(form));
        backend.on("/api/accredit/getCodeByTokenAndAppId.json", this::authCode);
        backend.on("/api/accredit/askForAccredit.json", this::authorize);
        // the web authorization page on the H5 host: its #/oauth2/authorize route fills the form's appId
        backend.on("/", form -> new StandInBackend.Raw("text/html; charset=utf-8", AUTH_PAGE.getBytes(StandardCharsets.UTF_8)));
        backend.on("/oauth2/authorize", this::webAuthorize);
    }

    /** Adds a user who may log in with this mobile (or other login name, with no mobile bound) and password. */
    public synchronized void addUser(String mobile, String password, String name) {
        User u = new User();
        u.userId = String.valueOf(10000 + usersByMobile.size());
        u.mobile = mobile;
        u.password = password;
        u.name = name;
        usersByMobile.put(mobile, u);
    }

    /** The last SMS code sent to this number and not used up yet, or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The picture code drawn in the picture this device (or captcha key) was last shown, or null. */
    public synchronized String pictureCode(String key) {
        return pictureCodes.get(key);
    }

    /** The account asks for a safety check at its next login: RISK_LIGHT "1000" or RISK_MID "2000". */
    public synchronized void askVerify(String mobile, String riskType) {
        usersByMobile.get(mobile).risk = riskType;
    }

    /** Binds a WeChat account (its openId) to the user with this mobile. */
    public synchronized void bindWechat(String mobile, String openId) {
        usersByMobile.get(mobile).openId = openId;
    }

    public synchronized void addTrustedDevice(String mobile, String deviceId, String deviceName, String deviceModel) {
        trust(usersByMobile.get(mobile), deviceId, deviceName, deviceModel);
    }

    /** An outside app that may ask users to sign in with their account. */
    public synchronized void addApp(String appId, String appName, String appImageUrl) {
        App app = new App();
        app.appName = appName;
        app.appImageUrl = appImageUrl;
        apps.put(appId, app);
    }

    /** A session for a user the stand-in knows, as its login call would give: the token. */
    public synchronized String token(String mobile, String password) throws StandInBackend.Failure {
        Map<String, String> form = new HashMap<>();
        form.put("uc_ua", mobile);
        form.put("uc_pa", password);
        return (String) login(form).get("token");
    }

    synchronized Map<String, Object> login(Map<String, String> form) throws StandInBackend.Failure {
        String mobile = form.get("uc_ua");
        String device = form.get("uuid");
        User u = usersByMobile.get(mobile);
        if (u == null) {
            throw new StandInBackend.Failure(PASSWORD_ERROR, "账号或密码错误");
        }
        // the safety check the account asks for comes before the password
        String risk = u.risk;
        if (RISK_MID.equals(risk)) {
            if (form.get("uc_vc") == null) {
                throw new StandInBackend.Failure(RISK_MID, "为了您的账号安全，请完成短信验证");
            }
            useSms(mobile, form.get("uc_vc"));
        } else if (RISK_LIGHT.equals(risk)) {
            if (form.get("uc_code") == null) {
                throw new StandInBackend.Failure(RISK_LIGHT, "为了您的账号安全，请完成图片验证");
            }
            usePicture(device, form.get("uc_code"));
        }
        if (u.password == null || !u.password.equals(form.get("uc_pa"))) {
            u.failedLogins++;
            if (u.failedLogins >= 6) {
                u.risk = RISK_MID;
            } else if (u.failedLogins >= 3 && u.risk == null) {
                u.risk = RISK_LIGHT;
            }
            throw new StandInBackend.Failure(PASSWORD_ERROR, "账号或密码错误");
        }
        u.failedLogins = 0;
        u.risk = null;
        if (risk != null && device != null) {
            trust(u, device, "Android 手机", "Android");
        }
        return session(u, device);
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
        data.put("openId", u.openId);
        data.put("loginUserType", u.loginUserType);
        return data;
    }

    /** A new session for the user (from this device, if known): the user's data with its token. */
    Map<String, Object> session(User u, String device) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u);
        if (device != null) {
            sessionDevices.put(token, device);
        }
        Map<String, Object> data = info(u);
        data.put("token", token);
        return data;
    }

    /** Ends the user's sessions; with a device, only the sessions from that device. */
    void endSessions(User u, String device) {
        for (Iterator<Map.Entry<String, User>> it = sessions.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, User> e = it.next();
            if (e.getValue() == u && (device == null || device.equals(sessionDevices.get(e.getKey())))) {
                sessionDevices.remove(e.getKey());
                it.remove();
            }
        }
    }

    static void trust(User u, String deviceId, String deviceName, String deviceModel) {
        Device d = new Device();
        d.deviceId = deviceId;
        d.deviceName = deviceName;
        d.deviceModel = deviceModel;
        u.devices.put(deviceId, d);
    }

    // ---- picture codes

    String newPictureCode(String key) {
        String code = String.format("%04d", random.nextInt(10000));
        pictureCodes.put(key, code);
        return code;
    }

    /** A new picture code for the device, drawn as a PNG. */
    synchronized StandInBackend.Raw picture(String uuid) {
        return new StandInBackend.Raw("image/png", png(newPictureCode(uuid)));
    }

    /** A new picture code under a new key: {captchaKey, cpImg (the PNG in Base64)}. */
    synchronized Map<String, Object> captcha() {
        String key = UUID.randomUUID().toString();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("captchaKey", key);
        data.put("cpImg", Base64.getEncoder().encodeToString(png(newPictureCode(key))));
        return data;
    }

    void checkPicture(String key, String code) throws StandInBackend.Failure {
        String expected = key == null ? null : pictureCodes.get(key);
        if (expected == null || !expected.equalsIgnoreCase(code)) {
            throw new StandInBackend.Failure(PIC_CODE_WRONG, "图片验证码错误");
        }
    }

    void usePicture(String key, String code) throws StandInBackend.Failure {
        checkPicture(key, code);
        pictureCodes.remove(key);
    }

    /** 5x7 dot patterns of the digits 0-9, row by row. */
    private static final String[] DIGITS = {
            "01110100011001110101110011000101110", "00100011000010000100001000010001110",
            "01110100010000100010001000100011111", "11111000100010000010000011000101110",
            "00010001100101010010111110001000010", "11111100001111000001000011000101110",
            "00110010001000011110100011000101110", "11111000010001000100010000100001000",
            "01110100011000101110100011000101110", "01110100011000101111000010001001100"};

    static byte[] png(String code) {
        int scale = 4;
        BufferedImage image = new BufferedImage(24 * code.length() + 8, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, 0xF3E5F5);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            String dots = DIGITS[code.charAt(i) - '0'];
            for (int d = 0; d < dots.length(); d++) {
                if (dots.charAt(d) == '1') {
                    for (int dx = 0; dx < scale; dx++) {
                        for (int dy = 0; dy < scale; dy++) {
                            image.setRGB(6 + i * 24 + d % 5 * scale + dx, 6 + d / 5 * scale + dy, 0x4A148C);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---- SMS codes

    /** Whether the number is registered; the picture code is checked and kept for the SMS that follows. */
    synchronized Object checkRegister(Map<String, String> form) throws StandInBackend.Failure {
        checkPicture(form.get("uuid"), form.get("uc_code"));
        if (!usersByMobile.containsKey(form.get("uc_ua"))) {
            throw new StandInBackend.Failure(NOT_REGISTERED, "该手机号未注册");
        }
        return null;
    }

    /** Sends an SMS code for the picture code; registeredOnly: only to a registered number. */
    synchronized Object sendSms(Map<String, String> form, boolean registeredOnly) throws StandInBackend.Failure {
        String mobile = form.get("uc_ua");
        usePicture(form.get("uuid"), form.get("uc_code"));
        if (registeredOnly && !usersByMobile.containsKey(mobile)) {
            throw new StandInBackend.Failure(NOT_REGISTERED, "该手机号未注册");
        }
        sms(mobile);
        return null;
    }

    /** Without a picture code asks for one (needCaptcha "1"); with the right one sends the SMS. */
    synchronized Map<String, Object> sendSmsWithCaptcha(Map<String, String> form) throws StandInBackend.Failure {
        Map<String, Object> data = new LinkedHashMap<>();
        String key = form.get("captchaKey");
        if (key == null || key.isEmpty()) {
            data.put("needCaptcha", "1");
            return data;
        }
        usePicture(key, form.get("captcha"));
        sms(form.get("mobile"));
        data.put("needCaptcha", "0");
        return data;
    }

    void sms(String mobile) throws StandInBackend.Failure {
        checkMobile(mobile);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[stand-in backend] SMS to " + mobile + ": 验证码 " + code);
    }

    static void checkMobile(String mobile) throws StandInBackend.Failure {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new StandInBackend.Failure("MOBILE_ERROR", "请输入正确的手机号码");
        }
    }

    synchronized void checkSms(String mobile, String code) throws StandInBackend.Failure {
        String expected = mobile == null ? null : smsCodes.get(mobile);
        if (expected == null || !expected.equals(code)) {
            throw new StandInBackend.Failure(SMS_CODE_WRONG, "短信验证码错误");
        }
    }

    void useSms(String mobile, String code) throws StandInBackend.Failure {
        checkSms(mobile, code);
        smsCodes.remove(mobile);
    }

    // ---- SMS login, registration, passwords

    /** Logs in by SMS code; an unregistered number is registered first, without a password. */
    synchronized Map<String, Object> smsLogin(Map<String, String> form) throws StandInBackend.Failure {
        String mobile = form.get("uc_ua");
        useSms(mobile, form.get("uc_vc"));
        User u = usersByMobile.get(mobile);
        if (u == null) {
            addUser(mobile, null, mobile);
            u = usersByMobile.get(mobile);
        }
        // the SMS code proves the number, which also settles a pending safety check
        u.failedLogins = 0;
        u.risk = null;
        return session(u, null);
    }

    synchronized Map<String, Object> register(Map<String, String> form, String openId) throws StandInBackend.Failure {
        String mobile = form.get("uc_ua");
        if (usersByMobile.containsKey(mobile)) {
            throw new StandInBackend.Failure(REGISTERED, "该手机号已注册");
        }
        checkPassword(form.get("uc_pa"));
        if (openId != null && wechatUser(openId) != null) {
            throw new StandInBackend.Failure("WECHAT_BOUND", "该微信已绑定其他账号");
        }
        useSms(mobile, form.get("uc_vc"));
        addUser(mobile, form.get("uc_pa"), form.get("uc_na") != null ? form.get("uc_na") : mobile);
        User u = usersByMobile.get(mobile);
        u.openId = openId;
        return session(u, null);
    }

    /** Sets a new password by SMS code; the code stays good for the login that follows. */
    synchronized Object resetPassword(Map<String, String> form) throws StandInBackend.Failure {
        String mobile = form.get("uc_ua");
        User u = usersByMobile.get(mobile);
        if (u == null) {
            throw new StandInBackend.Failure(NOT_REGISTERED, "该手机号未注册");
        }
        checkPassword(form.get("uc_pa"));
        checkSms(mobile, form.get("uc_vc"));
        u.password = form.get("uc_pa");
        u.failedLogins = 0;
        u.risk = null;
        endSessions(u, null);
        return null;
    }

    /** Changes the password of a logged-in user, which ends all the user's sessions. */
    synchronized Object updatePassword(Map<String, String> form) throws StandInBackend.Failure {
        User u = user(form.get("uc_to"));
        if (u.password == null || !u.password.equals(form.get("uc_pa"))) {
            throw new StandInBackend.Failure(PASSWORD_ERROR, "原密码错误");
        }
        checkPassword(form.get("uc_np"));
        u.password = form.get("uc_np");
        endSessions(u, null);
        return null;
    }

    static void checkPassword(String password) throws StandInBackend.Failure {
        if (password == null || password.length() < 6) {
            throw new StandInBackend.Failure("PASSWORD_FORMAT", "密码长度不能少于6位");
        }
    }

    // ---- WeChat

    User wechatUser(String openId) {
        for (User u : usersByMobile.values()) {
            if (openId.equals(u.openId)) {
                return u;
            }
        }
        return null;
    }

    /** Logs in the user bound to this WeChat account; unbound answers 1033 with the openId. */
    synchronized Map<String, Object> wechatLogin(Map<String, String> form) throws StandInBackend.Failure {
        String openId = form.get("uc_cd");
        User u = openId == null ? null : wechatUser(openId);
        if (u == null) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("openId", openId);
            throw new StandInBackend.Failure(WECHAT_NOT_BOUND, "该微信未绑定账号").data(data);
        }
        return session(u, null);
    }

    synchronized Map<String, Object> wechatBindAndLogin(Map<String, String> form) throws StandInBackend.Failure {
        String mobile = form.get("uc_ua");
        String openId = form.get("uc_op");
        User u = usersByMobile.get(mobile);
        if (u == null) {
            throw new StandInBackend.Failure(NOT_REGISTERED, "该手机号未注册");
        }
        User bound = openId == null ? null : wechatUser(openId);
        if (openId == null || (bound != null && bound != u)) {
            throw new StandInBackend.Failure("WECHAT_BOUND", "该微信已绑定其他账号");
        }
        useSms(mobile, form.get("uc_vc"));
        u.openId = openId;
        return session(u, null);
    }

    // ---- mobile binding, account safety, trusted devices

    /** isUseFlag 1: the number may be bound to this user (free, or already the user's); 0: taken. */
    synchronized Map<String, Object> checkBindable(Map<String, String> form) throws StandInBackend.Failure {
        User u = user(form.get("uc_to"));
        User owner = usersByMobile.get(form.get("uc_ua"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isUseFlag", owner == null || owner == u ? 1 : 0);
        return data;
    }

    /**
     * Binds nuc_ua to the user, with the SMS code sent to ouc_ua: the old number when changing it,
     * the new one itself when binding.
     */
    synchronized Object bindMobile(Map<String, String> form) throws StandInBackend.Failure {
        User u = user(form.get("uc_to"));
        String newMobile = form.get("nuc_ua");
        String oldMobile = form.get("ouc_ua");
        checkMobile(newMobile);
        if (oldMobile == null || (!oldMobile.equals(newMobile) && !oldMobile.equals(u.mobile))) {
            throw new StandInBackend.Failure("MOBILE_ERROR", "原手机号不正确");
        }
        User owner = usersByMobile.get(newMobile);
        if (owner != null && owner != u) {
            throw new StandInBackend.Failure("MOBILE_USED", "该手机号已绑定其他账号");
        }
        useSms(oldMobile, form.get("uc_vc"));
        usersByMobile.remove(u.mobile);
        u.mobile = newMobile;
        usersByMobile.put(newMobile, u);
        return null;
    }

    static Map<String, Object> safety(User u) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isFingerprint", 0);
        data.put("isTradePwd", "0");
        data.put("isWechatBind", u.openId != null ? "1" : "0");
        // an account whose login name is no mobile number has none bound yet
        data.put("smsMobile", u.mobile.matches("1\\d{10}") ? u.mobile : "");
        return data;
    }

    /** The user's trusted devices; isSelf 1 marks the device of this session. */
    synchronized List<Map<String, Object>> devices(Map<String, String> form) throws StandInBackend.Failure {
        String token = form.get("uc_to");
        User u = user(token);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Device d : u.devices.values()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("deviceName", d.deviceName);
            item.put("deviceId", d.deviceId);
            item.put("deviceModel", d.deviceModel);
            item.put("isSelf", d.deviceId.equals(sessionDevices.get(token)) ? 1 : 0);
            list.add(item);
        }
        return list;
    }

    /** A device no longer trusted is logged out. */
    synchronized Object deleteDevice(Map<String, String> form) throws StandInBackend.Failure {
        User u = user(form.get("uc_to"));
        String deviceId = form.get("gu_id");
        if (deviceId == null || u.devices.remove(deviceId) == null) {
            throw new StandInBackend.Failure("DEVICE_NOT_FOUND", "该设备不在信任列表中");
        }
        endSessions(u, deviceId);
        return null;
    }

    // ---- outside apps

    App app(String appId) throws StandInBackend.Failure {
        App app = appId == null ? null : apps.get(appId);
        if (app == null) {
            throw new StandInBackend.Failure("APP_NOT_FOUND", "应用不存在");
        }
        return app;
    }

    synchronized Map<String, Object> appInfo(Map<String, String> form) throws StandInBackend.Failure {
        user(form.get("uc_to"));
        App app = app(form.get("ap_id"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("appName", app.appName);
        data.put("appImageUrl", app.appImageUrl);
        return data;
    }

    /** A sign-in code for the app when the user has let it sign in before; otherwise no code. */
    synchronized Map<String, Object> authCode(Map<String, String> form) throws StandInBackend.Failure {
        User u = user(form.get("uc_to"));
        String appId = form.get("ap_id");
        app(appId);
        Map<String, Object> data = new LinkedHashMap<>();
        if (u.authorizedApps.contains(appId)) {
            data.put("code", newAuthCode(appId));
        }
        return data;
    }

    /** Lets the app sign in with the account; sy_st must be the MD5 of token + appId. */
    synchronized Map<String, Object> authorize(Map<String, String> form) throws StandInBackend.Failure {
        String token = form.get("uc_to");
        User u = user(token);
        String appId = form.get("ap_id");
        app(appId);
        if (!md5(token + appId).equals(form.get("sy_st"))) {
            throw new StandInBackend.Failure("SIGN_ERROR", "签名错误");
        }
        u.authorizedApps.add(appId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", newAuthCode(appId));
        return data;
    }

    /**
     * The web page's confirmation: the user logs in there and lets the app sign in, and the page
     * goes on to the SDK's address with the app's code; an unknown app gets an error there instead.
     */
    synchronized Object webAuthorize(Map<String, String> form) throws StandInBackend.Failure {
        String appId = form.get("appId");
        if (appId == null || !apps.containsKey(appId)) {
            return new StandInBackend.Redirect(AUTH_REDIRECT + "?error=APP_NOT_FOUND");
        }
        user((String) login(form).get("token")).authorizedApps.add(appId);
        return new StandInBackend.Redirect(AUTH_REDIRECT + "?code=" + newAuthCode(appId));
    }

    /** The app a sign-in code was issued for, as the service tells the app's server; null for none. */
    public synchronized String appOfCode(String code) {
        return authCodes.get(code);
    }

    String newAuthCode(String appId) {
        String code = UUID.randomUUID().toString().replace("-", "");
        authCodes.put(code, appId);
        return code;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
