/*
 * Horizontal pill-shaped progress bar drawn entirely in onDraw. Attributes fix the maximum, the
 * text style and the two background colours. onMeasure stores the width and height that every
 * drawing step uses. setCurrentProgress clamps the value and triggers a redraw. Each draw paints
 * an outer rounded rectangle, then an inner one, then a fill whose length is current/max of the
 * width. The fill colour depends on which third of the range the progress is in. A label with the
 * current value is drawn near the fill's end.
 */
package com.melnotix.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.melnotix.base.utils.ColorUtils;
import com.melnotix.base.utils.LogUtils;
import com.melnotix.component.R;

/**
 * 描述：进度条
 */
public class GoodProgress extends View {

    private static final String TAG = "GoodProgress";
    // 最大进度
    private float maxProgress;
    // 当前进度
    private float currentProgress;
    // 控件高度
    private int mHeight;
    // 控件宽度
    private int mWidth;

    // 内层颜色
    private final int innerRecolor;

    // 外层颜色
    private int outerRecolor;

    // 字体颜色
    private final int textColor;
    // 字体大小
    private final float textSize;

    /**
     * Gradient stops for the fill, in order. Drawing reads the first 1, 2 or 3 entries depending
     * on progress, so any array set here needs three entries once progress passes two thirds.
     */
    private int[] SECTION_COLORS;

    public GoodProgress(Context context) {
        this(context, null);
    }

    public GoodProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取自定义属性
        TypedArray t = context.obtainStyledAttributes(attrs,
                R.styleable.GoodProgress);
        // 设置最大进度
        maxProgress = t.getInteger(R.styleable.GoodProgress_GoodProgress_maxProgress, 100);
        // 设置字体大小
        textSize = t.getDimension(R.styleable.GoodProgress_GoodProgress_text_size, 30);
        // 设置字体颜色
        textColor = t.getColor(R.styleable.GoodProgress_GoodProgress_text_color, Color.WHITE);
        // 设置内层颜色
        innerRecolor = t.getColor(R.styleable.GoodProgress_GoodProgress_inner_color, context.getResources().getColor(R.color.color_gray_process2));
        // 设置外层颜色
        outerRecolor = t.getColor(R.styleable.GoodProgress_GoodProgress_outer_color, context.getResources().getColor(R.color.color_gray_process1));

        // Default three stops come from resources, low to high.
        SECTION_COLORS = new int[]{context.getResources().getColor(R.color.color_process1), context.getResources().getColor(R.color.color_process2), context.getResources().getColor(R.color.color_process3)};
    }

    /**
     * The array is stored as given and read on the next draw; no redraw is requested here.
     */
    public void setSectionColors(int[] color) {
        SECTION_COLORS = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画进度条背景
        Paint outerPaint = new Paint();
        outerPaint.setAntiAlias(true); //去掉锯齿
        LogUtils.d(TAG, "max=" + maxProgress + "  current=" + currentProgress);
        outerPaint.setColor(outerRecolor);
        // Corner radius of half the height turns both ends into semicircles.
        canvas.drawRoundRect(new RectF(0, 0, mWidth, mHeight), mHeight / 2, mHeight / 2, outerPaint);

        // 画进度条第二层
        outerPaint.setColor(innerRecolor);
        // The second layer is inset by 1px, so the outer colour remains as a 1px border.
        canvas.drawRoundRect(new RectF(1, 1, mWidth - 1, mHeight - 1), mHeight / 2, mHeight / 2, outerPaint);

        // 创建进度矩形
        float proScale = currentProgress / maxProgress;
        // The fill is inset 3px and its right edge scales with the ratio; e.g. width 203 and
        // 50/100 gives right = 100.
        RectF show = new RectF(3, 3, (mWidth - 3) * (proScale), mHeight - 3);

        /************设置渐变色**********************/
        if (proScale <= 1 / 3f) {
            // Zero progress paints a transparent fill, so only the background shows.
            if (proScale != 0) {
                outerPaint.setColor(SECTION_COLORS[0]);
            } else {
                outerPaint.setColor(Color.TRANSPARENT);
            }
        } else {
            int len;
            // The range decides how many stops the gradient gets; e.g. 0.5 uses two colours and
            // 0.8 uses three.
            if (proScale <= 2 / 3f) {
                len = 2;
            } else {
                len = 3;
            }
            int[] sweepColors = new int[len];
            System.arraycopy(SECTION_COLORS, 0, sweepColors, 0, len);
            float[] position = new float[len];
            if (len == 2) {
                position[0] = 0;
                position[1] = 1 - position[0];
            } else {
                position[0] = 0;
                position[1] = (maxProgress / 3) / currentProgress;
                position[2] = 1 - position[0] * 2;
            }
            position[position.length - 1] = 1.0f;

            // Null positions spread the chosen colours evenly from the fill's left edge to its
            // right edge, so the gradient always spans just the filled part.
            outerPaint.setShader(new LinearGradient(3, 3, (mWidth - 3) * (proScale), mHeight - 3, sweepColors, null, Shader.TileMode.MIRROR));
        }

        // The same paint carries either the solid colour or the shader chosen above.
        canvas.drawRoundRect(show, mHeight / 2, mHeight / 2, outerPaint);

        Paint textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        // The label ends about 50dp left of the fill's right edge and sits 5dp above the bottom;
        // it shows currentProgress itself, not the ratio.
        canvas.drawText(getLaleValue(currentProgress), (mWidth - 3) * proScale - ColorUtils.dip2px(getContext(), 50), mHeight - ColorUtils.dip2px(getContext(), 5), textPaint);
    }

    private String getLaleValue(float value) {
        // The cast truncates, so 42.7 reads "42 %".
        String lable = (int) value + " %";
        String result = lable;
        return result;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(float progress) {
        // Neither redraws nor re-clamps the stored current value.
        this.maxProgress = progress;
    }


    public float getCurrentProgress() {
        return this.currentProgress;
    }

    public void setCurrentProgress(float progress) {
        // Values above the maximum are stored clamped.
        this.currentProgress = progress > maxProgress ? maxProgress : progress;
        // Requests onDraw so the new value is shown.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST and EXACTLY both take the offered width, so wrap_content fills the available
        // space; UNSPECIFIED yields zero width.
        switch (widthSpecMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY://有明确的宽度值
                mWidth = widthSpecSize;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                mWidth = 0;
                break;
        }


        // Height is honoured only when exact; otherwise it is fixed at 20dp.
        switch (heightSpecMode) {
            case MeasureSpec.EXACTLY://有明确的高度值
                mHeight = heightSpecSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
            default:

                mHeight = ColorUtils.dip2px(getContext(), 20);
                break;
        }
        setMeasuredDimension(mWidth, mHeight);
    }
}
