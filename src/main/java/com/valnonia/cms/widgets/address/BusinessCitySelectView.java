/*
 * Drives a three-step province, city and district picker: three BottomLineTextView tabs sit above
 * one ListView whose CitySelectAdapter reports row taps back through select(bean, level). Each tap
 * stores the chosen bean, updates tab labels and visibility, and loads the next level's rows from
 * AddressDbHelper filtered by serviceId, until targetLevel is reached and onCitySelect is told.
 * The selectedProvince, selectedCity and selectedCountry fields are the shared state, and the
 * paths that change them push them to the adapter with setTempAddress, directly or through a show*
 * call, so the chosen row stays highlighted. afterViews must run before any show*, set* or
 * clearSelect call, since they all use the views it binds.
 */
package com.valnonia.cms.widgets.address;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.melnotix.base.address.AddressDbHelper;
import com.melnotix.base.bean.address.BusinessAddressInfoBean;
import com.melnotix.component.baseui.ViewBase;
import com.valnonia.cms.R2;

import java.util.ArrayList;

/**
 * <p>
 * 基本功能：省市区三级选择器
 */
public class BusinessCitySelectView extends ViewBase implements View.OnClickListener, onAddressSelect {

    private ListView listView;
    private CitySelectAdapter mAdapter;

    /**
     * Parsed with Integer.valueOf on every list load, so it must hold a decimal integer string; a
     * non-numeric value makes the load throw NumberFormatException.
     */
    private String serviceId = "0";

    private BottomLineTextView provinceView, cityView, countryView;

    /**
     * Current pick per level; selecting or presetting a higher level resets the lower ones to
     * null.
     */
    private BusinessAddressInfoBean selectedProvince, selectedCity, selectedCountry;

    public void setOnCitySelect(onItemSelect<BusinessAddressInfoBean> onCitySelect) {
        this.onCitySelect = onCitySelect;
    }

    /**
     * Notified once the pick reaches targetLevel; it always receives null, so the listener reads
     * the result through the getSelected* getters.
     */
    private onItemSelect<BusinessAddressInfoBean> onCitySelect;

