/*
 * Holds a province's display name and numeric id, read and written only through plain getters and
 * setters.
 */
package com.melnotix.base.bean.timeselectdialog;

public class ProvinceBean {
    private String        provinceCname;
    private long        provinceId;

    public String getProvinceCname() {
        return provinceCname;
    }

    public void setProvinceCname(String provinceCname) {
        this.provinceCname = provinceCname;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }
}
