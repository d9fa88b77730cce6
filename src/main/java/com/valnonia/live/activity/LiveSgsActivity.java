/*
 * Shows the current user's live-streaming certification record, fetched from IdentificationApi,
 * and lets them enlarge the uploaded document photos. afterViews binds every view, wires the four
 * "look" rows to onClick, then requests the record with the user's token. The callback either
 * closes the screen after a dialog when certification must be redone, or fills the personal or
 * company section and calls applyAuditStatus. That branch writes frontUrl, backUrl, handUrl,
 * licenseUrl and sellerType, which onClick and the resubmit title button later read, so these hold
 * real values only after a successful response.
 */
package com.valnonia.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cc.shinichi.library.ImagePreview;

import com.melnotix.base.holder.TypeHolder;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.live.R;
import com.valnonia.live.api.IdentificationApi;
import com.valnonia.live.bean.CompanyBean;
import com.valnonia.live.bean.IdentificationBean;
import com.valnonia.live.bean.VendorBean;

import java.util.HashMap;

/**
 * 直播认证信息展示
 */
public class LiveSgsActivity extends ValnoNiaActivity implements View.OnClickListener {


    TextView reasonFailText;
    private TextView nameText;
    private TextView creditCodeText;
    TextView cardNameText;
    TextView nameTypeText;
    TextView cardNoText;
    private ImageView licensePicView;
    ImageView frontPicView;
    ImageView backPicView;
    ImageView handPicView;
    ImageView status1View;
    ImageView status2View;
    private LinearLayout lookLicenseLayout;
    private LinearLayout lookFrontLayout;
    private LinearLayout lookBackLayout;
    private LinearLayout lookHandLayout;
    RelativeLayout infoHandLayout;
    LinearLayout licenseLayout;
    LinearLayout fullLayout;
    private LinearLayout reasonFailLayout;

    /**
     * Starts at "0" and is overwritten in onSuccess with the numbering the resubmission screen
     * uses. Seller type 1 becomes "1", 2 (company) becomes "3" and 3 (individual business) becomes
     * "2". These match the Type values OpenLivePermissionActivity sends for the same kinds of
     * seller.
     */
    String sellerType = "0";
    /**
     * Image URLs kept for previewImage. Each stays null until a seller branch assigns it: only the
     * personal branch sets handUrl, and only showCompanyInfo sets licenseUrl.
     */
    String frontUrl;
    String backUrl;
    private String licenseUrl;
    String handUrl;

