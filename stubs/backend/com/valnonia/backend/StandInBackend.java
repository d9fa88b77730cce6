package com.valnonia.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend hosts (app.example, app.market.example, app.shop.example,
 * app.live-mall.example, ...), which can't be had: a JDK HttpServer on 127.0.0.1 that keeps its
 * state in memory and answers in the app's envelope (status, data, errorCode, errorMsg, linkUrl),
 * or with the bytes themselves for a picture.
 * The app reaches it through the valnonia.backend setting (JsonParser.BACKEND_PROPERTY), which
 * puts the original host first in the path: /app.example/api/user/login.json. Calls are routed by
 * their path without the host.
 */
public class StandInBackend {

    /** A call's answer when it fails: status 0 with this code and message, and a link when set. */
    public static class Failure extends Exception {
        final String code;
        String linkUrl;
        Object data;

        public Failure(String code, String message) {
            super(message);
            this.code = code;
        }

        public Failure link(String url) {
            this.linkUrl = url;
            return this;
        }

        /** Data the failure answers with, for the app to read beside the error code. */
        public Failure data(Object data) {
            this.data = data;
            return this;
        }
    }

    /** A call's answer that is not the envelope but these bytes, such as a picture. */
    public static class Raw {
        final String contentType;
        final byte[] body;

        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** A call's answer that sends the caller on to this address (HTTP 302), as a web form's does. */
    public static class Redirect {
        final String location;

        public Redirect(String location) {
            this.location = location;
        }
    }

    /** One call: the form it was sent, the data it answers. */
    public interface Call {
        Object answer(Map<String, String> form) throws Failure;
    }

    static final String TOKEN_TIMEOUT = "9009";
    static final String PAGER_NO_FOUND = "11001";

    private final Gson gson = new Gson();
    private final Map<String, Call> calls = new HashMap<>();
    private HttpServer server;

    public final Accounts accounts = new Accounts(this);
    public final Pages pages = new Pages(this);
    public final Home home = new Home(this);
    public final Marketing marketing = new Marketing(this);
    public final Forms forms = new Forms(this);
    public final Cart cart = new Cart(this);
    public final WebPages webPages = new WebPages(this);
    public final Images images = new Images(this);
    public final Merchants merchants = new Merchants(this);
    public final LivePlans livePlans = new LivePlans(this);
    public final Goods goods = new Goods(this);
    public final Assistants assistants = new Assistants(this);
    public final Orders orders = new Orders(this);
    public final Coupons coupons = new Coupons(this);
    public final Lotteries lotteries = new Lotteries(this);
    public final Lives lives = new Lives(this);

    public void on(String path, Call call) {
        calls.put(path, call);
    }

    /** Starts on 127.0.0.1 (port 0: any free port) and returns the address for valnonia.backend. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // drop the original host, the first segment, and doubled slashes the app's URLs hold
        String route = path.replaceFirst("^/[^/]+", "").replaceAll("/{2,}", "/");
        Map<String, Object> envelope = new LinkedHashMap<>();
        int httpStatus = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] body = null;
        Call call = calls.get(route);
        if (call == null) {
            httpStatus = 404;
            envelope.put("status", "0");
            envelope.put("errorMsg", "no such call: " + route);
        } else {
            try {
                Object data = call.answer(readForm(exchange));
                if (data instanceof Raw) {
                    contentType = ((Raw) data).contentType;
                    body = ((Raw) data).body;
                } else if (data instanceof Redirect) {
                    exchange.getResponseHeaders().set("Location", ((Redirect) data).location);
                    httpStatus = 302;
                    body = new byte[0];
                }
                envelope.put("status", "1");
                envelope.put("data", data);
            } catch (Failure f) {
                envelope.put("status", "0");
                envelope.put("data", f.data);
                envelope.put("errorCode", f.code);
                envelope.put("errorMsg", f.getMessage());
                envelope.put("linkUrl", f.linkUrl);
            } catch (RuntimeException e) {
                e.printStackTrace();
                httpStatus = 500;
                envelope.put("status", "0");
                envelope.put("errorMsg", String.valueOf(e));
            }
        }
        if (body == null) {
            body = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(httpStatus, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, String> readForm(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            return images.readMultipart(type, readAll(exchange.getRequestBody()));
        }
        Map<String, String> form = new HashMap<>();
        String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : (query == null ? text : query + "&" + text).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the stand-in alone: java ... com.valnonia.backend.StandInBackend [port] */
    public static void main(String[] args) throws Exception {
        StandInBackend backend = new StandInBackend();
        System.out.println("stand-in backend on " + backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }
}
