/*
 * Lets the user add a new live plan or edit an existing one, covering title, anchor name, start
 * and end time, an optional form template, a description, and cover and background images.
 * afterViews binds the views, loads the template list and, when a liveId URL parameter is present,
 * fills the form from that plan's details. Time picks are checked against the current time and the
 * start time, and each change to a required field recolours the create button. Tapping create
 * validates the text fields and starts the image upload through ImageUploadPresenter, which is
 * handed the two image entries from getData. onUploadEnd then sends the plan with the uploaded
 * URLs, while picked images come back through onActivityResult and are shown and recorded by
 * showImageByType.
 */
package com.valnonia.live.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;

import com.contrarywind.listener.OnItemSelectedListener;
import com.alrelia.dingdingcalendarview.CalendarDialogFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.melnotix.base.bean.base.CommonListMode;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.LogUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.base.utils.TimeUtils;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.live.R;
import com.valnonia.live.api.LivePlanApi;
import com.valnonia.live.bean.AddPlanBean;
import com.valnonia.live.bean.ImgUploadBean;
import com.valnonia.live.bean.LiveDetailsBean;
import com.valnonia.live.bean.TempLateListBean;
import com.valnonia.live.bean.event.RefreshDataEvent;
import com.valnonia.live.control.ImageUploadPresenter;
import com.valnonia.live.dialog.ListBottomSheetDialog;
import com.valnonia.live.dialog.WheelPickerDialog;
import com.valnonia.live.upload.ImageUploadView;
import com.valnonia.live.utils.ClickUtils;
import com.valnonia.live.utils.DateUtils;
import com.valnonia.live.utils.EditTextScrollTouchListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * @function  直播间表单页
 */
public class LiveInfoFormActivity extends ValnoNiaActivity implements View.OnClickListener, ImageUploadView {

    //直播标题
    EditText titleEdit;
    //主播名称
    EditText anchorNameEdit;
    //直播开始时间
    TextView startTimeText;
    //直播结束时间
    TextView endTimeText;
    //直播表单模板
    TextView formModelText;
    //表单模板布局，当表单模板为不需要时，隐藏表单模板布局
    RelativeLayout formModelLayout;
    //底部提示
    private TextView planHintText;
    //创建按钮
    TextView createButton;
    //直播说明
    EditText explainEdit;
    //标题、直播开始结束时间、表单模板输入框布局
    LinearLayout inputLayout;
    //封面图片布局
    private RelativeLayout coverLayout;
    //封面图片上传按钮
    private TextView coverUploadText;
    //封面图片Img
    private ImageView coverPic;
    //封面查看布局
    private LinearLayout coverLookLayout;
    //封面重新上传布局
    private LinearLayout coverReUploadLayout;
    //背景图片布局
    private RelativeLayout backgroundLayout;
    //背景图片上传按钮
    private TextView backgroundUploadText;
    //背景图片Img
    private ImageView backgroundPic;
    //背景查看布局
    private LinearLayout backgroundLookLayout;
    //背景重新上传布局
    private LinearLayout backgroundReUploadLayout;

