/*
 * A quantity stepper shows minus and plus buttons around a number, or a hint text in their place.
 * Styled attributes set the look, the start count, the lower limit, and whether minus and the
 * number hide at zero. setMaxValue and setMinValue adjust the limits later. Each plus or minus tap
 * moves the shown number by purchaseTimes within the limits and reports through the
 * onSelectViewClick listener. A tap on the number only notifies the listener, and the displayed
 * text is the only place the count is stored.
 */
package com.melnotix.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotix.component.R;

public class CountSelectView extends LinearLayout implements View.OnClickListener {

    protected onSelectViewClick onClick;
    /**
     * Minus acts only while the count is above this; readAttributes overwrites it with the
     * attribute value or -1.
     */
    private long mMinValue = -1L;
    /**
     * -1 means plus has no upper limit; setMaxValue with any value up to 0 switches to the hint
     * instead.
     */
    private long mMaxValue = -1L;
    private TextView mInputText;
    private TextView mHitText;
    private ImageView mImageRight;
    private ImageView mImageLeft;
    private Drawable DrawableRight;
    private Drawable mDrawableLeft;
    /**
     * Step added or removed by each tap; with a step of 5, a count of 8 becomes 13 or 3.
     */
    private long purchaseTimes = 1L; // 单次购买或添加数量

    public CountSelectView(Context context) {
        super(context);
        init(null, 0);
    }

    public CountSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CountSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public void setMinValue(int value) {
        mMinValue = value;
    }

    public void setOnSelectViewClick(onSelectViewClick click) {
        onClick = click;
    }

    public onSelectViewClick getOnClick() {
        return onClick;
    }

    public void setPurchaseTimes(long times) {
        this.purchaseTimes = times;
    }

    /**
     * Order matters: views must be bound before readAttributes writes to them, and the TypedArray
     * is recycled once read, before the inflated layout is added to this view.
     */
    private void init(AttributeSet attrs, int defStyle) {
        View view = initView();

        bindViews(view);

        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CountSelectView,
                defStyle, 0);

        readAttributes(a);

