/*
 * Shows the member's avatar, level icon and nickname, and wires taps on them to a settings screen,
 * a rights page and a level-explanation screen. afterView looks up the four views once. refreshUi
 * pulls a CmsMemberInfo out of CmsMemberData, fills the views and rebinds all three click
 * listeners.
 */
package com.valnonia.cms.holder3;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnotix.base.bean.home.CmsMemberInfo;
import com.melnotix.base.utils.glide.GlideCircleTransform;
import com.melnotix.base.utils.GlideImageUtils;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.CmsMemberData;

import java.util.HashMap;

public class MemberInfoViewHolder extends CMSBaseViewHolder {
    private ImageView headView;
    private ImageView rankView;
    private TextView nickNameView;
    private TextView rightsView;

    public MemberInfoViewHolder(ViewGroup parent) {
        super(parent, R2.layout.holder_member_view);
    }

    @Override
    public void afterView(View view) {
        headView = view.findViewById(R2.id.iv_head);
        rankView = view.findViewById(R2.id.iv_member_rank);
        nickNameView = view.findViewById(R2.id.tv_nick_name);
        rightsView = view.findViewById(R2.id.tv_member_rights);
    }

    /**
     * Returns null unless data is a CmsMemberData with a non-null payload.
     */
    public CmsMemberInfo getCmsMemberInfo(CMSBaseMode data) {
        CmsMemberData cmsMemberData = null;
        if (data instanceof CmsMemberData) {
            cmsMemberData = (CmsMemberData) data;
        }
        if (cmsMemberData == null) {
            return null;
        }
        if (cmsMemberData.getData() == null) {
            return null;
        }
        CmsMemberInfo customerMap = cmsMemberData.getData().getCustomerMap();
        return customerMap;
    }

    @Override
    public void refreshUi(CMSBaseMode data, int position) {
        CmsMemberInfo memberInfo = getCmsMemberInfo(data);
        // With no member info, the views and listeners from the last bind are left as they were.
        if (memberInfo == null) {
            return;
        }
        // A new circle transform is built on every bind; the avatar URL, the user_default_head
        // drawable and this transform all go to displayCicleImage.
        GlideCircleTransform mCircleTransform = new GlideCircleTransform(icmsView.getContext(), 2, getColor(R2.color.gray_d8d8d8));
        GlideImageUtils.displayCicleImage(memberInfo.getCustomerHeadIconUrl(), headView, R2.drawable.user_default_head, mCircleTransform);
        GlideImageUtils.getDrawableRequestBuilder(memberInfo.getCustomerLevelIconUrl(), rankView);
        // An empty or null nickname shows fixed text meaning "nickname not set yet".
        if (!TextUtils.isEmpty(memberInfo.getCustomerNickName())) {
            nickNameView.setText(memberInfo.getCustomerNickName());
        } else {
            nickNameView.setText("暂未设置昵称");
        }
        // The listeners are replaced on every bind, and the two that use memberInfo capture the
        // info from this bind.
        headView.setOnClickListener(v -> {
            //跳转到设置页面
            icmsView.startClass(getString(R2.string.SettingsActivity), null);
        });
        // The member's rights URL is passed as the startClass target, where the other calls pass a
        // string resource.
        rightsView.setOnClickListener(v -> {
            //跳转h5的权益页面
            icmsView.startClass(memberInfo.getCustomerCmsUrl(), null);
        });
        rankView.setOnClickListener(v -> {
            //跳转Activity
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("serviceId", memberInfo.getServiceId());
            icmsView.startClass(getString(R2.string.RankingExplainActivity), map);
        });
    }
}
