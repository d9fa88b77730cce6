/*
 * Converts between URLs and parameter maps. getUrlParam splits and decodes a query string,
 * addParams encodes entries and appends them to a StringBuffer, and getHashObj pairs up a flat
 * array. hasThisHost matches a URL's host against the R.array.valnonia_hosts list, exact or as a
 * subdomain. The private encode and decode use UTF-8 and fall back to the raw text when they fail.
 */
package com.melnotix.base.utils;

import android.content.Context;
import android.net.Uri;

import com.melnotix.base.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面地址的参数处理：跳转参数表、解析与拼接查询参数、判断是否为本应用的域名。
 */
public class UrlUtils {

    /**
     * 由 {键, 值, 键, 值...} 组成参数表，如 {"merchId", "12"} 得到 merchId=12；
     * 奇数个元素时最后一个键没有值，不放入。
     */
    public static HashMap<String, String> getHashObj(String[] objs) {
        HashMap<String, String> map = new HashMap<>();
        // i + 1 < length stops before an unpaired last key, and a repeated key keeps its last
        // value. Example: {"a","1","a","2","b"} gives a=2.
        for (int i = 0; i + 1 < objs.length; i += 2) {
            map.put(objs[i], objs[i + 1]);
        }
        return map;
    }

    /**
     * 取地址 "?" 之后的参数 (到 "#" 为止)，值已解码。null、没有参数时得到空表。
     * 例："zallbase://cms?path=/home/list&id=3" 得到 path=/home/list、id=3。
     */
    public static HashMap<String, String> getUrlParam(String url) {
        HashMap<String, String> map = new HashMap<>();
        if (url == null) {
            return map;
        }
        // Only the first "?" splits the URL; any later "?" stays inside the values.
        int start = url.indexOf('?');
        if (start < 0) {
            return map;
        }
        String query = url.substring(start + 1);
        // The fragment is cut off, so "?id=3#top" gives id=3.
        int end = query.indexOf('#');
        if (end >= 0) {
            query = query.substring(0, end);
        }
        for (String pair : query.split("&")) {
            // Skips the empty pieces produced by "&&" or a trailing "&".
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                // A bare key such as "flag" maps to the empty string.
                map.put(decode(pair), "");
            } else {
                // Splits on the first "=" only, so "a=b=c" gives a -> "b=c"; a repeated key keeps
                // its last value.
                map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    /**
     * 把参数追加到地址后：地址中已有 "?" 时以 "&" 连接，否则以 "?" 开始；值经 URL 编码。
     * 返回传入的 StringBuffer。
     */
    public static StringBuffer addParams(StringBuffer url, Map params) {
        if (params == null) {
            return url;
        }
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            // Entries with a null key or a null value are left out without notice.
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            // The whole buffer is searched for "?" on each entry, so after the first pair the rest
            // join with "&". Example: "x" plus {a:1, b:2} gives "x?a=1&b=2", in the map's
            // iteration order.
            url.append(url.indexOf("?") < 0 ? '?' : '&');
            // URLEncoder uses form encoding, so a space becomes "+" rather than "%20".
            url.append(encode(String.valueOf(entry.getKey())))
                    .append('=')
                    .append(encode(String.valueOf(entry.getValue())));
        }
        return url;
    }

    /**
     * 地址的域名是本应用的域名 (R.array.valnonia_hosts 中的某一个，或它的子域名) 时为 true，
     * 只有这样的网页才能通过 JS 取得登录凭证。
     */
    public static boolean hasThisHost(Context context, String url) {
        if (url == null) {
            return false;
        }
        // A string without a scheme, such as a plain path, has no host and gives false.
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (String appHost : context.getResources().getStringArray(R.array.valnonia_hosts)) {
            // The dot is required for a suffix match, so "m.host" matches "host" but "xhost" does
            // not; the comparison ignores case.
            if (host.equalsIgnoreCase(appHost) || host.toLowerCase().endsWith("." + appHost.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on every Java platform, so this fallback is not expected
            // to run.
            return value;
        }
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            // The broader catch also covers the IllegalArgumentException that URLDecoder throws on
            // a bad escape such as "%zz"; the text is then kept undecoded.
            return value;
        }
    }
}
