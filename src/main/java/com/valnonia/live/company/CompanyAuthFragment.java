/*
 * Collects company or merchant verification details (name, credit code, the legal person's name
 * and ID number, and three photos: ID front, ID back and business licence) into one CompanyBean
 * and submits them. afterViews reads the "Type" and "Status" URL parameters and seeds three photo
 * slots. It then fills the form from a server detail request when Status is "1", or otherwise from
 * a JSON draft in preferences. Picked photos return through imageLocalList; submitData validates
 * and starts the upload, after which imageNetList copies uploaded URLs into the bean and posts it
 * to the auth API. saveData stores the current form as a draft under a key chosen by type.
 */
package com.valnonia.live.company;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.melnotix.base.bean.base.CommonMode;
import com.melnotix.base.holder.TypeHolder;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.IdCardValidator;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.base.ui.DialogView;
import com.valnonia.live.R;
import com.valnonia.live.api.MerchantAuthApi;
import com.valnonia.live.bean.CompanyBean;
import com.valnonia.live.bean.IdentificationBean;
import com.valnonia.live.bean.ImgUploadBean;
import com.valnonia.live.upload.ImageListCallback;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

public final class CompanyAuthFragment extends ImageUploadFragment implements View.OnClickListener, ImageListCallback {

	//视图缓存
	private TextView nameLabel;
	private EditText nameInput;
	private EditText creditCodeInput;
	private TextView nameTipView;
	private EditText cardNameInput;
	private EditText cardNoInput;
	private TextView infoTitleView;
	private RelativeLayout licenseUploadLayout;
	private RelativeLayout licenseMagnifyLayout;
	private RelativeLayout frontUploadLayout;
	private RelativeLayout frontMagnifyLayout;
	private RelativeLayout backUploadLayout;
	private RelativeLayout backMagnifyLayout;
	private ImageView licenseImage;
	private ImageView frontImage;
	private ImageView backImage;



	//参数成员变量 ,公司类型
	protected String companyType;
	/**
	 * Holds everything that is submitted: collectInput copies the text fields in, applyImages
	 * copies photo paths in, and fillCompanyInfo may replace the whole object with a loaded one.
	 */
	private CompanyBean companyInfo = new CompanyBean();
	/**
	 * Comes from the "Status" URL parameter; only "1" makes the form load existing details from
	 * the server instead of the local draft.
	 */
	private String authStatus = "0";

	@Override
	public int getViewId() {
		return R.layout.fragment_company;
	}

