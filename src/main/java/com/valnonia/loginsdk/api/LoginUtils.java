/*
 * Keeps one process-wide AuthListener that any component can fetch.
 */
package com.valnonia.loginsdk.api;

public class LoginUtils {

    private static AuthListener listener;

    public static void setAuthListener(AuthListener l) {
        // Once a non-null listener is stored, later calls leave it unchanged.
        if (listener == null) {
            listener = l;
        }
    }

    public static AuthListener getAuthListener() {
        return listener;
    }
}
