/*
 * Draws a circular countdown badge: a thin ring, a gradient-filled cap over the upper part, a bold
 * time with a smaller unit centered on the middle line, and a state label below. Colors and sizes
 * come from styled attributes read once in the constructor, and the setters store text and redraw.
 * One Paint is reused for the ring, cap, time and state, so each draw step sets the properties it
 * needs.
 */
package com.valnonia.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.valnonia.live.R;

/**
 * 倒计时View
 */
public class CountTimeView extends View {
    //文本颜色
    private int timeTextColor, unitTextColor, stateTextColor;
    //文本大小
    private float timeTextSize, unitTextSize, stateTextSize;
    //渐变起止颜色及描边颜色
    private int startGradientColor, endGradientColor, strokeColor;
    /**
     * unitPaint keeps the unit's own size, color and alignment while it shares an x position with
     * the time.
     */
    private Paint paint, unitPaint;
    /**
     * The empty defaults keep drawTime from drawing until time, unit and state all have text.
     */
    private String time = "", unit = "", state = "";
    /**
     * Square bounds for the cap, reset in onMeasure to the measured size.
     */
    private RectF rectF;
    private int radius;

    public CountTimeView(Context context) {
        this(context, null);
    }

    public CountTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        rectF = new RectF();
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes are read by index into R.styleable.CountTimeView, so each number must match
        // that array's order; unset attributes fall back to the given resources.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountTimeView);
        timeTextColor = ta.getColor(5, ContextCompat.getColor(context, (R.color.white)));
        unitTextColor = ta.getColor(7, ContextCompat.getColor(context, (R.color.white)));
        stateTextColor = ta.getColor(2, ContextCompat.getColor(context, R.color.black_333333));

        timeTextSize = ta.getDimension(6, getResources().getDimension(R.dimen.font_size_25));
        unitTextSize = ta.getDimension(8, getResources().getDimension(R.dimen.font_size_14));
        stateTextSize = ta.getDimension(3, getResources().getDimension(R.dimen.font_size_14));


        startGradientColor = ta.getColor(1, ContextCompat.getColor(context, (R.color.green_5bdcd5)));
        endGradientColor = ta.getColor(0, ContextCompat.getColor(context, (R.color.green_2eb6aa)));
        strokeColor = ta.getColor(4, ContextCompat.getColor(context, (R.color.white)));
        ta.recycle();

        paint = new Paint();

        paint.setAntiAlias(true);
        paint.setDither(true);

        unitPaint = new Paint();
        unitPaint.setAntiAlias(true);
        unitPaint.setDither(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The larger measure becomes both sides. For example, a wrap_content width of 120 px and a
        // non-exact height of 0 give 120x120 and a radius of 60.
        int minSize = Math.max(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        radius = minSize / 2;
        setMeasuredDimension(minSize, minSize);

        rectF.left = 0;
        rectF.top = 0;
        rectF.right = radius * 2;
        rectF.bottom = radius * 2;
    }

    /**
     * 测量宽度
     */
    private int measureWidth(int measureSpec) {
        // Time plus unit are both measured at the time text size, although the unit is drawn
        // smaller.
        paint.setTextSize(timeTextSize);
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int value = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = value;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                result = (int) (paint.measureText(time + unit) + getPaddingLeft() + getPaddingRight());
        }
        return result;
    }