    /**
     * Trimmed form values captured when the create button passes validation and read later by
     * onUploadEnd when the plan is submitted; the two time fields hold epoch milliseconds as
     * strings.
     */
    private String title;
    private String anchorName;
    private String startTimeMillis;
    private String endTimeMillis;
    private String liveExplain;
    //表单模板的名字
    String formName;
    //表单模板的id
    String cmsFormId = "-1";
    /**
     * Taken from the page's URL parameters; when present the page edits that plan, loads its
     * details and sends the id with the submission, otherwise it stays null and a new plan is
     * added.
     */
    String liveId;
    /**
     * Set by showImageSourceDialog to 1 (cover) or 2 (background) and read in onActivityResult to
     * route the returned image, so it always reflects the most recently opened source dialog.
     */
    private int imageType;
    //级联选择模板
    private WheelPickerDialog<TempLateListBean> templatePicker;
    //时间选择器
    private CalendarDialogFragment dateTimePicker;
    //表单模板列表
    List<TempLateListBean> templateList = new ArrayList<>();
    /**
     * Snapshot of the clock taken when the time picker opens; every selection made in that picker
     * is compared against this value rather than the time of selection.
     */
    private String currentTimeText;
    /**
     * Aspect ratio handed to the picture selector, set per image type just before the source
     * dialog opens.
     */
    private int cropWidth;
    private int cropHeight;
    //上传选择图片底部来源
    private List<String> photoSourceOptions = new ArrayList<>();
    //拍照请求码
    public static final int REQUEST_CODE_PHOTO = 909;
    //封面和背景图片上传
    private ImageUploadPresenter imageUploader;
    /**
     * Returned through getData; the cover entry is always added first and the background second,
     * and onUploadEnd relies on that order when it reads URL 0 as the cover and URL 1 as the
     * background.
     */
    private ArrayList<ImgUploadBean> imgUploadBeans = new ArrayList<>();


    @Override
    public int getViewId() {
        return R.layout.activity_live_form;
    }

