/*
 * Uploads an ImageUploadView's images and tracks each one by type: 0 is a local image known by its
 * uri, 1 is an uploaded image known by the url the server returned. upload sends the uris of all
 * type-0 beans in one request, and on success sets them to type 1 and writes back the urls in the
 * same order. changeImg puts a bean back to type 0 when its image is replaced, so the next upload
 * sends only changed images.
 */
package com.valnonia.live.control;

import com.melnotix.base.AppBase;
import com.melnotix.base.presenter.BasePresenter;
import com.melnotix.base.network.callback.StringListCallback;
import com.melnotix.base.ui.BaseView;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.live.R;
import com.valnonia.live.bean.ImgUploadBean;
import com.valnonia.live.upload.ImageUploadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 图片上传到服务器的实现
 */

public final class ImageUploadPresenter extends BasePresenter
{
    /**
     * Cast of the page given to the constructor, so that page must implement ImageUploadView or
     * construction throws ClassCastException.
     */
    ImageUploadView view;
    /**
     * Overwritten on every upload call; when true the form also carries type=prod.
     */
    boolean isProd = false;

    public ImageUploadPresenter(BaseView page)
    {
        super(page);
        view = (ImageUploadView) page;
    }

    /**
     * 上传到服务器
     */
    public final void upload()
    {
        upload(false);
    }

    /**
     * @param prod 是否加载到正式库
     */
    public final void upload(boolean prod)
    {
        isProd = prod;
        final ArrayList<ImgUploadBean> imgList = view.getData();
        if (StringUtils2.ListNotNull(imgList))
        {
            // Login is checked only after a non-empty list is found; when checkLogin reports false
            // the method returns without a request.
            if (!checkLogin())
            {
                return;
            }
            // Keys are each bean's position in the whole list, so beans typed [1, 0, 0] give {"1":
            // uri1, "2": uri2}; insertion order is kept, which the success handler relies on to
            // pair urls with beans.
            final LinkedHashMap<String, String> imageMap = new LinkedHashMap<>();
            for (ImgUploadBean bean : imgList)
            {
                if (bean != null && bean.getType() == 0)
                {
                    imageMap.put(String.valueOf(imgList.indexOf(bean)), bean.getUri());
                }
            }
            if (StringUtils2.MapNotNull(imageMap))
            {
                final HashMap<String, String> formParams = new HashMap<>();
                formParams.put("token", SettingsPreferences.getToken(getContext()));
                if (isProd)
                {
                    formParams.put("type", "prod");
                }
                final StringListCallback callback = new StringListCallback(getCtrl())
                {
                    @Override
                    public void onSuccess(ArrayList<String> list, int code)
                    {
                        // Urls are applied only when the server returns exactly one per image
                        // sent; any other count leaves every bean at type 0 and shows the failure
                        // toast.
                        if (StringUtils2.ListNotNull(list) && list.size() == imageMap.size())
                        {
                            int index = 0;
                            for (ImgUploadBean bean : imgList)
                            {
                                if (bean != null && bean.getType() == 0)
                                {
                                    bean.setType(1);
                                    bean.setUrl(list.get(index));
                                    // The index stops at the last url instead of running past it,
                                    // so with three urls the type-0 beans get urls 0, 1 and 2 in
                                    // list order.
                                    if (index < list.size() - 1)
                                    {
                                        index++;
                                    }
                                }
                            }
                            view.onUploadEnd();
                            return;
                        }
                        ImageUploadPresenter.this.toastError(ImageUploadPresenter.this.getString(R.string.upload_img_fail));
                    }

                    @Override
                    public void onError(String s, String code)
                    {
                        ImageUploadPresenter.this.toastError(ImageUploadPresenter.this.getString(R.string.upload_fail_please_retry));
                    }
                };
                callback.setNeedDialog(true);
                AppBase.getInstance().getISystemNetApi(callback).upLoadFile(formParams, imageMap);
                return;
            }
            // No type-0 bean was found, for example when all are uploaded, so the upload ends
            // without a request.
            view.onUploadEnd();
            return;
        }
        view.toastWarning("请选择上传图片");
    }

    /**
     * 图片有更改时，把该实体的类型改为本地模式并更换uri地址
     */
    public final void changeImg(String tag, String uri, String name)
    {
        ArrayList<ImgUploadBean> imgList = view.getData();
        if (StringUtils2.ListNotNull(imgList) && StringUtils2.StringNotNull(tag, uri))
        {
            // Every bean with a matching tag is reset, not just the first, and getPath(tag) then
            // returns the new uri.
            for (ImgUploadBean bean : imgList)
            {
                if (bean.getTag().equals(tag))
                {
                    bean.setName(name);
                    bean.setType(0);
                    bean.setUri(uri);
                }
            }
        }
    }

    /**
     * 通过tag获取对应的图片路径
     *
     * @param flag 0uri 1url
     */
    public final String getPath(String tag, int flag)
    {
        final ImgUploadBean imgBean = getImgBean(tag);
        // flag 0 gives the local uri and any other flag the uploaded url; an unknown tag gives an
        // empty string, not null.
        return imgBean != null ? flag == 0 ? imgBean.getUri() : imgBean.getUrl() : "";
    }

    public final String getPath(String tag)
    {
        final ImgUploadBean imgBean = getImgBean(tag);
        // Chooses by the bean's own state: the uri while it is type 0, otherwise the url.
        return imgBean != null ? imgBean.getType() == 0 ? imgBean.getUri() : imgBean.getUrl() : "";
    }

    /**
     * Returns the first bean with a matching tag, or null for a null or empty list, an empty tag
     * or no match.
     */
    public final ImgUploadBean getImgBean(String tag)
    {
        final ArrayList<ImgUploadBean> imgList = view.getData();
        if (StringUtils2.ListNotNull(imgList) && StringUtils2.StringNotNull(tag))
        {
            for (ImgUploadBean bean : imgList)
            {
                if (bean.getTag().equals(tag))
                {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Collects urls of type-1 beans in list order into a new list, which is empty rather than null
     * when none qualify.
     */
    public final ArrayList<String> getImgUrls()
    {
        ArrayList<String> list = new ArrayList<>();
        final ArrayList<ImgUploadBean> imgList = view.getData();
        if (StringUtils2.ListNotNull(imgList))
        {
            for (ImgUploadBean bean : imgList)
            {
                if (bean.getType() == 1)
                {
                    list.add(bean.getUrl());
                }
            }
        }
        return list;
    }

}
