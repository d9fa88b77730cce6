/*
 * Holds a city's display name and numeric id, read and written only through plain getters and
 * setters.
 */
package com.melnotix.base.bean.timeselectdialog;

public class CityBean {
    private String        cityCname;
    private long        cityId;

    public String getCityCname() {
        return cityCname;
    }

    public void setCityCname(String cityCname) {
        this.cityCname = cityCname;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }
}
