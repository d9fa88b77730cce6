/*
 * Renders a sign-in activity card from CmsSignActvityData. refreshUi stores the data and row
 * position and colors the card. It loads the background from a local bitmap cache, or through
 * Glide, scaling and caching the result. Depending on hasAward, it then shows the reward name,
 * icon, detail and sign-in state, or hides all of them. A click on the sign-in button hands the
 * stored data and position to the host view under the "ServiceMASignIn" action. afterView must
 * have looked up the views and registered the click before any bind.
 */
package com.valnonia.cms.holder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.melnotix.base.utils.BitmapUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.ImageUrlUtils;
import com.melnotix.base.utils.SpannableBuilder;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.widget.DashedView;
import com.melnotix.component.widget.MyImageView;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.CmsSignActvityBean;
import com.valnonia.cms.bean.CmsSignActvityData;

public class SignRedViewHolder extends CMSBaseViewHolder implements View.OnClickListener {

    public SignRedViewHolder(ViewGroup itemView) {
        super(itemView, R2.layout.holder_sign_red);
    }

    private LinearLayout rootLayout;//root Layout
    private MyImageView backgroundImage;//背景图片
    private ImageView iconImage;//签到icon
    private TextView awardNameText;//签到奖励的名称
    private TextView signDetailText;//签到详情文案
    private TextView signInButton;//签到按钮
    private LinearLayout signContentLayout;//签到内容布局
    private TextView signFateText;//已签到的天数
    private DashedView dashedView;//虚线
    /**
     * Stored by getCmsRedActvityBean on each matching bind and sent with the click. A bind of
     * another type leaves the old value.
     */
    private CmsSignActvityData signData;
    /**
     * Row index from the most recent refreshUi call, passed back with the sign-in click.
     */
    private int position;

    /**
     * Besides returning the bean, this stores the data in signData, so the click reports the last
     * matching bind's data.
     */
    public CmsSignActvityBean getCmsRedActvityBean(CMSBaseMode data) {
        if (data instanceof CmsSignActvityData) {
            signData = (CmsSignActvityData) data;
            return signData.getData();
        } else {
            return null;
        }
    }

