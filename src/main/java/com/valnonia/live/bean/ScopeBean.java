/*
 * Bundles two lists, of BusinessBean and BusinessTypeBean entries, parsed from a
 * ResultData-wrapped response and movable through Parcel. Both lists are written as typed lists
 * and read back with each element type's CREATOR, so those element classes have to be Parcelable
 * and expose a CREATOR.
 */
package com.valnonia.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;

import java.util.ArrayList;

public class ScopeBean implements Parcelable, IApiNetMode<ScopeBean> {
    private ArrayList<BusinessBean> businesses;
    private ArrayList<BusinessTypeBean> businessTypes;

    public ArrayList<BusinessBean> getBusinesses() {
        return businesses;
    }

    public void setBusinesses(ArrayList<BusinessBean> businesses) {
        this.businesses = businesses;
    }

    public ArrayList<BusinessTypeBean> getBusinessTypes() {
        return businessTypes;
    }

    public void setBusinessTypes(ArrayList<BusinessTypeBean> businessTypes) {
        this.businessTypes = businessTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes businesses first, then businessTypes; the Parcel constructor reads in the same
        // order, and swapping one side would hand BusinessTypeBean's CREATOR bytes written by
        // BusinessBean.
        dest.writeTypedList(businesses);
        dest.writeTypedList(businessTypes);
    }

    public ScopeBean(){

    }

    protected ScopeBean(Parcel in) {
        // A null list, written as a size of -1, is restored as null rather than as an empty
        // ArrayList.
        businesses = in.createTypedArrayList(BusinessBean.CREATOR);
        businessTypes = in.createTypedArrayList(BusinessTypeBean.CREATOR);
    }

    public static final Creator<ScopeBean> CREATOR = new Creator<ScopeBean>() {
        @Override
        public ScopeBean createFromParcel(Parcel in) {
            return new ScopeBean(in);
        }

        @Override
        public ScopeBean[] newArray(int size) {
            return new ScopeBean[size];
        }
    };

    /**
     * Builds the ResultData envelope and both nested lists from the captured generic type; any
     * exception is printed and null is returned.
     */
    @Override
    public ResultData<ScopeBean> parseNetworkResponse(String s, int i) {
        try {
            return JsonParser.parseFromJson(s, new TypeToken<ResultData<ScopeBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
