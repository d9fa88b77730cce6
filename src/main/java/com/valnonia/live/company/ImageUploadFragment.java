/*
 * Base for form fragments that pick, preview and upload photos, one slot per photo. Each slot has
 * a camera and gallery request-code pair and a string tag. openImagePicker shows a two-item sheet
 * and launches the picture selector with the pair; onActivityResult maps the returned code back to
 * a tag, stores the compressed path in that slot's bean, and notifies imageListener. presenter2 is
 * built with this fragment as its ImageUploadView, whose getData returns the slot list, and
 * onUploadEnd passes the list to imageNetList. Subclasses must assign imageListener and seed
 * uploadImages before any pick, and must implement submitData and saveData.
 */
package com.valnonia.live.company;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cc.shinichi.library.ImagePreview;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.BaseFragment;
import com.valnonia.live.R;
import com.valnonia.live.bean.ImgUploadBean;
import com.valnonia.live.control.ImageUploadPresenter;
import com.valnonia.live.dialog.ListBottomSheetDialog;
import com.valnonia.live.upload.ImageListCallback;
import com.valnonia.live.upload.ImageUploadView;

import java.util.ArrayList;
import java.util.List;

public abstract class ImageUploadFragment extends BaseFragment implements ImageUploadView {

    /**
     * Codes come in camera/gallery pairs, one pair per slot; every code must stay distinct,
     * because onActivityResult picks the slot by code alone.
     */
    protected final int frontCameraRequest = 1001;//摄像头
    protected final int frontGalleryRequest = 1002;//相册
    protected final int backCameraRequest = 1003;//摄像头
    protected final int backGalleryRequest = 1004;//相册
    protected final int thirdCameraRequest = 1005;//摄像头
    protected final int thirdGalleryRequest = 1006;//相册

    protected final int licenseCameraRequest = 1007;//摄像头
    protected final int licenseGalleryRequest = 1008;//相册

    protected final int fifthCameraRequest = 1009;
    protected final int fifthGalleryRequest = 1010;
    protected final int sixthCameraRequest = 1011;
    protected final int sixthGalleryRequest = 1012;


    //身份证正面存储Tag
    protected final String frontImageTag = "2001";
    //身份证反面存储Tag
    protected final String backImageTag = "2002";

    /**
     * Tags identify slots in uploadImages: they are the keys passed to presenter2.getImgBean and
     * the values that subclasses switch on in their image callbacks.
     */
    protected final String thirdImageTag = "2003";
    //营业执照存储Tag
    protected final String licenseImageTag = "2004";
    protected final String fifthImageTag = "2005";
    protected final String sixthImageTag = "2006";

    /**
     * Sheet labels filled in afterViews; position 0 is the camera and position 1 is the gallery,
     * matching the branches in openImagePicker.
     */
    private List<String> pickerOptions = new ArrayList<>();
    protected ImageUploadPresenter presenter2;
    /**
     * Stays null until a subclass assigns it, yet onActivityResult and onUploadEnd call it
     * directly.
     */
    ImageListCallback imageListener;

    /**
     * One list shared across the whole flow: subclasses seed it, getData returns it, and both
     * listener callbacks receive the same object.
     */
    ArrayList<ImgUploadBean> uploadImages = new ArrayList<>();

    /**
     * Read by subclasses after a successful submit to choose between continuing to the next screen
     * and leaving; it is true unless setNext changes it.
     */
    protected boolean nextEnabled = true;

    public boolean isNext() {
        return nextEnabled;
    }

    public void setNext(boolean next) {
        this.nextEnabled = next;
    }


    @Override
    public void afterViews() {
        // Subclasses call this first, so the labels and the presenter exist before openImagePicker
        // or presenter2 is used.
        pickerOptions.add(getResources().getString(R.string.photograph));
        pickerOptions.add(getResources().getString(R.string.phone_select_phone));
        presenter2 = new ImageUploadPresenter(this);
    }

    @Override
    public ArrayList<ImgUploadBean> getData() {
        return uploadImages;
    }

    /**
     * 打开图片选择dialog
     */
    protected final void openImagePicker(final int requestCameraCode, final int requestGalleryCode) {
        new ListBottomSheetDialog.Builder<String>(getContext(),pickerOptions)
                .setOnItemClickListener(new ListBottomSheetDialog.Builder.OnItemClickListener2<String>() {
                    @Override
                    public void onItemClick(ListBottomSheetDialog dialog, View view, String datas, int position) {
                        // The sheet is dismissed before the selector starts. Both the camera and
                        // the gallery compress their output, and onActivityResult reads only the
                        // first result item, so one image per slot is taken.
                        dialog.dismiss();
                        if (position == 0) {
                            PictureSelector.create(ImageUploadFragment.this).openCamera(PictureMimeType.ofImage())
                                    .compress(true).forResult(requestCameraCode);
                        } else if (position == 1) {
                            PictureSelector.create(ImageUploadFragment.this).openGallery(PictureMimeType.ofImage())
                                    .imageSpanCount(4).previewImage(true).compress(true).selectionMode(1)
                                    .forResult(requestGalleryCode);
                        }
                    }
                }).build().show();
    }

