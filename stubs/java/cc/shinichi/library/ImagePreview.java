// Stand-in for BigImageViewPager's cc.shinichi.library.ImagePreview (not served by Maven).
// The library opens its own preview activity; this stand-in shows the image in a full-screen
// dialog over the given activity, loaded with Glide. It offers no download button.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Collects the options for one preview, then start() shows it. The options go back to their
 * defaults after each start().
 */
public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private int index;
    private String image;
    private boolean enableClickClose;
    private int closeIconResId;
    private boolean showDownButton;
    private boolean showCloseButton;
    private int zoomTransitionDuration;

    private ImagePreview() {
        reset();
    }

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    /**
     * Must be an activity (the dialog needs its window).
     */
    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * The image to open on; with a single image it is 0.
     */
    public ImagePreview setIndex(int index) {
        // Stored but never read by start(), which always shows the one image set through setImage;
        // the library's preview takes a list of images and opens it at this index.
        this.index = index;
        return this;
    }

    /**
     * A URL or a local file path.
     */
    public ImagePreview setImage(String image) {
        this.image = image;
        return this;
    }

    /**
     * true: tapping the image closes the preview.
     */
    public ImagePreview setEnableClickClose(boolean enableClickClose) {
        this.enableClickClose = enableClickClose;
        return this;
    }

    public ImagePreview setCloseIconResId(int closeIconResId) {
        this.closeIconResId = closeIconResId;
        return this;
    }

    /**
     * Kept for the caller's chain; this stand-in never shows a download button.
     */
    public ImagePreview setShowDownButton(boolean showDownButton) {
        this.showDownButton = showDownButton;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
        return this;
    }

    /**
     * Length of the image's fade-in, in milliseconds.
     */
    public ImagePreview setZoomTransitionDuration(int zoomTransitionDuration) {
        this.zoomTransitionDuration = zoomTransitionDuration;
        return this;
    }

    public void start() {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (enableClickClose) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        if (showCloseButton) {
            ImageView closeView = new ImageView(context);
            closeView.setImageResource(closeIconResId);
            int size = (int) (48 * context.getResources().getDisplayMetrics().density);
            root.addView(closeView, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        Glide.with(context).load(image).into(imageView);
        imageView.setAlpha(0f);
        imageView.animate().alpha(1f).setDuration(zoomTransitionDuration).start();

        dialog.setContentView(root);
        dialog.show();
        reset();
    }

    private void reset() {
        context = null;
        index = 0;
        image = null;
        enableClickClose = true;
        closeIconResId = android.R.drawable.ic_menu_close_clear_cancel;
        showDownButton = true;
        showCloseButton = false;
        zoomTransitionDuration = 200;
    }
}
