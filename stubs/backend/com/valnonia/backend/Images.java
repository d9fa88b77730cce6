package com.valnonia.backend;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's picture store. The app uploads pictures as a multipart form (JsonParser's
 * postUpLoadFile, to /interface/image/uploadImages.json): the stand-in stores each file part as it
 * reads the request, serves it back from its own address, and the call answers those addresses,
 * one per file in the order sent.
 */
public class Images {

    private final StandInBackend backend;
    private int count;

    Images(StandInBackend backend) {
        this.backend = backend;
        backend.on("/interface/image/uploadImages.json", this::uploaded);
    }

    /** The addresses of the files the form carried (their parts' values), in the order sent. */
    Object uploaded(Map<String, String> form) throws StandInBackend.Failure {
        backend.accounts.user(form.get("token"));
        List<String> urls = new ArrayList<>();
        for (String value : form.values()) {
            if (value.startsWith(backend.url() + "/app.market-api.example/upload/")) {
                urls.add(value);
            }
        }
        if (urls.isEmpty()) {
            throw new StandInBackend.Failure("1", "请选择上传图片");
        }
        return urls;
    }

    /**
     * Reads a multipart/form-data body: a text part's value goes into the form under its name, a
     * file part is stored and its address goes there instead.
     */
    synchronized Map<String, String> readMultipart(String contentType, byte[] body) {
        Map<String, String> form = new LinkedHashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 keeps one char per byte, so the file bytes come back unchanged
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(boundary)) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headersEnd);
            String content = part.substring(headersEnd + 4, part.lastIndexOf("\r\n"));
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName == null) {
                form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                form.put(name, store(fileName, content.getBytes(StandardCharsets.ISO_8859_1)));
            }
        }
        return form;
    }

    /** Keeps the file and answers it at a new address of the stand-in, which it returns. */
    private String store(String fileName, byte[] bytes) {
        String path = "/upload/" + (++count) + fileName.substring(Math.max(0, fileName.lastIndexOf('.')));
        String type = URLConnection.guessContentTypeFromName(fileName);
        StandInBackend.Raw raw = new StandInBackend.Raw(type != null ? type : "application/octet-stream", bytes);
        backend.on(path, form -> raw);
        return backend.url() + "/app.market-api.example" + path;
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf("; " + key + "=\"");
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 4;
        return headers.substring(start, headers.indexOf('"', start));
    }
}
