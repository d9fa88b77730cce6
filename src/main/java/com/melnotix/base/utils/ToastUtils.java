/*
 * Shows plain and custom-layout toasts. The plain string and resource overloads share one cached
 * shortToast. The two icon-and-text overloads share one cached diyToast. orderSucessToast builds a
 * new centred toast on each call. All entry points return early on a null context, and the
 * string-based ones also return early on empty text.
 */
package com.melnotix.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnotix.base.R;

public final class ToastUtils {

	/**
	 * Cached across calls. It is created from the application context when the toastShow overloads
	 * create it.
	 */
	private static Toast diyToast;
	private static Toast shortToast;
	
	
	  public static void toastShow(Context context, String toastString) {
	        if (context == null || TextUtils.isEmpty(toastString)) {
	            return;
	        }
	        // A later call updates and re-shows the same Toast instead of making another one.
	        if (shortToast == null) {
	            shortToast = Toast.makeText(context.getApplicationContext(), toastString, Toast.LENGTH_SHORT);
	        } else {
	            shortToast.setText(toastString);
	        }
	        shortToast.show();

	    }

	    /**
	     * Unlike the string overload, there is no emptiness check here; the resource id is used as
	     * given.
	     */
	    public static void toastShow(Context context, int resId) {
	        if (context == null) {
	            return;
	        }
	        if (shortToast == null) {
	            shortToast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
	        } else {
	            shortToast.setText(resId);
	        }
	        shortToast.show();

	    }
	

    /**
     * 下单成功提示框
     *
     * @param context
     */
    public static void orderSucessToast(Context context, int res, String des, String child) {
        if (context == null) {
            return;
        }
        View view = View.inflate(context, R.layout.toast_order_hit, null);
        ImageView img = (ImageView) view.findViewById(R.id.toast_image);
        // -1 means no icon, so the image view is hidden.
        if (res == -1) {
            img.setVisibility(View.GONE);
        } else {
            img.setImageResource(res);
        }

        TextView text1 = (TextView) view.findViewById(R.id.toast_txt_1);
        text1.setText(des);
        TextView text2 = (TextView) view.findViewById(R.id.toast_txt_2);
        // An empty child hides the second line. des is set even when empty.
        if (TextUtils.isEmpty(child)) {
            text2.setVisibility(View.GONE);
        } else {
            text2.setText(child);
        }
        // Uses the caller's context, not the application context. It is shown long and centred.
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }


    public static void toastShow(Context context, String toastString, int resId) {
        if (context == null || TextUtils.isEmpty(toastString)) {
            return;
        }
        context = context.getApplicationContext();
        // A fresh view is inflated on every call and set on the shared diyToast, so earlier
        // content is replaced.
        View view = View.inflate(context, R.layout.toast_diy, null);
        ImageView ivView = (ImageView) view.findViewById(R.id.iv_view);
        // The icon is always visible in this overload.
        ivView.setVisibility(View.VISIBLE);
        TextView tvView = (TextView) view.findViewById(R.id.tv_view);
        if (diyToast == null) {
            diyToast = new Toast(context);
        }
        ivView.setImageResource(resId);
        tvView.setText(toastString);
        diyToast.setGravity(Gravity.CENTER, 0, 0);
        diyToast.setView(view);
        diyToast.show();

    }

    public static void toastShow(Context context, String toastString, int resId, boolean isShowImg) {
        if (context == null || TextUtils.isEmpty(toastString)) {
            return;
        }
        context = context.getApplicationContext();
        View view = View.inflate(context, R.layout.toast_diy, null);
        ImageView ivView = (ImageView) view.findViewById(R.id.iv_view);
        TextView tvView = (TextView) view.findViewById(R.id.tv_view);
        if (diyToast == null) {
            diyToast = new Toast(context);
        }
        ivView.setImageResource(resId);
        tvView.setText(toastString);
        diyToast.setGravity(Gravity.CENTER, 0, 0);
        diyToast.setView(view);
        diyToast.show();

        // This is the only difference from the three-argument overload: the flag decides whether
        // the icon shows.
        ivView.setVisibility(isShowImg ? View.VISIBLE : View.GONE);

    }
}
