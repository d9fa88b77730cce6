/*
 * Stateless helpers for emptiness checks on strings, collections and maps, for number and phone
 * formatting, for tidying URLs, and for clipboard and browser actions. A MIUI background-popup
 * check reads AppOpsManager by reflection. The methods do not depend on one another.
 */
package com.melnotix.base.utils;

import android.app.AppOpsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.melnotix.base.ui.BaseView;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Map;

/**
 * <p>File Description: 字符串、集合判空及常用文本格式化 </p>
 */
public final class StringUtils2 {

    /**
     * 每一个都非 null 且长度大于 0 时返回 true；空格不算空，例如 " " 返回 true。
     * StringNotNull(null) 传入的是 null 数组，返回 false
     */
    public static boolean StringNotNull(String... strs) {
        // A call with no arguments passes an empty array, which skips the loop and returns true.
        if (strs == null) {
            return false;
        }
        for (String str : strs) {
            if (TextUtils.isEmpty(str)) {
                return false;
            }
        }
        return true;
    }

    public static boolean ListNotNull(Collection<?> list) {
        return list != null && list.size() > 0;
    }

    public static boolean MapNotNull(Map<?, ?> map) {
        return map != null && map.size() > 0;
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * 金额加千分位，保留两位小数，例如 1234.5 得到 "1,234.50"
     */
    public static String addComma(double money) {
        // DecimalFormat rounds HALF_EVEN by default, so 0.125 shows as "0.12", not "0.13".
        return new DecimalFormat("#,##0.00").format(money);
    }

    /**
     * 去掉小数末尾多余的 0，例如 8.5 得到 "8.5"，8.0 得到 "8"
     */
    public static String radixToStr(double value) {
        // At most two decimals with the same rounding, so 8.456 gives "8.46" and 0.004 gives "0".
        return new DecimalFormat("0.##").format(value);
    }

    /**
     * 一万及以上以“万”为单位并保留一位小数，例如 12345 得到 "1.2万"，9999 得到 "9999"
     */
    public static String formatWan(long num) {
        // Every negative number takes this branch, so -50000 stays "-50000".
        if (num < 10000) {
            return String.valueOf(num);
        }
        // Example: 15000 / 10000.0 = 1.5 gives "1.5万". 20000 gives "2万" because the optional #
        // digit drops a trailing zero.
        return new DecimalFormat("0.#").format(num / 10000.0) + "万";
    }

    /**
     * 规范图片地址：去掉首尾空白，协议相对地址 "//host/a.jpg" 补上 "https:"；null 得到 ""
     */
    public static String getImgURL(String url) {
        if (url == null) {
            return "";
        }
        url = url.trim();
        // Only the leading "//" form is completed; full http or https URLs and relative paths pass
        // through, only trimmed.
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }

    /**
     * 手机号中间四位显示为 *，例如 "13812345678" 得到 "138****5678"；不足 11 位原样返回
     */
    public static String hideMobileNum(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        // Keeps the first three characters and everything from the eighth on, so a 12-character
        // input keeps a five-character tail.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * 是否为 11 位、以 1 开头、第二位为 3-9 的手机号
     */
    public static boolean isMobileNO(String mobile) {
        // matches already requires the whole string, and the anchors repeat that. Example:
        // "12812345678" fails on its second digit.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 去掉所有空白字符，例如 "138 1234 5678" 得到 "13812345678"
     */
    public static String removeSpace(String str) {
        // \s covers spaces, tabs and line breaks; null becomes "" rather than null.
        return str == null ? "" : str.replaceAll("\\s", "");
    }

    /**
     * 复制到剪贴板，成功返回 true
     */
    public static boolean copyClip(Context context, String text) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip has a null label. Any exception, including one from a null manager, is
            // reported as false.
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 用系统浏览器打开 url
     */
    public static void goBrowser(BaseView host, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The url is parsed exactly as given, with no trimming or scheme completion; getImgURL is
        // a separate step.
        host.getContext().startActivity(intent);
    }

    /**
     * 是否小米（MIUI）系统
     */
    public static boolean isMIUI() {
        // Compares only the manufacturer string, ignoring case; the installed ROM is not
        // inspected.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * MIUI 的“后台弹出界面”权限（AppOps 10021）是否已允许；无法判断时返回 false
     */
    public static boolean isAllowed(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // The int-code overload is looked up by reflection; a missing method or a failed
            // invoke lands in the catch and gives false.
            Method method = ops.getClass().getMethod("checkOpNoThrow", int.class, int.class, String.class);
            Integer result = (Integer) method.invoke(ops, 10021, Process.myUid(), context.getPackageName());
            // Only MODE_ALLOWED counts. MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all give
            // false, and a null result fails on unboxing and is caught.
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