        //Give back a previously retrieved StyledAttributes, for later re-use.
        a.recycle();
        addView(view);
    }

    /**
     * 导入 布局文件
     */
    protected View initView() {
        // Subclasses may inflate another layout, which must still contain the ids bindViews looks
        // up.
        return View.inflate(getContext(), R.layout.widget_count_select, null);
    }

    /**
     * 获得数量
     */
    public long getCountValue() {
        // Reads the displayed text back; text that is not a whole number yields 0.
        String value = mInputText.getText().toString();
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 用来接收 onInputCount 的结果
     */
    public void setInputValue(long value) {
        // The listener then receives the number as parsed back from the text.
        setCountValue(value);

        if (onClick != null) {
            onClick.onInputCount(getCountValue());
        }
    }

    public void setMaxValue(long value) {
        mMaxValue = value;
        // Any value up to 0, -1 included, switches to hint mode; a positive value does not switch
        // back, which only setCountValue does.
        if (this.mMaxValue <= 0) {
            setHitText("补货中");
        }
    }

    public long getMaxValue() {
        return mMaxValue;
    }

    /**
     * Edit mode shows both buttons and the number and hides the hint; the other mode shows only
     * the hint.
     */
    private void editMode(boolean isEdit) {
        if (isEdit) {
            mImageRight.setVisibility(VISIBLE);
            mImageLeft.setVisibility(VISIBLE);
            mInputText.setVisibility(VISIBLE);
            mHitText.setVisibility(GONE);
        } else {
            mImageRight.setVisibility(GONE);
            mImageLeft.setVisibility(GONE);
            mInputText.setVisibility(GONE);
            mHitText.setVisibility(VISIBLE);
        }
    }

    public void setButtonScaleType(ImageView.ScaleType type) {
        mImageRight.setScaleType(type);
        mImageLeft.setScaleType(type);
    }

    public void setCountValue(long value) {
        // Any count switches back to edit mode, replacing a hint shown before.
        editMode(true);
        mInputText.setText(String.valueOf(value));

        // With hideInput, a count of 0 leaves only the plus button visible.
        if (hideInput) {
            if (value == 0) {
                mImageLeft.setVisibility(View.GONE);
                mInputText.setVisibility(View.GONE);
            } else {
                mImageLeft.setVisibility(View.VISIBLE);
                mInputText.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean hideInput = false;

    public void setHitText(String value) {
        editMode(false);
        mHitText.setText(value);
    }

    public ImageView getImageViewRight() {
        return mImageRight;
    }

    public ImageView getImageViewLeft() {
        return mImageLeft;
    }

    /**
     * Clicks from all three views go to onClick, which tells them apart by id.
     */
    protected void bindViews(View view) {
        mImageLeft = (ImageView) view.findViewById(R.id.btn_reduce);
        mImageRight = (ImageView) view.findViewById(R.id.btn_add);

        mInputText = (TextView) view.findViewById(R.id.input_count);
        mHitText = (TextView) view.findViewById(R.id.hit_text);

        mImageLeft.setOnClickListener(this);

        mImageRight.setOnClickListener(this);
        mInputText.setOnClickListener(this);

    }

    protected void readAttributes(TypedArray a) {
        if (a.hasValue(R.styleable.CountSelectView_CountSelectViewHitText)) {
            // A hint attribute starts the view in hint mode, keeping the plus button's space with
            // INVISIBLE while minus and the number take none.
            mImageRight.setVisibility(INVISIBLE);
            mImageLeft.setVisibility(GONE);
            mInputText.setVisibility(GONE);
            mHitText.setVisibility(VISIBLE);

            String text = a.getString(
                    R.styleable.CountSelectView_CountSelectViewHitText);
            mHitText.setText(text);
        }

        if (a.hasValue(R.styleable.CountSelectView_CountSelectViewHitTextColor)) {
            int c = a.getColor(R.styleable.CountSelectView_CountSelectViewHitTextColor,
                    0xff333333);
            mHitText.setTextColor(c);
        }

        if (a.hasValue(R.styleable.CountSelectView_CountSelectViewHitTextSize)) {
            float size = a.getDimension(R.styleable.CountSelectView_CountSelectViewHitTextSize,
                    16);
            // Dimension attributes are resolved to pixels, so the size is set in pixels rather
            // than sp.
            mHitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }

        if (a.hasValue(R.styleable.CountSelectView_CountSelectViewLeftDrawable)) {
            Drawable bg =
                    a.getDrawable(R.styleable.CountSelectView_CountSelectViewLeftDrawable);
            mImageLeft.setImageDrawable(bg);
        }

        if (a.hasValue(R.styleable.CountSelectView_CountSelectViewLeftBackground)) {
            Drawable bg =
                    a.getDrawable(R.styleable.CountSelectView_CountSelectViewLeftBackground);

            // setBackground exists from API 16; older systems use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                mImageLeft.setBackground(bg);
            } else {
                mImageLeft.setBackgroundDrawable(bg);
            }
        }

        // Read unconditionally, so a missing attribute resets the lower limit to -1.
        mMinValue = a.getInt(R.styleable.CountSelectView_CountSelectViewMinValue, -1);

        if (a.hasValue(R.styleable.CountSelectView_CountSelectViewRightDrawable)) {
            Drawable bg =
                    a.getDrawable(R.styleable.CountSelectView_CountSelectViewRightDrawable);
            mImageRight.setImageDrawable(bg);
        }

        if (a.hasValue(R.styleable.CountSelectView_CountSelectViewRightBackground)) {
            Drawable bg =
                    a.getDrawable(R.styleable.CountSelectView_CountSelectViewRightBackground);

            if (Build.VERSION.SDK_INT >= 16) {
                mImageRight.setBackground(bg);
            } else {
                mImageRight.setBackgroundDrawable(bg);
            }
        }

        if (a.hasValue(R.styleable.CountSelectView_CountSelectViewTextBackground)) {
            Drawable bg =
                    a.getDrawable(R.styleable.CountSelectView_CountSelectViewTextBackground);

            if (Build.VERSION.SDK_INT >= 16) {
                mInputText.setBackground(bg);
            } else {
                mInputText.setBackgroundDrawable(bg);
            }
        }

        // Read before the start count below, because setCountValue consults it.
        hideInput = a.getBoolean(R.styleable.CountSelectView_CountSelectViewHideInput, false);

        if (a.hasValue(R.styleable.CountSelectView_CountSelectViewTextColor)) {
            int c = a.getColor(R.styleable.CountSelectView_CountSelectViewTextColor,
                    0xff333333);

            mInputText.setTextColor(c);
        }

        if (a.hasValue(R.styleable.CountSelectView_CountSelectViewTextSize)) {
            float size = a.getDimension(R.styleable.CountSelectView_CountSelectViewTextSize,
                    16);

            mInputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }

        if (a.hasValue(R.styleable.CountSelectView_CountSelectViewInputText)) {
            String value =
                    a.getString(R.styleable.CountSelectView_CountSelectViewInputText);

            // The start text is parsed with Integer.valueOf and sets edit mode, overriding any
            // hint attribute read above.
            setCountValue(Integer.valueOf(value));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add) {
            long value = Long.valueOf(mInputText.getText().toString());

            // Plus is refused without change when the count already reaches the maximum or the
            // step would pass it: with a maximum of 10, a count of 8 and a step of 5, 13 exceeds
            // 10, so noAddClick fires and 8 stays.
            if (mMaxValue != -1 && value >= mMaxValue) {
                if (onClick != null) {
                    onClick.noAddClick();
                }
            } else {
                value = value + purchaseTimes;
                if (mMaxValue != -1 && value > mMaxValue) {
                    if (onClick != null) {
                        onClick.noAddClick();
                    }
                } else {
                    mInputText.setText(String.valueOf(value));
                    // Shows minus and the number again in case a count of 0 had hidden them.
                    mImageLeft.setVisibility(VISIBLE);
                    mInputText.setVisibility(VISIBLE);

                    if (onClick != null) {
                        onClick.onAddClick(value);
                    }
                }
            }
        } else if (v.getId() == R.id.btn_reduce) {
            long value = Long.valueOf(mInputText.getText().toString());

            // Minus acts only above the lower limit: with the default -1 and a step of 1, a count
            // of 1 becomes 0, which hides minus and leaves the number's space blank.
            if (value > mMinValue) {
                value = value - purchaseTimes;
                mInputText.setText(String.valueOf(value));

                if (value <= 0) {
                    mImageLeft.setVisibility(GONE);
                    mInputText.setVisibility(View.INVISIBLE);
                }

                if (onClick != null) {
                    onClick.onReduceClick(value);
                }
            }
        } else if (v.getId() == R.id.input_count) {
            // Only notifies the listener; the count is left unchanged here.
            if (onClick != null) {
                onClick.onInputClick();
            }
        }
    }
}