    @Override
    public void afterViews() {
        //获取页面参数中的直播id
        HashMap<String, String> keyValue = getUrlParam();
        if (keyValue.containsKey("liveId")) {
            liveId = keyValue.get("liveId");
        }
        if (StringUtils2.StringNotNull(liveId)) {
            valnoNiaTitle.init(getString(R.string.edit_live_plan), true);
        } else {
            valnoNiaTitle.init(getString(R.string.add_live_plan), true);
        }
        // The presenter must exist before any call to showImageByType, which looks up its image
        // entries by key.
        imageUploader = new ImageUploadPresenter(this);
        photoSourceOptions.clear();
        photoSourceOptions.add(getResources().getString(R.string.photograph));
        photoSourceOptions.add(getResources().getString(R.string.phone_select_phone));
        titleEdit = findViewById(R.id.et_live_title);
        anchorNameEdit = findViewById(R.id.et_live_anchor_name);
        startTimeText = findViewById(R.id.tv_live_start_time);
        endTimeText = findViewById(R.id.tv_live_end_time);
        formModelText = findViewById(R.id.tv_live_form_model);
        formModelLayout = findViewById(R.id.rl_live_form_model);
        planHintText = findViewById(R.id.tv_plan_hint);
        createButton = findViewById(R.id.tv_live_create);
        explainEdit = findViewById(R.id.et_live_info_explain);
        inputLayout = findViewById(R.id.ll_input);

        coverUploadText = findViewById(R.id.tv_cover_upload);
        coverPic = findViewById(R.id.iv_cover_pic);
        coverLayout = findViewById(R.id.rl_cover);
        coverReUploadLayout = findViewById(R.id.ll_cover_re_upload);
        coverLookLayout = findViewById(R.id.ll_cover_look);
        backgroundUploadText = findViewById(R.id.tv_background_upload);
        backgroundPic = findViewById(R.id.iv_background_pic);
        backgroundLayout = findViewById(R.id.rl_background);
        backgroundReUploadLayout = findViewById(R.id.ll_background_re_upload);
        backgroundLookLayout = findViewById(R.id.ll_background_look);
        //默认获取客服热线
        planHintText.setText(String.format(getString(R.string.live_details_hint), SettingsPreferences.getSystemInfoPhone(getContext())));
        formModelText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        startTimeText.setOnClickListener(this);
        formModelLayout.setOnClickListener(this);
        createButton.setOnClickListener(this);
        coverUploadText.setOnClickListener(this);
        backgroundUploadText.setOnClickListener(this);
        coverReUploadLayout.setOnClickListener(this);
        coverLookLayout.setOnClickListener(this);
        backgroundReUploadLayout.setOnClickListener(this);
        backgroundLookLayout.setOnClickListener(this);
        //对标题和主播名称设置监听器  改变创建按钮不同颜色
        titleEdit.addTextChangedListener(createTextWatcher());
        anchorNameEdit.addTextChangedListener(createTextWatcher());
        //说明编辑框和scrollview滑动冲突
        explainEdit.setOnTouchListener(new EditTextScrollTouchListener(explainEdit));
        // A new plan starts with two empty image entries so showImageByType can find the faceImg
        // and backgroundImg entries later; in edit mode the entries are built from the loaded
        // details instead.
        if (TextUtils.isEmpty(liveId)) {
            initImgUploadBeans("", "");
        }
        //获取表单模板列表的接口
        new LivePlanApi(new ModelCallback<CommonListMode<TempLateListBean>>(new CommonListMode<>(new TempLateListBean()), this) {
            @Override
            public boolean isAllowNullParams() {
                return true;
            }

            @Override
            public void onSuccess(CommonListMode<TempLateListBean> tempLateListBeanCommonListMode, int code) {
                //先在第一个添加不需要选项
                templateList.add(new TempLateListBean(getResources().getString(R.string.not_need), "", 0));
                for (int i = 0; i < tempLateListBeanCommonListMode.getRows().size(); i++) {
                    TempLateListBean bean = new TempLateListBean();
                    bean.setName(tempLateListBeanCommonListMode.getRows().get(i).getName());
                    bean.setCmsFormId(tempLateListBeanCommonListMode.getRows().get(i).getCmsFormId());
                    bean.setIndex(i + 1);
                    templateList.add(bean);
                }
                //当直播id参数为空时，默认设置表单模板为不需要
                if (!StringUtils2.StringNotNull(liveId)) {
                    formModelText.setText(templateList.get(0).getName());
                }
            }
        }).getTemplateList(getToken());

        //当直播活动id 不为空时回显数据
        if (!TextUtils.isEmpty(liveId)) {
            //获取直播间信息的接口
            new LivePlanApi(new ModelCallback<LiveDetailsBean>(new LiveDetailsBean(), this) {
                @Override
                public void onSuccess(LiveDetailsBean liveDetailsBean, int code) {
                    if (liveDetailsBean != null) {
                        //直播标题
                        titleEdit.setText(liveDetailsBean.getTitle());
                        titleEdit.setSelection(liveDetailsBean.getTitle().length());//光标放到最后
                        //主播名称
                        anchorNameEdit.setText(liveDetailsBean.getAnchorName());
                        anchorNameEdit.setSelection(liveDetailsBean.getAnchorName().length());//光标放到最后
                        //直播开始时间
                        startTimeText.setText(TimeUtils.covertDateToSpanceString2(liveDetailsBean.getPrepareStartTime()));
                        //直播结束时间
                        endTimeText.setText(TimeUtils.covertDateToSpanceString2(liveDetailsBean.getPrepareEndTime()));
                        //直播表单模板
                        formModelText.setText(TextUtils.isEmpty(liveDetailsBean.getFormName()) ? getResources().getString(R.string.not_need) : liveDetailsBean.getFormName());
                        explainEdit.setText(StringUtils2.StringNotNull(liveDetailsBean.getDescription()) ? liveDetailsBean.getDescription() : "");
                        //表单Name
                        formName = liveDetailsBean.getFormName();
                        //表单id
                        cmsFormId = liveDetailsBean.getCmsFormId();

                        String backgroundPath = liveDetailsBean.getBackgroundImg();
                        String facePath = liveDetailsBean.getFaceImg();
                        // The entries are rebuilt with the server paths before showImageByType
                        // updates them through the presenter; both image areas are made visible
                        // even when a path is empty.
                        initImgUploadBeans(facePath, backgroundPath);
                        showImageByType(facePath, 1);
                        showImageByType(backgroundPath, 2);

                        //判断是否显示表单模板
                        if (getResources().getString(R.string.not_need).equals(formModelText.getText().toString().trim())) {
                            formModelLayout.setVisibility(View.GONE);
                        } else {
                            formModelLayout.setVisibility(View.VISIBLE);
                        }
                        //刷新创建按钮状态
                        refreshCreateButton();
                    }
                }
            }).getLiveDetails(getToken(), liveId);
        }
    }


