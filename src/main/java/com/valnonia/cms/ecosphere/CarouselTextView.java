/*
 * Rotates a list of strings through a TextSwitcher, sliding each new line in from the bottom while
 * the old one leaves at the top. A Handler message with what equal to 1 drives the loop: each one
 * shows the current string, advances the index and schedules the next message three seconds later.
 * start and shutDown begin and stop the loop, and setDataList swaps the list the loop reads.
 */
package com.valnonia.cms.ecosphere;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.valnonia.cms.R2;

import java.util.ArrayList;
import java.util.List;

public class CarouselTextView extends LinearLayout implements ViewSwitcher.ViewFactory {
    TextSwitcher textSwitcher;

    List<String> dataList = new ArrayList<>();


    int currentIndex = 0;
    /**
     * Created with no Looper argument, so it binds to the thread that constructs the view. The
     * next tick is posted only when the context is an Activity that is not finishing; with any
     * other context, one string is shown and the loop stops.
     */
    private Handler switchHandler = new Handler() {
                @Override
                public final void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        // Wraps past the end, and also resets the index after setDataList shortens
                        // the list. With three strings, the shown indices run 0, 1, 2, 0.
                        if (currentIndex >= dataList.size()) {
                            currentIndex = 0;
                        }
                        textSwitcher.setText(dataList.get(currentIndex));
                        currentIndex++;
                        if (getContext() != null && getContext() instanceof Activity) {
                            if (((Activity) getContext()).isFinishing()) {
                                removeMessages(1);
                            } else {
                                switchHandler.sendEmptyMessageDelayed(1, 3000);
                            }
                        }
                    }
                }

            };


    public CarouselTextView(Context context) {
        this(context, null);
    }

    public CarouselTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R2.layout.layout_text_switcher, this);
        textSwitcher = (TextSwitcher) findViewById(R2.id.ts);
        // setFactory calls makeView to create the two child TextViews that the switcher alternates
        // between.
        textSwitcher.setFactory(this);
        textSwitcher.setInAnimation(AnimationUtils.loadAnimation(getContext(), R2.anim.slide_in_bottom));
        textSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R2.anim.slide_out_top));
    }



    public void start() {
        if (dataList != null && dataList.size() != 0) {
            // Removing any queued tick first keeps only one loop running when start is called
            // twice. An empty or null list never starts the loop.
            switchHandler.removeMessages(1);
            switchHandler.sendEmptyMessage(1);
        }
    }

    public void shutDown() {
        switchHandler.removeMessages(1);
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        t.setTextSize(13.0f);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setTextColor( getContext().getResources().getColor(R2.color.common_font_d_black));
        return t;
    }

    public void clearData() {
        if (textSwitcher != null) {
            textSwitcher.setText("");
            shutDown();
        }
    }

    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }


}
