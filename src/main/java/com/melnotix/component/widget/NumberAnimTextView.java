/*
 * Counts a number up from zero in a text view. setNumberString parses the target as a BigDecimal,
 * builds a DecimalFormat pattern from the thousands and fraction settings, and runs a one-second
 * ValueAnimator from 0 to 1. Each frame scales the target by the fraction, formats it, and passes
 * it to showNumber, which appends the postfix. A new call cancels the running animation, and
 * detaching from the window ends it.
 */
package com.melnotix.component.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 数字滚动显示：setNumberString 后数字从 0 递增到目标值，可带千位符、小数位和后缀（如单位）。
 * The formatting setters take effect on the next setNumberString.
 */
public class NumberAnimTextView extends AppCompatTextView {

    private static final long DURATION = 1000;

    private String postfixString = "";
    /**
     * Number of fixed decimals in the pattern; 0 or less adds no decimal part.
     */
    private int fractionDigits = 0;
    /**
     * true adds grouping separators every three digits.
     */
    private boolean hadThousands = true;
    private boolean smallPostfix = false;
    private ValueAnimator animator;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPostfixString(String postfixString) {
        this.postfixString = postfixString == null ? "" : postfixString;
    }

    public void setFractionDigits(int fractionDigits) {
        this.fractionDigits = fractionDigits;
    }

    public void setHadThousands(boolean hadThousands) {
        this.hadThousands = hadThousands;
    }

    /**
     * true shows the postfix at 60% of the number's text size.
     */
    public void setTextsize(boolean smallPostfix) {
        this.smallPostfix = smallPostfix;
    }

    /**
     * A string that is not a number is shown as it is, without animation.
     */
    public void setNumberString(String number) {
        if (animator != null) {
            // Cancelled first, so frames from the previous animation cannot overwrite the new
            // value.
            animator.cancel();
        }
        final BigDecimal target;
        try {
            target = new BigDecimal(number);
        } catch (RuntimeException e) {
            setText(TextUtils.isEmpty(number) ? "" : number);
            return;
        }
        // e.g. thousands on with 2 digits gives "#,##0.00", so a target of 1234.5 ends as
        // "1,234.50".
        StringBuilder pattern = new StringBuilder(hadThousands ? "#,##0" : "0");
        if (fractionDigits > 0) {
            pattern.append('.');
            for (int i = 0; i < fractionDigits; i++) {
                pattern.append('0');
            }
        }
        final DecimalFormat format = new DecimalFormat(pattern.toString());
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // The last frame shows the exact target rather than a rounded product.
                BigDecimal value = fraction >= 1f ? target : target.multiply(new BigDecimal(fraction));
                showNumber(format.format(value));
            }
        });
        animator.start();
    }

    private void showNumber(String number) {
        SpannableString text = new SpannableString(number + postfixString);
        if (smallPostfix && postfixString.length() > 0) {
            // The span starts where the number ends, so only the postfix shrinks.
            text.setSpan(new RelativeSizeSpan(0.6f), number.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // end, unlike cancel, jumps to the last frame, so the view is left showing the exact
            // target.
            animator.end();
        }
    }
}
