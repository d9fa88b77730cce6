/*
 * Lets a merchant fill in or edit a store profile and submit it for authorization. afterViews
 * binds the form and registers two image slots, tagged 2005 and 2006. It also fetches the business
 * scope list and, when the Status URL parameter is anything but "0", fills the form from the saved
 * store. Clicks open the image pickers, the scope wheel and the address picker, and each of them
 * writes into the shared store bean. submitData checks that bean and starts the image upload. The
 * ImageListCallback methods then copy local and uploaded paths back into store, and imageNetList
 * sends the finished bean with authStore.
 */
package com.valnonia.live.company;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.contrarywind.listener.OnItemSelectedListener;
import com.melnotix.base.bean.Address;
import com.melnotix.base.bean.ThreeLevelAddressInfo;
import com.melnotix.base.bean.base.CommonMode;
import com.melnotix.base.holder.TypeHolder;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.dialog.AddressPicker;
import com.valnonia.live.R;
import com.valnonia.live.api.MerchantAuthApi;
import com.valnonia.live.bean.BusinessBean;
import com.valnonia.live.bean.ImgUploadBean;
import com.valnonia.live.bean.ScopeBean;
import com.valnonia.live.bean.StoreBean;
import com.valnonia.live.dialog.WheelPickerDialog;
import com.valnonia.live.upload.ImageListCallback;

import java.util.ArrayList;
import java.util.HashMap;

