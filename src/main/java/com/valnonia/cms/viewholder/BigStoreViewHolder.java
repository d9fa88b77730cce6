/*
 * Fills a fixed block, made of one headline text and up to five image tiles, from the ad list of
 * an AdBeans model. The block is shown only after a non-empty list is bound. The first ad feeds
 * the headline, the next ads feed the tiles in order, and unused tiles are hidden. Linked items
 * carry their ad as a view tag and share one click listener, which opens the link and records a
 * click with an ad position id.
 */
package com.valnonia.cms.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotix.base.modulebean.cms.home.AdItemBean;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.AdBeans;
import com.valnonia.cms.path.ClickTracker;

import java.util.ArrayList;

public class BigStoreViewHolder extends CMSBaseViewHolder {
    private ArrayList<AdItemBean> adItems;
    private String fieldId;
    private LinearLayout rootLayout;

    public BigStoreViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R2.layout.lyt_main_big_store);
    }

    @Override
    public void afterView(View view) {
        rootLayout = (LinearLayout) view.findViewById(R2.id.big_store_root);
        // The block stays hidden until refreshUi gets a non-empty list, so a missing or empty
        // model leaves it invisible.
        rootLayout.setVisibility(View.GONE);
    }

    public ArrayList<AdItemBean> getAdItemBeanList(CMSBaseMode cmsBaseMode) {
        if (cmsBaseMode instanceof AdBeans) {
            AdBeans adBeans = (AdBeans) cmsBaseMode;
            return adBeans.getAds();
        }
        return null;
    }

    @Override
    public void refreshUi(CMSBaseMode cmsBaseMode, int position) {
        adItems = getAdItemBeanList(cmsBaseMode);
        if (adItems == null)
            return;
        fieldId = cmsBaseMode.getFieldId();
        int count = adItems.size();
        if (count <= 0)
            return;
        // resId has six slots, one headline and five tiles, so any ads past the sixth are ignored.
        if (count > 6)
            count = 6;
        AdItemBean adItemBean = adItems.get(0);
        int[] resId = {R2.id.btn_show_big_main, R2.id.big_store_item_1, R2.id.big_store_item_2,
                R2.id.big_store_item_3, R2.id.big_store_item_4, R2.id.big_store_item_5};
        TextView mainTextView = (TextView) rootLayout.findViewById(resId[0]);
        mainTextView.setTag(adItemBean);
        mainTextView.setText(adItemBean.getContent());
        // 是否有链接
        if (!TextUtils.isEmpty(adItemBean.getLinkUrl())) {
            mainTextView.setClickable(true);
            mainTextView.setOnClickListener(itemClickListener);
        }
        int i = 1;
        for (; i < count; ++i) {
            AdItemBean adItemBean1 = adItems.get(i);
            // Tile positions count from zero starting at the second ad, so the first tile gets 0.
            adItemBean1.setPosition(i - 1);
            View project = rootLayout.findViewById(resId[i]);
            project.setVisibility(View.VISIBLE);
            TextView textName = (TextView) project.findViewById(R2.id.txt_type);
            textName.setText(adItemBean1.getTitle());
            textName = (TextView) project.findViewById(R2.id.txt_desc);
            textName.setText(adItemBean1.getTitle());
            ImageView imageView = (ImageView) project.findViewById(R2.id.img_view);
            // The else branch clears the listener, the clickable flag and the tag because holders
            // are reused; without it a tile could keep the link of an earlier ad.
            if (!TextUtils.isEmpty(adItemBean1.getLinkUrl())) {
                imageView.setTag(adItemBean1);
                imageView.setClickable(true);
                imageView.setOnClickListener(itemClickListener);
            } else {
                imageView.setOnClickListener(null);
                imageView.setClickable(false);
                imageView.setTag(null);
            }

            GlideImageUtils.displayImage(StringUtils2.getImgURL(adItemBean1.getImageUrl()), imageView);
        }
        // hide the slots that have no item
        for (; i < resId.length; ++i) {
            View project = rootLayout.findViewById(resId[i]);
            project.setVisibility(View.GONE);
        }
        rootLayout.setVisibility(View.VISIBLE);
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the ad bound to the clicked view, and its stored position is used as
            // an index into adItems to find the ad position id.
            AdItemBean adItemBean = (AdItemBean) v.getTag();
            icmsView.startClass(adItemBean.getLinkUrl(), null);
            int position = adItemBean.getPosition();
            int adPositionId = adItems.get(position).getAdPositionId();
            // Tracking runs only when the bound model gave a field id.
            if (fieldId != null) {
                ClickTracker.trackClickByUrl(adItemBean.getLinkUrl(), String.valueOf(adPositionId));
            }
        }
    };
}