    /**
     * Height is only the exact spec value; other modes give 0, which leaves the width to decide
     * the size.
     */
    private int measureHeight(int measureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int value = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = value;
                break;
        }
        return result;
    }

    /**
     * Getter for property 'time'.
     *
     * @return Value for property 'time'.
     */
    public String getTime() {
        return time;
    }

    /**
     * Setter for property 'time'.
     *
     * @param time Value to set for property 'time'.
     */
    public void setTime(String time) {
        // Time and unit make the wrap_content width, so both setters measure the view again.
        this.time = time;
        requestLayout();
        invalidate();
    }

    /**
     * Getter for property 'unit'.
     *
     * @return Value for property 'unit'.
     */
    public String getUnit() {
        return unit;
    }

    /**
     * Setter for property 'unit'.
     *
     * @param unit Value to set for property 'unit'.
     */
    public void setUnit(String unit) {
        this.unit = unit;
        requestLayout();
        invalidate();
    }

    /**
     * Getter for property 'state'.
     *
     * @return Value for property 'state'.
     */
    public String getState() {
        return state;
    }

    /**
     * Setter for property 'state'.
     *
     * @param state Value to set for property 'state'.
     */
    public void setState(String state) {
        // State text is not part of the measured size, so only a redraw is requested.
        this.state = state;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: the cap covers the ring's upper part, and the text goes on top.
        super.onDraw(canvas);
        drawBackground(canvas);
        drawArc(canvas);
        drawTime(canvas);
        drawState(canvas);
    }

    /**
     * 绘制背景圆环
     */
    private void drawBackground(Canvas canvas) {
        paint.setStrokeWidth(1);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.green_2eb6aa));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(radius, radius, radius - 1, paint);
    }

    /**
     * 背景扇形
     */
    private void drawArc(Canvas canvas) {
        // The gradient runs left to right across the full width. The shader stays on the shared
        // paint until drawTime or drawState clears it.
        LinearGradient linearGradient = new LinearGradient(0, 0, radius * 2, 0, new int[]{startGradientColor, endGradientColor}, null, Shader.TileMode.MIRROR);
        paint.setShader(linearGradient);
        paint.setStyle(Paint.Style.FILL);
        // Angles run clockwise from 3 o'clock, so 165 through 375 (15) degrees passes over the
        // top. Without the center, the fill closes along the chord just below the middle, which
        // leaves a cap.
        canvas.drawArc(rectF, 165, 210, false, paint);
    }

    /**
     * 绘制时间和单位
     */
    private void drawTime(Canvas canvas) {

        // If any string is empty, time and unit are skipped, so they stay hidden until state is
        // set too.
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(unit) || TextUtils.isEmpty(state)) {
            return;
        }
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(timeTextColor);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(timeTextSize);
        Typeface bold = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        paint.setTypeface(bold);


        Typeface plain = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        unitPaint.setTypeface(plain);
        unitPaint.setColor(unitTextColor);
        unitPaint.setTextAlign(Paint.Align.LEFT);
        unitPaint.setTextSize(unitTextSize);


        float timeWidth = paint.measureText(time);
        float unitWidth = unitPaint.measureText(unit);
        // Gives the x where the time ends and the unit starts, which centers the pair. For
        // example, time 80 px and unit 40 px give distance -20 and x = radius+20, spanning
        // radius-60 to radius+60.
        float distance = (timeWidth + unitWidth) / 2 - timeWidth;
        canvas.drawText(time, radius - distance, radius, paint);
        canvas.drawText(unit, radius - distance, radius, unitPaint);

    }


    /**
     * 绘制状态文本
     */
    private void drawState(Canvas canvas) {

        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(stateTextColor);
        paint.setTextSize(stateTextSize);
        Typeface plain = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        paint.setTypeface(plain);
        paint.setTextAlign(Paint.Align.CENTER);
        // The baseline sits below the center by the radius minus the radius times the sine of the
        // fixed angle, plus half the text height. This places the label in the lower part of the
        // circle, under the time.
        canvas.drawText(state, radius, radius + (float) ((double) radius - Math.sin(0.4363323129985824) * (double) radius) + getTextHeight(paint) / 2, paint);

    }

    /**
     * 计算文本高度
     * {@code paint.FontMetrics.descent} - {@code paint.FontMetrics.ascent}
     */
    private float getTextHeight(Paint paint) {
        // Ascent is negative, so descent minus ascent is the full line height at the current text
        // size.
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (fontMetrics.descent - fontMetrics.ascent);
    }
}
