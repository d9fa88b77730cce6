/*
 * Holds a region's name and numeric id, read and written only through plain getters and setters.
 */
package com.melnotix.base.bean.timeselectdialog;

public class RegionalBean {
    private String regionalName;
    private long   id;

    public String getRegionalName() {
        return regionalName;
    }

    public void setRegionalName(String regionalName) {
        this.regionalName = regionalName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