    public BusinessCitySelectView(Context context) {
        super(context);
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public BusinessAddressInfoBean getSelectedProvince() {
        return selectedProvince;
    }

    public BusinessAddressInfoBean getSelectedCity() {
        return selectedCity;
    }

    public BusinessAddressInfoBean getSelectedCountry() {
        return selectedCountry;
    }

    @Override
    public int getViewId() {
        return R2.layout.lyt_address_select_view;
    }


    /**
     * Binds the three tabs and the list and makes this view the listener for both tab clicks and
     * adapter row taps; the casts assume the layout's province, city and country ids are
     * BottomLineTextView instances.
     */
    @Override
    public void afterViews(View root) {
        provinceView = (BottomLineTextView) root.findViewById(R2.id.province);

        cityView = (BottomLineTextView) root.findViewById(R2.id.city);
        countryView = (BottomLineTextView) root.findViewById(R2.id.country);

        provinceView.setClickable(true);
        cityView.setClickable(true);
        countryView.setClickable(true);

        listView = (ListView) root.findViewById(R2.id.list_view);

        mAdapter = new CitySelectAdapter(getContext(), this);
        listView.setAdapter(mAdapter);

        provinceView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        countryView.setOnClickListener(this);


    }

    /**
     * Marks the province tab active, refreshes the adapter's highlight state, then replaces the
     * rows with all provinces for serviceId; nothing is redrawn until notifyDataSetChanged at the
     * end, so the order of the adapter calls before it does not matter.
     */
    public void showProvinceList() {
        level = 1;
        provinceView.showBottom(true, colorSelect, colorUnSelect);
        cityView.showBottom(false, colorSelect, colorUnSelect);
        countryView.showBottom(false, colorSelect, colorUnSelect);
        mAdapter.setTempAddress(selectedProvince, selectedCity, selectedCountry);
        ArrayList<BusinessAddressInfoBean> provinceList = AddressDbHelper.getInstance(getContext()).getProvinceList(Integer.valueOf(serviceId));
        mAdapter.setLevel(1);
        mAdapter.removeAll();
        mAdapter.addList(provinceList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the cities whose province code matches province and switches the adapter to level 2 so
     * taps report as city picks; province must be non-null because its code is read.
     */
    public void showCityList(BusinessAddressInfoBean province) {
        level = 2;
        provinceView.showBottom(false, colorSelect, colorUnSelect);
        cityView.showBottom(true, colorSelect, colorUnSelect);
        countryView.showBottom(false, colorSelect, colorUnSelect);

        mAdapter.setTempAddress(selectedProvince, selectedCity, selectedCountry);

        ArrayList<BusinessAddressInfoBean> cityListByProvinceID = AddressDbHelper.getInstance(getContext()).
                getCityListByProvinceID(province.getProvinceCode(), Integer.valueOf(serviceId));
        mAdapter.removeAll();
        mAdapter.addList(cityListByProvinceID);
        mAdapter.setLevel(2);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Loads districts by both province and city codes and switches the adapter to level 3; both
     * arguments must be non-null because their codes are read.
     */
    public void showCountryList(BusinessAddressInfoBean province, BusinessAddressInfoBean city) {
        level = 3;
        provinceView.showBottom(false, colorSelect, colorUnSelect);
        cityView.showBottom(false, colorSelect, colorUnSelect);
        countryView.showBottom(true, colorSelect, colorUnSelect);
        mAdapter.setTempAddress(selectedProvince, selectedCity, selectedCountry);

        ArrayList<BusinessAddressInfoBean> districtListByCity = AddressDbHelper.getInstance(getContext())
                .getDistrictListByCity(province.getProvinceCode(), city.getCityCode(), Integer.valueOf(serviceId));
        mAdapter.removeAll();
        mAdapter.setLevel(3);
        mAdapter.addList(districtListByCity);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * ARGB colours passed to every showBottom call: colorSelect for the active tab's text and bar,
     * colorUnSelect for the text of inactive tabs.
     */
    private int colorSelect = 0xffff9600;
    private int colorUnSelect = 0xff222222;


    /**
     * Drops all picks and returns the header to a bare province tab; all three tabs get the active
     * bar, though only the province one stays visible, and the list rows are not reloaded.
     */
    public void clearSelect() {
        selectedProvince = null;
        selectedCity = null;
        selectedCountry = null;

        provinceView.showBottom(true, colorSelect, colorUnSelect);
        cityView.showBottom(true, colorSelect, colorUnSelect);
        countryView.showBottom(true, colorSelect, colorUnSelect);

        provinceView.setText("省");
        cityView.setVisibility(View.GONE);
        countryView.setVisibility(View.GONE);
        mAdapter.setTempAddress(selectedProvince, selectedCity, selectedCountry);
    }

    /**
     * Presets a province from outside, storing province.clone() rather than the caller's bean, and
     * resets city and district so the city and district tabs are hidden.
     */
    public void setProvince(BusinessAddressInfoBean province) {
        selectedProvince = province.clone();
        provinceView.setText(province.getName());
        provinceView.showBottom(true, colorSelect, colorUnSelect);

        selectedCity = null;
        selectedCountry = null;
        provinceView.setVisibility(View.VISIBLE);
        cityView.setVisibility(View.GONE);
        countryView.setVisibility(View.GONE);
        mAdapter.setTempAddress(selectedProvince, selectedCity, selectedCountry);
    }

    /**
     * Presets province and city with the city tab active and the district tab hidden; both beans
     * must be non-null since they are cloned and their names read.
     */
    public void setSelectAddress(BusinessAddressInfoBean province, BusinessAddressInfoBean city) {
        selectedProvince = province.clone();
        selectedCity = city.clone();
        selectedCountry = null;


        provinceView.setText(province.getName());
        provinceView.showBottom(false, colorSelect, colorUnSelect);

        cityView.setText(city.getName());
        cityView.showBottom(true, colorSelect, colorUnSelect);

        provinceView.setVisibility(View.VISIBLE);
        cityView.setVisibility(View.VISIBLE);
        countryView.setVisibility(View.GONE);

        mAdapter.setTempAddress(selectedProvince, selectedCity, selectedCountry);
    }


    /**
     * 设置地址
     */
    public void setSelectAddress(BusinessAddressInfoBean province, BusinessAddressInfoBean city, BusinessAddressInfoBean country) {
        // Presets all three levels with the district tab active; the list rows are left unchanged.
        selectedProvince = province.clone();
        selectedCity = city.clone();
        selectedCountry = country.clone();

        provinceView.setText(province.getName());
        provinceView.showBottom(false, colorSelect, colorUnSelect);

        cityView.setText(city.getName());
        cityView.showBottom(false, colorSelect, colorUnSelect);

        countryView.setText(country.getName());
        countryView.showBottom(true, colorSelect, colorUnSelect);

        provinceView.setVisibility(View.VISIBLE);
        cityView.setVisibility(View.VISIBLE);
        countryView.setVisibility(View.VISIBLE);
        mAdapter.setTempAddress(selectedProvince, selectedCity, selectedCountry);
    }

    /**
     * 设置城市
     */
    public void setCity(BusinessAddressInfoBean city) {
        // selectedProvince is left as it is, and a later city-tab tap or showCountryList reads it,
        // so a province must already be set; only the district pick is reset.
        selectedCity = city.clone();
        cityView.setText(city.getName());
        cityView.showBottom(true, colorSelect, colorUnSelect);
        provinceView.showBottom(false, colorSelect, colorUnSelect);

        selectedCountry = null;

        provinceView.setVisibility(View.VISIBLE);
        cityView.setVisibility(View.VISIBLE);
        countryView.setVisibility(View.GONE);
        mAdapter.setTempAddress(selectedProvince, selectedCity, selectedCountry);
    }

    /**
     * 设置地区
     */

    public void setCountry(BusinessAddressInfoBean country) {
        // Province and city are left untouched; only the district is added, all three tabs become
        // visible and the district tab is the active one.
        selectedCountry = country.clone();
        countryView.setText(country.getName());
        countryView.showBottom(true, colorSelect, colorUnSelect);
        provinceView.showBottom(false, colorSelect, colorUnSelect);
        cityView.showBottom(false, colorSelect, colorUnSelect);

        provinceView.setVisibility(View.VISIBLE);
        cityView.setVisibility(View.VISIBLE);
        countryView.setVisibility(View.VISIBLE);
        mAdapter.setTempAddress(selectedProvince, selectedCity, selectedCountry);
    }

    /**
     * Depth at which a pick is final: 3 runs province, city and district, 2 stops at city, 1 at
     * province; select handles only these values, so any other leaves row taps with no effect.
     */
    private int targetLevel = 3;

    /**
     * 设置选中数据的等级
     */
    public void setTargetLevel(int targetLevel) {
        this.targetLevel = targetLevel;
    }

    /**
     * 列表选中数据
     */
    @Override
    public void select(BusinessAddressInfoBean selected, int selectLevel) {

        // Example with targetLevel 3: tapping a province (level 1) shows its cities, tapping a
        // city (level 2) shows its districts, and only a district tap (level 3) notifies
        // onCitySelect.
        if (targetLevel == 3) {
            if (selectLevel == 1) { //选中省
                // The list bean is stored as is here, while the set* methods store clones.
                selectedProvince = selected;
                selectedCity = null;
                selectedCountry = null;
                // showCityList below sets level 2 again itself, so the list and the adapter level
                // change together.
                mAdapter.setLevel(2);
                provinceView.setText(selected.getName());
                provinceView.setVisibility(View.VISIBLE);
                cityView.setVisibility(View.VISIBLE);
                cityView.setText("市");
                countryView.setVisibility(View.GONE);
                showCityList(selectedProvince);
            } else if (selectLevel == 2) { //选中市
                selectedCity = selected;
                selectedCountry = null;
                mAdapter.setLevel(3);
                cityView.setText(selected.getName());
                countryView.setText("区");

                provinceView.setVisibility(View.VISIBLE);
                cityView.setVisibility(View.VISIBLE);
                cityView.setText(selectedCity.getName());
                countryView.setVisibility(View.VISIBLE);
                countryView.setText("区/县");
                showCountryList(selectedProvince, selectedCity);
            } else if (selectLevel == 3) { //选中地区
                provinceView.setVisibility(View.VISIBLE);
                cityView.setVisibility(View.VISIBLE);
                countryView.setVisibility(View.VISIBLE);
                selectedCountry = selected;

                // No new list is loaded at the last level, so the district list stays and is
                // redrawn with the new pick highlighted.
                mAdapter.setTempAddress(selectedProvince, selectedCity, selectedCountry);
                countryView.setText(selected.getName());

                mAdapter.notifyDataSetChanged();
                // The listener is optional, and the callback carries no bean.
                if (onCitySelect != null) {
                    onCitySelect.select(null);
                }
            }
        } else if (targetLevel == 2) {

            // With targetLevel 2 a province tap works as in the three-level flow, but a city tap
            // ends the pick instead of loading districts; the district tab is still shown with its
            // placeholder label.
            if (selectLevel == 1) { //选中省
                selectedProvince = selected;
                selectedCity = null;
                selectedCountry = null;
                mAdapter.setLevel(2);
                provinceView.setText(selected.getName());
                provinceView.setVisibility(View.VISIBLE);
                cityView.setVisibility(View.VISIBLE);
                cityView.setText("市");
                countryView.setVisibility(View.GONE);
                showCityList(selectedProvince);
            } else if (selectLevel == 2) { //选中市
                selectedCity = selected;
                selectedCountry = null;
                // The city list stays on screen and the adapter keeps reporting level 2, so
                // another city can still be picked.
                mAdapter.setLevel(2);
                cityView.setText(selected.getName());
                countryView.setText("区");

                provinceView.setVisibility(View.VISIBLE);
                cityView.setVisibility(View.VISIBLE);
                cityView.setText(selectedCity.getName());
                countryView.setVisibility(View.VISIBLE);
                countryView.setText("区/县");
                if (onCitySelect != null) {
                    onCitySelect.select(null);
                }
            }


        } else if (targetLevel == 1) {
            // With targetLevel 1 the adapter stays at level 1 and the province list is not
            // replaced, so another province can be tapped, and each tap notifies the listener.
            if (selectLevel == 1) { //选中省
                selectedProvince = selected;
                selectedCity = null;
                selectedCountry = null;
                mAdapter.setLevel(1);
                provinceView.setText(selected.getName());
                provinceView.setVisibility(View.VISIBLE);
                cityView.setVisibility(View.VISIBLE);
                cityView.setText("市");
                countryView.setVisibility(View.GONE);
                if (onCitySelect != null) {
                    onCitySelect.select(null);
                }
            }


        }


    }


    private int level;

    /**
     * Tab taps step back through the levels: the province tab discards city and district and
     * reloads provinces; the city tab keeps selectedCity so the adapter highlights it in the
     * reloaded city list; the district tab reloads districts for the current province and city,
     * which must both be set.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R2.id.province) {
            selectedCity = null;
            selectedCountry = null;
            provinceView.setVisibility(View.VISIBLE);
            cityView.setVisibility(View.GONE);
            countryView.setVisibility(View.GONE);
            showProvinceList();
        } else if (id == R2.id.city) {
            provinceView.setVisibility(View.VISIBLE);
            cityView.setVisibility(View.VISIBLE);
            countryView.setVisibility(View.GONE);
            showCityList(selectedProvince);
        } else if (id == R2.id.country) {
            provinceView.setVisibility(View.VISIBLE);
            cityView.setVisibility(View.VISIBLE);
            countryView.setVisibility(View.VISIBLE);
            showCountryList(selectedProvince, selectedCity);
        }
    }


    /**
     * Single-argument form required by onItemSelect; the adapter calls the two-argument select, so
     * row taps never arrive here.
     */
    @Override
    public void select(BusinessAddressInfoBean beansBean) {

    }
}