    @Override
    public void afterViews() {
        valnoNiaTitle.setButtonTextColor(ContextCompat.getColor(this, R.color.green_2eb6aa));
        valnoNiaTitle.setTitle(getString(R.string.fragment_live_attestation));
        reasonFailLayout = findViewById(R.id.ll_reason_fail);
        reasonFailText = findViewById(R.id.tv_reason_fail);
        nameText = findViewById(R.id.tv_name);
        creditCodeText = findViewById(R.id.tv_credit_code);
        cardNameText = findViewById(R.id.tv_card_name);
        nameTypeText = findViewById(R.id.tv_name_type);
        cardNoText = findViewById(R.id.tv_card_no);
        licensePicView = findViewById(R.id.iv_pic_license);
        frontPicView = findViewById(R.id.iv_pic_front);
        backPicView = findViewById(R.id.iv_pic_back);
        handPicView = findViewById(R.id.iv_pic_hand);
        status1View = findViewById(R.id.iv_status1);
        status2View = findViewById(R.id.iv_status2);
        lookLicenseLayout = findViewById(R.id.ll_look_license);
        lookFrontLayout = findViewById(R.id.ll_look_front);
        lookBackLayout = findViewById(R.id.ll_look_back);
        lookHandLayout = findViewById(R.id.ll_look_hand);
        infoHandLayout = findViewById(R.id.rl_info_hand);
        licenseLayout = findViewById(R.id.ll_license);
        fullLayout = findViewById(R.id.ll_full_layout);

        // Only these four rows get this activity as their listener, so onClick handles no other
        // ids.
        lookLicenseLayout.setOnClickListener(this);
        lookFrontLayout.setOnClickListener(this);
        lookBackLayout.setOnClickListener(this);
        lookHandLayout.setOnClickListener(this);

        ModelCallback<IdentificationBean> mc = new ModelCallback<IdentificationBean>(new IdentificationBean(), this) {
            @Override
            public void onSuccess(IdentificationBean result, int id) {
                // A null result hides the whole content layout rather than showing empty fields.
                if (result != null) {
                    // 0 身份已变更，需重新认证
                    if (result.getCertifyStatus().equals("0")) {
                        //身份变更，显示弹窗
                        fullLayout.setVisibility(View.GONE);
                        // The dialog's confirm handler posts a TypeHolder on the event bus and
                        // then finishes, so the content stays hidden and the screen closes once
                        // the user acknowledges the changed certification.
                        showCommonDialog("", "您的认证信息已变更，请重新提交", "", "确认", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBusUtils.post(new TypeHolder());
                                LiveSgsActivity.this.finish();
                            }
                        });
                        // Returning here skips the seller switch, so no fields or URLs are filled
                        // for a changed certification.
                        return;
                    }
                    fullLayout.setVisibility(View.VISIBLE);
                    // Seller type 1 fills the personal card and hand-held photo section. Types 2
                    // and 3 share showCompanyInfo and differ only in the label put in
                    // nameTypeText. Any other value shows the layout with nothing filled.
                    switch (result.getSellerType()) {
                        //卖家类型：个人卖家 1; 企业卖家 2;个体工商卖家 3
                        case 1:
                            //个人认证
                            sellerType = "1";
                            licenseLayout.setVisibility(View.GONE);
                            infoHandLayout.setVisibility(View.VISIBLE);
                            VendorBean vendorBean = result.getUserInfo();
                            // The personal layout shows its audit badge in status2View and the
                            // company layout in status1View; applyAuditStatus sets the image on
                            // both, but only the visible one is seen.
                            status1View.setVisibility(View.GONE);
                            status2View.setVisibility(View.VISIBLE);
                            cardNoText.setText(vendorBean.getIdCard());
                            cardNameText.setText(vendorBean.getName());
                            frontUrl = vendorBean.getPerInfoUrl();
                            backUrl = vendorBean.getEmblemUrl();
                            handUrl = vendorBean.getFullFaceUrl();
                            GlideImageUtils.displayImage(vendorBean.getPerInfoUrl(), frontPicView, R.mipmap.rect_bg);
                            GlideImageUtils.displayImage(vendorBean.getEmblemUrl(), backPicView, R.mipmap.rect_bg);
                            GlideImageUtils.displayImage(vendorBean.getFullFaceUrl(), handPicView, R.mipmap.rect_bg);
                            //审核状态
                            applyAuditStatus(vendorBean.getAuditStatus());
                            // The failure text is set whatever the status, but applyAuditStatus
                            // makes its row visible only for status "2".
                            reasonFailText.setText(getString(R.string.check_fail) + vendorBean.getAuditFailRemark());

                            break;

                        case 2:
                            //企业认证
                            sellerType = "3";
                            licenseLayout.setVisibility(View.VISIBLE);
                            nameTypeText.setText(R.string.company_value16);
                            infoHandLayout.setVisibility(View.GONE);
                            showCompanyInfo(result.getCompanyInfo());
                            break;
                        case 3:
                            //个体户营业
                            sellerType = "2";
                            licenseLayout.setVisibility(View.VISIBLE);
                            nameTypeText.setText(R.string.company_value13);
                            infoHandLayout.setVisibility(View.GONE);
                            showCompanyInfo(result.getCompanyInfo());

                            break;
                    }
                } else {
                    fullLayout.setVisibility(View.GONE);
                }


            }

            @Override
            public void onError(String msg, String errCode) {
                super.onError(msg, errCode);
                toastError(msg);
            }