	@Override
	public void afterViews() {
		// Must run first, because the base class creates presenter2 and the picker labels here,
		// and both are used later.
		super.afterViews();
		HashMap<String, String> param = getUrlParam();
		if (param.containsKey("Type")) {
			companyType = param.get("Type");
		}
		if (param.containsKey("Status")) {
			authStatus = param.get("Status");
		}

		nameLabel = findViewById(R.id.tv_name);
		nameInput = findViewById(R.id.et_name);
		creditCodeInput = findViewById(R.id.et_credit_code);

		nameTipView = findViewById(R.id.tv_name_tip);
		cardNameInput = findViewById(R.id.et_card_name);
		cardNoInput = findViewById(R.id.et_card_no);
		infoTitleView = findViewById(R.id.tv_info_title2);
		licenseUploadLayout = findViewById(R.id.rl_upload_license);
		licenseMagnifyLayout = findViewById(R.id.rl_magnify_license);
		frontUploadLayout = findViewById(R.id.rl_upload_front);
		frontMagnifyLayout = findViewById(R.id.rl_magnify_front);
		backUploadLayout = findViewById(R.id.rl_upload_back);
		backMagnifyLayout = findViewById(R.id.rl_magnify_back);
		licenseImage = findViewById(R.id.iv_pic_license);
		frontImage = findViewById(R.id.iv_pic_front);
		backImage = findViewById(R.id.iv_pic_back);

		licenseUploadLayout.setOnClickListener(this);
		licenseMagnifyLayout.setOnClickListener(this);
		frontUploadLayout.setOnClickListener(this);
		frontMagnifyLayout.setOnClickListener(this);
		backUploadLayout.setOnClickListener(this);
		backMagnifyLayout.setOnClickListener(this);

		// Routes the base class's local-pick and upload-finished notifications back into this
		// fragment; the base class calls this listener from onActivityResult and onUploadEnd.
		imageListener = this;

		// Resets the slot list and adds one empty-path slot per photo, tagged front, back and
		// licence in that order, so the base class has a bean to update for each tag after a pick.
		uploadImages.clear();
		if (StringUtils2.StringNotNull(null)) {
			uploadImages.add(new ImgUploadBean(1, frontImageTag, null));
		}else {
			uploadImages.add(new ImgUploadBean(1, frontImageTag, ""));
		}
		if (StringUtils2.StringNotNull(null)) {
			uploadImages.add(new ImgUploadBean(1, backImageTag, null));
		}else {
			uploadImages.add(new ImgUploadBean(1, backImageTag, ""));
		}
		if (StringUtils2.StringNotNull(null)) {
			uploadImages.add(new ImgUploadBean(1, licenseImageTag, null));
		}else {
			uploadImages.add(new ImgUploadBean(1, licenseImageTag, ""));
		}

		// Type "2" sets bean type "1", uses the merchant labels and shows the name tip; any other
		// non-null type sets bean type "0" and hides the tip; a null type leaves the layout
		// defaults.
		if (StringUtils2.StringNotNull(companyType)) {
			if (companyType.equals("2")) {
				companyInfo.setType("1");
				nameLabel.setText(getString(R.string.company_value13));
				nameInput.setHint(getString(R.string.company_value15));
				infoTitleView.setText(getString(R.string.company_value6));
				nameTipView.setVisibility(View.VISIBLE);
			} else {
				companyInfo.setType("0");
				nameLabel.setText(getString(R.string.company_value16));
				nameInput.setHint(getString(R.string.company_value17));
				infoTitleView.setText(getString(R.string.vendor_value1));
				nameTipView.setVisibility(View.GONE);
			}
		}

		//auth认证需要从服务器获取详情
		if(authStatus.equals("1")){
			// Details load asynchronously and IdentificationCallback fills the form; returning
			// here skips the local draft, so only server data fills the form in this case.
			IdentificationCallback cb = new IdentificationCallback(new IdentificationBean(), this);
			new MerchantAuthApi(cb).identificationDetail(getToken());
			return;
		}

		// Drafts are Gson JSON of CompanyBean under one key per type, the same keys that saveData
		// writes and clearSavedCompanyData removes.
		if(companyType.equals("2")){
			String content = SettingsPreferences.getStringValue(getContext(),"keyUnity");
			if (StringUtils2.StringNotNull(content)) {
				CompanyBean bean = new GsonBuilder().create().fromJson(content,CompanyBean.class);
				fillCompanyInfo(bean);
			}
		}
		if(companyType.equals("3")){
			String content = SettingsPreferences.getStringValue(getContext(),"keyCompany");
			if (StringUtils2.StringNotNull(content)) {
				CompanyBean bean = new GsonBuilder().create().fromJson(content,CompanyBean.class);
				fillCompanyInfo(bean);
			}
		}
	}


	/**
	 * Replaces companyInfo with the loaded bean, so photo paths it carries pass validation without
	 * a new pick. Text inputs are set only for non-empty values, so other inputs keep their text.
	 * Each magnify button is shown only when its image path exists and is hidden otherwise. A null
	 * bean changes nothing.
	 */
	private void fillCompanyInfo(CompanyBean bean) {
		if(bean != null){
			companyInfo = bean;
			if (StringUtils2.StringNotNull(bean.getCompanyName())) {
				nameInput.setText(bean.getCompanyName());
			}
			if(StringUtils2.StringNotNull(bean.getLegalPersonId())){
				cardNoInput.setText(bean.getLegalPersonId());
			}
			if(StringUtils2.StringNotNull(bean.getLegalPersonName())){
				cardNameInput.setText(bean.getLegalPersonName());
			}
			if(StringUtils2.StringNotNull(bean.getRegisterNo())){
				creditCodeInput.setText(bean.getRegisterNo());
			}
			if(StringUtils2.StringNotNull(bean.getBusiLicence())){
				licenseMagnifyLayout.setVisibility(View.VISIBLE);
				GlideImageUtils.displayImage(bean.getBusiLicence(),licenseImage,R.mipmap.card_license);
			}else {
				licenseMagnifyLayout.setVisibility(View.GONE);
			}
			if(StringUtils2.StringNotNull(bean.getIdCardPicFront())){
				frontMagnifyLayout.setVisibility(View.VISIBLE);
				GlideImageUtils.displayImage(bean.getIdCardPicFront(),frontImage,R.mipmap.idcard_z);
			}else {
				frontMagnifyLayout.setVisibility(View.GONE);
			}
			if(StringUtils2.StringNotNull(bean.getIdCardPicBack())){
				backMagnifyLayout.setVisibility(View.VISIBLE);
				GlideImageUtils.displayImage(bean.getIdCardPicBack(),backImage,R.mipmap.idcard_f);
			}else {
				backMagnifyLayout.setVisibility(View.GONE);
			}
		}

	}


