/*
 * Callback that receives upload image lists, with one method for local images and one for network
 * images.
 */
package com.valnonia.live.upload;

import com.valnonia.live.bean.ImgUploadBean;

import java.util.ArrayList;

public interface ImageListCallback
{
    //本地图片
    void imageLocalList(ArrayList<ImgUploadBean> uploadBeans);

    //网络图片
    void imageNetList(ArrayList<ImgUploadBean> uploadBeans);
}
