/*
 * Static URL-and-key click hook whose body does nothing with either argument.
 */
package com.valnonia.cms.path;

public final class ClickTracker {
  public static void trackClickByUrl(String url, String key) {
  }
}
