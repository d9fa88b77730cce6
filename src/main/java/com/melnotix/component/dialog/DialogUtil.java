/*
 * Static helpers that open AlertDialogBuilder confirm dialogs and, for the phone variants, place a
 * call after confirmation. Each helper creates a builder bound to the ConfirmCallback, calls
 * builder() and sets the message on its result, then configures title, image and buttons, and
 * calls show() last. The dial helpers show the number as the message with cancel and dial buttons.
 * They start an ACTION_CALL intent for a tel: URI only when the callback reports true, which needs
 * the CALL_PHONE permission granted at run time.
 */
package com.melnotix.component.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melnotix.base.dialog.DialogCallbacks.ConfirmCallback;
import com.melnotix.component.R;

public final class DialogUtil {

    public static void showDailDiaog(Context context, String phoneNumber, ConfirmCallback callback) {
        showNormalDiaog(context, phoneNumber, context.getResources().getString(R.string.cancel),
                context.getResources().getString(R.string.dail_phone), callback);

    }

    public static void connectService(final Context context) {
        showDailDiaog(context, context.getResources().getString(R.string.custom_hot_line_num),
                new ConfirmCallback() {
                    @Override
                    public void sure(boolean autoLoginChecked, String phone) {
                        // A false flag returns without dialing.
                        if (!autoLoginChecked) {
                            return;
                        }
                        connectServicePhone(context);
                    }
                });
    }

    public static void connectServicePhone(final Context context) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // The hotline number comes from a string resource, so a value of 12345 becomes the URI
        // tel:12345.
        intent.setData(Uri.parse(
                "tel:" + context.getResources().getString(R.string.custom_hot_line_num)));
        // Pass an Activity context, because starting an activity from other contexts needs
        // FLAG_ACTIVITY_NEW_TASK, which this intent does not set.
        context.startActivity(intent);
    }

    public static void connectMyPhone(final Context context, final String phone) {
        // Dials the captured phone argument and ignores the string the callback passes back.
        showDailDiaog(context, phone, new ConfirmCallback() {
            @Override
            public void sure(boolean autoLoginChecked, String p) {
                if (!autoLoginChecked) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));
                context.startActivity(intent);
            }
        });
    }

    public static void connectStall(final Context context, final String phone) {
        showDailDiaog(context, phone, new ConfirmCallback() {
            @Override
            public void sure(boolean autoLoginChecked, String p) {
                if (!autoLoginChecked) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));
                context.startActivity(intent);
            }
        });
    }

    /**
     * Delegates to connectStall, which behaves the same as connectMyPhone.
     */
    public static void dialPhone(Context context, final String phone) {
        connectStall(context, phone);
    }


    public static void showNormalDiaog(Context context, String msg, String negSida,
            String posSida, ConfirmCallback callback) {
        AlertDialogBuilder alertDialog = new AlertDialogBuilder(context, callback);
        alertDialog.builder().setMsg(msg);
        alertDialog.setNegativeButton(negSida);
        alertDialog.setPositiveButton(posSida);
        alertDialog.show();
    }

    public static void showHadTitelNormalDiaog(Context context, String title, String msg,
            String negSida, String posSida, ConfirmCallback callback) {
        AlertDialogBuilder alertDialog = new AlertDialogBuilder(context, callback);
        alertDialog.builder().setMsg(msg);
        // TextUtils.isEmpty treats null and "" alike, so either one omits the title or the
        // negative button.
        if (!TextUtils.isEmpty(title)) {
            alertDialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(negSida)) {
            alertDialog.setNegativeButton(negSida);
        }
        // With cancel and outside-touch dismissal off, only the buttons close this dialog.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setPositiveButton(posSida);
        alertDialog.show();
    }

    public static void showImgSingleButtonDialog(Context context, String posStr,
            int resId, String title, ConfirmCallback callback) {
        AlertDialogBuilder alertDialog = new AlertDialogBuilder(context, callback);
        // The arguments map unexpectedly: posStr is the message and title is the single button
        // text.
        alertDialog.builder().setMsg(posStr);
        // A resId of 0 is never a valid Android resource, so it means no image.
        if (resId != 0) {
            alertDialog.setImgSrc(resId);
        }
        alertDialog.setSingleButtonStr(title);
        alertDialog.show();
    }

    public static void shImgDoubleButtonDialog(Context context, String negStr, int imgId,
            String posStr, String title, ConfirmCallback callback) {
        AlertDialogBuilder alertDialog = new AlertDialogBuilder(context, callback);
        // negStr is the message, posStr labels the negative button and title labels the positive
        // one; the image is set unconditionally.
        alertDialog.builder().setMsg(negStr);
        alertDialog.setImgSrc(imgId);
        alertDialog.setNegativeButton(posStr);
        alertDialog.setPositiveButton(title);
        alertDialog.show();
    }

    public static void showSingleButtonDialog(Context context, String huiTitle, String msg,
            String title, boolean cannelNow, ConfirmCallback callback) {
        AlertDialogBuilder alertDialog = new AlertDialogBuilder(context, callback);
        alertDialog.builder().setMsg(msg);
        alertDialog.setSingleButtonStr(title, cannelNow);
        if (!TextUtils.isEmpty(huiTitle)) {
            alertDialog.setTitle(huiTitle);
        }
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

}