    public void refreshUi(CMSBaseMode data, int position) {
        CmsSignActvityBean cmsSignActvityBean = getCmsRedActvityBean(data);
        this.position = position;
        // A null bean, from another data type or empty data, returns without touching any view, so
        // the previous bind's state stays visible.
        if (cmsSignActvityBean != null) {
            final String backgroundColor = cmsSignActvityBean.getBgColor();//背景颜色
            final String bgImage = cmsSignActvityBean.getBgImage();//背景图片
            String signIcon = cmsSignActvityBean.getSignIcon();//签到图标
            int continueCount = cmsSignActvityBean.getContinueCount();//连续签到次数
            String signContent = cmsSignActvityBean.getSignContent();//签到详情文案
            String signDesc = cmsSignActvityBean.getSignDesc();//签到奖励名称
            int signToday = cmsSignActvityBean.getSignToday();//今日是否已签到 0：否 1：是
            int hasAward = cmsSignActvityBean.getHasAward();//是否有签到奖励
            if (StringUtils2.StringNotNull(backgroundColor)) {
                // parseColor throws on a string it cannot parse. The catch keeps the current
                // background.
                try {
                    rootLayout.setBackgroundColor(Color.parseColor(backgroundColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (StringUtils2.StringNotNull(bgImage)) {
                // The cache key is addImageSuffix(bgImage, 100), the same key saveBitmap uses
                // below. A bitmap stored after one load is found here on later binds and shown
                // without Glide.
                Bitmap image = BitmapUtils.getBitmap(icmsView.getContext()
                        , getString(R2.string.valnoniaImageCache)
                        , ImageUrlUtils.addImageSuffix(bgImage, 100));
                if (image == null) {
                    // On a cache miss Glide loads the url into backgroundImage with a placeholder
                    // drawable. The target below post-processes whatever is delivered.
                    GlideImageUtils.displayWithListener(bgImage, backgroundImage, new BitmapImageViewTarget(backgroundImage) {
                        @Override
                        public void setResource(Bitmap resource) {
                            super.setResource(resource);
                            // super.setResource shows the raw bitmap first. The scaled bitmap
                            // replaces it only when scaleBitmap returns non-null, and only that
                            // scaled copy is saved to the cache.
                            if (resource != null) {
                                //处理bitmap
                                Bitmap bitmap = BitmapUtils.scaleBitmap(icmsView.getContext(), resource, 100);
                                if (bitmap != null) {
                                    backgroundImage.setImageBitmap(bitmap);
                                    BitmapUtils.saveBitmap(icmsView.getContext()
                                            , bitmap
                                            , getString(R2.string.valnoniaImageCache)
                                            , ImageUrlUtils.addImageSuffix(bgImage, 100));
                                }
                            }
                        }
                    }, null, R2.drawable.toumingtu_head);
                } else {
                    backgroundImage.setImageBitmap(image);
                }

            }
            // Only hasAward == 1 shows the reward block. Any other value hides every reward view,
            // including the button and the day count.
            if (hasAward == 1) {

                // Missing texts are cleared rather than skipped, so a later bind never shows an
                // earlier bind's text.
                if (StringUtils2.StringNotNull(signDesc)) {
                    awardNameText.setText(signDesc);
                } else {
                    awardNameText.setText("");
                }

                // Without an icon url no load starts, and the icon view keeps whatever it showed
                // before.
                if (StringUtils2.StringNotNull(signIcon)) {
                    GlideImageUtils.displayImage(signIcon, iconImage, R2.drawable.dialog_quanma_icon);
                }

                if (StringUtils2.StringNotNull(signContent)) {
                    signDetailText.setText(signContent);
                } else {
                    signDetailText.setText("");
                }

                // signToday 0 shows the button and hides the counter; 1 hides the button and shows
                // the counter. Any other value leaves both as the last bind set them.
                if (signToday == 0) {
                    signInButton.setVisibility(View.VISIBLE);
                    signContentLayout.setVisibility(View.GONE);
                    signFateText.setText("");
                } else if (signToday == 1) {
                    signInButton.setVisibility(View.GONE);
                    signContentLayout.setVisibility(View.VISIBLE);
                    signFateText.setVisibility(View.VISIBLE);
                    // Builds the day count in one color. For continueCount 5 it shows "5" at size
                    // 26 followed by "天" at size 18.
                    SpannableBuilder builder = new SpannableBuilder();
                    builder.addText(26, 0xFFFDC213, String.valueOf(continueCount));
                    builder.addText(18, 0xFFFDC213, "天");
                    signFateText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    signFateText.setText(builder.toSpannableString());
                }

                // These four views are shown on every hasAward == 1 bind, whatever signToday is.
                dashedView.setVisibility(View.VISIBLE);
                awardNameText.setVisibility(View.VISIBLE);
                iconImage.setVisibility(View.VISIBLE);
                signDetailText.setVisibility(View.VISIBLE);

            } else {
                dashedView.setVisibility(View.GONE);
                awardNameText.setVisibility(View.GONE);
                iconImage.setVisibility(View.GONE);
                signDetailText.setVisibility(View.GONE);
                signInButton.setVisibility(View.GONE);
                signFateText.setVisibility(View.GONE);
                signContentLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The id check limits the action to the sign-in button. position and signData come from
        // the most recent bind.
        if (v.getId() == R2.id.tv_sign_in) {
            getIcmsView().doSomething("ServiceMASignIn", position, signData, 0);
        }
    }

    @Override
    public void afterView(View view) {
        rootLayout = (LinearLayout) view.findViewById(R2.id.ll_root_content);
        backgroundImage = (MyImageView) view.findViewById(R2.id.iv_signin_background_image);
        iconImage = (ImageView) view.findViewById(R2.id.iv_signin_icon);
        awardNameText = (TextView) view.findViewById(R2.id.tv_award_name);
        signDetailText = (TextView) view.findViewById(R2.id.tv_signin_detail);
        signInButton = (TextView) view.findViewById(R2.id.tv_sign_in);
        signContentLayout = (LinearLayout) view.findViewById(R2.id.ll_sign_content);
        signFateText = (TextView) view.findViewById(R2.id.tv_sign_in_fate);
        dashedView = (DashedView) view.findViewById(R2.id.ds_view);
        signInButton.setOnClickListener(this);
    }

}