    /**
     * Replaces the upload list with exactly two entries, the cover under key faceImg and then the
     * background under backgroundImg, each starting with the given path and both built with 1 as
     * the first constructor argument.
     */
    final void initImgUploadBeans(String facePath, String backgroundPath) {
        imgUploadBeans.clear();
        ImgUploadBean faceBean = new ImgUploadBean(1, "faceImg", facePath);
        ImgUploadBean backgroundBean = new ImgUploadBean(1, "backgroundImg", backgroundPath);
        imgUploadBeans.add(faceBean);
        imgUploadBeans.add(backgroundBean);
    }

    @Override
    public void onUploadEnd() {
        // 创建直播间
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        for (String urls : imageUploader.getImgUrls()) {
            Log.e("getImgUrlsAA",urls);
        }
        ArrayList<String> getImgUrls = imageUploader.getImgUrls();
        //封面/背景图必须上传
        if (getImgUrls.size() < 2) {
            toastError(getString(R.string.select_img_error));
            return;
        }
        AddPlanBean bean = new AddPlanBean();
        bean.setFaceImg(TextUtils.isEmpty(getImgUrls.get(0)) ? "" : getImgUrls.get(0));
        bean.setBackgroundImg(TextUtils.isEmpty(getImgUrls.get(1)) ? "" : getImgUrls.get(1));
        // Stays null for a new plan, so the same add request serves both adding and editing.
        bean.setLiveId(liveId);
        bean.setTitle(title);
        bean.setAnchorName(anchorName);
        bean.setPrepareStartTime(startTimeMillis);
        bean.setPrepareEndTime(endTimeMillis);
        bean.setCmsFormId(cmsFormId);
        bean.setLiveExplain(liveExplain);
        //新增直播间
        ModelCallback callBack = new ModelCallback(null, this) {
            @Override
            public void onSuccess(IApiNetMode iApiNetMode, int code) {
                // 直播间页面
                startClass(R.string.LiveMainActivity, null);
                //刷新直播列表页面
                EventBusUtils.post(new RefreshDataEvent());
                finish();
            }

            @Override
            public boolean isAllowNullParams() {
                return true;
            }
        };
        //请求时显示加载框
        callBack.setNeedDialog(true);
        new LivePlanApi(callBack).getAddLivePlan(getToken(), bean);
    }

    @Override
    public ArrayList<ImgUploadBean> getData() {
        return imgUploadBeans;
    }


