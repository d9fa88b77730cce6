/*
 * Screen-size conversion and recording-permission helpers for the live screens, all static.
 * checkRecordPermission should run before capture starts. When it returns false, the capture has
 * to wait for the activity's permission result under REQUEST_RECORD_PERMISSION.
 */
package com.valnonia.livestream.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播尺寸与权限工具
 */
public class LiveDimens {

    /** Request code of the camera and microphone request; the activity's result handler checks it. */
    public static final int REQUEST_RECORD_PERMISSION = 100;

    public static int dp2pxConvertInt(Context context, float dp) {
        // Multiplies by the screen density and adds 0.5 so the cast rounds rather than truncates:
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * True when camera and microphone are both granted. Otherwise asks for the missing ones under
     * REQUEST_RECORD_PERMISSION and returns false.
     */
    public static boolean checkRecordPermission(Activity activity) {
        List<String> missing = new ArrayList<>();
        // Checks camera and microphone separately, so only the permissions still missing are
        // requested.
        for (String permission : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The request is asynchronous; the false result means the caller must wait for
        // onRequestPermissionsResult with this request code before starting capture.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_RECORD_PERMISSION);
        return false;
    }

    /** Tells the user he was logged out because his account logged in elsewhere. */
    public static void showKickOut(Activity activity) {
        // Uses the long toast duration so the user has time to read the kick-out notice.
        Toast.makeText(activity, "账号已在其他设备登录", Toast.LENGTH_LONG).show();
    }
}
