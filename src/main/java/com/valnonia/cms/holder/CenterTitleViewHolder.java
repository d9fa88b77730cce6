/*
 * Shows a one-line CMS title in a TextView and opens a configured link when the text is tapped.
 * refreshUi picks the text gravity from the data key, then getTitlesAndUrl fills titleText and
 * linkUrl from either a TitleBean or a CMSTitleData. onClick reads linkUrl later, so it uses
 * whatever the last bind left there.
 */
package com.valnonia.cms.holder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.CMSTitleData;
import com.valnonia.cms.bean.NewTitle;
import com.valnonia.cms.bean.TitleBean;

public class CenterTitleViewHolder extends CMSBaseViewHolder implements View.OnClickListener {
    private TextView centerText;

    public CenterTitleViewHolder(ViewGroup itemView) {
        super(itemView, R2.layout.title_recycler_view);
    }

    @Override
    public void afterView(View view) {
        centerText = (TextView) view.findViewById(R2.id.mtv_center);
        // The holder itself is the click listener, registered once here rather than on every bind.
        centerText.setOnClickListener(this);
    }

    /**
     * Both fields carry over between binds. A TitleBean with an empty title list, or data of
     * another type, leaves the previous values in place.
     */
    private String titleText = "";
    private String linkUrl = "";

    /**
     * TitleBean supplies text and link from its first entry. CMSTitleData supplies only the name,
     * so linkUrl is cleared.
     */
    public void getTitlesAndUrl(CMSBaseMode data) {
        if (data instanceof TitleBean) {
            TitleBean titleBean = (TitleBean) data;
            if (titleBean != null && StringUtils2.ListNotNull(titleBean.getTitle())) {
                titleText = ((NewTitle) titleBean.getTitle().get(0)).getText();
                if (!StringUtils2.StringNotNull(titleText)) {
                    titleText = "";
                }
                linkUrl = ((NewTitle) titleBean.getTitle().get(0)).getLinkUrl();
            }
        } else if (data instanceof CMSTitleData) {
            linkUrl = "";
            CMSTitleData titleData = (CMSTitleData) data;
            if (titleData != null) {
                titleText = titleData.getName();
                if (!StringUtils2.StringNotNull(titleText)) {
                    titleText = "";
                }
            }

        }
    }

    public void refreshUi(CMSBaseMode data, int position) {
        if (null == data) {
            return;
        }
        // Only the key "localCMSTitle", in any letter case, gets left-aligned, vertically centred
        // text. Every other key centres the text both ways.
        if ("localCMSTitle".equalsIgnoreCase(data.getKey())) {
            centerText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            centerText.setGravity(Gravity.CENTER);
        }
        getTitlesAndUrl(data);
        centerText.setText(titleText);
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats null and "" alike. After a CMSTitleData bind, which sets
        // linkUrl to "", taps do nothing.
        if (!TextUtils.isEmpty(linkUrl)) {
            icmsView.startClass(linkUrl, null);
        }

    }
}
