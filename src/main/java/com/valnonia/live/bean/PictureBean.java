/*
 * Carries an image URL and a nested PosterBean, and turns a network response into a ResultData
 * envelope that wraps one instance.
 */
package com.valnonia.live.bean;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;

public class PictureBean implements IApiNetMode<PictureBean> {

    private String imgUrl;
    private PosterBean poster;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public PosterBean getPoster() {
        return poster;
    }

    public void setPoster(PosterBean poster) {
        this.poster = poster;
    }

    /**
     * The TypeToken subclass keeps the nested generic ResultData<PictureBean>, so the poster
     * object is built as well; a failure is printed and yields null.
     */
    @Override
    public ResultData<PictureBean> parseNetworkResponse(String s, int i) {
        try {
            return JsonParser.parseFromJson(s, new TypeToken<ResultData<PictureBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
