/*
 * Collects a vendor's real name, ID card number and three identity photos (front, back and holding
 * the card), validates them, and submits them for merchant authentication. All input lives in the
 * vendor bean: fillVendorInfo loads it from the server record or from a JSON draft, applyImageList
 * writes photo paths into it, and collectInput copies the two text fields into it. submitData
 * validates the bean and, if it passes, calls presenter2.upload(true). imageNetList then applies
 * the returned URLs and posts the bean through authUser, and AuthSubmitCallback handles the reply.
 * saveData writes the same bean as JSON under keyVendor, and afterViews reads it back when status
 * is not "1".
 */
package com.valnonia.live.company;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melnotix.base.bean.base.CommonMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.IDCardUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.live.R;
import com.valnonia.live.api.MerchantAuthApi;
import com.valnonia.live.bean.IdentificationBean;
import com.valnonia.live.bean.ImgUploadBean;
import com.valnonia.live.bean.VendorBean;
import com.valnonia.live.upload.ImageListCallback;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

public final class VendorAuthFragment extends ImageUploadFragment implements View.OnClickListener, ImageListCallback {
    private ImageView frontImage;
    private ImageView backImage;
    private ImageView handImage;
    private EditText nameEdit;
    private EditText codeEdit;
    private String status = "0"; // 为 "1" 时从服务端加载已有的认证信息
    /**
     * Holds everything that is validated, saved and submitted; fillVendorInfo replaces the whole
     * object rather than merging into it.
     */
    private VendorBean vendor = new VendorBean();

    private RelativeLayout uploadFrontLayout;
    private RelativeLayout uploadBackLayout;
    private RelativeLayout uploadHandLayout;
    private RelativeLayout magnifyFrontLayout;
    private RelativeLayout magnifyBackLayout;
    private RelativeLayout magnifyHandLayout;

    @Override
    public final int getViewId() {
        return R.layout.fragment_vendor;
    }

    @Override
    public final void afterViews() {
        super.afterViews();

        // Status arrives as a URL parameter; when it is absent the default "0" leads to the
        // local-draft path below.
        HashMap<String, Object> param = getUrlParam();
        if (param.containsKey("Status")) {
            status = (String) param.get("Status");
        }

        frontImage = (ImageView) findViewById(R.id.iv_pic_front);
        backImage = (ImageView) findViewById(R.id.iv_pic_back);
        handImage = (ImageView) findViewById(R.id.iv_pic_hand);
        nameEdit = (EditText) findViewById(R.id.et_name);
        codeEdit = (EditText) findViewById(R.id.et_code);
        uploadFrontLayout = (RelativeLayout) findViewById(R.id.rl_upload_front);
        uploadBackLayout = (RelativeLayout) findViewById(R.id.rl_upload_back);
        uploadHandLayout = (RelativeLayout) findViewById(R.id.rl_upload_hand);
        magnifyFrontLayout = (RelativeLayout) findViewById(R.id.rl_magnify_front);
        magnifyBackLayout = (RelativeLayout) findViewById(R.id.rl_magnify_back);
        magnifyHandLayout = (RelativeLayout) findViewById(R.id.rl_magnify_hand);

        uploadFrontLayout.setOnClickListener(this);
        magnifyFrontLayout.setOnClickListener(this);
        uploadBackLayout.setOnClickListener(this);
        magnifyBackLayout.setOnClickListener(this);
        uploadHandLayout.setOnClickListener(this);
        magnifyHandLayout.setOnClickListener(this);


        // Registers this fragment as imageListener; the image lists it receives are handled by
        // imageLocalList and imageNetList.
        imageListener = this;
        // Clearing before adding keeps exactly three slots if afterViews runs again; the tags
        // 2001, 2002 and 2003 are the keys applyImageList uses for the front, back and hand
        // photos.
        uploadImages.clear();
        if (StringUtils2.StringNotNull(null)) {
            uploadImages.add(new ImgUploadBean(1, "2001", null));
        } else {
            uploadImages.add(new ImgUploadBean(1, "2001", ""));
        }
        if (StringUtils2.StringNotNull(null)) {
            uploadImages.add(new ImgUploadBean(1, "2002", null));
        } else {
            uploadImages.add(new ImgUploadBean(1, "2002", ""));
        }
        if (StringUtils2.StringNotNull(null)) {
            uploadImages.add(new ImgUploadBean(1, "2003", null));
        } else {
            uploadImages.add(new ImgUploadBean(1, "2003", ""));
        }

        // Status "1" loads the record already on the server through IdentificationDetailCallback;
        // any other value restores the local draft, if one was saved.
        if (status.equals("1")) {
            ModelCallback<IdentificationBean> callback = new IdentificationDetailCallback(this, new IdentificationBean(), this);
            (new MerchantAuthApi(callback)).identificationDetail(getToken());
        } else {
            String oldVendor = SettingsPreferences.getStringValue(getContext(), "keyVendor");
            if (StringUtils2.StringNotNull(oldVendor)) {
                Gson mGson = new GsonBuilder().create();
                // This local variable shadows the field; fillVendorInfo is what stores the parsed
                // bean into this.vendor.
                VendorBean vendor = mGson.fromJson(oldVendor, VendorBean.class);
                fillVendorInfo(vendor);
            }
        }
    }

