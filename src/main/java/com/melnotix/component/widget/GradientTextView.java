/*
 * Text view that replaces the normal TextView drawing with one line of text filled by a horizontal
 * three-colour gradient. The gradient spans the whole measured width. The colours come from
 * attributes, defaulting to the process colours in reverse order. onDraw rebuilds the shader on
 * every pass and draws the text roughly centred.
 */
package com.melnotix.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.melnotix.component.R;

public class GradientTextView extends AppCompatTextView {

    private int color1;
    private int color2;
    private int color3;

    /**
     * Stops run left to right as color1, color2, color3.
     */
    private final int[] SECTION_COLORS;

    private Paint mPaint;
    private LinearGradient mLinearGradient;
    private int mViewWidth = 0;
    private Rect mTextBound = new Rect();
    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray t = context.obtainStyledAttributes(attrs,
                R.styleable.GradientTextView);

        color1 = t.getColor(R.styleable.GradientTextView_GradienTextView_color1, context.getResources().getColor(R.color.color_process3));
        color2 = t.getColor(R.styleable.GradientTextView_GradienTextView_color2, context.getResources().getColor(R.color.color_process2));
        color3 = t.getColor(R.styleable.GradientTextView_GradienTextView_color3, context.getResources().getColor(R.color.color_process1));

        SECTION_COLORS = new int[]{color1, color2, color3};

    }

    public GradientTextView(Context context) {
        this(context, null);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Read on each draw so the gradient follows the current size.
        mViewWidth = getMeasuredWidth();

        // This is the view's own paint, so the shader set below stays on it.
        mPaint = getPaint();
        String txt = getText().toString();
        // Bounds give the text's pixel size for centring; e.g. view 200 and text 80 wide gives x =
        // 60, and y adds a quarter of the text height to the midline.
        mPaint.getTextBounds(txt, 0, txt.length(), mTextBound);
        //创建线性渐变
        mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0, SECTION_COLORS, null, Shader.TileMode.REPEAT);
        //设置给paint
        mPaint.setShader(mLinearGradient);

        //居中绘制文字
        canvas.drawText(txt, getMeasuredWidth()/2-mTextBound.width()/2, getMeasuredHeight()/2+mTextBound.height()/4, mPaint);

    }
}
