/*
 * Holds a province, city and district as name and id pairs and turns them into request parameter
 * maps. Instances come from the constructors, from the two static converters that copy a
 * DeliveryAddress or Address, or from getRegionAll, which resolves free-text names against the
 * region lists in AddressCache. Both parameter builders prefix bare ids with p, c or a and fall
 * back to fixed default region names when names are empty; getDefalutAdd returns that same default
 * region with its ids.
 */
package com.melnotix.base.bean;

import android.content.Context;
import android.text.TextUtils;

import com.melnotix.base.address.AddressCache;
import com.melnotix.base.bean.base.AddressArea;

import java.util.ArrayList;
import java.util.HashMap;

public class ThreeLevelAddressInfo {
    /**
     * Stored with or without the leading p; getProvinceIdWithP and the parameter builders add it
     * when missing.
     */
    private String provinceId;
    private String provinceName; // 省
    private String cityId;
    private String city; // 市
    private String areaId;
    private String area; // 县区

    public ThreeLevelAddressInfo(String provinceId, String provinceName, String cityId, String city,
                                 String areaId, String area) {
        this.provinceId = provinceId;
        this.provinceName = provinceName;
        this.cityId = cityId;
        this.city = city;
        this.areaId = areaId;
        this.area = area;
    }

    /**
     * Leaves all three ids null, so getProvinceIdWithP throws NullPointerException until
     * setProvinceId is called, and both parameter builders send names only.
     */
    public ThreeLevelAddressInfo(String provinceName, String city, String area) {
        this.provinceName = provinceName;
        this.city = city;
        this.area = area;
    }

    public ThreeLevelAddressInfo() {
    }


    public String getProvinceId() {
        return provinceId;
    }

    /**
     * 获取新的id
     * <p>
     * 给定的id 没有p 则添加 p
     * 有p  不处理
     */
    public String getProvinceIdWithP() {
        // contains checks the whole string, not just the first character: "18" becomes "p18",
        // while "p18" is returned unchanged.
        if (provinceId.contains("p")) {
            return provinceId;
        } else {
            return "p" + provinceId;
        }
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * 从交付地址转换为通用三级地址
     */
    public static ThreeLevelAddressInfo deliveryAddToThreeLevelAdd(DeliveryAddress deliveryAddress) {
        // A null source yields null rather than an empty instance.
        if (deliveryAddress == null) {
            return null;
        }

        return new ThreeLevelAddressInfo(deliveryAddress.getProvinceId(), deliveryAddress.getProvinceName(),
                deliveryAddress.getCityId(), deliveryAddress.getCity(), deliveryAddress.getAreaId(),
                deliveryAddress.getArea());

    }

    /**
     * 从地址转换过来
     */
    public static ThreeLevelAddressInfo addressToThreeLevelAdd(Address address) {
        if (address == null) {
            return null;
        }
        return new ThreeLevelAddressInfo(address.getProvinceId(), address.getProvinceName(), address.getCityId(),
                address.getCity(), address.getAreaId(), address.getArea());
    }

    /**
     * 把地址拼装到参数中
     */
    @Deprecated
    public HashMap<String, String> getUrlParam() {
        // The three name keys are always present, filled with the default region names when empty,
        // while each id key is added only when its id is non-empty, so the map holds three to six
        // entries.
        HashMap<String, String> params = new HashMap<>();
        //注意这个地方是3个不同参数，而不是连起来的
        if (!TextUtils.isEmpty(provinceName)) {
            params.put("uc_ap", provinceName);
        } else {
            params.put("uc_ap", "湖北");
        }
        if (!TextUtils.isEmpty(city)) {
            params.put("uc_ac", city);
        } else {
            params.put("uc_ac", "武汉市");
        }
        if (!TextUtils.isEmpty(area)) {
            params.put("ar_are", area);
        } else {
            params.put("ar_are", "黄陂区");
        }
        if (!TextUtils.isEmpty(provinceId)) {
            params.put("pr_pi", provinceId.contains("p") ? provinceId : "p" + provinceId);
        }
        if (!TextUtils.isEmpty(cityId)) {
            params.put("ci_cii", cityId.contains("c") ? cityId : "c" + cityId);
        }
        if (!TextUtils.isEmpty(areaId)) {
            params.put("ar_ari", areaId.contains("a") ? areaId : "a" + areaId);
        }
        return params;
    }

    /**
     * 采用省市区id
     */
    public HashMap<String, String> getIdParams() {
        // Ids take priority, and names are added only when fewer than three ids were set. Example:
        // provinceId "18", cityId "205" and an empty areaId give pr_pi=p18 and ci_cii=c205, size
        // 2, so uc_ap, uc_ac and ar_are are added as well, five entries in all. With all three ids
        // set, only the three id entries are sent.
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(provinceId)) {
            params.put("pr_pi", provinceId.contains("p") ? provinceId : "p" + provinceId);
        }
        if (!TextUtils.isEmpty(cityId)) {
            params.put("ci_cii", cityId.contains("c") ? cityId : "c" + cityId);
        }
        if (!TextUtils.isEmpty(areaId)) {
            params.put("ar_ari", areaId.contains("a") ? areaId : "a" + areaId);
        }

        if (params.size() < 3) {
            if (!TextUtils.isEmpty(provinceName)) {
                params.put("uc_ap", provinceName);
            } else {
                params.put("uc_ap", "湖北");
            }
            if (!TextUtils.isEmpty(city)) {
                params.put("uc_ac", city);
            } else {
                params.put("uc_ac", "武汉市");
            }
            if (!TextUtils.isEmpty(area)) {
                params.put("ar_are", area);
            } else {
                params.put("ar_are", "黄陂区");
            }
        }
        return params;
    }


