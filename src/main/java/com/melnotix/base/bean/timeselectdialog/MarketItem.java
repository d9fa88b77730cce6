/*
 * Carries one market's city name, id, market name, several URL strings and a scope label, and can
 * be passed between Android components as a Parcelable. writeToParcel writes the seven fields in a
 * fixed order, and the Parcel constructor reads them back in that same order. CREATOR calls that
 * constructor when the system rebuilds an item from a parcel.
 */
package com.melnotix.base.bean.timeselectdialog;

import android.os.Parcel;
import android.os.Parcelable;

public class MarketItem implements Parcelable {
    private String cityCname;
    private long   id;
    private String marketName;
    private String marketUrlVertical;
    private String scopeName1;
    private String url;
    private String cmsUrl;

    public String getCmsUrl() {
        return cmsUrl;
    }

    public void setCmsUrl(String cmsUrl) {
        this.cmsUrl = cmsUrl;
    }

    public String getCityCname() {
        return cityCname;
    }

    public void setCityCname(String cityCname) {
        this.cityCname = cityCname;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getMarketUrlVertical() {
        return marketUrlVertical;
    }

    public void setMarketUrlVertical(String marketUrlVertical) {
        this.marketUrlVertical = marketUrlVertical;
    }

    public String getScopeName1() {
        return scopeName1;
    }

    public void setScopeName1(String scopeName1) {
        this.scopeName1 = scopeName1;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in MarketItem(Parcel); a new field has to be
        // added at the same position in both, or later values are read into the wrong fields.
        dest.writeString(this.cityCname);
        dest.writeLong(this.id);
        dest.writeString(this.marketName);
        dest.writeString(this.marketUrlVertical);
        dest.writeString(this.scopeName1);
        dest.writeString(this.url);
        dest.writeString(this.cmsUrl);
    }

    /**
     * Leaves every string null and id 0 until the setters fill them.
     */
    public MarketItem() {
    }

    protected MarketItem(Parcel in) {
        this.cityCname = in.readString();
        this.id = in.readLong();
        this.marketName = in.readString();
        this.marketUrlVertical = in.readString();
        this.scopeName1 = in.readString();
        this.url = in.readString();
        this.cmsUrl = in.readString();
    }

    public static final Parcelable.Creator<MarketItem> CREATOR = new Parcelable.Creator<MarketItem>() {
        @Override
        public MarketItem createFromParcel(Parcel source) {
            return new MarketItem(source);
        }

        @Override
        public MarketItem[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the Parcelable contract uses
            // when unparceling arrays of items.
            return new MarketItem[size];
        }
    };
}
