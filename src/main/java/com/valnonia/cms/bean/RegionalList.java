/*
 * Plain data holder for one region entry, read and written through matching accessors: names,
 * identifiers, a title, a market colour and count, and a list of MarketItem entries. It does not
 * override loadData, so when YunMarketRootBean gives it an id and key and calls loadData, the
 * inherited base-class behaviour applies.
 */
package com.valnonia.cms.bean;

import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class RegionalList extends CMSBaseMode {

    private String cityCname;

    private String provinceCname;

    private String title;

    private String marketColor;

    /**
     * Stored separately from marketList; nothing here ties this count to that list's size.
     */
    private long marketNum;

    /**
     * The three identifier fields are longs, so an unset one reads as 0 rather than null.
     */
    private long provinceId;

    private long regionalId;

    private String regionalName;

    private long cityId;

    /**
     * setMarketList stores the caller's list reference without copying it, so later changes made
     * by the caller show through getMarketList.
     */
    private ArrayList<MarketItem> marketList;

    public String getCityCname() {
        return cityCname;
    }

    public void setCityCname(String cityCname) {
        this.cityCname = cityCname;
    }

    public String getProvinceCname() {
        return provinceCname;
    }

    public void setProvinceCname(String provinceCname) {
        this.provinceCname = provinceCname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMarketColor() {
        return marketColor;
    }

    public void setMarketColor(String marketColor) {
        this.marketColor = marketColor;
    }

    public long getMarketNum() {
        return marketNum;
    }

    public void setMarketNum(long marketNum) {
        this.marketNum = marketNum;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public long getRegionalId() {
        return regionalId;
    }

    public void setRegionalId(long regionalId) {
        this.regionalId = regionalId;
    }

    public String getRegionalName() {
        return regionalName;
    }

    public void setRegionalName(String regionalName) {
        this.regionalName = regionalName;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public ArrayList<MarketItem> getMarketList() {
        return marketList;
    }

    public void setMarketList(ArrayList<MarketItem> marketList) {
        this.marketList = marketList;
    }
}
