/*
 * Shows one CMS form as a single non-paged list. The form_id is read from the URL parameters and
 * kept in the saved-instance store, and the form is then fetched through HomeApiManager. Each
 * question is turned into a numbered title row followed by either the question itself or one row
 * per option. Option rows get a local style from their position, so the adapter can draw grouped
 * blocks. A header row shows a hint that contains the phone number stored in settings.
 */
package com.valnonia.live.form;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melnotix.base.modulebean.cms.common.CMSFormCheckItem;
import com.melnotix.base.modulebean.cms.common.CMSFormRadioItem;
import com.melnotix.base.network.api.HomeApiManager;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.BaseRecyclerAdapter;
import com.melnotix.component.baseui.PagedListFragment;
import com.melnotix.component.baseui.StatusRecyclerAdapter;
import com.valnonia.cms.bean.form.CMSFormDataBody;
import com.valnonia.cms.bean.form.EcosphereDataFormAll;
import com.valnonia.live.R;
import com.valnonia.live.adapter.CMSFormAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public final class FormDetailFragment extends PagedListFragment {

    @Override
    public BaseRecyclerAdapter initAdapter() {
        return new CMSFormAdapter(getActivity());
    }

    @Override
    public Drawable initDividerDrawable() {
        return null;
    }

    @Override
    public void afterViews() {
        HashMap urlParam = getUrlParam();
        if (StringUtils2.MapNotNull(urlParam) && urlParam.containsKey("form_id")){
            // Starts at 0: when the value does not parse, the error is toasted and 0 is still
            // stored and later requested.
            long form_id = 0L;
            try {
                form_id = Long.parseLong(String.valueOf(getUrlParam().get("form_id")));
            } catch (Exception e) {
                toastError(getString(R.string.form_detail_error));
                e.printStackTrace();
            }
            // loadListData reads the id back from this same store when it builds the request.
            getSaveInstance().putLong("form_id", form_id);
        }else {
            toastError(getString(R.string.form_detail_error));
        }
        super.afterViews();
        // The whole form comes in one response, so load-more is switched off and the list is
        // marked as having no more items.
        recycleView.setLoadingMoreEnabled(false);
        recycleView.setNoMore(true);
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.rv_header_tip, recycleView,false);
        recycleView.addHeaderView(headerView);

        TextView tvTag = headerView.findViewById(R.id.tvTag);
        // The phone number from SettingsPreferences fills the placeholder in the live_details_hint
        // string.
        tvTag.setText(String.format(getString(R.string.live_details_hint), SettingsPreferences.getSystemInfoPhone(getContext())));
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_form_detail;
    }

    @Override
    public void loadListData(boolean needDialog) {
        super.loadListData(needDialog);
        HomeApiManager.getInstance().getHomeApi((ModelCallback) new ModelCallback<EcosphereDataFormAll>(new EcosphereDataFormAll(), this) {
            @Override
            public void onSuccess(EcosphereDataFormAll result, int resultCode) {
                ((StatusRecyclerAdapter)adapter).initData(true);
                // Stays null when the result or its form data is empty, and that null is what
                // addResponseList receives.
                ArrayList<Object> formItems = null;
                if (result != null && StringUtils2.ListNotNull(result.getFormDatas())){
                    formItems = new ArrayList<>();
                    ArrayList<CMSFormDataBody> formDatas = result.getFormDatas();
                    for (int i = 0, j = formDatas.size(); i < j; i++) {
                        CMSFormDataBody formData = formDatas.get(i);
                        // A null entry ends the loop, so that question and every one after it are
                        // left out.
                        if (formData == null){
                            break;
                        }
                        //解析选项
                        formData.parseOptions();
                        //创建标题对象,用于显示
                        CMSFormDataBody titleForm = new CMSFormDataBody();
                        //表单title, index是表单题序号[1. 2. 3...]
                        titleForm.setTitle((i + 1) + "." + formData.getTitle());
                        //是否为必填
                        titleForm.setRequired(formData.getRequired());
                        //标题项类型,用以与表单项区分
                        titleForm.setType(-13);
                        //加入表单集合
                        formItems.add(titleForm);

                        // Types 1, 2, 5 and 6 are added as one row. Types 3 and 4 are expanded
                        // into their options. Any other type shows only its title row.
                        switch (formData.getType()) {
                            case 1:
                            case 2:
                            case 5:
                            case 6:
                                formItems.add(formData);
                                break;
                            case 3:
                                //选项列表逐项转换为表单选项
                                if (StringUtils2.ListNotNull(formData.getSingleSelectItemList())){
                                    //下标
                                    int index = 0;
                                    // Each option becomes its own row, and its index and the
                                    // option count decide its style.
                                    int total = formData.getSingleSelectItemList().size();
                                    while (index < total){
                                        formItems.add(createFormItem(((CMSFormRadioItem) formData.getSingleSelectItemList().get(index)).getRadio(), formData.getType(), index++, total));
                                    }
                                }
                                break;
                            case 4:
                                //选项列表逐项转换为表单选项
                                if (StringUtils2.ListNotNull(formData.getRadioSelectItemList())){
                                    //下标
                                    int index = 0;
                                    int total = formData.getRadioSelectItemList().size();
                                    while (index < total){
                                        formItems.add(createFormItem(((CMSFormCheckItem) formData.getRadioSelectItemList().get(index)).getCheckbox(), formData.getType(), index++, total));
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                addResponseList(formItems);
            }

            @Override
            public void onError(String error, String resultCodeStr) {
                super.onError(error, resultCodeStr);
                ((StatusRecyclerAdapter)adapter).initData(true);
                // On failure, the adapter is reset before the network error state is shown.
                showNetError();
            }
            @Override
            public void onConnectFail() {
                ((StatusRecyclerAdapter)adapter).initData(true);
                showNetError();
            }
            @Override
            public void onAfter(int responseCode) {
                super.onAfter(responseCode);
                // The view may already be gone when the reply arrives; if it is still there, both
                // the refresh and the load-more indicators are stopped.
                if (recycleView != null){
                    recycleView.loadMoreComplete();
                    recycleView.refreshComplete();
                }
            }
        }.setNeedDialog(needDialog)).getCMSFormData(getToken(), getSaveInstance().getLong("form_id"));
    }

    /**
     * Left empty because load-more is disabled in afterViews.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * Sets the style from the option's position. For example, a list of one option gets 0, and
     * three options get 1, 2 and 3 in order.
     */
    static CMSFormDataBody createFormItem(String title, int type, int position, int size){
        CMSFormDataBody form = new CMSFormDataBody();
        form.setTitle(title);
        form.setType(type);
        if (position == 0 && position == size - 1){
            //单一项
            form.setLocalStyle(0);
        }else if (position == 0){
            //表头
            form.setLocalStyle(1);
        }else if (position == size - 1){
            //表尾
            form.setLocalStyle(3);
        }else {
            //表中
            form.setLocalStyle(2);
        }
        return form;
    }
}
