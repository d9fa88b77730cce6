/*
 * A BaseView that provides the image list to upload and is told when uploading has ended.
 */
package com.valnonia.live.upload;

import com.melnotix.base.ui.BaseView;
import com.valnonia.live.bean.ImgUploadBean;

import java.util.ArrayList;

public interface ImageUploadView extends BaseView
{
    //返回数据
    ArrayList<ImgUploadBean> getData();

    //返回结束上传状态
    void onUploadEnd();
}
