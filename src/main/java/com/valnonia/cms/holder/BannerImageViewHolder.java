/*
 * Binds a CMS banner row to a single image. refreshUi takes the advert list from a BannerBean and
 * shows the first advert's image through Glide with a placeholder drawable. Tapping the image
 * opens that advert's link. afterView must have found the ImageView before refreshUi runs.
 */
package com.valnonia.cms.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melnotix.base.modulebean.cms.common.CmsAdvert;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.BannerBean;

import java.util.ArrayList;

public class BannerImageViewHolder extends CMSBaseViewHolder {
    public BannerImageViewHolder(ViewGroup itemView) {
        super(itemView, R2.layout.image_viewholder);
    }

    private ImageView imageView;//图片
    private String imageUrl = "";//图片的url
    private String linkUrl;//图片的跳转路由

    @Override
    public void afterView(View view) {
        imageView = (ImageView) view.findViewById(R2.id.iv_titleImgViewHolder);
    }

    public void refreshUi(CMSBaseMode data, int position) {
        ArrayList<CmsAdvert> advert = getAdvertList(data);
        // A null or empty list leaves imageUrl empty and linkUrl unset for this bind.
        imageUrl = "";
        linkUrl = null;
        if (StringUtils2.ListNotNull(advert)) {
            CmsAdvert cmsAdvert = advert.get(0);
            if (cmsAdvert != null) {
                imageUrl = cmsAdvert.getImageUrl();
                linkUrl = cmsAdvert.getLinkUrl();
            }
        }
        GlideImageUtils.displayImage(imageUrl, imageView, R2.drawable.chunbaisebeijing);
        // A new listener replaces the old one on each bind. It reads linkUrl when tapped, so it
        // always follows the most recent bind.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing when linkUrl fails StringNotNull. Any exception from startClass
                // is caught and printed instead of escaping the click handler.
                if (StringUtils2.StringNotNull(linkUrl)) {
                    //点击跳转
                    try {
                        icmsView.startClass(linkUrl, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public ArrayList<CmsAdvert> getAdvertList(CMSBaseMode data) {
        // Returns null for null data and for any type other than BannerBean; the instanceof test
        // alone already rejects null.
        if (data != null && data instanceof BannerBean) {
            BannerBean bean = (BannerBean) data;
            return bean.getAdvert();
        } else {
            return null;
        }
    }
}