    /**
     * Replaces vendor with the given bean and mirrors it into the views. An empty name or ID
     * leaves its text box as it was. Each photo without a URL hides its magnify button, so a
     * missing photo cannot be previewed. A null bean changes nothing.
     */
    void fillVendorInfo(VendorBean vendor) {
        if (vendor != null) {
            this.vendor = vendor;
            if (StringUtils2.StringNotNull(vendor.getName())) {
                nameEdit.setText(vendor.getName());
            }
            if (StringUtils2.StringNotNull(vendor.getIdCard())) {
                codeEdit.setText(vendor.getIdCard());
            }
            if (StringUtils2.StringNotNull(vendor.getPerInfoUrl())) {
                magnifyFrontLayout.setVisibility(View.VISIBLE);
                GlideImageUtils.displayImage(vendor.getPerInfoUrl(), frontImage, R.mipmap.idcard_z);
            } else {
                magnifyFrontLayout.setVisibility(View.GONE);
            }
            if (StringUtils2.StringNotNull(vendor.getEmblemUrl())) {
                magnifyBackLayout.setVisibility(View.VISIBLE);
                GlideImageUtils.displayImage(vendor.getEmblemUrl(), backImage, R.mipmap.idcard_f);
            } else {
                magnifyBackLayout.setVisibility(View.GONE);
            }
            if (StringUtils2.StringNotNull(vendor.getFullFaceUrl())) {
                magnifyHandLayout.setVisibility(View.VISIBLE);
                GlideImageUtils.displayImage(vendor.getFullFaceUrl(), handImage, R.mipmap.iv_perch);
            } else {
                magnifyHandLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void submitData() {
        // The text fields are copied into vendor first, because validateInput reads only the bean,
        // never the views.
        collectInput();

        if (validateInput()) {
            // Only a fully valid form reaches the upload; the authentication request itself is
            // sent later, from imageNetList.
            presenter2.upload(true);
        }
    }

    /**
     * Checks in a fixed order and stops at the first gap, showing one toast: name, ID number, ID
     * format, then the front, back and hand photo paths. For example, a name and a valid ID with
     * only the front photo chosen produce the back-photo message and return false.
     */
    private boolean validateInput() {
        String name = vendor.getName();
        if (!StringUtils2.StringNotNull(name)) {
            toast("请输入身份证姓名");
            return false;
        }
        String code = vendor.getIdCard();
        if (!StringUtils2.StringNotNull(code)) {
            toast("请输入身份证号码");
            return false;
        } else {
            IDCardUtils idCardValidate = new IDCardUtils();
            // If the validator throws ParseException, the trace is printed and the number counts
            // as passing, so checking moves on to the photos.
            try {
                if (!idCardValidate.IDCardValidate(code)) {
                    toast("请输入正确的身份证号码");
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Photo paths here may be local URIs set by imageLocalList or URLs from a loaded record;
        // either one satisfies the check.
        String pathFront = vendor.getPerInfoUrl();
        if (!StringUtils2.StringNotNull(pathFront)) {
            toast("请选择身份证人相面照片");
            return false;
        }

        String pathReverse = vendor.getEmblemUrl();
        if (!StringUtils2.StringNotNull(pathReverse)) {
            toast("请选择身份证国徽面照片");
            return false;
        }

        String pathHand = vendor.getFullFaceUrl();
        if (!StringUtils2.StringNotNull(pathHand)) {
            toast("请选择手持身份证照片");
            return false;
        }

        return true;
    }

    /**
     * Both values are trimmed, so input made only of spaces becomes empty and fails validation.
     */
    private void collectInput() {
        vendor.setName(nameEdit.getText().toString().trim());
        vendor.setIdCard(codeEdit.getText().toString().trim());
    }

    /**
     * Saves a draft of the current form, photo paths included, as JSON under keyVendor for
     * afterViews to restore.
     */
    @Override
    public void saveData() {
        collectInput();
        Gson mGson = new GsonBuilder().create();
        String companyString = mGson.toJson(vendor);
        SettingsPreferences.setStringValue(getContext(), "keyVendor", companyString);
    }


    @Override
    public void onClick(View v) {
        // The magnify areas preview the photo path currently held in vendor; the upload areas open
        // the picker, each with its own pair of codes.
        switch (v.getId()) {
            case R.id.rl_magnify_back:
                previewImage3(vendor.getEmblemUrl());
                break;
            case R.id.rl_magnify_front:
                previewImage3(vendor.getPerInfoUrl());
                break;
            case R.id.rl_magnify_hand:
                previewImage3(vendor.getFullFaceUrl());
                break;
            case R.id.rl_upload_back:
                openImagePicker(1003, 1004);
                break;
            case R.id.rl_upload_front:
                openImagePicker(1001, 1002);
                break;
            case R.id.rl_upload_hand:
                openImagePicker(1005, 1006);
                break;

        }
    }

    @Override
    public void imageLocalList(ArrayList<ImgUploadBean> imgList) {
        applyImageList(imgList, false);
    }

    /**
     * Called with the uploaded photo list: remote URLs replace the local paths, and then the bean
     * is posted for authentication.
     */
    @Override
    public void imageNetList(ArrayList<ImgUploadBean> imgList) {
        applyImageList(imgList, true);

        String pathFront = vendor.getPerInfoUrl();
        String pathReverse = vendor.getEmblemUrl();
        String pathHand = vendor.getFullFaceUrl();
        Log.e("AASS", "pathFront:\t" + pathFront);
        Log.e("AASS", "pathReverse:\t" + pathReverse);
        Log.e("AASS", "pathHand:\t" + pathHand);
        // The reply goes to AuthSubmitCallback, which clears the saved data and navigates on
        // success.
        ModelCallback callback = new AuthSubmitCallback(this, new CommonMode(), this);
        (new MerchantAuthApi(callback)).authUser(getToken(), vendor);
    }

    /**
     * Maps each bean by its tag onto one vendor photo field, reading getUrl when isNetUri is true
     * and getUri otherwise. An empty value leaves the field as it was: if the upload returns no
     * URL for tag 2002, the back photo keeps its local URI. Unlike fillVendorInfo, this method
     * only shows magnify buttons and never hides them. Unknown tags are skipped.
     */
    private void applyImageList(ArrayList<ImgUploadBean> imgList, boolean isNetUri) {
        for (ImgUploadBean beanImg : imgList) {
            switch (beanImg.getTag()) {
                case "2001":
                    if(isNetUri){
                        if (StringUtils2.StringNotNull(beanImg.getUrl())) {
                            vendor.setPerInfoUrl(beanImg.getUrl());
                        }
                    }else{
                        if (StringUtils2.StringNotNull(beanImg.getUri())) {
                            vendor.setPerInfoUrl(beanImg.getUri());
                        }
                    }
                    if (StringUtils2.StringNotNull(vendor.getPerInfoUrl())) {
                        magnifyFrontLayout.setVisibility(View.VISIBLE);
                        GlideImageUtils.displayImage(vendor.getPerInfoUrl(), frontImage, R.mipmap.idcard_z);
                    }

                    break;
                case "2002":
                    if(isNetUri){
                        if (StringUtils2.StringNotNull(beanImg.getUrl())) {
                            vendor.setEmblemUrl(beanImg.getUrl());
                        }
                    }else{
                        if (StringUtils2.StringNotNull(beanImg.getUri())) {
                            vendor.setEmblemUrl(beanImg.getUri());
                        }
                    }
                    if (StringUtils2.StringNotNull(vendor.getEmblemUrl())) {
                        magnifyBackLayout.setVisibility(View.VISIBLE);
                        GlideImageUtils.displayImage(vendor.getEmblemUrl(), backImage, R.mipmap.idcard_f);
                    }

                    break;
                case "2003":
                    if(isNetUri){
                        if (StringUtils2.StringNotNull(beanImg.getUrl())) {
                            vendor.setFullFaceUrl(beanImg.getUrl());
                        }
                    }else{
                        if (StringUtils2.StringNotNull(beanImg.getUri())) {
                            vendor.setFullFaceUrl(beanImg.getUri());
                        }
                    }
                    if (StringUtils2.StringNotNull(vendor.getFullFaceUrl())) {
                        magnifyHandLayout.setVisibility(View.VISIBLE);
                        GlideImageUtils.displayImage(vendor.getFullFaceUrl(), handImage, R.mipmap.iv_perch);
                    }

                    break;
            }
        }
    }
}
