/*
 * Shows two promoted goods side by side from an AppFeatureHolderData list, without any cart
 * controls. afterView binds the views and works out the shared image size and price prefix.
 * refreshUi fills the left slot from element 0 and the right slot from element 1, and sets a slot
 * with no item to INVISIBLE. The square size goes on the image containers rather than the images,
 * and each image is loaded from its raw URL.
 */
package com.valnonia.cms.holder2;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.utils.ColorUtils;
import com.melnotix.base.utils.ImageLoadUtils;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.happy.AppFeatureHolderData;
import com.valnonia.cms.bean.happy.HappyPmMerchantInfo;

import java.util.ArrayList;

public class SeasonHotcakesViewHolder extends CMSBaseViewHolder {

    private LinearLayout leftGoodsLayout;
    private LinearLayout rightGoodsLayout;
    private FrameLayout leftImageContainer;
    private ImageView leftImage;
    private FrameLayout rightImageContainer;
    private ImageView rightImage;
    private TextView leftName;
    private TextView leftPrice;
    private TextView leftOldPrice;
    private TextView rightName;
    private TextView rightPrice;
    private TextView rightOldPrice;
    /**
     * Side length in pixels given to both image containers on each bind.
     */
    private int imageSize;
    private String rmbSymbol;

    public SeasonHotcakesViewHolder(ViewGroup parent) {
        super(parent, R2.layout.holder_season_hotcakes_hb);
    }

    @Override
    public void afterView(View view) {
        leftGoodsLayout = view.findViewById(R2.id.ll_left_goods);
        leftImageContainer = view.findViewById(R2.id.fl_image_left);
        leftImage = view.findViewById(R2.id.iv_left);
        leftName = view.findViewById(R2.id.tv_left_name);
        leftPrice = view.findViewById(R2.id.tv_left_price);
        leftOldPrice = view.findViewById(R2.id.tv_left_old_price);
        leftOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        rightGoodsLayout = view.findViewById(R2.id.ll_right_goods);
        rightImageContainer = view.findViewById(R2.id.fl_image_right);
        rightImage = view.findViewById(R2.id.iv_right);
        rightName = view.findViewById(R2.id.tv_rigth_name);
        rightPrice = view.findViewById(R2.id.tv_right_price);
        rightOldPrice = view.findViewById(R2.id.tv_right_old_price);
        rightOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Half of the screen width less a 30dp allowance; for example, 1080 px at density 3 gives
        // (1080 - 90) / 2 = 495 px.
        imageSize = (ScreenUtils.getScreenWidth() - ColorUtils.dip2px(getIcmsView().getContext(), 30.0F)) / 2;


        // Currency prefix put before both the current and the old price.
        rmbSymbol = getIcmsView().getContext().getString(R2.string.rmb);
    }

    @Override
    public void refreshUi(CMSBaseMode mode, int position) {
        // Other mode types leave the row showing its previous content.
        if (mode instanceof AppFeatureHolderData) {
            ArrayList<HappyPmMerchantInfo> happyPmMerchantInfos = ((AppFeatureHolderData) mode).getPropCmsPmDetailVOs();
            // When ListNotNull rejects the list nothing is changed.
            if (StringUtils2.ListNotNull(happyPmMerchantInfos)) {
                HappyPmMerchantInfo leftInfo;
                HappyPmMerchantInfo rightInfo;
                // Only the first two entries are used. A single entry leaves rightInfo null, so
                // the right slot becomes INVISIBLE.
                if (happyPmMerchantInfos.size() > 1) {
                    leftInfo = null;
                    try {
                        leftInfo = happyPmMerchantInfos.get(0);
                        rightInfo = happyPmMerchantInfos.get(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        rightInfo = null;
                    }
                } else {
                    try {
                        leftInfo = happyPmMerchantInfos.get(0);
                        rightInfo = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        leftInfo = null;
                        rightInfo = null;
                    }
                }
                if (leftInfo != null) {
                    leftGoodsLayout.setVisibility(View.VISIBLE);
                    leftInfo.getPmId();
                    String leftText = leftInfo.getPmName();
                    String leftImageUrl = leftInfo.getPmImage();
                    double leftOldNum = leftInfo.getPmPrice();
                    double leftNowNum = leftInfo.getPmTopicPrice();

                    // The FrameLayout is sized here, not the ImageView, so the image fills
                    // whatever space that container gives it.
                    ViewGroup.LayoutParams imageParam = leftImageContainer.getLayoutParams();
                    imageParam.width = imageSize;
                    imageParam.height = imageSize;
                    leftImageContainer.setLayoutParams(imageParam);

                    // Loads the URL unchanged, with no size suffix added.
                    ImageLoadUtils.displayImage(leftImageUrl, leftImage);
                    if (StringUtils2.StringNotNull(leftText)) {
                        leftName.setText(leftText);
                    } else {
                        leftName.setText("");
                    }
                    // The large price comes from getPmTopicPrice, and getPmPrice gives the
                    // struck-through one.
                    leftPrice.setText(rmbSymbol + StringUtils2.addComma(leftNowNum));
                    if (leftOldNum > 0) {
                        leftOldPrice.setVisibility(View.VISIBLE);
                        leftOldPrice.setText(rmbSymbol + StringUtils2.addComma(leftOldNum));
                    } else {
                        // On the left, a missing old price uses GONE, which frees its space in the
                        // layout.
                        leftOldPrice.setVisibility(View.GONE);
                        leftOldPrice.setText("");
                    }

                    leftGoodsLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                } else {
                    // INVISIBLE keeps the slot's width, so the row layout does not shift.
                    leftGoodsLayout.setVisibility(View.INVISIBLE);
                }
                if (rightInfo != null) {
                    rightGoodsLayout.setVisibility(View.VISIBLE);
                    rightInfo.getPmId();
                    String rightText = rightInfo.getPmName();
                    String rightImageUrl = rightInfo.getPmImage();
                    double rightOldNum = rightInfo.getPmPrice();
                    double rightNowNum = rightInfo.getPmTopicPrice();

                    ViewGroup.LayoutParams imageParam = rightImageContainer.getLayoutParams();
                    imageParam.width = imageSize;
                    imageParam.height = imageSize;
                    rightImageContainer.setLayoutParams(imageParam);

                    ImageLoadUtils.displayImage(rightImageUrl, rightImage);
                    if (StringUtils2.StringNotNull(rightText)) {
                        rightName.setText(rightText);
                    } else {
                        rightName.setText("");
                    }
                    rightPrice.setText(rmbSymbol + StringUtils2.addComma(rightNowNum));
                    // The old price is shown only when it is greater than zero.
                    if (rightOldNum > 0) {
                        rightOldPrice.setVisibility(View.VISIBLE);
                        rightOldPrice.setText(rmbSymbol + StringUtils2.addComma(rightOldNum));
                    } else {
                        // On the right, a missing old price uses INVISIBLE and keeps its space,
                        // unlike the left slot's GONE.
                        rightOldPrice.setVisibility(View.INVISIBLE);
                        rightOldPrice.setText("");
                    }


                    rightGoodsLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });

                } else {
                    // Holds the right column empty when the list has only one item.
                    rightGoodsLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


}
