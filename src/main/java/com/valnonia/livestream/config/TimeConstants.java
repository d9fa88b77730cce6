/*
 * Holds one hour in milliseconds, 60 × 60 × 1000 = 3600000.
 */
package com.valnonia.livestream.config;

public final class TimeConstants {

    public static long HOUR_MILLIS = 3600000;
}
