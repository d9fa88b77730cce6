/*
 * Runs a two-line ticker of trade updates. refreshUi loads a title and a string array from a
 * CMSEcospherePlatformTradeDynamic model. A Handler posting message 1101 every 2000 ms fills two
 * TextSwitchers with consecutive entries, rendering each as HTML. The shared index walks the array
 * with wrap-around, so each tick moves it forward by two. An attach-state listener on the root
 * view starts the cycle on attach and removes queued messages on detach.
 */
package com.valnonia.cms.ecosphere2;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.melnotix.base.bean.ecosphere.EcosphereDataPlatformTradeDynamic;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.CMSEcospherePlatformTradeDynamic;

/**
 * 交易动态
 */

public class TradeDynamicViewHolder extends CMSBaseViewHolder implements View.OnClickListener{
    private TextView titleView;
    private TextSwitcher firstSwitcher, secondSwitcher;
    private int textColor;
    /**
     * Entries rendered with Html.fromHtml; a null or empty array stops the ticker at its next
     * tick.
     */
    String[] investList;
    /**
     * Next array position to show, wrapping to 0 after the last entry.
     */
    private int index;
    protected Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 1101) {
                // An empty or missing array returns before requeueing, which ends the message
                // chain.
                if (investList == null || investList.length == 0) return;
                String item = investList[index];
                // A null entry leaves that switcher's text unchanged, but the index still moves
                // past it.
                if (item != null)
                    firstSwitcher.setText(Html.fromHtml(item));
                if(index < (investList.length - 1)){
                    index++;
                }else {
                    index = 0;
                }

                // The second switcher takes the entry after the first. With three entries,
                // successive ticks show (0,1), (2,0), (1,2), then repeat. With one entry, both
                // lines show entry 0.
                item = investList[index];
                if (item != null)
                    secondSwitcher.setText(Html.fromHtml(item));

                if(index < (investList.length - 1)){
                    index++;
                }else {
                    index = 0;
                }

                handler.sendEmptyMessageDelayed(1101, 2000);
            }
        }
    };

    public TradeDynamicViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R2.layout.transaction_dynamics_layout);
    }

    @Override
    public void afterView(View view) {
        // textColor must be set before the setFactory calls below, since the factories read it
        // when the switchers build their child TextViews.
        textColor = getColor(R2.color.color_del_textdefault);
        titleView = (TextView) view.findViewById(R2.id.tv_titel);
        firstSwitcher = (TextSwitcher) view.findViewById(R2.id.tsc_one);
        secondSwitcher = (TextSwitcher) view.findViewById(R2.id.tsc_two);
        Animation in = AnimationUtils.loadAnimation(icmsView.getContext(), R2.anim.slide_in_from_bottom);
        Animation out = AnimationUtils.loadAnimation(icmsView.getContext(), R2.anim.slide_out_to_top);
        // The same in and out Animation objects are given to both switchers.
        firstSwitcher.setInAnimation(in);
        firstSwitcher.setOutAnimation(out);
        secondSwitcher.setInAnimation(in);
        secondSwitcher.setOutAnimation(out);
        firstSwitcher.setOnClickListener(this);
        secondSwitcher.setOnClickListener(this);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // hasMessages keeps a reattach from starting a second message chain alongside one
                // already pending.
                if (investList != null && investList.length > 0 && !handler.hasMessages(1101)) {
                    handler.sendEmptyMessageDelayed(1101, 2000);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeMessages(1101);
            }
        });
        firstSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public final View makeView() {
                TextView textView = new TextView(icmsView.getContext());
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextSize(12f);
                textView.setTextColor(textColor);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                return textView;
            }
        });
        secondSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public final View makeView() {
                TextView textView = new TextView(icmsView.getContext());
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextSize(12f);
                textView.setTextColor(textColor);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                return textView;
            }
        });
    }

    public EcosphereDataPlatformTradeDynamic getEcosphereDataPlatformTradeDynamic(CMSBaseMode obj){
        if(obj instanceof CMSEcospherePlatformTradeDynamic){
            return ((CMSEcospherePlatformTradeDynamic)obj).getData();
        }

        return null;
    }

    @Override
    public void refreshUi(CMSBaseMode obj, int position) {
        EcosphereDataPlatformTradeDynamic dataPlatformTradeDynamic = getEcosphereDataPlatformTradeDynamic(obj);
        if(dataPlatformTradeDynamic != null){
            investList = dataPlatformTradeDynamic.getInvestList();
            titleView.setText(dataPlatformTradeDynamic.getTitle());
            // The title is drawn with fake bold through its Paint rather than through a typeface.
            titleView.getPaint().setFakeBoldText(true);
            // index restarts at 0 on every bind with data, even when the array is empty and
            // nothing gets scheduled.
            index = 0;
            if(investList == null || investList.length == 0) return;
            //判断是否有信息没有显示完毕。如果没有，重新加入。如果有不再加入。
            if(!handler.hasMessages(1101)) {
                handler.sendEmptyMessageDelayed(1101, 2000);
            }
        }
    }

    @Override
    public void onClick(View view) {
    }
}
