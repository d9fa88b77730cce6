/*
 * Shows a form field that picks a province, city and district, to the depth the body's level asks
 * for, and writes the pick back into the body. refreshUi renders the title, the required mark and
 * the stored selection as space-separated names. It then wires a click that opens a bottom dialog
 * holding a BusinessCitySelectView. The picker and the dialog are created on the first click and
 * reused afterwards. The selection callback and target level are replaced on each click, so they
 * follow the body bound at that moment. After each pick the callback stores the names into the
 * body's CMSFormCityItem and reports the body to the host under the LocalFormOperation key.
 */
package com.valnonia.cms.viewholder.form;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnotix.base.bean.address.AreaBusinessType;
import com.melnotix.base.bean.address.BusinessAddressInfoBean;
import com.melnotix.base.modulebean.cms.common.CMSFormCityItem;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.form.CMSFormDataBody;
import com.valnonia.cms.dialog.BottomGravityDialog;
import com.valnonia.cms.widgets.address.BusinessCitySelectView;
import com.valnonia.cms.widgets.address.onItemSelect;

public class FormCitySelectViewHolder extends CMSBaseViewHolder {

    /**
     * Created on the first click and kept for the holder's lifetime. Its content view is
     * citySelectView, so the picker must be built before the dialog.
     */
    BottomGravityDialog selectDialog;
    /**
     * Shared across binds of this holder; setServiceId runs only when the picker is first created.
     */
    BusinessCitySelectView citySelectView;

    private TextView titleText, contentText;
    private View requireMark;

    public FormCitySelectViewHolder(ViewGroup adapter) {
        super(adapter, R2.layout.view_holder_list_select_item);
    }

    @Override
    public void afterView(View view) {
        titleText = view.findViewById(R2.id.title);
        requireMark = view.findViewById(R2.id.require);
        contentText = view.findViewById(R2.id.content);
    }

