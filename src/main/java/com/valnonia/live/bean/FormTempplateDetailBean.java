/*
 * Pairs a form name with a long cmsFormId; toString gives a dump such as
 * FormTempplateDetailBean{name='A', cmsFormId=5}.
 */
package com.valnonia.live.bean;

public class FormTempplateDetailBean {
    private String name;
    /**
     * This is a long, while LiveDetailsBean keeps cmsFormId as a String, so values need conversion
     * between the two.
     */
    private long cmsFormId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCmsFormId() {
        return cmsFormId;
    }

    public void setCmsFormId(long cmsFormId) {
        this.cmsFormId = cmsFormId;
    }

    @Override
    public String toString() {
        return "FormTempplateDetailBean{" +
                "name='" + name + '\'' +
                ", cmsFormId=" + cmsFormId +
                '}';
    }
}
