/*
 * Captures a CMS web page as a share poster. A delayed task draws the scroll web view into a
 * bitmap and, when a page URL is known, adds a QR code for that URL through
 * ImageUtils.mergeBitmap_TB. The result lives in the shared screenshot field. The cache methods
 * save it to or reload it from a per-id JPEG, the gallery method writes it out, and the recycle
 * method frees it. Outcomes reach the caller only through the BackHandler given at construction:
 * null after a capture or cache load, and a status code string after a gallery save.
 */
package com.melnotix.component.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.melnotix.base.callback.BackHandler;
import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.presenter.BasePresenter;
import com.melnotix.base.ui.BaseView;
import com.melnotix.base.utils.ColorUtils;
import com.melnotix.base.utils.ImageUtils;
import com.melnotix.base.utils.NumberUtils;
import com.melnotix.base.utils.QrCodeUtils;
import com.melnotix.base.utils.StorageUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.base.utils.UrlUtils;
import com.melnotix.component.R;
import com.melnotix.component.widget.ScrollWebView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class CmsPosterShareHelper extends BasePresenter {

    BaseView host;
    Context context;
    BackHandler callback;
    /**
     * Shared result of capture or cache load; null means no capture succeeded or nothing was
     * loaded, which the gallery save reports as code 2.
     */
    Bitmap screenshot;
    /**
     * Set only by getCmsId when its argument is non-empty; capture adds the QR only when this is
     * set.
     */
    String cmsUrl;
    /**
     * Read once at construction, so a later gallery save compares against the value
     * StorageUtils.checkStorage returned then, not at save time.
     */
    private long availableStorage;

    public CmsPosterShareHelper(BaseView baseView, String page, BackHandler callback) {
        super(baseView);
        host = baseView;
        context = baseView.getContext();
        this.callback = callback;
        // Called for its side effect of storing the page in cmsUrl; the returned id is discarded
        // here.
        getCmsId(page);
        availableStorage = StorageUtils.checkStorage();
    }

    /**
     * Stores a non-empty argument in cmsUrl, and for a page containing both .action and the CMS
     * host takes the text after the last slash before .action. For a page ending in
     * /123.action?x=1 it passes "123" to NumberUtils.stringToInt. Every other case, including an
     * exception while parsing, returns 0.
     */
    public final int getCmsId(String p) {
        if (StringUtils2.StringNotNull(p)) {
            cmsUrl = p;
            if (p.contains(".action") && p.contains("cms.mall.example")) {
                try {
                    String url = p.split(".action")[0];
                    if (StringUtils2.StringNotNull(url)) {
                        String cmsId = url.substring(url.lastIndexOf("/") + 1, url.length());
                        if (StringUtils2.StringNotNull(cmsId)) {
                            return NumberUtils.stringToInt(cmsId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * Applies the same host and .action test as getCmsId but leaves cmsUrl untouched.
     */
    public final boolean isCms(String p) {
        return StringUtils2.StringNotNull(p) && p.contains(".action") && p.contains("cms.mall.example");
    }

    /**
     * mode: 0 截屏缓存 1 本地图库
     */
    public final void cutScreenshotWindow(final ScrollWebView webView, final int mode) {
        // Runs on the web view's UI thread after 500 ms and draws the web view at its current
        // width and height.
        webView.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // All work sits inside the try so that any failure still reaches the finally
                // block, which is what tells the caller that capture ended.
                try {
                    Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    webView.draw(canvas);

                    // The QR step needs a page URL; without one, the plain web view drawing
                    // becomes the screenshot.
                    if (StringUtils2.StringNotNull(cmsUrl) && bitmap != null) {
                        Map<String, String> params = new HashMap<>();
                        params.put("browse", "1");
                        // The QR encodes the page with a browse=1 parameter built by
                        // UrlUtils.addParams.
                        String url = cmsUrl + UrlUtils.addParams(new StringBuffer(), params).toString();
                        // The QR bitmap is a square 500 dp per side, converted to pixels with
                        // ColorUtils.dip2px.
                        int width = ColorUtils.dip2px(context, 500);
                        Bitmap bt = QrCodeUtils.createQRImage(url, width, width, null);
                        if (bt != null) {
                            View view = View.inflate(host.getContext(),
                                    R.layout.view_cms_poster_share_qr, null);
                            ((ImageView) view.findViewById(R.id.iv_qr)).setImageBitmap(bt);
                            // The inflated view is never attached to a window, so it is measured
                            // with no size limits and laid out by hand at full screen width and
                            // 175 dp high before its drawing cache can hold anything.
                            int width2 = View.MeasureSpec.makeMeasureSpec(0,
                                    View.MeasureSpec.UNSPECIFIED);
                            view.measure(width2, width2);
                            view.layout(0, 0,
                                    ScreenUtils.getScreenWidth(),
                                    ColorUtils.dip2px(context, 175));
                            view.setDrawingCacheEnabled(true);
                            view.buildDrawingCache();
                            // The QR view's drawing cache and the page bitmap go to
                            // ImageUtils.mergeBitmap_TB, and the merged bitmap replaces the page
                            // bitmap.
                            bitmap = ImageUtils.mergeBitmap_TB(bitmap, view.getDrawingCache(),
                                    true);
                        }
                    }

                    screenshot = bitmap;

                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed capture leaves screenshot null, which isScreenshotSucceed and
                    // saveShareImage both check.
                    screenshot = null;
                } finally {
                    // With no callback nothing further happens, not even the mode 1 gallery save;
                    // mode 0 only reports that capture ended, and any other mode goes straight to
                    // saveShareImage.
                    if (callback != null) {
                        if (mode == 0) {
                            callback.succeedCallBack(null);
                        } else {
                            saveShareImage();
                        }
                    }
                }
            }
        }, 500);
    }

    /**
     * 保存CMS图片到缓存
     */
    public final void saveTempBitmap(int cmsId) {
        // Does nothing without a screenshot; the folder and file name match those getTempBitmap
        // reads, so an id saved here can be reloaded there.
        if (screenshot != null) {
            ImageUtils.saveBitmap(context, screenshot, context.getString(R.string.valnoniaImageCache) +
                     File.separator + "Cms", "cmsId_" + cmsId + ".jpg", Bitmap.CompressFormat.JPEG);
        }
    }

    /**
     * 获取CMS图片缓存
     */
    public final void getTempBitmap(int cmsId) {
        // A non-positive id leaves the current screenshot as it is, yet the callback below still
        // fires, so the caller must check isScreenshotSucceed.
        if (cmsId > 0) {
            screenshot = ImageUtils.getBitmap(context, context.getString(
                    R.string.valnoniaImageCache) + File.separator + "Cms", "cmsId_" + cmsId + ".jpg");
        }
        if (callback != null) {
            callback.succeedCallBack(null);
        }
    }

    /**
     * 清理CMS图片缓存
     */
    public final void cleanTempImage() {
        try {
            // Removes the whole Cms cache folder, so every cached id is lost; exceptions are
            // printed and swallowed.
            String cachePath = ImageUtils.getImageViewCachePath(context,
                    context.getString(R.string.valnoniaImageCache) + File.separator + "Cms");
            if (StringUtils2.StringNotNull(cachePath)) {
                CmsPosterShareHelper.deleteDirWihtFile(new File(cachePath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes files and subfolders depth first, then the folder itself, since a folder can be
     * deleted only once empty; a null, missing or non-folder argument is ignored.
     */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWihtFile(file); // 递规的方式删除文件夹
        }
        dir.delete();
    }

    /**
     * 截取截图是否成功
     */
    public final boolean isScreenshotSucceed() {
        return screenshot != null;
    }

    /**
     * A recycled bitmap cannot be drawn or saved again, so call this only once the screenshot is
     * no longer needed.
     */
    public final void screenshotRecycle() {
        if (screenshot != null) {
            screenshot.recycle();
        }
    }

    /**
     * 保存图片到图库
     */
    public final void saveShareImage() {
        // Codes sent to the callback: 1 saved, 2 save failed or no screenshot or an unlisted write
        // state, 3 screenshot larger than availableStorage, 4 and 5 for checkWrite results 1 and
        // 2.
        int canWrite = StorageUtils.checkWrite(getContext());
        if (canWrite == 0) {
            if (screenshot != null) {
                // 检验存储空间
                int bitmapSize = StorageUtils.getBitmapSize(screenshot);
                // The size from StorageUtils.getBitmapSize is compared with the storage value
                // recorded at construction.
                if (availableStorage > bitmapSize) {
                    String fileName =
                            getString(R.string.CmsPosterShare) + getCmsId(cmsUrl) + ".jpg";
                    // Without a callback the save itself is skipped, not just the report.
                    if (callback != null) {
                        boolean saveSucceed = ImageUtils.saveBitmapToGallery(context, screenshot,
                                fileName, getString(R.string.valnoniaCMSImage));
                        callback.succeedCallBack(saveSucceed ? "1" : "2");
                    }
                } else {
                    if (callback != null) {
                        callback.succeedCallBack("3");
                    }
                }
            } else {
                if (callback != null) {
                    callback.succeedCallBack("2");
                }
            }
        } else if (canWrite == 1) {
            if (callback != null) {
                callback.succeedCallBack("4");
            }
        } else if (canWrite == 2) {
            if (callback != null) {
                callback.succeedCallBack("5");
            }
        } else {
            if (callback != null) {
                callback.succeedCallBack("2");
            }
        }
    }
}
