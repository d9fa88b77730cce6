/*
 * Shows a CmsAdvert as a clickable title bar, with the advert image when there is an image URL and
 * its text otherwise. refreshUi stores the advert link in linkUrl, and the click listener set once
 * in afterView opens it.
 */
package com.valnonia.cms.holder2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.happy.CmsAdvert;

public class TitleHolder extends CMSBaseViewHolder implements View.OnClickListener {

    private RelativeLayout titleLayout;
    private TextView titleText;
    private ImageView titleImage;
    //链接url
    private String linkUrl;

    public TitleHolder(ViewGroup itemView) {
        super(itemView, R2.layout.holder_title_hb);
    }

    @Override
    public void afterView(View itemView) {
        titleLayout = (RelativeLayout) itemView.findViewById(R2.id.rl_title);
        titleText = (TextView) itemView.findViewById(R2.id.tv_title);
        titleImage = (ImageView) itemView.findViewById(R2.id.iv_title);
        titleLayout.setOnClickListener(this);
    }

    @Override
    public void refreshUi(CMSBaseMode baseModel, int position) {
        if (baseModel instanceof CmsAdvert) {
            CmsAdvert advert = (CmsAdvert) baseModel;
            String image = advert.getImageUrl();
            String text = advert.getText();
            // Kept in a field because onClick reads it later; it holds the link of the most
            // recently bound advert.
            linkUrl = advert.getLinkUrl();
            //有图片url显示图片
            if (StringUtils2.StringNotNull(image)) {
                // In image mode the text view is hidden but not cleared; text mode clears it when
                // the advert has no text.
                titleImage.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);
                GlideImageUtils.displayImage(image, titleImage);
            }
            //无图片显示标题文字
            else {
                titleImage.setVisibility(View.GONE);
                titleText.setVisibility(View.VISIBLE);
                if (StringUtils2.StringNotNull(text)) {
                    titleText.setText(text);
                } else {
                    titleText.setText("");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing when the bound advert had no link.
        if (StringUtils2.StringNotNull(linkUrl))
            getIcmsView().startClass(linkUrl, null);
    }

}