    @Override
    public void refreshUi(CMSBaseMode data, int pos) {
        if (data instanceof CMSFormDataBody) {
            CMSFormDataBody body = (CMSFormDataBody) data;
            CMSFormCityItem cityItem = body.getCitySelectItem();
            String content = "";
            if (cityItem != null) {
                String level1 = "";
                String level2 = "";
                String level3 = "";
                if (cityItem.getProvince() != null) {
                    level1 = cityItem.getProvince().getName();
                }
                if (cityItem.getCity() != null) {
                    level2 = cityItem.getCity().getName();
                }
                if (cityItem.getDistrict() != null) {
                    level3 = cityItem.getDistrict().getName();
                }
                // Text is built only for levels 1 to 3, and any other level leaves content empty.
                // Names are joined with spaces even when some are empty: level 2 with only a
                // province named A yields A followed by a trailing space.
                if (body.getLevel() == 1) {
                    if (!TextUtils.isEmpty(level1)) {
                        content = String.format("%s", level1);
                    }
                } else if (body.getLevel() == 2) {
                    // Skipped only when both names are empty, so one name is enough to show the
                    // pair.
                    if (!(TextUtils.isEmpty(level1) && TextUtils.isEmpty(level2))) {
                        content = String.format("%s %s", level1, level2);
                    }
                } else if (body.getLevel() == 3) {
                    // Skipped only when all three names are empty.
                    if (!(TextUtils.isEmpty(level1) && TextUtils.isEmpty(level2) && TextUtils.isEmpty(level3))) {
                        content = String.format("%s %s %s", level1, level2, level3);
                    }
                }
            }
            titleText.setText(body.getTitle());
            // A required value of 0 marks the field as required, matching the check in the submit
            // button's validateForm.
            if (body.getRequired() == 0) {
                requireMark.setVisibility(View.VISIBLE);
            } else {
                requireMark.setVisibility(View.GONE);
            }
            // An empty content clears text left from a previous bind, so the hint shows instead.
            if (TextUtils.isEmpty(content)) {
                contentText.setText("");
            } else {
                contentText.setText(content);
            }
            // The hint, meaning please select, shows while no selection text is set.
            contentText.setHint("请选择");
            contentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Built on the first click only. Later clicks reuse it with its previous
                    // state, which the restore block below overwrites.
                    if (citySelectView == null) {
                        citySelectView = new BusinessCitySelectView(getIcmsView().getContext());
                        citySelectView.setServiceId(AreaBusinessType.ALL.toString());
                    }
                    // Set on every click because the holder may now be bound to a body with a
                    // different level.
                    citySelectView.setTargetLevel(body.getLevel());
                    citySelectView.setOnCitySelect(new onItemSelect<BusinessAddressInfoBean>() {
                        @Override
                        public void select(BusinessAddressInfoBean addressInfoBean) {
                            // The callback argument is ignored and the three selections are read
                            // from the picker instead, so a level 3 pick needs all three to be
                            // set.
                            BusinessAddressInfoBean baseProvince = citySelectView.getSelectedProvince();
                            BusinessAddressInfoBean baseCity = citySelectView.getSelectedCity();
                            BusinessAddressInfoBean baseCountry = citySelectView.getSelectedCountry();
                            String content = "";
                            // Level 1 dismisses the dialog even without a province, while levels 2
                            // and 3 keep it open until every needed part is chosen. An existing
                            // CMSFormCityItem is reused, so fields this level does not set keep
                            // their old values.
                            if (body.getLevel() == 1) {
                                if (baseProvince != null) {
                                    CMSFormCityItem cityItem = body.getCitySelectItem();
                                    if (cityItem == null) {
                                        cityItem = new CMSFormCityItem();
                                        body.setCitySelectItem(cityItem);
                                    }
                                    cityItem.setProvince(baseProvince);
                                    content = String.format("%s", cityItem.getProvince() != null ? cityItem.getProvince().getName() : "");
                                    contentText.setText(content);
                                    selectDialog.dismiss();
                                } else {
                                    selectDialog.dismiss();
                                }
                            } else if (body.getLevel() == 2) {
                                if (baseProvince != null && baseCity != null) {
                                    CMSFormCityItem cityItem = body.getCitySelectItem();
                                    if (cityItem == null) {
                                        cityItem = new CMSFormCityItem();
                                        body.setCitySelectItem(cityItem);
                                    }
                                    cityItem.setProvince(baseProvince);
                                    cityItem.setCity(baseCity);
                                    content = String.format("%s %s", cityItem.getProvince() != null ? cityItem.getProvince().getName() : "", cityItem.getCity() != null ? cityItem.getCity().getName() : "");
                                    contentText.setText(content);
                                    selectDialog.dismiss();
                                }
                            } else if (body.getLevel() == 3) {
                                if (baseProvince != null && baseCity != null && baseCountry != null) {
                                    CMSFormCityItem cityItem = body.getCitySelectItem();
                                    if (cityItem == null) {
                                        cityItem = new CMSFormCityItem();
                                        body.setCitySelectItem(cityItem);
                                    }
                                    cityItem.setProvince(baseProvince);
                                    cityItem.setCity(baseCity);
                                    cityItem.setDistrict(baseCountry);
                                    content = String.format("%s %s %s", cityItem.getProvince() != null ? cityItem.getProvince().getName() : "", cityItem.getCity() != null ? cityItem.getCity().getName() : "", cityItem.getDistrict() != null ? cityItem.getDistrict().getName() : "");
                                    contentText.setText(content);
                                    selectDialog.dismiss();
                                }
                            }
                            // Runs after every callback, whether or not the selection was complete
                            // and stored.
                            getIcmsView().doSomething("LocalFormOperation", -1, body, 10000);
                        }
                    });
                    // Restore the previous selection in the picker before showing it
                    do {
                        // An empty CMSFormCityItem is attached to the body before the picker
                        // opens, so from here on the body holds an item even if the user picks
                        // nothing.
                        CMSFormCityItem cityItem = body.getCitySelectItem();
                        if (cityItem == null) {
                            cityItem = new CMSFormCityItem();
                            body.setCitySelectItem(cityItem);
                        }
                        // With no stored province, the picker is cleared and opens at the province
                        // list. Otherwise it resumes at the deepest stored part. For example,
                        // level 3 with a province and city but no district preselects both and
                        // opens the city list.
                        if (cityItem != null && cityItem.getProvince() != null) {
                            if (body.getLevel() == 1) {
                                citySelectView.clearSelect();
                                citySelectView.setProvince(cityItem.getProvince());
                                citySelectView.showProvinceList();
                                // Each break leaves the do-while(false) block and falls through to
                                // showing the dialog.
                                break;
                            } else if (body.getLevel() == 2) {
                                // Level 2 opens the city list in both branches; a stored city is
                                // also preselected through setSelectAddress.
                                if (cityItem.getCity() == null) {
                                    citySelectView.setProvince(cityItem.getProvince());
                                    citySelectView.showCityList(cityItem.getProvince());
                                    break;
                                } else {
                                    citySelectView.setSelectAddress(cityItem.getProvince(), cityItem.getCity());
                                    citySelectView.showCityList(cityItem.getProvince());
                                    break;
                                }
                            } else if (body.getLevel() == 3) {
                                if (cityItem.getCity() == null) {
                                    citySelectView.setProvince(cityItem.getProvince());
                                    citySelectView.showCityList(cityItem.getProvince());
                                    break;
                                } else if (cityItem.getDistrict() == null) {
                                    citySelectView.setSelectAddress(cityItem.getProvince(), cityItem.getCity());
                                    citySelectView.showCityList(cityItem.getProvince());
                                    break;
                                } else {
                                    citySelectView.setSelectAddress(cityItem.getProvince(), cityItem.getCity(), cityItem.getDistrict());
                                    citySelectView.showCountryList(cityItem.getProvince(), cityItem.getCity());
                                }
                                break;
                            }
                        } else {
                            citySelectView.clearSelect();
                            citySelectView.showProvinceList();
                        }
                    } while (false);
                    if (selectDialog == null) {
                        selectDialog = new BottomGravityDialog.BottomGravityDialogBuilder(getIcmsView().getContext()).setContentView(citySelectView).create();
                        selectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {

                            }
                        });
                    }
                    selectDialog.show();
                }
            });
        }
    }
}