            @Override
            public void onConnectFail() {
                super.onConnectFail();

            }
        };
        // The request is sent once per afterViews call; its result arrives through mc, which
        // writes the fields above.
        IdentificationApi api = new IdentificationApi(mc);
        api.identificationDetail(getToken());
    }

    /**
     * Fills the fields shared by both company-type sellers: name, registration number, the legal
     * person's ID and name, and the license and ID card photos, then applies the audit status.
     * handUrl is left untouched because the hand-held section is hidden for these sellers.
     */
    private void showCompanyInfo(CompanyBean companyBean) {
        //审核状态
        status1View.setVisibility(View.VISIBLE);
        status2View.setVisibility(View.GONE);

        nameText.setText(companyBean.getCompanyName());
        creditCodeText.setText(companyBean.getRegisterNo());
        frontUrl = companyBean.getIdCardPicFront();
        backUrl = companyBean.getIdCardPicBack();
        licenseUrl = companyBean.getBusiLicence();
        //照片
        GlideImageUtils.displayImage(companyBean.getBusiLicence(), licensePicView, R.mipmap.rect_bg);
        cardNoText.setText(companyBean.getLegalPersonId());
        cardNameText.setText(companyBean.getLegalPersonName());
        GlideImageUtils.displayImage(companyBean.getIdCardPicFront(), frontPicView, R.mipmap.rect_bg);
        GlideImageUtils.displayImage(companyBean.getIdCardPicBack(), backPicView, R.mipmap.rect_bg);

        applyAuditStatus(companyBean.getAuditStatus());
        reasonFailText.setText(getString(R.string.check_fail) + companyBean.getAuditFailRemark());

    }


    /**
     * Maps the audit status string to a badge image and to the failure row's visibility: "0" in
     * review, "1" passed, "2" failed. Any other value changes nothing.
     */
    private void applyAuditStatus(String status) {
        //认证状态 0审核中，1通过，2未通过
        switch (status) {
            case "0":
                //审核中
                reasonFailLayout.setVisibility(View.GONE);
                status1View.setImageResource(R.mipmap.indefication_ing);
                status2View.setImageResource(R.mipmap.indefication_ing);
                break;
            case "1":
                //审核通过
                reasonFailLayout.setVisibility(View.GONE);
                status1View.setImageResource(R.mipmap.indefication_suc);
                status2View.setImageResource(R.mipmap.indefication_suc);
                break;
            case "2":
                //审核未通过

                reasonFailLayout.setVisibility(View.VISIBLE);
                status1View.setImageResource(R.mipmap.indefication_fail);
                status2View.setImageResource(R.mipmap.indefication_fail);
                // On failure the title is re-initialised with a right button that reopens the
                // permission type screen for resubmission, passing Status "1", IsNext "0" and the
                // Type held in sellerType. Every seller branch sets sellerType before reaching
                // this point, so the button carries the current seller's type.
                valnoNiaTitle.init(getString(R.string.fragment_live_attestation), true, getString(R.string.reSgs),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("Status", "1");
                                hashMap.put("Type", sellerType);
                                hashMap.put("IsNext", "0");
                                startClass(getString(R.string.OpenLivePermissionTypeActivity), hashMap);
                            }
                        });


                break;
        }
    }

    @Override
    public int getViewId() {
        return R.layout.activity_live_sgs;
    }

    @Override
    public void onClick(View v) {

        // Each row previews the URL stored by the last successful response; previewImage skips a
        // URL that was never set.
        switch (v.getId()) {
            case R.id.ll_look_back:
                previewImage(backUrl);
                break;
            case R.id.ll_look_front:
                previewImage(frontUrl);
                break;
            case R.id.ll_look_hand:
                previewImage(handUrl);
                break;
            case R.id.ll_look_license:
                previewImage(licenseUrl);
                break;
            default:
                break;
        }
    }

    /**
     * Opens a single-image full-screen viewer for url, starting at index 0. The viewer closes on a
     * tap on the image or the close button, and downloading is turned off. Nothing happens unless
     * StringUtils2.StringNotNull accepts the url.
     */
    private void previewImage(String url) {
        if (StringUtils2.StringNotNull(url)) {
            ImagePreview.getInstance()
                    // 上下文，必须是activity
                    .setContext(getContext())
                    // 设置从第几张开始看（索引从0开始）
                    .setIndex(0)
                    // 直接传url
                    .setImage(url)
                    // 是否点击图片关闭预览
                    .setEnableClickClose(true)
                    // 是否显示下载按钮
                    .setShowDownButton(false)
                    // 是否显示关闭按钮
                    .setShowCloseButton(true)
                    // 动画时间
                    .setZoomTransitionDuration(300)
                    .start();
        }
    }


}
