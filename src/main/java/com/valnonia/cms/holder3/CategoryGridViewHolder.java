/*
 * Renders a grid of third-level categories and turns a tapped cell into a goods search. refreshUi
 * takes the category list from a CMSThirdCategoryItemBean and gives the grid a new CategoryAdapter
 * on every bind. onItemClick reads the bean back through the grid's adapter and builds the search
 * parameters from whichever of the bean's fields are set.
 */
package com.valnonia.cms.holder3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.melnotix.base.modulebean.cms.service.Category3ListBean;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.widget.MyGridView;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.category.CMSThirdCategoryItemBean;
import com.valnonia.cms.cms.adapter.CategoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryGridViewHolder extends CMSBaseViewHolder implements AdapterView.OnItemClickListener{

    private MyGridView gridView;

    public CategoryGridViewHolder(ViewGroup parent) {
        super(parent, R2.layout.cms_category);
    }

    @Override
    public void afterView(View view) {
        gridView = view.findViewById(R2.id.cms_my_grid);
        gridView.setFocusable(false);
        gridView.setOnItemClickListener(this);
    }

    /**
     * Returns null for any data that is not a CMSThirdCategoryItemBean; the list it returns may
     * itself be null or empty.
     */
    public ArrayList<Category3ListBean> getIndexMerchs(CMSBaseMode data) {
        CMSThirdCategoryItemBean cmsActivityMenuData = null;
        if (data instanceof CMSThirdCategoryItemBean) {
            cmsActivityMenuData = (CMSThirdCategoryItemBean) data;
        }
        if (cmsActivityMenuData == null) {
            return null;
        }
        return cmsActivityMenuData.getCategory3List();
    }

    @Override
    public void refreshUi(CMSBaseMode data, int position) {
        ArrayList<Category3ListBean> category3List = getIndexMerchs(data);
        // When the list is null or empty, no adapter is set, and the grid keeps whatever adapter
        // it already had.
        if (StringUtils2.ListNotNull(category3List)) {
            CategoryAdapter categoryAdapter = new CategoryAdapter(icmsView.getContext(), category3List);
            gridView.setAdapter(categoryAdapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on refreshUi being the only place that sets this grid's adapter, always
        // as a CategoryAdapter.
        CategoryAdapter adapter = (CategoryAdapter) parent.getAdapter();
        if (adapter != null) {
            Category3ListBean categoryBean = null;
            // If getItem throws, the exception is logged, categoryBean stays null and the tap does
            // nothing.
            try {
                categoryBean = adapter.getItem(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (categoryBean != null) {
                HashMap<String, String> hashObj = new HashMap<String, String>();
                int type = categoryBean.getType();
                String categoryIds = categoryBean.getCategoryIds();
                String brand = categoryBean.getBrand();
                String keyWords = categoryBean.getKeyWord();
                String userGroupId = categoryBean.getUserGroupId();
                // categoryId, se_brid, keyWord and ug_ids are added only when non-empty, while
                // categorytype, fromwhere and searchTpye are always sent. For example, categoryIds
                // "12" with no brand and type 1 gives {categoryId=12, categorytype=1, fromwhere=3,
                // searchTpye=isGoods}.
                if (StringUtils2.StringNotNull(categoryIds)) {
                    hashObj.put("categoryId", categoryIds);
                }
                if (StringUtils2.StringNotNull(brand)) {
                    hashObj.put("se_brid", brand);
                }
                if (StringUtils2.StringNotNull(keyWords)) {
                    hashObj.put("keyWord", keyWords);
                }
                hashObj.put("categorytype", String.valueOf(type));
                hashObj.put("fromwhere", "3");
                hashObj.put("searchTpye","isGoods");
                if (StringUtils2.StringNotNull(userGroupId)) {
                    hashObj.put("ug_ids", userGroupId);
                }
                icmsView.startClass(getString(R2.string.SerachActivityResult), hashObj);
            }
        }
    }
}
