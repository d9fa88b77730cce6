package com.valnonia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The stand-in's content pages. Pages are authored content: cms-pages.json (stubs/backend) holds
 * each page's id, path, title bar (titleStyle), page type, navigation tabs and modules, and the
 * forms, sign-ins and red packets the other CMS areas serve.
 * <p>
 * /api/cms/page.json finds a page by id or by path and answers as the CMS screens parse it:
 * {titleStyle, pageType, content: [[navigation], [modules]]} (without navigation, content holds
 * the module list alone). The request pages the modules: page 1, 2, ... of ten each, and a page
 * of fewer than ten is the last. With moduleId it answers that one module alone, or nothing when
 * the page no longer has it. A module with a branchId belongs to that first-level category and is
 * listed only when the request names it. Modules whose content is the user's (a sign-in) or kept
 * elsewhere (a form) are filled in by the area that keeps it. A page that isn't there is the
 * page-not-found answer; a moved page answers with an error that links to its new place.
 * A path may also come as a whole link to the page (valnoniaCms?path=/a/b), as the CMS screen
 * sends it when it was opened from a page of another navigation group. The pages' pictures
 * (https://img.example/...) are served by the stand-in too, each a small picture of one colour.
 */
public class Pages {

    static final int PAGE_SIZE = 10;
    static final String IMAGE_HOST = "https://img.example";

    private final StandInBackend backend;
    /** The authored file. */
    final JsonObject content;
    final Map<String, JsonObject> byPath = new HashMap<>();
    final Map<Long, JsonObject> byId = new HashMap<>();
    final Map<String, String> moved = new HashMap<>();

    Pages(StandInBackend backend) {
        this.backend = backend;
        content = read("/cms-pages.json");
        for (JsonElement page : content.getAsJsonArray("pages")) {
            put(page.getAsJsonObject());
        }
        backend.on("/api/cms/page.json", this::page);
        // the pages' pictures, on the picture host the stand-in also stands for
        Matcher picture = Pattern.compile(IMAGE_HOST + "([^\"]*)").matcher(content.toString());
        while (picture.find()) {
            byte[] png = picture(picture.group(1).hashCode());
            backend.on(picture.group(1), form -> new StandInBackend.Raw("image/png", png));
        }
    }

    /** A small picture in a colour of its own. */
    static byte[] picture(int colour) {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, colour & 0xFFFFFF);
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

    /** The answer with its pictures on the stand-in's address (the host goes first in the path). */
    JsonElement pictures(JsonElement answer) {
        return com.google.gson.JsonParser.parseString(answer.toString().replace(IMAGE_HOST, backend.url() + "/img.example"));
    }

    static JsonObject read(String name) {
        try (InputStream in = Pages.class.getResourceAsStream(name)) {
            return com.google.gson.JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Adds or replaces a page: {id, path, titleStyle, pageType, navigation, modules}. */
    public synchronized void put(JsonObject page) {
        byPath.put(page.get("path").getAsString(), page);
        byId.put(page.get("id").getAsLong(), page);
    }

    /** The page has moved: its path answers with an error that links to the new place. */
    public synchronized void move(String path, String linkUrl) {
        byId.values().remove(byPath.remove(path));
        moved.put(path, linkUrl);
    }

    synchronized Object page(Map<String, String> form) throws StandInBackend.Failure {
        String path = form.get("path");
        if (path != null && path.contains("?path=")) {
            // a screen opened from a link to another page group sends the link itself as its path
            path = path.substring(path.indexOf("?path=") + 6).split("&")[0];
        }
        if (moved.containsKey(path)) {
            throw new StandInBackend.Failure("PAGE_MOVED", "页面已迁移").link(moved.get(path));
        }
        JsonObject page = form.get("id") != null ? byId.get(Long.valueOf(form.get("id"))) : null;
        if (page == null) {
            page = byPath.get(path);
        }
        if (page == null) {
            throw new StandInBackend.Failure(StandInBackend.PAGER_NO_FOUND, "页面不存在");
        }
        String token = form.get("uc_to");
        List<JsonObject> modules = new ArrayList<>();
        for (JsonElement element : page.getAsJsonArray("modules")) {
            JsonObject module = element.getAsJsonObject();
            if (!module.has("branchId") || module.get("branchId").getAsString().equals(form.get("branchId"))) {
                modules.add(module);
            }
        }
        if (form.get("moduleId") != null) {
            for (JsonObject module : modules) {
                if (module.get("id").getAsString().equals(form.get("moduleId"))) {
                    return pictures(fill(module, token));
                }
            }
            return null;
        }
        int number = Math.max(1, Integer.parseInt(form.getOrDefault("page", "1")));
        JsonArray rows = new JsonArray();
        for (int i = (number - 1) * PAGE_SIZE; i < Math.min(modules.size(), number * PAGE_SIZE); i++) {
            rows.add(fill(modules.get(i), token));
        }
        JsonArray content = new JsonArray();
        if (page.has("navigation")) {
            JsonObject navigation = new JsonObject();
            navigation.addProperty("key", "Navigation");
            navigation.add("id", page.get("id"));
            navigation.add("data", page.get("navigation"));
            JsonArray head = new JsonArray();
            head.add(navigation);
            content.add(head);
        }
        content.add(rows);
        JsonObject data = new JsonObject();
        data.add("titleStyle", page.get("titleStyle"));
        data.add("pageType", page.get("pageType"));
        data.add("content", content);
        return pictures(data);
    }

    /** A copy of the module as this user sees it. */
    JsonObject fill(JsonObject module, String token) throws StandInBackend.Failure {
        JsonObject copy = module.deepCopy();
        switch (copy.get("key").getAsString()) {
            case "ServiceMASignIn":
                backend.marketing.fillSignIn(copy.getAsJsonObject("data"), token);
                break;
            case "EcosphereForm":
                backend.forms.fillForm(copy.getAsJsonObject("data"));
                break;
        }
        return copy;
    }
}
