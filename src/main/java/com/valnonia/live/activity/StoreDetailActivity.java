/*
 * Shows the merchant's store details and its audit state from a single storeDetail request. The
 * response sets a status icon, shows the rejection reason only for audit status "2", and for
 * statuses "1" and "2" puts a re-certify button in the title that opens the store edit screen. The
 * response also records the logo URL and the first food-quality image URL. The two "look" rows
 * then open those URLs in a full-screen image preview.
 */
package com.valnonia.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cc.shinichi.library.ImagePreview;

import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.live.R;
import com.valnonia.live.api.MerchantAuthApi;
import com.valnonia.live.bean.StoreBean;

import java.util.HashMap;

public class StoreDetailActivity extends ValnoNiaActivity implements View.OnClickListener {

    LinearLayout reasonLayout;
    TextView reasonView;
    ImageView statusIcon;
    ImageView logoView;
    private LinearLayout lookStoreLayout;
    TextView nameView;
    TextView scopeView;
    TextView phoneView;
    TextView addressView;
    TextView addressDetailView;
    RelativeLayout foodLayout;
    ImageView foodView;
    private LinearLayout lookFoodLayout;

    /**
     * Both URLs stay null until a detail response has been handled, so earlier clicks pass null to
     * previewImage.
     */
    String storeLogo, foodImage;

    @Override
    public int getViewId() {
        return R.layout.activity_store_detail;
    }

    @Override
    public void afterViews() {
        reasonLayout = (LinearLayout) findViewById(R.id.ll_reason);
        reasonView = (TextView) findViewById(R.id.tv_reason);
        statusIcon = (ImageView) findViewById(R.id.iv_check_status);
        logoView = (ImageView) findViewById(R.id.ivPicStore);
        lookStoreLayout = (LinearLayout) findViewById(R.id.ll_look_pic_store);
        nameView = (TextView) findViewById(R.id.tv_store_name);
        scopeView = (TextView) findViewById(R.id.tv_scope_name);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        addressView = (TextView) findViewById(R.id.tv_address);
        addressDetailView = (TextView) findViewById(R.id.tv_address_detail);
        foodLayout = (RelativeLayout) findViewById(R.id.rl_food);
        foodView = (ImageView) findViewById(R.id.iv_pic_food);
        lookFoodLayout = (LinearLayout) findViewById(R.id.ll_look_pic_food);

        // Both rows share this activity's onClick, which picks the image by view id.
        lookStoreLayout.setOnClickListener(this);
        lookFoodLayout.setOnClickListener(this);

        new MerchantAuthApi(new ModelCallback<StoreBean>(new StoreBean(), this) {
            @Override
            public void onSuccess(StoreBean object, int id) {
                if (object != null) {
                    // The reason row is shown only for status "2" and starts with the check_fail
                    // text, followed by the server's remark.
                    if (object.getAuditStatus().equals("2")) {
                        reasonView.setText(getString(R.string.check_fail) + object.getRemark());
                        reasonLayout.setVisibility(View.VISIBLE);
                    } else {
                        reasonLayout.setVisibility(View.GONE);
                    }

                    switch (object.getAuditStatus()) {
                        case "0":
                            //审批中
                            statusIcon.setImageResource(R.mipmap.indefication_ing);
                            break;
                        case "1":
                            //审批成功
                            statusIcon.setImageResource(R.mipmap.indefication_suc);
                            // For status "1" the title is re-initialised with a button. It opens
                            // the edit screen with Status "1", the same request that status "2"
                            // sends below.
                            valnoNiaTitle.init("店铺信息", true, "重新认证", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HashMap<String, String> mapData = new HashMap<>();
                                    mapData.put("Status", "1");
                                    startClass(R.string.EditStoreActivity, mapData);
                                }
                            });
                            break;
                        case "2":
                            //审批失败
                            statusIcon.setImageResource(R.mipmap.indefication_fail);
                            valnoNiaTitle.init("店铺信息", true, "重新认证", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HashMap<String, String> mapData = new HashMap<>();
                                    mapData.put("Status", "1");
                                    startClass(R.string.EditStoreActivity, mapData);
                                }
                            });
                            break;
                        default:
                            break;
                    }

                    storeLogo = object.getStoreLogo();
                    // Only the first food-quality image is displayed and previewed. A null or
                    // empty array hides the food section, and foodImage then keeps its earlier
                    // value.
                    String[] foodArray = object.getStoreFoodQualityArray();
                    if (foodArray != null) {
                        if (foodArray != null && foodArray.length > 0) {
                            foodLayout.setVisibility(View.VISIBLE);
                            foodImage = foodArray[0];
                            GlideImageUtils.displayImage(foodImage, foodView, R.mipmap.iv_perch);
                        } else {
                            foodLayout.setVisibility(View.GONE);
                        }
                    } else {
                        foodLayout.setVisibility(View.GONE);
                    }
                    // Loads the logo with a placeholder image, including when storeLogo is null.
                    GlideImageUtils.displayImage(storeLogo, logoView, R.mipmap.iv_perch);
                    nameView.setText(object.getStoreName());
                    scopeView.setText(object.getScopeName());
                    phoneView.setText(object.getPhone());
                    addressView.setText(object.getZone());
                    addressDetailView.setText(object.getStoreAddress());
                }
            }

            // Both overrides hand straight back to the base callback, so failures get its default
            // handling.
            @Override
            public void onError(String message, String code) {
                super.onError(message, code);
            }

            @Override
            public void onConnectFail() {
                super.onConnectFail();
            }
        }).storeDetail(getToken());

        // The title text and button colour are set here. The re-certify button itself appears only
        // after a response with status "1" or "2" re-initialises the title.
        valnoNiaTitle.setButtonTextColor(ContextCompat.getColor(this, R.color.green_2eb6aa));
        valnoNiaTitle.setTitle("店铺信息");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_look_pic_store: {
                previewImage(storeLogo);
            }
            break;
            case R.id.ll_look_pic_food: {
                previewImage(foodImage);
            }
            break;
        }
    }

    /**
     * Opens a single-image preview at index 0 that closes on tap or with its close icon, has no
     * download button and uses a 300 ms zoom transition. It does nothing unless
     * StringUtils2.StringNotNull accepts the url.
     */
    private void previewImage(String url) {
        if (StringUtils2.StringNotNull(url)) {
            ImagePreview.getInstance()
                    .setContext(getContext())
                    .setIndex(0)
                    .setImage(url)
                    .setEnableClickClose(true)
                    .setCloseIconResId(R.drawable.ic_action_close)
                    .setShowDownButton(false)
                    .setShowCloseButton(true)
                    .setZoomTransitionDuration(300)
                    .start();
        }
    }
}
