/*
 * Static helpers that read CMS page identifiers from URLs and CMS data. isCmsPath and
 * isAllianceCmsPath test the part before "?" for a marker substring. getNavigationPath and
 * savePath both take the "path" query value and keep its second "/"-separated segment; savePath
 * stores it with HappyBuySettingsPreferences.setCmsPath. The getters return false or "" on missing
 * input rather than throwing.
 */
package com.valnonia.cms.path;

import android.content.Context;

import com.melnotix.base.modulebean.cms.common.CmsContentBean;
import com.melnotix.base.modulebean.cms.common.CmsModuleData;
import com.melnotix.base.modulebean.cms.common.CmsNavigation;
import com.melnotix.base.modulebean.cms.common.CmsRootData;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.base.utils.UrlUtils;
import com.melnotix.base.utils.HappyBuySettingsPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CmsPaths {
  /**
   * Only the part before the first "?" is tested, so "valnoniaCms" in a query value does not count.
   * Null or empty input gives false.
   */
  public static boolean isCmsPath(String str) {
    String path = "";
    if (StringUtils2.StringNotNull(str)) {
      try {
        path = str.split("\\?")[0];
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (StringUtils2.StringNotNull(path)) {
      return path.contains("valnoniaCms");
    }
    return false;
  }

  /**
   * Same test as isCmsPath, but for the case-sensitive marker "allianceCMS". Null, empty or
   * query-only input such as "?x=allianceCMS" gives false.
   */
  public static boolean isAllianceCmsPath(String str) {
    String path = "";
    if (StringUtils2.StringNotNull(str)) {
      try {
        path = str.split("\\?")[0];
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (StringUtils2.StringNotNull(path)) {
      return path.contains("allianceCMS");
    }
    return false;
  }

  /**
   * 获取导航数据
   *
   * @param isUrl 是否是url
   */
  public static String getNavigationPath(boolean isUrl, String str) {
    // With isUrl, the segment comes from the "path" query parameter; otherwise str itself is
    // split.
    if (isUrl) {
      HashMap<String, String> urlParam = UrlUtils.getUrlParam(str);

      if (StringUtils2.MapNotNull(urlParam)) {
        if (urlParam.containsKey("path")) {
          String path = urlParam.get("path");
          if (StringUtils2.StringNotNull(path)) {
            try {
              // Keeps the second segment: "/home/x" splits to "", "home", "x" and gives "home". A
              // value with no "/" is kept whole.
              String[] parts = path.split("/");
              if (parts.length > 1) {
                path = parts[1];
              }
            } catch (Exception e) {
              e.printStackTrace();
              path = "";
            }
            if (StringUtils2.StringNotNull(path)) {
              return path;
            }
          }
        }
      }
    } else  if (StringUtils2.StringNotNull(str)) {
      try {
        // Same rule applied to the raw string: "a/b" gives "b", and "abc" stays "abc".
        String[] parts = str.split("/");
        if (parts.length > 1) {
          str = parts[1];
        }
      } catch (Exception e2) {
        e2.printStackTrace();
        str = "";
      }

      if (StringUtils2.StringNotNull(str)) {
        return str;
      }
    }

    // Reached when isUrl is set but the URL has no non-empty path, or when str is null or empty.
    return "";
  }

  /**
   * Returns the prizeId query parameter, or "" when the URL has no parameters or lacks that key.
   */
  public static String getPrizeId(String str) {
    HashMap<String, String> urlParam = UrlUtils.getUrlParam(str);

    if (StringUtils2.MapNotNull(urlParam) && urlParam.containsKey("prizeId")) {
      return urlParam.get("prizeId");
    }
    return "";
  }

  /**
   * Stores the page path from the first navigation link of the AppNavigation module. Only content
   * holding exactly two lists is read, and only the first list is searched; other sizes store
   * nothing.
   */
  public static void savePath(CmsRootData cmsRootData, Context context) {
    List<List<CmsContentBean>> content = cmsRootData.getContent();
    if (StringUtils2.ListNotNull(content)) {
      if (content.size() == 2) {
        CmsContentBean cmsContentBean;
        List<CmsContentBean> list = null;
        try {
          list = content.get(0);
        } catch (Exception e) {
          e.printStackTrace();
        }
        if (StringUtils2.ListNotNull(list)) {
          // Every AppNavigation entry is processed, so when several carry a usable path the last
          // one written wins.
          for (int i = 0; i < list.size(); i++) {
            cmsContentBean = list.get(i);
            if (cmsContentBean != null) {
              String key = cmsContentBean.getKey();
              CmsModuleData data = cmsContentBean.getData();
              if (data != null && "AppNavigation".equals(key)) {
                ArrayList<CmsNavigation> navigationList = data.getNavigationList();
                if (StringUtils2.ListNotNull(navigationList)) {
                  CmsNavigation cmsNavigation = null;
                  try {
                    cmsNavigation = navigationList.get(0);
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                  if (cmsNavigation != null) {
                    // Only the first navigation item's hrefUrl is used.
                    HashMap<String, String> urlParam = UrlUtils.getUrlParam(cmsNavigation.getHrefUrl());

                    if (StringUtils2.MapNotNull(urlParam)) {
                      if (urlParam.containsKey("path")) {
                        String path = urlParam.get("path");
                        if (StringUtils2.StringNotNull(path)) {
                          try {
                            // Same second-segment rule as getNavigationPath; an empty result
                            // leaves the stored path untouched.
                            String[] parts = path.split("/");
                            if (parts.length > 1) {
                              path = parts[1];
                            }
                          } catch (Exception e2) {
                            e2.printStackTrace();
                            path = "";
                          }
                          if (StringUtils2.StringNotNull(path)) {
                            HappyBuySettingsPreferences.setCmsPath(context, path);
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      } else {
        content.size();
      }
    }
  }
}
