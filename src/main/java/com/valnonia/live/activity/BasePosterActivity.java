/*
 * Base class for poster screens that draws a View into a bitmap and then saves it to the gallery
 * or shares it to WeChat. requestSavePoster asks AndPermission for external storage write
 * permission. If it is granted, savePosterImage checks writability and free space, captures the
 * view, writes a timestamped PNG and finishes the activity on success. If it is denied,
 * onPermissionDenied either opens the permission settings or shows a toast. shareToWeixin captures
 * the view the same way and sends it through the Umeng share API with a half-scale thumbnail, and
 * every storage prompt reuses the one dialog field.
 */
package com.valnonia.live.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.yanzhenjie.permission.AndPermission;
import com.melnotix.base.utils.StorageUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.base.utils.TimeUtils;
import com.melnotix.base.utils.BitmapUtils;
import com.melnotix.component.dialog.CommonDialog;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.live.R;
import com.valnonia.live.utils.WxApiManager;

import java.util.List;

public abstract class BasePosterActivity extends ValnoNiaActivity {
    /**
     * Created the first time a storage prompt needs it and reused after that, so repeated save
     * attempts show the same dialog instance.
     */
    protected CommonDialog dialog;

    /**
     * Draws the view at its current laid-out size into a new ARGB_8888 bitmap cleared to
     * transparent, so areas the view does not paint stay see-through. The view must already be
     * measured, because a zero width or height makes createBitmap throw.
     */
    private static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        bitmap.eraseColor(Color.TRANSPARENT);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * The save runs asynchronously inside the granted callback, so callers cannot assume the image
     * exists when this method returns.
     */
    protected final void requestSavePoster(String itemName, View view) {
        AndPermission.with(this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(permissions -> {
                    // Storage permission are allowed.
                    savePosterImage(itemName, view, permissions);
                })
                .onDenied(permissions -> {
                    // Storage permission are not allowed.
                    onPermissionDenied(permissions);
                })
                .start();
    }

    private void onPermissionDenied(List<String> permissions) {
        // A permanently denied permission can no longer be requested in-app, so the user is sent
        // to the system permission settings instead of only getting a warning.
        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            // 这些权限被用户总是拒绝。
            AndPermission.permissionSetting(this).execute();
        } else {
            // 这些权限被用户拒绝。
            toastWarning("用户拒绝权限");
        }
    }

    protected final void shareToWeixin(View view) {
        // Sharing goes ahead only when the WeChat app is installed; otherwise a warning toast is
        // shown and no capture is made.
        if (WxApiManager.getInstance().getWxApi(this).isWXAppInstalled()) {
            Bitmap bitmap = captureView(view);
            UMImage imageContent = new UMImage(this, bitmap);//资源文件
            Bitmap thumbBitmap;
            if (bitmap == null) {
                thumbBitmap = null;
            } else {
                Matrix matrix = new Matrix();
                // Halves both dimensions for the thumbnail. For example, a 1080x1920 capture gives
                // a 540x960 thumb, which is attached to the full-size image.
                matrix.preScale(0.5f, 0.5f);
                thumbBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                thumbBitmap.equals(bitmap);
            }
            UMImage thumb = new UMImage(this, thumbBitmap);
            imageContent.setThumb(thumb);
            ShareAction shareAction = new ShareAction(this)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(imageContent);
            shareAction.share();
        } else {
            toastWarning(getString(R.string.not_install_weixin));
        }
    }

    private void savePosterImage(String itemName, View view, List permissions) {
        // If StringUtils2.StringNotNull rejects the item name, the whole save does nothing and
        // shows no message.
        if (StringUtils2.StringNotNull(itemName)) {
            int checkWrite = StorageUtils.checkWrite(this);
            long checkStorage = StorageUtils.checkStorage();
            // The checkWrite result picks the branch. A value of 0 captures and saves, 1 shows the
            // not-storage-space prompt, 2 shows the write-permission prompt with a settings link,
            // and any other value only toasts save_fail.
            if (checkWrite == 0) {
                Bitmap bitmap = captureView(view);
                if (bitmap != null) {
                    // The bitmap is saved only when the checkStorage figure is greater than the
                    // bitmap size computed by StorageUtils. Otherwise the same not-storage-space
                    // prompt as checkWrite 1 is shown.
                    if (checkStorage > StorageUtils.getBitmapSize(bitmap)) {
                        String date = TimeUtils.covertDateToString(System.currentTimeMillis(), "yyyyMMddHHmmss");
                        // The name joins the PosterShare prefix, the item name and a
                        // second-precision timestamp. For example, item "shop" gives prefix +
                        // "shop_" + 14 digits + ".png", so two saves in the same second produce
                        // the same name.
                        String savePath = getContext().getString(R.string.PosterShare) + itemName + "_" + date + ".png";
                        boolean isSuccess = BitmapUtils.saveBitmapToGallery(getContext(), bitmap, savePath, getContext().getString(R.string.valnoniaPosterShareImage));
                        if (isSuccess) {
                            toastSuccess(getString(R.string.save_success));
                            // A successful save closes the poster screen.
                            finish();
                        } else {
                            toastWarning(getString(R.string.save_fail));
                        }
                    } else {
                        if (dialog == null) {
                            dialog = new CommonDialog(this);
                        }
                        dialog.show("提示", getContext().getString(R.string.not_storage_space), "", "确定", null, null);
                    }
                }
            } else if (checkWrite == 1) {
                if (dialog == null) {
                    dialog = new CommonDialog(this);
                }
                dialog.show("提示", getContext().getString(R.string.not_storage_space), "", "确定", null, null);
            } else if (checkWrite == 2) {
                if (dialog == null) {
                    dialog = new CommonDialog(this);
                }
                // This is the only prompt with a confirm listener. It dismisses the dialog and
                // opens this app's system details page, where the user can grant storage access.
                dialog.show("提示", getContext().getString(R.string.write_file_permission), "", "确定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                        intent.setData(uri);
                        getContext().startActivity(intent);
                    }
                });
            } else {
                toastInfo(getString(R.string.save_fail));
            }
        }
    }
}