	/**
	 * 点击提交
	 */
	@Override
	public void submitData() {
		//输入框
		collectInput();

		// Text values were copied just before this, so validation sees the current input; photo
		// checks use paths set by applyImages or by a loaded bean. The upload starts only when
		// every check passes.
		if (validateForm()) {
			presenter2.upload(true);
		}
	}

	/**
	 * Checks the fields in a fixed order and stops at the first failure with one toast, so the
	 * user sees one message at a time; the wording of the name message depends on Type "2".
	 */
	private boolean validateForm() {

		//商户和企业字段不一样
		if(!StringUtils2.StringNotNull(companyInfo.getCompanyName())){
			if(companyType.equals("2")){
				toast("请输入商户名称");
			}else {
				toast("请输入企业名称");
			}
			return false;
		}
		if(!StringUtils2.StringNotNull(companyInfo.getRegisterNo())){
			toast("请输入信用代码");
			return false;
		}

		if(!StringUtils2.StringNotNull(companyInfo.getBusiLicence())){
			toast("请选择营业执照照片");
			return false;
		}
		if(!StringUtils2.StringNotNull(companyInfo.getLegalPersonName())){
			toast("请输入身份证姓名");
			return false;
		}
		if(!StringUtils2.StringNotNull(companyInfo.getLegalPersonId())){
			toast("请输入身份证号码");
			return false;
		}else {
			// The format is checked only when an ID number is present; if the validator throws
			// ParseException, the trace is printed and the checks go on to the photos.
			IdCardValidator idCardValidator = new IdCardValidator();
			try {
				if (!idCardValidator.IDCardValidate(companyInfo.getLegalPersonId())) {
					toast("请输入正确的身份证号码");
					return false;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		if(!StringUtils2.StringNotNull(companyInfo.getIdCardPicFront())){
			toast("请选择身份证人相面照片");
			return false;
		}
		if(!StringUtils2.StringNotNull(companyInfo.getIdCardPicBack())){
			toast("请选择身份证国徽面照片");
			return false;
		}
		return true;
	}

	/**
	 * Copies the trimmed text of the four inputs into companyInfo, overwriting any earlier values,
	 * including loaded ones; the photo fields are left as they are.
	 */
	private void collectInput() {
		companyInfo.setCompanyName(nameInput.getText().toString().trim());
		companyInfo.setRegisterNo(creditCodeInput.getText().toString().trim());
		companyInfo.setLegalPersonId(cardNoInput.getText().toString().trim());
		companyInfo.setLegalPersonName(cardNameInput.getText().toString().trim());
	}


	@Override
	public void saveData() {
		collectInput();
		// The draft includes whatever photo paths companyInfo holds at this moment; a Type other
		// than "2" or "3" stores nothing.
		String msg = new GsonBuilder().create().toJson(companyInfo);
		if(companyType.equals("2")){
			SettingsPreferences.setStringValue(getContext(),"keyUnity",msg);
		}
		if(companyType.equals("3")){
			SettingsPreferences.setStringValue(getContext(),"keyCompany",msg);
		}
	}


	@Override
	public void onClick(View v) {

		// Upload buttons open the picker with their slot's request-code pair, which the base
		// onActivityResult maps back to a tag; magnify buttons preview the current bean path, and
		// an empty path shows nothing.
		switch (v.getId()) {

			case R.id.rl_upload_front:
				openImagePicker(frontCameraRequest,frontGalleryRequest);
				break;

			case R.id.rl_magnify_front:
				previewImage3(companyInfo.getIdCardPicFront());
				break;
			case R.id.rl_upload_back:
				openImagePicker(backCameraRequest,backGalleryRequest);
				break;

			case R.id.rl_magnify_back:
				previewImage3(companyInfo.getIdCardPicBack());
				break;

			case R.id.rl_upload_license:
				openImagePicker(licenseCameraRequest,licenseGalleryRequest);
				break;

			case R.id.rl_magnify_license:
				previewImage3(companyInfo.getBusiLicence());
				break;
		}
	}




	//选择或拍照后
	//判断tag加载图片
	private void applyImages(ArrayList<ImgUploadBean> uploadImages, boolean isNets) {
		// For each slot, copies the uploaded URL when isNets is true and the picked path otherwise
		// into the matching bean field. An empty value never clears a field already set, so a
		// loaded licence URL survives a new front-photo pick. The preview and magnify button are
		// then refreshed from the bean rather than from the slot.
		for (ImgUploadBean bean : uploadImages) {
			switch (bean.getTag()) {
				case frontImageTag:
					if (isNets) {
						if (StringUtils2.StringNotNull(bean.getUrl())) {
							companyInfo.setIdCardPicFront(bean.getUrl());
						}
					} else {
						if (StringUtils2.StringNotNull(bean.getUri())) {
							companyInfo.setIdCardPicFront(bean.getUri());
						}
					}
					if (StringUtils2.StringNotNull(companyInfo.getIdCardPicFront())) {
						frontMagnifyLayout.setVisibility(View.VISIBLE);
						GlideImageUtils.displayImage(companyInfo.getIdCardPicFront(), frontImage, R.mipmap.idcard_z);
					}
					break;
				case backImageTag:
					if (isNets) {
						if (StringUtils2.StringNotNull(bean.getUrl())) {
							companyInfo.setIdCardPicBack(bean.getUrl());
						}
					} else {
						if (StringUtils2.StringNotNull(bean.getUri())) {
							companyInfo.setIdCardPicBack(bean.getUri());
						}
					}
					if (StringUtils2.StringNotNull(companyInfo.getIdCardPicBack())) {
						backMagnifyLayout.setVisibility(View.VISIBLE);
						GlideImageUtils.displayImage(companyInfo.getIdCardPicBack(), backImage, R.mipmap.idcard_f);
					}
					break;
				case licenseImageTag:
					if (isNets) {
						if (StringUtils2.StringNotNull(bean.getUrl())) {
							companyInfo.setBusiLicence(bean.getUrl());
						}
					} else {
						if (StringUtils2.StringNotNull(bean.getUri())) {
							companyInfo.setBusiLicence(bean.getUri());
						}
					}
					if (StringUtils2.StringNotNull(companyInfo.getBusiLicence())) {
						licenseMagnifyLayout.setVisibility(View.VISIBLE);
						GlideImageUtils.displayImage(companyInfo.getBusiLicence(), licenseImage, R.mipmap.card_license);
					}
					break;
			}
		}
	}

	@Override
	public void imageLocalList(ArrayList<ImgUploadBean> uploadImages) {
		// Runs right after a pick, before any upload, so the preview shows the chosen local image
		// at once.
		applyImages(uploadImages, false);
	}

	//网络请求
	@Override
	public void imageNetList(ArrayList<ImgUploadBean> uploadImages) {
		// Runs once the upload ends; slots that returned a URL replace the bean's paths, and the
		// rest keep their earlier values.
		applyImages(uploadImages, true);

		Log.e("AASS", "pathFront:\t" + companyInfo.getIdCardPicFront());
		Log.e("AASS", "pathReverse:\t" + companyInfo.getIdCardPicBack());
		Log.e("AASS", "pathHand:\t" + companyInfo.getBusiLicence());

		//网络请求
		CompanyAuthCallback cb = new CompanyAuthCallback(new CommonMode<>(), this);
		// Sends the whole companyInfo with the token; CompanyAuthCallback handles the reply, with
		// this fragment as its dialog view.
		new MerchantAuthApi(cb).authCompany(getToken(),companyInfo);

	}

	final class CompanyAuthCallback extends ModelCallback<CommonMode<Object>> {

		CompanyAuthCallback(CommonMode tCommonMode, DialogView view) {
			super(tCommonMode, view);
		}

		@Override
		public void onSuccess(CommonMode<Object> tCommonMode, int id) {
			// Drafts under all three keys are cleared once the server accepts, so a later visit
			// starts empty. Then a TypeHolder event is posted. With nextEnabled set, the store
			// editor opens with the same Type; otherwise the main screen opens with argument 2.
			clearSavedCompanyData();
			EventBusUtils.post(new TypeHolder());
			if(isNext()){
				HashMap<String, String> param = new HashMap<>();
				param.put("Type",companyType);
				startClass(R.string.EditStoreActivity,param);
			}else{
				goToMainActivity(2);
			}



		}

		@Override
		public void onError(String token, String content) {
			super.onError(token, content);
		}

		@Override
		public void onConnectFail() {
			super.onConnectFail();
		}
	}

	final class IdentificationCallback extends ModelCallback<IdentificationBean> {


		IdentificationCallback(IdentificationBean bean, DialogView view) {
			super(bean,view);
		}

		@Override
		public void onSuccess(IdentificationBean unity, int id) {
			// Only the company part of the identification details is used; fillCompanyInfo ignores
			// a null value.
			if (unity != null) {
				fillCompanyInfo(unity.getCompanyInfo());
			}
		}

		@Override
		public void onError(String token, String content) {
			super.onError(token, content);
			// After the base handling, the first argument is shown as the error toast.
			toastError(token);
		}

		@Override
		public void onConnectFail() {
			super.onConnectFail();
		}
	}
}