    /**
     * 监听器  改变创建直播按钮背景颜色
     */
    private TextWatcher createTextWatcher() {
        // Only afterTextChanged acts; each edit recomputes the button colour from all four
        // required fields, not only the edited one.
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshCreateButton();
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //直播开始时间
            case R.id.tv_live_start_time:
                showDateTimePicker(1);
                break;
            //直播结束时间
            case R.id.tv_live_end_time:
                showDateTimePicker(2);
                break;
            //表单模板
            case R.id.tv_live_form_model:
                //起始第一个位置
                int firstIndex = 0;
                // The wheel dialog is created once and reused; an open one is dismissed before it
                // is shown again with the current list.
                if (templatePicker == null) {
                    templatePicker = new WheelPickerDialog<TempLateListBean>(this);
                }
                if (templatePicker.isShowing()) {
                    templatePicker.dismiss();
                }
                // Scans every entry; a match on the current field text sets the start position to
                // that entry's index, and the not-needed entry maps to 0. If nothing matches, for
                // example before the template list has loaded, the wheel starts at 0.
                for (int i = 0; i < templateList.size(); i++) {
                    if (templateList.get(i).getName().equals(getResources().getString(R.string.not_need))) {
                        firstIndex = 0;
                    } else if (templateList.get(i).getName().equals(formModelText.getText().toString())) {
                        firstIndex = templateList.get(i).getIndex();
                    }
                }
                templatePicker.show(templateList, firstIndex, new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {

                        // The selected wheel index is used directly as a list position, which
                        // holds because indexes were assigned in list order.
                        TempLateListBean bean = templateList.get(index);
                        formName = bean.getName();
                        cmsFormId = bean.getCmsFormId();
                        formModelText.setText(formName);

                        //判断是否可点击进入表单模板详情页面
                        if (getResources().getString(R.string.not_need).equals(formName)) {
                            formModelLayout.setVisibility(View.GONE);
                            inputLayout.setBackgroundResource(R.drawable.shape_corner_white);
                        } else {
                            formModelLayout.setVisibility(View.VISIBLE);
                            inputLayout.setBackgroundResource(R.drawable.shape_corner_white_top);
                        }

                    }
                });
                break;
            //表单模板详情页面
            case R.id.rl_live_form_model:
                //跳转表单详情页面
                startClass(R.string.FormTemplateDetailsActivity, getHashObj("form_title", formName, "form_id", cmsFormId));
                break;
            //创建直播间
            case R.id.tv_live_create:
                // Checks title, anchor, start and end in that order and reports only the first
                // missing one; the start is converted to milliseconds before the end is checked,
                // so startTimeMillis can change even when creation stops at a missing end time.
                // Images are not checked here but after upload.
                boolean canCreate = true;
                title = titleEdit.getText().toString().trim();
                anchorName = anchorNameEdit.getText().toString().trim();
                String startTimeText2 = startTimeText.getText().toString().trim();
                String endTimeText2 = endTimeText.getText().toString().trim();
                liveExplain = explainEdit.getText().toString().trim();
                if (!StringUtils2.StringNotNull(title)) {
                    canCreate = false;
                    toast("请输入标题");
                } else if (!StringUtils2.StringNotNull(anchorName)) {
                    canCreate = false;
                    toast("请输入主播名称");
                } else if (!StringUtils2.StringNotNull(startTimeText2)) {
                    canCreate = false;
                    toast("请选择直播开始时间");
                } else {
                    startTimeMillis = String.valueOf(TimeUtils.getMilliSecondTime(startTimeText2));
                    if (!StringUtils2.StringNotNull(endTimeText2)) {
                        canCreate = false;
                        toast("请输入直播结束时间");
                    } else {
                        endTimeMillis = String.valueOf(TimeUtils.getMilliSecondTime(endTimeText2));
                    }
                }
                if (canCreate) {
                    // The plan itself is sent from onUploadEnd, the ImageUploadView callback,
                    // which reads the values captured above.
                    imageUploader.upload();
                }
                break;
            //封面图片选择图片上传按钮 重新上传按钮
            case R.id.tv_cover_upload:
            case R.id.ll_cover_re_upload:
                showImageSourceDialog(1);
                break;
            //背景图片选择图片上传按钮 重新上传按钮
            case R.id.tv_background_upload:
            case R.id.ll_background_re_upload:
                showImageSourceDialog(2);
                break;
            //封面图片查看按钮
            case R.id.ll_cover_look:
                //传递封面图片flag了
                previewImage2(imageUploader.getPath("faceImg"));
                break;
            //背景图片查看按钮,传递背景图片flag了
            case R.id.ll_background_look:
                previewImage2(imageUploader.getPath("backgroundImg"));
                break;
        }
    }

    /**
     * @function 预览显示图片
     */
    private void previewImage2(String path) {
        // Previews a single image at index 0 with click-to-close, a close button and no download
        // button.
        ImagePreview
                .getInstance()
                .setContext(this)
                .setIndex(0)
                .setImage(path)
                .setEnableClickClose(true)  // 开启/关闭 点击预览图片后退出预览
                .setCloseIconResId(R.drawable.ic_action_close)  // 设置关闭按钮样式为 x
                .setShowDownButton(false) // 关闭 下载按钮
                .setShowCloseButton(true) // 开启 关闭按钮

                .setZoomTransitionDuration(300)// 设置缩放动画时间
                .start();  // 启动
    }

    /**
     * @param highLightPosition 开始时间=>1  结束时间=>2
     * @function 时间选择器
     */
    private void showDateTimePicker(final int highLightPosition) {
        // The calendar fragment is created once; a reused one is dismissed first so it can be
        // shown again with a fresh listener.
        if (dateTimePicker == null) {
            dateTimePicker = new CalendarDialogFragment();
        } else {
            dateTimePicker.dismiss();
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Formatted as yyyy-MM-dd HH:mm:ss so it can be compared with the text the callback
        // builds.
        currentTimeText = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(currentTimeMillis));
        dateTimePicker.setEstimatedTime(35);
        dateTimePicker.setSelTimeListener(new CalendarDialogFragment.TimeSelectListener() {
            @Override
            public void selTimeCallBack(String date, String time, long timestamp) {
                LogUtils.e("date=" + date);
                // Builds the same format as currentTimeText; a pick of time 09:30 on a given date
                // becomes that date followed by 09:30:00.
                String timeText = date + " " + time + ":00";
                //选择的时间大于当前时间
                int currentTimeCompare = DateUtils.getTimeCompareSize(currentTimeText, timeText);
                // A result of 3 is the branch the code treats as the picked time being later than
                // the snapshot; any other result counts as a past time.
                if (3 == currentTimeCompare) {
                    if (highLightPosition == 1) {
                        //获取毫秒数
                        long millSecondTime = TimeUtils.getMilliSecondTime(currentTimeText);
                        long startTimeCompareEnd = TimeUtils.getMilliSecondTime(timeText);
                        //判断开始时间与当前时间的间隔
                        if (DateUtils.getTimeMinute(millSecondTime, startTimeCompareEnd)) {
                            startTimeText.setText(timeText);
                        } else {
                            toastInfo(getResources().getString(R.string.time_less_30_minute));
                            startTimeText.setText("");
                        }
                    } else {
                        //选择的时间大于开始时间 并且在12小时内
                        int compareSize = DateUtils.getTimeCompareSize(startTimeText.getText().toString(), timeText);
                        if (3 == compareSize) {
                            //返回true 两个时间在12小时内
                            if (DateUtils.getTimehour(TimeUtils.getMilliSecondTime(startTimeText.getText().toString().trim()), TimeUtils.getMilliSecondTime(timeText))) {
                                endTimeText.setText(timeText);
                            } else {
                                toastInfo(getResources().getString(R.string.time_span_not_exceed_12));
                                endTimeText.setText("");
                            }
                        } else {
                            toastInfo(getResources().getString(R.string.end_time_less_start_time));
                            endTimeText.setText("");
                            //结束时间小于开始时间不让设置结束时间
                        }
                    }
                    //选择的时间小于当前时间不合法
                } else {
                    // A past time clears only the field being edited, 1 for start and 2 for end.
                    toastInfo(getResources().getString(R.string.current_time_less_system_time));
                    if (highLightPosition == 1) {
                        startTimeText.setText("");
                    } else {
                        endTimeText.setText("");
                    }
                }
                // Runs after every outcome because setText on these TextViews triggers no watcher.
                refreshCreateButton();
            }
        });
        dateTimePicker.show(getSupportFragmentManager(), "dialogFragment");
    }

    /**
     * @param type 封面标识符=>1  背景标识符=>2
     * @function 选择图片来源 相机/相册
     */
    private void showImageSourceDialog(int type) {
        // Stored so onActivityResult knows which image the returned file belongs to, since the
        // selector result carries no type.
        imageType = type;
        //封面图片
        if (1 == imageType) {
            cropWidth = 630;
            cropHeight = 476;
            //背景图片
        } else if (2 == imageType) {
            cropWidth = 640;
            cropHeight = 1334;
        }
        new ListBottomSheetDialog.Builder<>(this, photoSourceOptions)
                .setOnItemClickListener(new ListBottomSheetDialog.Builder.OnItemClickListener2<String>() {
                    @Override
                    public void onItemClick(ListBottomSheetDialog dialog, View view, String data, int position) {
                        // Position 0 and 1 match the order in which afterViews filled
                        // photoSourceOptions, camera first and album second.
                        if (position == 0) {
                            PictureSelector.create(LiveInfoFormActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .enableCrop(true)
                                    .compress(true)
                                    .glideOverride(320, 320)
                                    .withAspectRatio(cropWidth, cropHeight)
                                    .freeStyleCropEnabled(true)
                                    .forResult(REQUEST_CODE_PHOTO);
                        } else if (position == 1) {
                            // The album allows a single selection with a fixed crop frame and no
                            // rotation, while the camera path allows free-style cropping.
                            PictureSelector.create(LiveInfoFormActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageSpanCount(4)
                                    .previewImage(true)
                                    .enableCrop(true)
                                    .compress(true)
                                    .glideOverride(320, 320)
                                    .withAspectRatio(cropWidth, cropHeight)
                                    //是否支持移动截屏框
                                    .freeStyleCropEnabled(false)
                                    .rotateEnabled(false)
                                    .selectionMode(1)
                                    .forResult(188);
                        }
                        // 关闭弹层
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * @param path 选择图片的地址
     * @param flag 标志位
     * @function 根据标志位显示图片，封面和背景
     */
    private void showImageByType(String path, int flag) {
        // Shows the image area, hides the upload button, loads the picture, and records the path
        // in the presenter's entry so the next upload sends it; flags other than 1 and 2 do
        // nothing.
        if (flag == 1) {
            coverLayout.setVisibility(View.VISIBLE);
            coverUploadText.setVisibility(View.GONE);
            GlideImageUtils.displayImage(path, coverPic, R.mipmap.iv_perch);
            // The key must match the one registered in initImgUploadBeans, since the lookup runs
            // on the entry created there.
            imageUploader.getImgBean("faceImg").updatePath(path);
        } else if (flag == 2) {
            backgroundLayout.setVisibility(View.VISIBLE);
            backgroundUploadText.setVisibility(View.GONE);
            GlideImageUtils.displayImage(path, backgroundPic, R.mipmap.iv_perch);
            imageUploader.getImgBean("backgroundImg").updatePath(path);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拿到用户如果有选择图片的话
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PHOTO:
                    List<LocalMedia> photoResult = PictureSelector.obtainMultipleResult(data);
                    // Both request codes take the first returned item and its crop path, since
                    // crop is enabled in both selector setups.
                    LocalMedia photoMedia = photoResult.get(0);
                    String path = photoMedia.getCutPath();
                    //设置相机照片
                    showImageByType(path, imageType);
                    break;
                case 188:
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    LocalMedia media = result.get(0);
                    String myPath = media.getCutPath();
                    //设置相册照片
                    showImageByType(myPath, imageType);
                    break;
            }
        }
    }

    /**
     * @function 刷新创建按钮背景
     */
    private void refreshCreateButton() {
        //任意一个为空，按钮背景颜色为灰色
        if (StringUtils2.StringNotNull(titleEdit.getText().toString().trim()) && StringUtils2.StringNotNull(anchorNameEdit.getText().toString().trim()) && StringUtils2.StringNotNull(startTimeText.getText().toString().trim()) && StringUtils2.StringNotNull(endTimeText.getText().toString().trim())) {
            createButton.setBackgroundResource(R.drawable.shape_blue_solid20_corner);
        } else {
            createButton.setBackgroundResource(R.drawable.shape_gray_solid20_corner);
        }
    }
}
