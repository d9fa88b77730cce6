package com.valnonia.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's calls behind the home screens: the update check (/api/version/versionInfo.json,
 * which also carries the start-screen ads and the guide pages), the service phone and notice
 * (/api/zb/getGeneralInformation.json), and each user's store and live authorization
 * (/api/zb/getAuthStatus); the modules of the home page (/api/newIndex/cmsIndex.json, page sy_pa),
 * PAGE_SIZE a page: a shorter page is the last. They start as the authored page at HOME in
 * cms-pages.json; a test adds more. The live home page (/api/cms/liveHome.json) is
 * authored content: the page at LIVE_HOME in cms-pages.json, served as Pages serves a page.
 * <p>
 * The app sends nothing with the update check and shows the update dialog for any version it is
 * given, so the stand-in answers with a version only once a test has published a newer one. The
 * newest APK is served from the stand-in's own address, at the uploadUrl the answer gives.
 */
public class Home {

    static final String APK_PATH = "/apk/valnonia.apk";
    static final String LIVE_HOME = "/liveHome";
    static final String HOME = "/home";
    static final int PAGE_SIZE = 10;

    static class Version {
        String description;
        boolean forced;
        byte[] apk;
    }

    private final StandInBackend backend;
    Version newest;
    final List<Map<String, Object>> startAds = new ArrayList<>();
    final List<Map<String, Object>> guidePages = new ArrayList<>();
    String phone = "400-000-0000";
    String notice = "";
    /** A user's authorization flags, by userId: all "0" (nothing verified) until a test sets them. */
    final Map<String, Map<String, Object>> storeAuth = new HashMap<>();
    final List<Object> homeModules = new ArrayList<>();

    Home(StandInBackend backend) {
        this.backend = backend;
        backend.on("/api/version/versionInfo.json", form -> versionInfo());
        backend.on("/api/zb/getGeneralInformation.json", form -> systemInfo());
        backend.on("/api/zb/getAuthStatus", form -> storeAuth(backend.accounts.user(form.get("token"))));
        backend.on(APK_PATH, form -> apk());
        for (JsonElement module : backend.pages.byPath.get(HOME).getAsJsonArray("modules")) {
            homeModules.add(module);
        }
        backend.on("/api/newIndex/cmsIndex.json", form ->
                backend.pages.pictures(new Gson().toJsonTree(page(homeModules, form.get("sy_pa")))));
        backend.on("/api/cms/liveHome.json", form -> {
            form.put("path", LIVE_HOME);
            return backend.pages.page(form);
        });
    }

    /**
     * A newer version of the app: the next update check offers it (forced: without "later"), and its
     * APK (these bytes) downloads from the stand-in.
     */
    public synchronized void publishVersion(String description, boolean forced, byte[] apk) {
        Version v = new Version();
        v.description = description;
        v.forced = forced;
        v.apk = apk;
        newest = v;
    }

    /** The address the published version's APK downloads from. */
    public String apkUrl() {
        // the app's hosts go first in the path (see StandInBackend), so one stands in front here too
        return backend.url() + "/app.example" + APK_PATH;
    }

    /** An ad shown on the start screen. */
    public synchronized void addStartAd(String imageUrl, String linkUrl) {
        startAds.add(adItem(imageUrl, linkUrl));
    }

    /** A guide page shown after an install or update. */
    public synchronized void addGuidePage(String imageUrl, String linkUrl) {
        guidePages.add(adItem(imageUrl, linkUrl));
    }

    /** A CMS module (its "key" names the kind) added at the end of the home page. */
    public synchronized void addHomeModule(Map<String, Object> module) {
        homeModules.add(module);
    }

    public synchronized void setSystemInfo(String phone, String notice) {
        this.phone = phone;
        this.notice = notice;
    }

    /**
     * Sets one of the user's authorization flags: authStatus, companyAudit, userAudit, storeAudit,
     * sellerType, isLive or certifyStatus ("1" yes, "0" no).
     */
    public synchronized void setStoreAuth(String mobile, String flag, String value) {
        flags(backend.accounts.usersByMobile.get(mobile).userId).put(flag, value);
    }

    synchronized Map<String, Object> versionInfo() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("startAdvList", new ArrayList<>(startAds));
        data.put("guideAdvList", new ArrayList<>(guidePages));
        if (newest != null) {
            Map<String, Object> version = new LinkedHashMap<>();
            version.put("uploadUrl", apkUrl());
            version.put("description", newest.description);
            version.put("updateType", newest.forced ? 1 : 0);
            version.put("totalSize", newest.apk.length);
            data.put("version", version);
        }
        return data;
    }

    synchronized StandInBackend.Raw apk() throws StandInBackend.Failure {
        if (newest == null) {
            throw new StandInBackend.Failure(StandInBackend.PAGER_NO_FOUND, "没有可下载的版本");
        }
        return new StandInBackend.Raw("application/vnd.android.package-archive", newest.apk);
    }

    synchronized Map<String, Object> systemInfo() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("phone", phone);
        data.put("notice", notice);
        return data;
    }

    synchronized Map<String, Object> storeAuth(Accounts.User u) {
        return new LinkedHashMap<>(flags(u.userId));
    }

    synchronized List<Object> page(List<Object> modules, String page) {
        int from = Math.min(modules.size(), (Integer.parseInt(page) - 1) * PAGE_SIZE);
        return new ArrayList<>(modules.subList(from, Math.min(modules.size(), from + PAGE_SIZE)));
    }

    private Map<String, Object> flags(String userId) {
        return storeAuth.computeIfAbsent(userId, id -> {
            Map<String, Object> f = new LinkedHashMap<>();
            for (String flag : new String[]{"authStatus", "companyAudit", "userAudit", "storeAudit",
                    "sellerType", "isLive", "certifyStatus"}) {
                f.put(flag, "0");
            }
            return f;
        });
    }

    private static Map<String, Object> adItem(String imageUrl, String linkUrl) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("imageUrl", imageUrl);
        item.put("linkUrl", linkUrl);
        return item;
    }
}
