/*
 * Rewrites image paths by adding size markers before the file extension, and reads the height back
 * out of such paths. addImageSize builds "_WxH" suffixes only for paths on one fixed image host.
 * getUrlHeight parses the text after the last "x", and GlideImageUtils.lowQuality uses it to
 * choose a decode format.
 */
package com.melnotix.base.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 对加载的图片URL做一些处理
 */

public final class ImageUrlUtils {


    /**
     * 将给定的宽和高以 “_宽x高” 的形式添加到图片路径中最后一个“.”号前面
     */
    public static String addImageSize(String path, int widthPx, int heightPx) {
        // Empty input gives an empty string, not null.
        String newImagePath = "";
        if (TextUtils.isEmpty(path)) {
            return newImagePath;
        }
        // Paths outside the fixed image host are returned unchanged.
        if (!path.contains("img-cdn.example")) {
            return path;
        }
        // Any occurrence of either number counts as already sized. Example: width 200 with a path
        // containing "2005" leaves the path unchanged.
        if (path.contains(String.valueOf(widthPx)) || path.contains(String.valueOf(heightPx))) {
            return path;
        } else {
            StringBuffer sf = new StringBuffer();
            // Rejoins every part except the last with dots, then inserts the suffix. Example:
            // "a.b/pic.jpg" with 100 and 200 gives "a.b/pic_100x200.jpg".
            String[] splits = path.split("\\.");
            String newPicPath = "";
            if (splits.length > 1) {
                for (int i = 0; i < splits.length - 1; i++) {
                    newPicPath += splits[i];
                    newPicPath += ".";
                }
                if (newPicPath.endsWith(".")) {
                    newPicPath = newPicPath.substring(0, newPicPath.length() - 1);
                }
                sf.append(newPicPath).append("_").append(String.valueOf(widthPx)).append("x").append(String.valueOf(heightPx)).append(".").append(splits[splits.length - 1]);
                newPicPath = sf.toString();
            } else {
                // A path with no dot, or only a trailing dot that split drops, yields null.
                return null;
            }

            return newPicPath;
        }
    }

    public static String addImageSize(String path, int widthPx) {
        return addImageSize(path, widthPx, widthPx);
    }

    public static String addImageSuffix(String path, int widthPx) {
        if (StringUtils2.StringNotNull(path)) {
            // The first extension found among .jpg, .JPG, .png and .PNG is used, and every
            // occurrence of it is replaced. Example: "a.jpg" with 300 gives "a_300.jpg". Other
            // extensions are returned unchanged.
            if (path.contains(".jpg")) {
                return path.replace(".jpg", "_" + widthPx + ".jpg");
            } else if (path.contains(".JPG")) {
                return path.replace(".JPG", "_" + widthPx + ".JPG");
            } else if (path.contains(".png")) {
                return path.replace(".png", "_" + widthPx + ".png");
            } else if (path.contains(".PNG")) {
                return path.replace(".PNG", "_" + widthPx + ".PNG");
            }

        }

        return path;
    }


    /**
     * 从形如 xxx_宽x高.jpg 的路径中取出高度
     */
    public static String getUrlHeight(String path) {
        if(TextUtils.isEmpty(path))
            return "";

        // The greedy ".+" puts the group after the last "x" that has at least one character
        // following it.
        Pattern reg = Pattern.compile(".+x(.+)$");
        Matcher matcher = reg.matcher(path);

        if (!matcher.find())
            return "";

        // Keeps the text before the first dot. Example: "pic_100x200.jpg" gives "200", while
        // "box.png" gives the group ".png" and so "".
        String h = matcher.group(1).toString().split("\\.")[0];

        return h;

    }
}
