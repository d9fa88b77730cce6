package com.valnonia.backend;

import java.nio.charset.StandardCharsets;

/**
 * The stand-in's web pages (text/html), which the app opens in its WebView: each is served at
 * /web/NAME on the stand-in's own address.
 */
public class WebPages {

    private final StandInBackend backend;

    WebPages(StandInBackend backend) {
        this.backend = backend;
    }

    /** Serves the page and returns its address. */
    public String put(String name, String html) {
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        backend.on("/web/" + name, form -> new StandInBackend.Raw("text/html; charset=utf-8", body));
        // the first path segment stands for a host (see StandInBackend)
        return backend.url() + "/pages/web/" + name;
    }
}
