/*
 * A RelativeLayout that launches floating hearts: each addFavor call creates a TCHeartView with
 * one of the preloaded heart bitmaps and hands it to a HeartAnimator, which adds, animates and
 * removes it. The constructor measures a reference bitmap to size the hearts, loads the nine heart
 * images, and builds the animator config from the HeartLayout styled attributes.
 */
package com.valnonia.livestream.like;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.valnonia.live.R;

import java.util.Random;

public class TCHeartLayout extends RelativeLayout {
    /**
     * The nine heart image resources; their order fixes the indexes used by the bitmap arrays.
     */
    private static int[] heartResIds = new int[]{
        R.drawable.heart0,R.drawable.heart1,R.drawable.heart2,
            R.drawable.heart3,R.drawable.heart4,R.drawable.heart5,
            R.drawable.heart6,R.drawable.heart7,R.drawable.heart8
    };
    /**
     * Static, so every constructed layout refills it.
     */
    private static Drawable[] heartDrawables;
    private BitmapDrawable[] heartBitmapDrawables;
    private Bitmap[] heartBitmaps;
    private int defStyle = 0;
    private Random random;
    private HeartAnimatorBase animator;

    /**
     * 心形的宽度
     */
    private int heartWidth;
    /**
     * 心形的高度
     */
    private int heartHeight;
    private int initialX;
    private int animHeight;
    private int maxOffset;

    public TCHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_periscope, this);
        random = new Random();

        // Decoded only to read its size and recycled right after.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.live_like);

        heartWidth = bitmap.getWidth();
        heartHeight = bitmap.getHeight();
        // 20 scaled pixels rounded to nearest, plus half the heart width; for example, density 2
        // and width 60 give 40 + 30 = 70.
        initialX = (int) (20 * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f) + heartWidth / 2;

        animHeight = heartHeight;

        bitmap.recycle();

        loadDrawables();

        // load heart animation config
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.HeartLayout, defStyle,0);

        // A bitmap height is never negative, so heights of 0 to 30 drop by 10 and anything larger
        // becomes 30; for example, 24 gives 14 and 96 gives 30.
        maxOffset = 30;
        // 进行偏移
        if (animHeight <= maxOffset && animHeight >= 0) {
            animHeight -= 10;
        } else if (animHeight >= -maxOffset && animHeight <= 0) {
            animHeight += 10;
        } else {
            animHeight = maxOffset;
        }

        // Passes maxOffset as the initX fallback and initialX as the initY fallback.
        animator = new HeartAnimator(HeartAnimatorBase.HeartConfig.fromTypeArray(a, this.maxOffset, this.initialX, this.animHeight,  heartHeight, heartWidth));
        // Recycled only after fromTypeArray has read every attribute it needs.
        a.recycle();
    }

    @Override
    public void clearAnimation(){
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
        removeAllViews();
    }

    public void resourceLoad() {
        // Both arrays have room for nine entries, matching the length of heartResIds.
        heartBitmaps = new Bitmap[9];
        heartBitmapDrawables = new BitmapDrawable[9];
        for(int i = 0; i < heartResIds.length; i++) {
            heartBitmaps[i] = BitmapFactory.decodeResource(getResources(), heartResIds[i]);
            heartBitmapDrawables[i] = new BitmapDrawable(getResources(), heartBitmaps[i]);
        }
    }

    private void loadDrawables() {
        int len = heartResIds.length;
        heartDrawables = new Drawable[len];
        for(int i = 0; i < len; i++) {
            heartDrawables[i] = getResources().getDrawable(heartResIds[i]);
        }
        resourceLoad();
    }

    public void addFavor() {
        TCHeartView heart = new TCHeartView(getContext());
        // nextInt(8) picks an index from 0 to 7 among the preloaded drawables.
        heart.setDrawable(heartBitmapDrawables[random.nextInt(8)]);
        animator.start(heart, this);
    }
}
