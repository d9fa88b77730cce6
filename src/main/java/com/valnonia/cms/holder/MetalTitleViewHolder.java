/*
 * Binds a section title row with a name on the left and a "more" entry on the right that opens a
 * route when tapped. getTitleAndUrl fills titleText, moreLabel and linkUrl from one of two
 * sources. A CMSEcosphereTitle supplies them from its first advert and shows the left color bar. A
 * TitleBean uses its first entry as the name and its second as the more label and link, and hides
 * the bar. refreshUi calls getTitleAndUrl first, then writes the text and attaches the click
 * handler.
 */
package com.valnonia.cms.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotix.base.bean.ecosphere.EcosphereDataTitle;
import com.melnotix.base.modulebean.cms.common.CmsAdvert;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.CMSEcosphereTitle;
import com.valnonia.cms.bean.NewTitle;
import com.valnonia.cms.bean.TitleBean;

import java.util.ArrayList;

public class MetalTitleViewHolder extends CMSBaseViewHolder {
    private View leftView;//左侧颜色
    private TextView nameText;//首页金刚位标题
    private LinearLayout moreLayout;//更多布局
    private TextView moreText;//更多

    /**
     * These fields are overwritten on each bind; a one-entry title resets the more label and link.
     * Otherwise a bind whose data lacks an entry keeps the text or link from the previous bind.
     */
    private String titleText = "";
    private String moreLabel = "更多";//更多文案
    private String linkUrl = "";//文案的跳转配置路由

    public MetalTitleViewHolder(ViewGroup itemView) {
        super(itemView, R2.layout.metal_title);
    }

    @Override
    public void afterView(View view) {
        leftView = view.findViewById(R2.id.view_left);
        nameText = (TextView) view.findViewById(R2.id.tv_name);
        moreLayout = (LinearLayout) view.findViewById(R2.id.ll_more);
        moreText = (TextView) view.findViewById(R2.id.tv_right_text);
        // Hidden until a bind says otherwise; each bind of either recognized type sets the bar's
        // visibility again.
        leftView.setVisibility(View.GONE);
    }

    public void refreshUi(CMSBaseMode data, int position) {
        getTitleAndUrl(data);
        nameText.setText(titleText);
        // The listener reads linkUrl at tap time. A null or empty link makes the tap do nothing.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils2.StringNotNull(linkUrl)) {
                    getIcmsView().startClass(linkUrl, null);
                }
            }
        });
        // A CMSEcosphereTitle bind never writes moreLabel. It keeps the value from an earlier
        // TitleBean bind, or "更多" from the start.
        moreText.setText(moreLabel);
    }

    //获取标题显示的文案及跳转配置路由
    public void getTitleAndUrl(CMSBaseMode data) {
        if (data instanceof CMSEcosphereTitle) {
            CMSEcosphereTitle ecosphereTitle = (CMSEcosphereTitle) data;
            if (ecosphereTitle != null) {
                EcosphereDataTitle title = ecosphereTitle.getData();
                // Only the first advert is used. Its text and link replace the fields, and an
                // empty list leaves them as they were.
                if (StringUtils2.ListNotNull(title.getAdvertList())) {
                    CmsAdvert advert = title.getAdvertList().get(0);
                    titleText = advert.getText();
                    linkUrl = advert.getLinkUrl();
                }
            }
            leftView.setVisibility(View.VISIBLE);
        } else if (data instanceof TitleBean) {
            TitleBean titleBean = (TitleBean) data;

            if (titleBean != null && StringUtils2.ListNotNull(titleBean.getTitle())) {
                ArrayList<NewTitle> titleArray = titleBean.getTitle();
                titleText = titleArray.get(0).getText();
                // Example: entries "Hot picks" and "See all" give the name "Hot picks", the more
                // label "See all" and the second entry's link. A single entry restores "更多" and
                // clears the link.
                if (titleArray.size() > 1) {
                    NewTitle newTitle = titleArray.get(1);
                    moreLabel = newTitle.getText();
                    linkUrl = newTitle.getLinkUrl();
                } else {
                    moreLabel = "更多";
                    linkUrl = "";
                }
            }
            leftView.setVisibility(View.GONE);
        }
    }
}
