/*
 * Holds banner adverts, a height that Gson also reads from the BannerHeight key, and two derived
 * button lists. loadData acts only when advert or advertList passes StringUtils2.ListNotNull. For
 * the two function keys it splits advert into a collapsed list, lessButons, and an expanded list,
 * addButons.
 */
package com.valnonia.cms.bean;

import com.google.gson.annotations.SerializedName;
import com.melnotix.base.modulebean.cms.common.CmsAdvert;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

/**
 * 顶部banner
 */
public class BannerBean  extends CMSBaseMode {
    @SerializedName(value = "height" , alternate = "BannerHeight")
    private int height;
    /**
     * 集合
     */
    private ArrayList<CmsAdvert> advert;

    public ArrayList<CmsAdvert> getLessButons() {
        return lessButons;
    }

    public void setLessButons(ArrayList<CmsAdvert> lessButons) {
        this.lessButons = lessButons;
    }

    public ArrayList<CmsAdvert> getAddButons() {
        return addButons;
    }

    public void setAddButons(ArrayList<CmsAdvert> addButons) {
        this.addButons = addButons;
    }

    /**
     * Both lists start empty and are only ever appended to, so a second loadData call on the same
     * instance adds every button again.
     */
    private ArrayList<CmsAdvert> lessButons = new ArrayList<>();
    private ArrayList<CmsAdvert> addButons = new ArrayList<>();

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    boolean isMore;

    public ArrayList<CmsAdvert> getAdvertList() {
        return advertList;
    }

    public void setAdvertList(ArrayList<CmsAdvert> advertList) {
        this.advertList = advertList;
    }

    private ArrayList<CmsAdvert> advertList;

    /**
     * Advert count above which the function grid is split into collapsed and expanded lists.
     */
    public static final int limitSize = 8;

    public ArrayList<CmsAdvert> getAdvert() {
        return advert;
    }

    public void setAdvert(ArrayList<CmsAdvert> advert) {
        this.advert = advert;
    }

    @Override
    public String getFieldId() {
        return FieldId;
    }

    @Override
    public void setFieldId(String fieldId) {
        FieldId = fieldId;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> data) {
        if(StringUtils2.ListNotNull(advert) || StringUtils2.ListNotNull(advertList)){
            boolean isFunTion = "AppHomeFunButton".equals(getKey())
                    || "CloudMarketHomeFuntion".equals(getKey());
            if(isFunTion && advert != null){
                // With 10 adverts, isSizeLimit is true: addButons gets all 10 and lessButons gets
                // indices 0 to 6. With exactly 8, it is false and all 8 go to lessButons.
                boolean isSizeLimit=advert.size()>limitSize;
                for(int i=0;i<advert.size();i++){
                    CmsAdvert button=advert.get(i);
                    if(isSizeLimit){
                        addButons.add(button);
                        if(i<7){
                            lessButons.add(button);
                        }
                    }else{
                        lessButons.add(button);
                    }
                }
                // When split, an extra CmsAdvert(1) is appended to the collapsed list and an extra
                // CmsAdvert(2) to the expanded one. With 10 adverts this gives 7 + 1 = 8 collapsed
                // entries, matching limitSize, and 10 + 1 = 11 expanded entries.
                if(isSizeLimit){
                    CmsAdvert less=new CmsAdvert(1);
                    lessButons.add(less);
                    CmsAdvert add=new CmsAdvert(2);
                    addButons.add(add);
                }

            }
            // A block keyed CloudMarketHomeFuntion never calls the base loadData here, even after
            // its buttons are built.
            boolean isLive="CloudMarketHomeFuntion".equals(getKey());
            if(!isLive){
                super.loadData(data);
            }

        }
    }
}