    /**
     * 获取省市县，附带id
     */
    public static ThreeLevelAddressInfo getRegionAll(String provinceName, String city, String area, Context context) {
        if (provinceName == null || city == null || area == null) {
            return null;
        }
        // Starting ids, returned unchanged when AddressCache has no area list or the list is
        // empty; a province match overwrites provinceId and a city match overwrites cityId.
        String provinceId = "p18";
        String cityId = "c205";
        ThreeLevelAddressInfo info = new ThreeLevelAddressInfo();
        AddressCache addressCache = AddressCache.getInstance(context);
        ArrayList<AddressArea> areas = addressCache.areas;

        HashMap<String, ArrayList<AddressArea>> areasByLevel2 = addressCache.areasByLevel2;
        HashMap<String, ArrayList<AddressArea>> areasByLevel3 = addressCache.areasByLevel3;

        if (areas != null) {
            for (int i = 0; i < areas.size(); i++) {
                AddressArea area_tmp = areas.get(i);
                // Matching is by containment: the input must contain the cached name, so a cached
                // name such as 湖北 matches input 湖北省. On a match, the cached name and its id
                // replace the input values before cities are searched.
                if (area_tmp != null && provinceName.contains(area_tmp.getName())) {
                    // 获取了省的名字和id
                    try {
                        provinceName = area_tmp.getName();
                        provinceId = area_tmp.getId();
                        //获取省下的市
                        ArrayList<AddressArea> cities = areasByLevel2.get(provinceId);
                        if (cities != null) {
                            for (AddressArea city_tmp : cities) {
                                if (city.contains(city_tmp.getName())) {
                                    city = city_tmp.getName();
                                    cityId = city_tmp.getId();
                                    ArrayList<AddressArea> areas_detail = areasByLevel3.get(cityId);
                                    // A missing district list makes this loop throw, and the catch
                                    // below turns that into the default region.
                                    for (AddressArea area_detail : areas_detail) {
                                        if (area.contains(area_detail.getName())) {
                                            String area_tmp_name = area_detail.getName();
                                            String areaId = area_detail.getId();

                                            info.setProvinceName(provinceName);
                                            info.setProvinceId(provinceId);
                                            info.setCity(city);
                                            info.setCityId(cityId);
                                            info.setArea(area_tmp_name);
                                            info.setAreaId(areaId);

                                            return info;
                                        }
                                    }

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        return getDefalutAdd();
                    }
                } else {
                    // Reached only for a non-matching province. If it is the last cached entry,
                    // the default region is returned, even when an earlier province matched but
                    // found no district.
                    if (areas.size() - 1 == i) {
                        return getDefalutAdd();
                    }
                }
            }
        }

        // Reached when the cache has no area list, the list is empty, or the last cached province
        // matched without a district match. Names and ids keep whatever the loop last set, and the
        // district id is always a2037.
        info.setProvinceName(provinceName);
        info.setProvinceId(provinceId);
        info.setCity(city);
        info.setCityId(cityId);
        info.setArea(area);
        info.setAreaId("a2037");
        return info;
    }

    /**
     * The same region whose names serve as fallbacks in getUrlParam and getIdParams, and whose ids
     * p18, c205 and a2037 are the starting ids in getRegionAll.
     */
    public static ThreeLevelAddressInfo getDefalutAdd() {
        return new ThreeLevelAddressInfo("p18", "湖北", "c205", "武汉市", "a2037", "黄陂区");
    }
}
