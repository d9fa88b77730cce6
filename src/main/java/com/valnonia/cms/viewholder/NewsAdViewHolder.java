/*
 * Shows a list of news adverts as two stacked text tickers that rotate every 2000 ms. refreshUi
 * stores the advert list and schedules message 100 on the holder's handler. Each handleMessage
 * tick writes the next two adverts into the switchers and schedules the following tick. The attach
 * listener restarts ticking when the row returns to the window and cancels it on detach. Clicking
 * a switcher opens the news page for the advert it is showing, if its link has the news prefix.
 */
package com.valnonia.cms.viewholder;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.melnotix.base.modulebean.cms.home.AdItemBean;
import com.melnotix.base.utils.StringUtils;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.AdBeans;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsAdViewHolder extends CMSBaseViewHolder implements View.OnClickListener {
    private ViewSwitcher firstSwitcher;
    private ViewSwitcher secondSwitcher;
    private TextView firstLabel;
    private TextView firstContent;
    private TextView secondLabel;
    private TextView secondContent;
    private View firstChild;
    private View secondChild;
    private ArrayList<AdItemBean> adItems;
    /**
     * Index of the advert the next tick puts in the first switcher; always kept within 0 to size
     * minus 1 by wrapping.
     */
    private int currentIndex;
    private String fieldId;
    /**
     * Adverts currently displayed in each switcher; the click listeners read these, so a tap opens
     * what is on screen now.
     */
    private AdItemBean firstAd;
    private AdItemBean secondAd;

    public NewsAdViewHolder(ViewGroup group) {
        super(group, R2.layout.zalltopnews_view_item);
    }

    @Override
    public void afterView(View itemView) {
        firstSwitcher = (ViewSwitcher) itemView.findViewById(R2.id.tsc_one);
        secondSwitcher = (ViewSwitcher) itemView.findViewById(R2.id.tsc_two);

        // Each switcher gets exactly one inflated child, and every tick rewrites that child's text
        // rather than flipping between views.
        firstChild = LayoutInflater.from(icmsView.getContext()).inflate(R2.layout.child_switcher_layout, null);
        firstLabel = (TextView) firstChild.findViewById(R2.id.tv_one_test);
        firstContent = (TextView) firstChild.findViewById(R2.id.tv_two_test);
        firstSwitcher.addView(firstChild);

        secondChild = LayoutInflater.from(icmsView.getContext()).inflate(R2.layout.child_switcher_layout, null);
        secondLabel = (TextView) secondChild.findViewById(R2.id.tv_one_test);
        secondContent = (TextView) secondChild.findViewById(R2.id.tv_two_test);
        secondSwitcher.addView(secondChild);

        // The same two Animation objects are shared by both switchers.
        Animation enterAnim = AnimationUtils.loadAnimation(icmsView.getContext(), R2.anim.slide_in_from_bottom);//进入动画
        Animation exitAnim = AnimationUtils.loadAnimation(icmsView.getContext(), R2.anim.slide_out_to_top);//退出动画
        firstSwitcher.setInAnimation(enterAnim);
        firstSwitcher.setOutAnimation(exitAnim);
        secondSwitcher.setInAnimation(enterAnim);
        secondSwitcher.setOutAnimation(exitAnim);
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The hasMessages check prevents a second chain of ticks, which would make the
                // adverts rotate twice as fast.
                if (StringUtils.ListNotNull(adItems) && !handler.hasMessages(100)) {
                    handler.sendEmptyMessageDelayed(100, 2000);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removing pending ticks breaks the self-rescheduling chain; reattaching starts it
                // again after 2000 ms.
                handler.removeMessages(100);
            }
        });

        firstSwitcher.setOnClickListener(new  View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                if(firstAd != null){
                    String linkUrl =  firstAd.getLinkUrl();
                    if(linkUrl != null &&linkUrl.startsWith("valnonia://zallNews?")){
                        // the id follows a fixed 20-character prefix
                        String  newsId  = linkUrl.substring(20);
                        HashMap pass = new HashMap<>();
                        pass.put("newsId",newsId);
                      icmsView.startClass( icmsView.getContext().getString(R2.string.MTopNewsActivity),pass);
                    }
                }
            }
        });

        secondSwitcher.setOnClickListener(new  View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                if(secondAd != null){
                    String linkUrl =  secondAd.getLinkUrl();
                    if(linkUrl != null &&linkUrl.startsWith("valnonia://zallNews?")){
                        // the id follows a fixed 20-character prefix
                        String  newsId  = linkUrl.substring(20);
                        HashMap pass = new HashMap<>();
                        pass.put("newsId",newsId);
                      icmsView.startClass( icmsView.getContext().getString(R2.string.MTopNewsActivity),pass);
                    }
                }
            }
        });
    }

    /**
     * Returns null for any model that is not AdBeans, which refreshUi treats like an empty list.
     */
    public ArrayList<AdItemBean> getAdItemBeanList(CMSBaseMode cmsBaseMode) {
        if(cmsBaseMode instanceof AdBeans){
            return ((AdBeans) cmsBaseMode).getAds();
        }
        return null;
    }

    @Override
    public void refreshUi(CMSBaseMode cmsBaseMode, int realPosition) {
        if (null == cmsBaseMode) {
            return;
        }
        final ArrayList<AdItemBean> list = getAdItemBeanList(cmsBaseMode);
    fieldId=  cmsBaseMode.getFieldId();
        // A null or empty list leaves the previous list, index and ticking untouched.
        if (StringUtils.ListNotNull(list)) {
            this.adItems = list;
            // Restarts from the first advert so a new list never resumes at an index from a longer
            // old list.
            this.currentIndex = 0;

            if(!handler.hasMessages(100)){
                handler.sendEmptyMessageDelayed(100,2000);
            }

        }

    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Each tick shows item currentIndex on top and the following item below, then advances by
        // two with wrap; e.g. with 3 adverts starting at 0, the first tick shows 0 and 1 and
        // leaves the index at 2, and the next shows 2 and 0 and leaves it at 1. With one advert,
        // both switchers show item 0.
        if(msg.what==100) {
            // Returning here without rescheduling ends the tick chain until refreshUi or an attach
            // restarts it.
            if (adItems == null || adItems.size()<=0) {
                return;
            }

            AdItemBean adItemBean = adItems.get(currentIndex);
            // A null entry leaves the old text on screen, but firstAd still becomes null below, so
            // taps on that switcher do nothing.
            if (adItemBean != null) {
                if (StringUtils.StringNotNull(adItemBean.getAdvLabel())) {
                    firstLabel.setVisibility(View.VISIBLE);
                    firstLabel.setText(adItemBean.getAdvLabel());
                } else {
                    firstLabel.setVisibility(View.GONE);
                }
                firstContent.setText(adItemBean.getContent());

            }
            try {
                firstAd=adItems.get(currentIndex);
            }catch (Exception e){
                e.printStackTrace();
            }

            // Wraps to 0 after the last item so the second switcher's read below stays in range.
            if (currentIndex < adItems.size() - 1) {
                currentIndex++;
            } else {
                currentIndex = 0;
            }
            adItemBean = adItems.get(currentIndex);
            if (adItemBean != null) {
                if (StringUtils.StringNotNull(adItemBean.getAdvLabel())) {
                    secondLabel.setVisibility(View.VISIBLE);
                    secondLabel.setText(adItemBean.getAdvLabel());
                } else {
                    secondLabel.setVisibility(View.GONE);
                }
                secondContent.setText(adItemBean.getContent());
            }

            try {
                secondAd=adItems.get(currentIndex);
            }catch (Exception e){
                e.printStackTrace();
            }

            if (currentIndex < adItems.size() - 1) {
                currentIndex++;
            } else {
                currentIndex = 0;
            }

            // Each switcher holds only the single child added in afterView, so this re-shows that
            // child rather than switching to another view.
            firstSwitcher.setDisplayedChild(0);
            secondSwitcher.setDisplayedChild(0);
            // The tick reschedules itself, so the rotation keeps running after the holder is
            // rebound, until its row is scrolled away or the screen closes.
            handler.sendEmptyMessageDelayed(100,2000);
        }
    }

    /**
     * Does nothing; taps on the switchers are handled by the listeners set in afterView.
     */
    @Override
    public void onClick(View view) {
    }

}
