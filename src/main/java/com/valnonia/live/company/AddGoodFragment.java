/*
 * Lets a company user create a new product or edit an existing one, with one square picture, a
 * name, a price, a unit and a stock count. When the page parameters carry a productId, the product
 * is loaded and its fields are prefilled. Otherwise an empty GoodDetailBean is used and the first
 * unit from the server list is preselected. Text watchers, the unit picker and image results all
 * call updateSubmitState, which enables submit only once everything is filled. Submitting
 * validates the fields and asks the ImageUploadPresenter to upload the picture; onUploadEnd then
 * saves the product with the returned URL, posts RefreshGoodEvent and closes the screen.
 */
package com.valnonia.live.company;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;

import com.contrarywind.listener.OnItemSelectedListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.melnotix.base.bean.base.CommonListMode;
import com.melnotix.base.bean.base.CommonMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.DecimalFormatUtils;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.SpannableBuilder;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.live.R;
import com.valnonia.live.api.CommonDataApi;
import com.valnonia.live.api.GoodApi;
import com.valnonia.live.bean.CommonBean;
import com.valnonia.live.bean.GoodDetailBean;
import com.valnonia.live.bean.ImgUploadBean;
import com.valnonia.live.bean.event.RefreshGoodEvent;
import com.valnonia.live.control.ImageUploadPresenter;
import com.valnonia.live.dialog.ListBottomSheetDialog;
import com.valnonia.live.dialog.WheelPickerDialog;
import com.valnonia.live.upload.ImageUploadView;
import com.valnonia.live.widget.editfilter.AmountFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AddGoodFragment extends com.melnotix.component.baseui.BaseFragment implements View.OnClickListener, ImageUploadView {
    /**
     * Holds the values that get saved: the picture, the unit and, on submit, the typed text are
     * written here. In edit mode it stays null until the detail request succeeds.
     */
    GoodDetailBean goodDetail;
    String productId;
    private ImageView picImage;
    private RelativeLayout uploadLayout;
    EditText nameInput, priceInput, numInput;
    TextView unitText;
    private TextView submitButton;
    private RelativeLayout magnifyLayout;
    private TextView tipText;//图片上传提示
    /**
     * Filled with two entries in afterViews. Their order matters, because the upload dialog treats
     * position 0 as the camera and position 1 as the gallery.
     */
    private List<String> uploadOptions = new ArrayList<>();
    /**
     * Created with this fragment as its view, so it reads imgBeans through getData and reports
     * back through onUploadEnd.
     */
    private ImageUploadPresenter uploader;
    /**
     * Replaced by the server's unit list once that request returns. Until then it is empty, so the
     * picker has no choices.
     */
    ArrayList<CommonBean> unitList = new ArrayList<>();

    /**
     * Created on the first unit tap and reused afterwards.
     */
    private WheelPickerDialog<CommonBean> unitPicker;

    @Override
    public int getViewId() {
        return R.layout.fragment_add_good;
    }

    @Override
    public void afterViews() {
        picImage = findViewById(R.id.iv_pic);//图片预览
        uploadLayout = findViewById(R.id.rl_upload);//上传图片
        nameInput = findViewById(R.id.et_good_name);//商品名称
        priceInput = findViewById(R.id.et_good_price);//商品价格
        unitText = findViewById(R.id.tv_good_unit);//商品单位
        numInput = findViewById(R.id.et_good_num);//商品数量
        submitButton = findViewById(R.id.tv_submit);
        magnifyLayout = findViewById(R.id.rl_magnify);
        tipText = findViewById(R.id.tv_tip);

        submitButton.setOnClickListener(this);
        unitText.setOnClickListener(this);
        uploadLayout.setOnClickListener(this);
        magnifyLayout.setOnClickListener(this);

        // Prefixes the tip text with an icon.
        SpannableString tipString = SpannableBuilder.addImgToStart(getContext(), R.mipmap.iv_live_img_hint, getString(R.string.good_add_tip));
        tipText.setText(tipString);

        uploadOptions.add(getResources().getString(R.string.photograph));
        uploadOptions.add(getResources().getString(R.string.phone_select_phone));
        uploader = new ImageUploadPresenter(this);
        // Edit mode is chosen when a non-empty productId is passed in the page parameters.
        HashMap<String, String> params = getUrlParam();
        if (params.containsKey("productId")) {
            productId = params.get("productId");
        }
        if (StringUtils2.StringNotNull(productId)) {
            // Loads the product. Setting the three input texts fires their watchers, which set the
            // filled flags and refresh the submit button without any extra code.
            new GoodApi(new ModelCallback<GoodDetailBean>(new GoodDetailBean(), this) {
                @Override
                public void onSuccess(GoodDetailBean goodDetailBean, int httpId) {
                    if (goodDetailBean != null) {
                        goodDetail = goodDetailBean;
                        // Seeds the upload list with the existing remote picture, so a resubmit
                        // without choosing a new image still has a path to upload.
                        setImgPath(goodDetailBean.getPicUrl());
                        showPicture(goodDetailBean.getPicUrl());
                        nameInput.setText(goodDetailBean.getProductName());
                        priceInput.setText(goodDetailBean.getProductPrice());
                        numInput.setText(goodDetailBean.getProductNum());
                        unitText.setText(goodDetailBean.getProductUnitLabel());
                        goodDetail.setProductUnit(goodDetailBean.getProductUnit());
                    }
                }

                @Override
                public void onError(String code, String msg) {
                    super.onError(code, msg);
                    // Any failure to load the product closes the screen, since the form depends on
                    // that data.
                    getActivity().finish();
                }

                @Override
                public void onConnectFail() {
                    super.onConnectFail();
                    getActivity().finish();
                }
            }).getGoodDetail(getToken(), productId);
            submitButton.setText(R.string.submit_re_check);
        } else {
            // New product: there is no picture yet, so the upload entry has an empty path and the
            // magnify button stays hidden.
            goodDetail = new GoodDetailBean();
            setImgPath("");
            submitButton.setText(R.string.submit_check);
            showPicture(goodDetail.getPicUrl());
        }
        // AmountFilter restricts what can be typed into the price field; checkInput still
        // re-checks the numeric range on submit.
        priceInput.setFilters(new InputFilter[]{new AmountFilter(6, 2)});
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty name clears the flag. Whitespace-only text still counts as filled here,
                // but checkInput rejects it after trimming.
                if (TextUtils.isEmpty(editable.toString())) {
                    nameFilled = false;
                } else {
                    nameFilled = true;
                }
                updateSubmitState();
            }
        });
        priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    priceFilled = false;
                } else {
                    priceFilled = true;
                }
                updateSubmitState();
            }
        });
        numInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    numFilled = false;
                } else {
                    numFilled = true;
                }
                updateSubmitState();
            }
        });
        // Fetches the unit dictionary under the key prodUnit. For a new product the first row is
        // preselected: its key is shown and its value is stored as the unit. In edit mode the
        // loaded unit is kept.
        new CommonDataApi(new ModelCallback<CommonListMode<CommonBean>>(new CommonListMode<CommonBean>(new CommonBean()), this) {
            @Override
            public void onSuccess(CommonListMode<CommonBean> commonListMode, int httpId) {
                if (commonListMode != null) {
                    unitList = commonListMode.getRows();
                    if (!StringUtils2.StringNotNull(productId) && unitList.size() > 0) {
                        CommonBean bean = unitList.get(0);
                        unitText.setText(bean.getKey());
                        goodDetail.setProductUnit(bean.getValue());
                    }
                }
            }
        }).getCommonData("prodUnit");

    }

    /**
     * Replaces the upload list with a single entry tagged goodImg. onActivityResult later finds
     * that entry by its tag through the presenter.
     */
    private void setImgPath(String path) {
        imgBeans.clear();
        imgBeans.add(new ImgUploadBean(1, "goodImg", path));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_upload:
                // Camera and gallery both crop to a 1:1 square and compress. The camera uses
                // request code 909 and the gallery 188, matching the cases in onActivityResult.
                new ListBottomSheetDialog.Builder<String>(getContext(), uploadOptions).setOnItemClickListener(new ListBottomSheetDialog.Builder.OnItemClickListener2<String>() {
                    @Override
                    public void onItemClick(ListBottomSheetDialog dialog, View itemView, String item, int position) {
                        dialog.dismiss();
                        if (position == 0) {
                            //拍摄
                            PictureSelector.create(AddGoodFragment.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .enableCrop(true)// 是否裁剪 true or false
                                    .compress(true)// 是否压缩 true or false
                                    .glideOverride(320, 320)// int glide 加载宽高
                                    .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1.
                                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                                    .forResult(909);
                        } else if (position == 1) {
                            //去相册
                            PictureSelector.create(AddGoodFragment.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageSpanCount(4)// 每行显示个数 int
                                    .previewImage(true)// 是否可预览图片 true or false
                                    .enableCrop(true)// 是否裁剪 true or false
                                    .compress(true)// 是否压缩 true or false
                                    .glideOverride(320, 320)// int glide 加载宽高
                                    .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                                    .rotateEnabled(false)
                                    .selectionMode(1)// 单选 or 多选
                                    .forResult(188);
                        }
                    }
                }).build().show();
                break;
            case R.id.tv_good_unit:
                // Preselects the unit whose key or value equals the stored unit. If several match,
                // the last one wins; with no match the wheel starts at index 0. For example, units
                // [piece/1, box/2] with stored unit 2 give index 1.
                final ArrayList<CommonBean> units = unitList;
                if (units != null) {
                    if (unitPicker == null) {
                        unitPicker = new WheelPickerDialog<>(this);
                    }
                    if (unitPicker.isShowing()) {
                        unitPicker.dismiss();
                    }
                    int index = 0;
                    if (goodDetail != null) {
                        for (CommonBean bean : units) {
                            if (bean.getKey().equals(goodDetail.getProductUnit()) || bean.getValue().equals(goodDetail.getProductUnit())) {
                                index = units.indexOf(bean);
                            }
                        }
                    }
                    // Selecting a row shows its key and stores its value, the same convention used
                    // when the list first loads.
                    unitPicker.show(units, index, new OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int position) {
                            CommonBean bean = units.get(position);
                            unitText.setText(bean.getKey());
                            goodDetail.setProductUnit(bean.getValue());
                            updateSubmitState();
                        }

                    });
                }
                break;
            case R.id.tv_submit:
                // The trimmed inputs are copied into goodDetail and checked only on confirm. A
                // valid form starts the image upload, whose completion arrives in onUploadEnd. The
                // dialog closes whether or not the check passed, and a toast explains any
                // rejection.
                showCommonDialog(getString(R.string.good_add_title),
                        getString(R.string.good_add_msg),
                        getString(R.string.cancel), getString(R.string.confirm), null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goodDetail.setProductName(nameInput.getText().toString().trim());
                                goodDetail.setProductPrice(priceInput.getText().toString().trim());
                                goodDetail.setProductNum(numInput.getText().toString().trim());
                                if (checkInput(goodDetail)) {
                                    uploader.upload(true);
                                }

                                closeCommonDialog();
                            }
                        });
                break;
            case R.id.rl_magnify:
                // Previews whatever picUrl currently holds: a local cropped file after picking, or
                // the remote URL in edit mode.
                if (!TextUtils.isEmpty(goodDetail.getPicUrl())) {
                    String thumbPath = goodDetail.getPicUrl();
                    ImagePreview.getInstance()
                            .setContext(getContext())
                            .setIndex(0)
                            .setImage(thumbPath)
                            .setEnableClickClose(true)
                            .setCloseIconResId(R.drawable.ic_action_close)
                            .setShowDownButton(false)
                            .setShowCloseButton(true)
                            .setZoomTransitionDuration(300)
                            .start();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 is the gallery result and 909 the camera result; both are handled identically. A
        // cancelled pick leaves the previous picture untouched.
        switch (requestCode) {
            case 188:
                if (resultCode == Activity.RESULT_OK) {
                    // 图片选择结果回调，取裁剪后的路径
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    // Uses the cropped file path, since both pickers enable cropping. Only the
                    // first returned item is read.
                    String path = images.get(0).getCutPath();
                    goodDetail.setPicUrl(path);
                    // The new local path goes both into goodDetail, which drives the submit state
                    // and the preview, and into the presenter's goodImg entry, which is the one
                    // uploaded.
                    uploader.getImgBean("goodImg").updatePath(path);
                    showPicture(path);
                    updateSubmitState();
                }
                break;
            case 909:
                if (resultCode == Activity.RESULT_OK) {
                    // 拍摄结果回调，取裁剪后的路径
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    String path = images.get(0).getCutPath();
                    goodDetail.setPicUrl(path);
                    uploader.getImgBean("goodImg").updatePath(path);
                    showPicture(path);
                    updateSubmitState();
                }
                break;
        }
    }

    /**
     * Loads the image with a placeholder and shows the magnify button only when a path exists; an
     * empty path hides it.
     */
    private void showPicture(String path) {
        if (!TextUtils.isEmpty(path)) {
            GlideImageUtils.displayImage(path, picImage, R.mipmap.good_place);
            magnifyLayout.setVisibility(View.VISIBLE);
        } else {
            magnifyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Set only by the three text watchers, so each tracks whether its field has any text, spaces
     * included.
     */
    boolean nameFilled = false;
    boolean priceFilled = false;
    boolean numFilled = false;

    /**
     * Enables submit only when all three fields have text and both a unit and a picture are set. A
     * null goodDetail, as in edit mode before loading, keeps the button disabled.
     */
    void updateSubmitState() {
        if (goodDetail != null && nameFilled && priceFilled && numFilled && !TextUtils.isEmpty(goodDetail.getProductUnit()) && !TextUtils.isEmpty(goodDetail.getPicUrl())) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * Checks the fields in a fixed order (picture, name, price, unit, count) and shows a toast
     * only for the first problem found.
     */
    private boolean checkInput(GoodDetailBean goodDetail) {
        if (TextUtils.isEmpty(goodDetail.getPicUrl())) {
            toastWarning(getString(R.string.good_toast_pic));
            return false;
        } else if (TextUtils.isEmpty(goodDetail.getProductName())) {
            toastWarning(getString(R.string.good_toast_name));
            return false;
        } else if (TextUtils.isEmpty(goodDetail.getProductPrice())) {
            toastWarning(getString(R.string.good_toast_price));
            return false;
        } else if (TextUtils.isEmpty(goodDetail.getProductUnit())) {
            toastWarning(getString(R.string.good_toast_unit));
            return false;
        } else if (TextUtils.isEmpty(goodDetail.getProductNum())) {
            toastWarning(getString(R.string.good_toast_num));
            return false;
        }
        try {
            // A price typed as "12." is refused before parsing.
            if (goodDetail.getProductPrice().endsWith(".")) {
                toastWarning(getString(R.string.good_toast_price_error));
                return false;
            }
            Double price = Double.valueOf(goodDetail.getProductPrice());
            // The accepted range is 0.01 to 999999.99 inclusive. For example, "0.00" parses to
            // 0.0, which is below 0.01, so it is rejected.
            if (price < 0.01 || price > 999999.99) {
                toastWarning(getString(R.string.good_toast_price_space));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Stock must be a whole number from 1 to 999999; for example, "0" and "1000000" are
            // both rejected.
            if (Integer.valueOf(goodDetail.getProductNum()) <= Integer.valueOf("0") || Integer.valueOf(goodDetail.getProductNum()) > Integer.valueOf("999999")) {
                toastWarning(getString(R.string.good_toast_store_space));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onUploadEnd() {
        ArrayList<String> urls = uploader.getImgUrls();
        if (StringUtils2.ListNotNull(urls) && StringUtils2.StringNotNull(urls.get(0))) {
            String path = urls.get(0);
            // Replaces the local path with the uploaded URL before saving.
            goodDetail.setPicUrl(path);
            // The same editGood call serves both create and edit, passing the id and version held
            // in goodDetail. On success, RefreshGoodEvent tells other screens to refresh and this
            // screen closes.
            new GoodApi(new ModelCallback<CommonMode<Object>>(new CommonMode<>(), this) {
                @Override
                public void onSuccess(CommonMode<Object> commonMode, int httpId) {
                    EventBusUtils.post(new RefreshGoodEvent());
                    getActivity().finish();
                }
            }).editGood(getToken(), goodDetail.getPicUrl(), goodDetail.getProductName(), goodDetail.getProductPrice(), goodDetail.getProductUnit(), goodDetail.getProductNum(), goodDetail.getId(), goodDetail.getVersion());
        }
    }

    /**
     * The list handed to the presenter through getData; setImgPath resets it to exactly one entry.
     */
    private ArrayList<ImgUploadBean> imgBeans = new ArrayList<>();


    @Override
    public ArrayList<ImgUploadBean> getData() {
        return imgBeans;
    }
}
