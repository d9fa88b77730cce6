/*
 * Cycles a list of strings through a TextSwitcher, one line every 2000 ms, sliding in from the
 * bottom and out to the top. refreshUi loads the list from a CMSEcosphereHorizontalScroll model
 * and resets the position. The Handler posts message 10010 to itself to advance and reschedule. An
 * attach-state listener on the switcher starts the loop on attach and removes pending messages on
 * detach. infoList and currentIndex are shared by refreshUi and the handler.
 */
package com.valnonia.cms.ecosphere2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.melnotix.base.bean.ecosphere.EcosphereDataHorizontalScroll;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.CMSEcosphereHorizontalScroll;

import java.util.ArrayList;

/**
 * 上下循环文字
 */

public class TextSwitchViewHolder extends CMSBaseViewHolder {
    private TextSwitcher infoSwitcher;
    /**
     * Entries shown in order; replaced only when a bind supplies a non-empty list.
     */
    private ArrayList<String> infoList;
    /**
     * Index of the next entry to show. It stays within 0..size-1 because it wraps to 0 after the
     * last entry and is reset to 0 whenever the list is replaced.
     */
    private int currentIndex;
    private int textColor;
    /**
     * Each 10010 message shows infoList[currentIndex], advances the index with wrap-around and
     * queues the next 10010 after 2000 ms. With three entries the display runs 0, 1, 2, 0, and so
     * on. A missing or empty list ends the loop, because nothing is requeued.
     */
    protected Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if(msg.what == 10010){
                if(StringUtils2.ListNotNull(infoList)){
                    infoSwitcher.setText(infoList.get(currentIndex));
                    if(currentIndex < (infoList.size()-1)){
                        currentIndex++;
                    }else {
                        currentIndex = 0;
                    }

                    handler.sendEmptyMessageDelayed(10010,2000);
                }
            }
        }
    };

    public TextSwitchViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R2.layout.metal_textswith);
    }

    @Override
    public void afterView(View view) {
        final Context context = getIcmsView().getContext();
        textColor = context.getResources().getColor(R2.color.color_orange);
        infoSwitcher = (TextSwitcher) view.findViewById(R2.id.tv_switch);
        Animation in = AnimationUtils.loadAnimation(context, R2.anim.slide_in_from_bottom);
        Animation out = AnimationUtils.loadAnimation(context, R2.anim.slide_out_to_top);
        infoSwitcher.setInAnimation(in);
        infoSwitcher.setOutAnimation(out);
        // textColor is read inside makeView, so it has to be assigned before setFactory, which
        // builds the switcher's child TextViews.
        infoSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public final View makeView() {
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextSize(14f);
                textView.setTextColor(textColor);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                return textView;
            }
        });
        infoSwitcher.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The hasMessages guard keeps a reattach from starting a second chain of messages,
                // which would advance the text twice as often.
                if(StringUtils2.ListNotNull(infoList) && !handler.hasMessages(10010)){
                    handler.sendEmptyMessageDelayed(10010, 2000);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removing queued messages stops the cycle while detached; on reattach it resumes
                // from the current currentIndex.
                handler.removeMessages(10010);
            }
        });
    }

    @Override
    public void refreshUi(CMSBaseMode obj, int position) {
        ArrayList<String> infoList = getInfoList(obj);
        if(StringUtils2.ListNotNull(infoList)){
            this.infoList = infoList;
            currentIndex = 0;
            //判断是否有信息没有显示完毕。如果没有，重新加入。如果有不再加入。
            if(!handler.hasMessages(10010)) {
                handler.sendEmptyMessageDelayed(10010, 2000);
            }
        }
    }

    public ArrayList<String> getInfoList(CMSBaseMode obj){
        if(obj instanceof CMSEcosphereHorizontalScroll){
            CMSEcosphereHorizontalScroll cmsEcosphereHorizontalScroll = (CMSEcosphereHorizontalScroll) obj;
            EcosphereDataHorizontalScroll data = cmsEcosphereHorizontalScroll.getData();
            if(data != null){
                return data.getInfoList();
            }
        }
        return null;
    }
}