public final class EditStoreFragment extends ImageUploadFragment
        implements View.OnClickListener, AddressPicker.AddressCallback, ImageListCallback {

    ImageView storeImage;
    private TextView submitText;

    EditText storeNameInput;
    TextView scopeTypeText;
    //经营大类
    EditText phoneInput;
    //服务电话
    LinearLayout foodLayout;
    ImageView foodImage;
    private RelativeLayout foodUploadLayout;//上传布局
    RelativeLayout foodMagnifyLayout;
    TextView addressText;
    //地址一
    EditText addressDetailInput;
    //地址二
    private RelativeLayout storeUploadLayout;

    /**
     * A new AddressPicker is built on every address click, so this field only ever holds the most
     * recent one.
     */
    private AddressPicker addressChooser;
    /**
     * Created on the first scope click and then reused by every later click.
     */
    private WheelPickerDialog<BusinessBean> scopePicker;

    /**
     * Read from the Status URL parameter. The default "0" skips loading the saved store, so the
     * form starts blank.
     */
    protected String status = "0";
    /**
     * Stays null until the businessscope request succeeds, so the scope click guard keeps the
     * picker closed before then.
     */
    ArrayList<BusinessBean> businesses;
    /**
     * Single model for the whole form: the pickers, the image callbacks and submitData all write
     * into it, and authStore sends it as it stands. When editing, the storeDetail result replaces
     * it.
     */
    StoreBean store = new StoreBean();

    @Override
    public int getViewId() {
        return R.layout.fragment_edit_store;
    }

    @Override
    public void saveData() {
    }

    @Override
    public void afterViews() {
        super.afterViews();
        // Status is only overwritten when the parameter is present, so a missing parameter keeps
        // the default "0".
        HashMap<String, String> urlParam = getUrlParam();
        if (urlParam.containsKey("Status")) {
            status = urlParam.get("Status");
        }
        storeImage = (ImageView) findViewById(R.id.iv_pic_store);
        submitText = (TextView) findViewById(R.id.tv_check);

        storeNameInput = (EditText) findViewById(R.id.et_store_name);
        scopeTypeText = (TextView) findViewById(R.id.tv_scope_type);
        //经营大类
        phoneInput = (EditText) findViewById(R.id.et_store_phone);
        //服务电话
        foodLayout = (LinearLayout) findViewById(R.id.ll_food);
        foodImage = (ImageView) findViewById(R.id.iv_pic_food);
        //图片控件
        foodUploadLayout = (RelativeLayout) findViewById(R.id.rl_upload_food);//上传布局
        foodMagnifyLayout = (RelativeLayout) findViewById(R.id.rl_magnify_food);
        addressText = (TextView) findViewById(R.id.tv_store_address1);
        //地址一
        addressDetailInput = (EditText) findViewById(R.id.et_store_address2);
        //地址二
        storeUploadLayout = (RelativeLayout) findViewById(R.id.rl_upload_store);//上传布局
        // all点击事件
        findViewById(R.id.ll_choose_address).setOnClickListener(this);
        findViewById(R.id.ll_scope_type).setOnClickListener(this);
        //选择经营大类
        storeUploadLayout.setOnClickListener(this);
        foodUploadLayout.setOnClickListener(this);
        foodMagnifyLayout.setOnClickListener(this);
        submitText.setOnClickListener(this);
        // Sets this fragment as the base class's ImageListCallback, the interface whose
        // imageLocalList and imageNetList methods below apply picked and uploaded images.
        imageListener = this;
        // Cleared first so the slots are not added twice. applyImages later finds each slot by
        // matching the end of its tag against 2005 or 2006.
        uploadImages.clear();
        //2005：店铺门脸图 2006：食品资质图
        if (StringUtils2.StringNotNull((String) null)) {
            uploadImages.add(new ImgUploadBean(1, "2005", (String) null));
        } else {
            uploadImages.add(new ImgUploadBean(1, "2005", ""));
        }
        if (StringUtils2.StringNotNull((String) null)) {
            uploadImages.add(new ImgUploadBean(1, "2006", (String) null));
        } else {
            uploadImages.add(new ImgUploadBean(1, "2006", ""));
        }
        // The scope list is requested whatever the Status is, because both new and edited stores
        // need it for the scope picker.
        new MerchantAuthApi(new ModelCallback<ScopeBean>(new ScopeBean(), this) {
            @Override
            public void onSuccess(ScopeBean result, int returnCode) {
                if (result != null) {
                    businesses = result.getBusinesses();
                }
            }

            @Override
            public void onError(String returnCode, String msg) {
                super.onError(returnCode, msg);
            }

            @Override
            public void onConnectFail() {
                super.onConnectFail();
            }
        }).businessscope(getToken());
        // Only an existing store, meaning Status is set and is not "0", is fetched and shown in
        // the form.
        if (StringUtils2.StringNotNull(status) && !status.equals("0")) {
            new MerchantAuthApi(new ModelCallback<StoreBean>(new StoreBean(), this) {
                @Override
                public void onSuccess(StoreBean result, int returnCode) {
                    if (result != null) {
                        // Keeping the server bean means its region ids, zone and image paths stay
                        // in place if the user submits without changing them.
                        store = result;
                        GlideImageUtils.displayImage(result.getStoreLogo(), storeImage, R.mipmap.good_place);
                        storeNameInput.setText(result.getStoreName());
                        scopeTypeText.setText(result.getScopeName());
                        // Shows the food image row only when the saved store has at least one food
                        // quality path. An empty array hides both the row and the magnify button,
                        // while a null array hides only the row.
                        String[] foodPaths = result.getStoreFoodQualityArray();
                        if (foodPaths != null) {
                            if (foodPaths.length > 0) {
                                foodLayout.setVisibility(View.VISIBLE);
                                foodMagnifyLayout.setVisibility(View.VISIBLE);
                                GlideImageUtils.displayImage(foodPaths[0], foodImage, R.mipmap.iv_perch);
                            } else {
                                foodLayout.setVisibility(View.GONE);
                                foodMagnifyLayout.setVisibility(View.GONE);
                            }
                        } else {
                            foodLayout.setVisibility(View.GONE);
                        }
                        phoneInput.setText(result.getPhone());
                        addressText.setText(result.getZone());
                        addressDetailInput.setText(result.getStoreAddress());
                    }
                }

                @Override
                public void onError(String returnCode, String msg) {
                    super.onError(returnCode, msg);
                }

                @Override
                public void onConnectFail() {
                    super.onConnectFail();
                }
            }).storeDetail(getToken());
        }
    }

    @Override
    public void submitData() {
        // Fields are copied into store after trim, so input made only of spaces fails the
        // emptiness checks below.
        store.setStoreName(storeNameInput.getText().toString().trim());
        store.setPhone(phoneInput.getText().toString().trim());
        store.setStoreAddress(addressDetailInput.getText().toString().trim());
        boolean flag = false;
        // Checks run in form order and stop at the first failure, which shows a single toast. flag
        // becomes true only when every check passes.
        if (!StringUtils2.StringNotNull(store.getStoreName())) {
            toast("请输入店铺名称");
        } else {
            if (hasEmoji((store.getStoreName()))) {
                toast("您输入的店铺名称不合法，请重新输入");
            } else {
                if (!StringUtils2.StringNotNull(store.getStoreLogo())) {
                    toast("请选择店铺图片");
                } else {
                    if (!StringUtils2.StringNotNull(store.getScopeId())) {
                        toast("请选择经营大类");
                    } else {
                        // The food image is required only while its row is visible, which either
                        // the scope choice or the loaded store decides.
                        if (foodLayout.getVisibility() == View.VISIBLE
                                && (store.getStoreFoodQualityArray() == null || store.getStoreFoodQualityArray().length <= 0)) {
                            toast("请选择食品资质图片");
                        } else if (!StringUtils2.StringNotNull(store.getPhone())) {
                            toast("请输入客服电话");
                        } else {
                            // All three region ids must be present. They are set by the address
                            // picker callback or come with a loaded store.
                            if (!StringUtils2.StringNotNull(store.getProvinceIdStr()) || !StringUtils2.StringNotNull(store.getCityIdStr()) || !StringUtils2.StringNotNull(store.getAreaIdStr())) {
                                toast("请选择行政区域");
                            } else {
                                if (!StringUtils2.StringNotNull(store.getStoreAddress())) {
                                    toast("请输入店铺详细地址");
                                } else {
                                    flag = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (flag) {
            // The store bean is not sent here; authStore is called later from imageNetList, after
            // the uploaded image URLs are applied.
            presenter2.upload(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_upload_store:
                // Each upload area passes its own pair of codes to openImagePicker, so the two
                // image slots stay apart.
                openImagePicker(1009, 1010);
                break;
            case R.id.rl_upload_food:
                openImagePicker(1011, 1012);
                break;
            case R.id.rl_magnify_food:
                String[] foodImg = store.getStoreFoodQualityArray();
                if (foodImg != null && foodImg.length > 0) {
                    // Only the first food quality path is previewed.
                    previewImage3(foodImg[0]);
                }
                break;
            case R.id.tv_check:
                submitData();
                break;
            case R.id.ll_scope_type: {
                if (StringUtils2.ListNotNull(businesses)) {
                    // The listener indexes this captured list, so the selected position maps to
                    // the same entries the wheel shows.
                    final ArrayList<BusinessBean> finalBusinesses = businesses;
                    if (scopePicker == null) {
                        scopePicker = new WheelPickerDialog<BusinessBean>(this);
                    }
                    // A dialog still on screen is dismissed before show is called again with fresh
                    // data.
                    if (scopePicker.isShowing()) {
                        scopePicker.dismiss();
                    }
                    // Preselects the entry whose name equals the current scope name. The loop does
                    // not break, so among duplicate names the last match wins; with no match,
                    // index 0 is shown.
                    int choosePosition = 0;
                    if (StringUtils2.StringNotNull(store.getScopeName())) {
                        for (int i = 0; i < businesses.size(); i++) {
                            if (businesses.get(i).getBusinessName().equals(store.getScopeName())) {
                                choosePosition = i;
                            }
                        }
                    }
                    scopePicker.show(finalBusinesses, choosePosition, new OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int position) {
                            BusinessBean bean = finalBusinesses.get(position);
                            scopeTypeText.setText(bean.getBusinessName());
                            store.setScopeId(bean.getBusinessId());
                            // A scope whose needFoodQuality is "1" shows the food image row. Any
                            // other value hides the row and clears the food path held in store, so
                            // submitData no longer requires it.
                            if (bean.getNeedFoodQuality().equals("1")) {
                                foodLayout.setVisibility(View.VISIBLE);
                            } else {
                                foodLayout.setVisibility(View.GONE);
                                store.setStoreFoodQualityArray((String) null);
                            }
                        }
                    });
                }
            }
            break;
            case R.id.ll_choose_address:
                // Carries over whichever region ids store already has, so an earlier choice or a
                // loaded store reaches the picker as its starting ids.
                Address address = new Address();
                if (StringUtils2.StringNotNull(store.getProvinceIdStr())) {
                    address.setProvinceId(store.getProvinceIdStr());
                }
                if (StringUtils2.StringNotNull(store.getCityIdStr())) {
                    address.setCityId( store.getCityIdStr());
                }
                if (StringUtils2.StringNotNull(store.getAreaIdStr())) {
                    address.setAreaId(store.getAreaIdStr());
                }
                addressChooser = new AddressPicker(getContext(), this);
                ThreeLevelAddressInfo info = new ThreeLevelAddressInfo();
                info.setProvinceId(address.getProvinceId());
                info.setProvinceName(address.getProvinceName());
                info.setCityId(address.getCityId());
                info.setCity(address.getCity());
                info.setAreaId(address.getAreaId());
                info.setArea(address.getArea());
                addressChooser.chooseAddress(info);
                break;
        }
    }

    @Override
    public void callback(ThreeLevelAddressInfo info) {
        // The ids go into store for checking and submission. The names are joined with single
        // spaces for both the label and zone; for example, province A, city B and area C give "A B
        // C".
        store.setProvinceIdStr(info.getProvinceId());
        store.setCityIdStr(info.getCityId());
        store.setAreaIdStr(info.getAreaId());
        addressText.setText(info.getProvinceName() + " " + info.getCity() + " " + info.getArea());
        store.setZone(info.getProvinceName() + " " + info.getCity() + " " + info.getArea());
    }

    @Override
    public void imageLocalList(ArrayList<ImgUploadBean> list) {
        // Local pass: shows the picked images at once, using their local uri, before any upload.
        applyImages(list, false);
    }

    @Override
    public void imageNetList(ArrayList<ImgUploadBean> list) {
        // Network pass: replaces the local paths in store with the uploaded URLs before the bean
        // is sent.
        applyImages(list, true);
        Log.e("AASS", "pathStore:\t" + store.getStoreLogo());
        new MerchantAuthApi(new ModelCallback<CommonMode<Object>>(new CommonMode<Object>(), this) {
            @Override
            public void onSuccess(CommonMode<Object> result, int returnCode) {
                // On success it posts a TypeHolder event, shows a confirmation toast and calls
                // goToMainActivity. Failures fall through to ModelCallback's default handling.
                EventBusUtils.post(new TypeHolder());
                toastInfo("店铺信息已提交");
                goToMainActivity(2);
            }

            @Override
            public void onError(String returnCode, String msg) {
                super.onError(returnCode, msg);
            }

            @Override
            public void onConnectFail() {
                super.onConnectFail();
            }
        }).authStore(getToken(), store);
    }

    /**
     * Matches each bean to a slot by tag suffix. It copies either the uploaded url (isNet) or the
     * local uri into store, and skips empty values so an earlier path survives. Images are then
     * redrawn from store, so a loaded server image stays shown when its slot was left unchanged.
     */
    private void applyImages(ArrayList<ImgUploadBean> list, boolean isNet) {
        for (ImgUploadBean bean : list) {
            if (bean.getTag().endsWith("2005")) {
                if (isNet) {
                    if (StringUtils2.StringNotNull(bean.getUrl())) {
                        store.setStoreLogo(bean.getUrl());
                    }
                } else {
                    if (StringUtils2.StringNotNull(bean.getUri())) {
                        store.setStoreLogo(bean.getUri());
                    }
                }
                if (StringUtils2.StringNotNull(store.getStoreLogo())) {
                    GlideImageUtils.displayImage(store.getStoreLogo(), storeImage, R.mipmap.good_place);
                }
            }
            if (bean.getTag().endsWith("2006")) {
                if (isNet) {
                    // An uploaded food image is kept only while the food row is visible, so a
                    // scope that no longer needs it leaves the cleared path alone.
                    if (StringUtils2.StringNotNull(bean.getUrl()) && foodLayout.getVisibility() == View.VISIBLE) {
                        store.setStoreFoodQualityArray(bean.getUrl());
                    }
                } else {
                    if (StringUtils2.StringNotNull(bean.getUri())) {
                        store.setStoreFoodQualityArray(bean.getUri());
                    }
                }
                String foodImg = null;
                String[] foodPaths = store.getStoreFoodQualityArray();
                if (foodPaths != null && foodPaths.length > 0) {
                    foodImg = foodPaths[0];
                }
                // The magnify button appears once any food path is present, whether it is local or
                // uploaded.
                if (StringUtils2.StringNotNull(foodImg)) {
                    foodMagnifyLayout.setVisibility(View.VISIBLE);
                    GlideImageUtils.displayImage(foodImg, foodImage, R.mipmap.iv_perch);
                }
            }
        }
    }

    /**
     * Scans the UTF-16 chars and returns true at the first char or surrogate pair that falls in
     * the emoji ranges below, and false otherwise. submitData uses it to reject store names.
     */
    public boolean hasEmoji(String content) {
        int length = content.length();
        for (int i = 0; i < length; i++) {
            char codePoint = content.charAt(i);
            //emoji表情有占两个char的，需要进行判断，而不是只判断单个char
            if (0xd800 <= codePoint && codePoint <= 0xdbff) {
                if (content.length() > 1) {
                    char codePoint2 = content.charAt(i + 1);
                    // Standard surrogate-pair decoding. For example, 0xD83D followed by 0xDE00
                    // gives 0x3D*0x400 + 0x200 + 0x10000 = 0x1F600, which lies in the range
                    // checked next, so the method returns true.
                    int value = (codePoint - 0xd800) * 0x400 + (codePoint2 - 0xdc00) + 0x10000;
                    if (0x1d000 <= value && value <= 0x1f77f) {
                        return true;
                    }
                }
            } else {
                //不占两个char位置的直接判断
                if (0x2100 <= codePoint && codePoint <= 0x27ff && codePoint != 0x263b) {
                    return true;
                }
                if (0x2b05 <= codePoint && codePoint <= 0x2b07) {
                    return true;
                }
                if (0x2934 <= codePoint && codePoint <= 0x2935) {
                    return true;
                }
                if (0x3297 <= codePoint && codePoint <= 0x3299) {
                    return true;
                }
                if (codePoint == 0xa9 || codePoint == 0xae || codePoint == 0x303d || codePoint == 0x3030
                        || codePoint == 0x2b55 || codePoint == 0x2b1c || codePoint == 0x2b1b || codePoint == 0x2b50
                        || codePoint == 0x231a) {
                    return true;
                }
                // keycap sequence: next char is the combining enclosing keycap
                if (content.length() > 1 && i < content.length() - 1) {
                    char codePoint2 = content.charAt(i + 1);
                    if (codePoint2 == 0x20e3) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
