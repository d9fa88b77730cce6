/*
 * Shows a list of first-level CMS categories passed in through the fragment arguments, and asks
 * the host activity to load the content of the checked category. On setup the first category is
 * marked checked and loaded straight away. A tap on an unchecked row clears every check, checks
 * that row, refreshes the adapter and loads it. Requests go through the activity only when it
 * implements ICMSView; otherwise nothing is requested.
 */
package com.valnonia.cms.cms.tab;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melnotix.base.modulebean.cms.zjw.ValnoniaCmsFirstCategory;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.BaseFragment;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.ICMSView;
import com.valnonia.cms.cms.adapter.FirstCategoryAdapter;

import java.util.ArrayList;

public final class CmsCategoryFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    ListView listView;
    private ArrayList<ValnoniaCmsFirstCategory> categories = new ArrayList<>();
    private FirstCategoryAdapter categoryAdapter;

    @Override
    public int getViewId() {
        return R2.layout.fragment_cms_category;
    }

    @Override
    public void afterViews() {
        listView = findViewById(R2.id.category_listview);
        listView.setOnItemClickListener(this);
        // The arguments must exist, because getArguments() is used without a null check. If the
        // key is absent, categories becomes null and the list stays empty with no adapter.
        categories = getArguments().getParcelableArrayList("CMSCategoryFragmentListKey");
        if(StringUtils2.ListNotNull(categories)){
            ValnoniaCmsFirstCategory firstCategory = this.categories.get(0);
            firstCategory.setChecked(true);
            loadCategory(firstCategory.getId());
            categoryAdapter = new FirstCategoryAdapter(this, categories);
            listView.setAdapter(categoryAdapter);
        }
    }

    /**
     * Writes the id as the branch id on the shared CMS params before issuing the request, so the
     * host sees the new id when it handles it. Nothing happens when the activity is not an
     * ICMSView.
     */
    private void loadCategory(long id){
        if(getCmsView() != null) {
            getCmsView().getCMSParams().setBranchId(id);
            getCmsView().doSomething("CmsAllCategoryLevel1",0,null,1);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(StringUtils2.ListNotNull(categories)) {
            if(categories.size() > position) {
                ValnoniaCmsFirstCategory category = categories.get(position);
                // A tap on the row that is already checked is ignored, so the same category is not
                // loaded twice.
                if(category != null && category.isChecked() == false) {
                    for(ValnoniaCmsFirstCategory categori : categories) {
                        if(categori != null){
                            categori.setChecked(false);
                        }
                    }
                    category.setChecked(true);
                    if(categoryAdapter != null){
                        categoryAdapter.changeUiData(categories);
                    }
                    loadCategory(category.getId());
                }
            }
        }
    }

    private ICMSView getCmsView(){
        if(getActivity()!= null && getActivity() instanceof ICMSView){
            return (ICMSView)getActivity();
        }
        return null;
    }

}
