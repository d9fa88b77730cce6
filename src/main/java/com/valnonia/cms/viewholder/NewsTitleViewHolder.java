/*
 * Binds a news section header row: once the layout is inflated its views are looked up, and each
 * bind wires the "more" area to open the news manager screen for the bound column. The column id
 * is passed as a string map entry under the key "cloumnId".
 */
package com.valnonia.cms.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.ZallNewsTitel;

import java.util.HashMap;

public class NewsTitleViewHolder extends CMSBaseViewHolder {

    private TextView nameText;

    private LinearLayout moreLayout;

    private TextView rightText;

    public NewsTitleViewHolder(ViewGroup parent) {
        super(parent, R2.layout.news_manager_layout);
    }

    @Override
    public void afterView(View itemView) {
        nameText = itemView.findViewById(R2.id.tv_name);
        moreLayout = itemView.findViewById(R2.id.ll_more);
        rightText = itemView.findViewById(R2.id.tv_right_text);

    }

    @Override
    public void refreshUi(CMSBaseMode object, int position) {
        // Binds pass any CMSBaseMode, so rows of other types are ignored rather than cast.
        if (!(object instanceof ZallNewsTitel)) {
            return;
        }
        ZallNewsTitel zallNewsTitel = (ZallNewsTitel) object;
        if (zallNewsTitel == null) {
            return;
        }
        // The id is copied into a final local so the click listener uses the column bound at this
        // moment, even after the holder is recycled.
        final long columnId = zallNewsTitel.getColumnId();
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                // The long id is turned into text by concatenation; for example, 42 becomes "42".
                params.put("cloumnId", "" + columnId);
                getIcmsView().startClass(getString(R2.string.ZAllNewManagerActivity), params);
            }
        });
    }
}