    @Override
    public void onUploadEnd() {
        // Called when the presenter finishes uploading; in the company form this triggers the auth
        // request.
        imageListener.imageNetList(uploadImages);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored. For a matching pair, the first item's compressed path goes
        // into that tag's bean through updatePath, and the whole list is sent again; a code that
        // matches no pair changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == frontCameraRequest||requestCode == frontGalleryRequest) {//身份证正面
                List<LocalMedia> files = PictureSelector.obtainMultipleResult(data);
                String localPath = files.get(0).getCompressPath();

                ImgUploadBean imgUpload = presenter2.getImgBean(frontImageTag);
                imgUpload.updatePath(localPath);
                imageListener.imageLocalList(uploadImages);
            }
            if (requestCode == backCameraRequest||requestCode == backGalleryRequest) {//身份证反面
                List<LocalMedia> files = PictureSelector.obtainMultipleResult(data);
                String localPath = files.get(0).getCompressPath();
                ImgUploadBean imgUpload = presenter2.getImgBean(backImageTag);
                imgUpload.updatePath(localPath);
                imageListener.imageLocalList(uploadImages);

            }
            if (requestCode == thirdCameraRequest||requestCode ==thirdGalleryRequest) {
                List<LocalMedia> files = PictureSelector.obtainMultipleResult(data);
                String localPath = files.get(0).getCompressPath();
                ImgUploadBean imgUpload = presenter2.getImgBean(thirdImageTag);
                imgUpload.updatePath(localPath);
                imageListener.imageLocalList(uploadImages);
            }


            if (requestCode == licenseCameraRequest||requestCode == licenseGalleryRequest) {//营业执照
                List<LocalMedia> files = PictureSelector.obtainMultipleResult(data);
                String localPath = files.get(0).getCompressPath();
                ImgUploadBean imgUpload = presenter2.getImgBean(licenseImageTag);
                imgUpload.updatePath(localPath);
                imageListener.imageLocalList(uploadImages);
            }
            if (requestCode == fifthCameraRequest||requestCode == fifthGalleryRequest) {
                List<LocalMedia> files = PictureSelector.obtainMultipleResult(data);
                String localPath = files.get(0).getCompressPath();
                ImgUploadBean imgUpload = presenter2.getImgBean(fifthImageTag);
                imgUpload.updatePath(localPath);
                imageListener.imageLocalList(uploadImages);
            }
            if (requestCode == sixthCameraRequest||requestCode == sixthGalleryRequest) {
                List<LocalMedia> files = PictureSelector.obtainMultipleResult(data);
                String localPath = files.get(0).getCompressPath();
                ImgUploadBean imgUpload = presenter2.getImgBean(sixthImageTag);
                imgUpload.updatePath(localPath);
                imageListener.imageLocalList(uploadImages);
            }


        }
    }

    protected final void previewImage3(String paths) {
        // A null or empty path opens nothing; otherwise one image is previewed from index 0 with
        // tap-to-close, a close button, no download button and a 300 ms zoom.
        if (StringUtils2.StringNotNull(paths)) {
                ImagePreview
                    .getInstance()
                    .setContext(getContext())

                    // 设置从第几张开始看（索引从0开始）
                    .setIndex(0)

                    .setImage(paths)
                    .setEnableClickClose(true) // 是否开启点击图片关闭
                    .setCloseIconResId(R.drawable.ic_action_close) //设置关闭图标
                    .setShowDownButton(false) // 是否显示下载按钮
                    .setShowCloseButton(true) // 设置是否显示关闭按钮
                    .setZoomTransitionDuration(300) // 设置动画时长（毫秒）
                    //====================================启动预览===============================================//
                    .start(); // 启动预览
        }
    }

    /**
     * Removes the drafts of all three form kinds, not only the current one; the company form calls
     * this after the server accepts a submission.
     */
    protected final void clearSavedCompanyData() {
        SettingsPreferences.removeKeyValue(getContext(),"keyVendor");
        SettingsPreferences.removeKeyValue(getContext(),"keyUnity");
        SettingsPreferences.removeKeyValue(getContext(),"keyCompany");
    }

    /**
     * Handles the submit action; the company form collects input, validates it and then starts
     * presenter2's upload.
     */
    public abstract void submitData();

    /**
     * Stores the form as a draft; the company form writes its bean as JSON to preferences.
     */
    public abstract void saveData();
}
