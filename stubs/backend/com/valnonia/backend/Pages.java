package com.valnonia.backend;

import java.util.HashMap;
import java.util.Map;

/** The stand-in's content pages, by path: a page that isn't there is the page-not-found answer. */
public class Pages {

    final Map<String, Object> pages = new HashMap<>();
    final Map<String, String> moved = new HashMap<>();

    Pages(StandInBackend backend) {
        backend.on("/api/cms/page.json", form -> page(form.get("path")));
    }

    public synchronized void put(String path, Object page) {
        pages.put(path, page);
    }

    /** The page has moved: its path answers with an error that links to the new place. */
    public synchronized void move(String path, String linkUrl) {
        pages.remove(path);
        moved.put(path, linkUrl);
    }

    synchronized Object page(String path) throws StandInBackend.Failure {
        if (moved.containsKey(path)) {
            throw new StandInBackend.Failure("PAGE_MOVED", "页面已迁移").link(moved.get(path));
        }
        Object page = pages.get(path);
        if (page == null) {
            throw new StandInBackend.Failure(StandInBackend.PAGER_NO_FOUND, "页面不存在");
        }
        return page;
    }
}
