/*
 * Binds one news item row. It shows the title, an optional thumbnail, the column name, the comment
 * count and the creation date. Tapping the row opens the item's URL through the CMS view. Views
 * are looked up once in afterView and then refilled on every refreshUi call.
 */
package com.valnonia.cms.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.base.utils.TimeUtils;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.NewsList;

public class NewsViewHolder extends CMSBaseViewHolder {

    private ImageView imageView;

    private TextView titleText;

    private TextView quotationText;

    private TextView commentCountText;

    private TextView dateText;

    private RelativeLayout rootLayout;


    public NewsViewHolder(ViewGroup parent) {
        super(parent, R2.layout.news_homemanager_item_layout);
    }

    @Override
    public void afterView(View view) {
        rootLayout = itemView.findViewById(R2.id.rl_action);
        titleText = itemView.findViewById(R2.id.tv_content);
        imageView = itemView.findViewById(R2.id.iv_newsimg);
        quotationText = itemView.findViewById(R2.id.tv_macket_quotation);
        commentCountText = itemView.findViewById(R2.id.tv_comment_count);
        dateText = itemView.findViewById(R2.id.tv_data);

    }

    @Override
    public void refreshUi(CMSBaseMode object, int position) {
        // Non-news models are skipped, so the row keeps whatever it showed before.
        if (!(object instanceof NewsList)) {
            return;
        }
        final NewsList newsList = (NewsList) object;
        if (newsList == null) {
            return;
        }
        String title = newsList.getNewName();
        titleText.setText(title);
        String imageUrl = newsList.getThumbnail();
        // Visibility is set on both branches because holders are reused: a row without a thumbnail
        // must not keep the previous item's image, and GONE also removes the image's space.
        if (StringUtils2.StringNotNull(imageUrl)) {
            imageView.setVisibility(View.VISIBLE);
            GlideImageUtils.displayImage(imageUrl, imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
        quotationText.setText(newsList.getColumnName());
        // The count is followed by the literal suffix with no separator; for example, 12 shows as
        // "12评论".
        commentCountText.setText(newsList.getCommentCount() + "评论");
        dateText.setText(TimeUtils.covertDateToString2(newsList.getCreateTime()));
        // A new listener is set on every bind and captures the final newsList, so a recycled row
        // opens the item it currently shows.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getIcmsView().startClass(newsList.getUrl(), null);
            }
        });
    }
}
