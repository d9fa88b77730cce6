/*
 * Turns a CMS page response into a CMSRoot by cutting the module list out of the raw JSON,
 * building each module through CMSBaseMode into localCmsData, and letting Gson map the rest onto a
 * fresh CMSRoot that then receives these parsed parts. localType selects the response shape: 0
 * reads a top-level "data" array, and 1 to 5 read a nested "data" object. loadMore merges a later
 * page into an existing instance and calls replaceMode when that page carries one module whose
 * children replace older ones. getCache rebuilds an instance from stored JSON. A page of fewer
 * than 10 modules marks the list as complete.
 */
package com.valnonia.cms.base;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.modulebean.cms.common.CmsPageType;
import com.melnotix.base.modulebean.cms.common.CmsTitleStyle;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.bean.CMSCategory;
import com.valnonia.cms.bean.CMSCategoryData;
import com.valnonia.cms.bean.CMSNavigation;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CMSRoot implements IApiNetMode<CMSRoot>{
    /**
     * Filled when a CMSCategoryData module is met while building the list; such modules set this
     * field instead of being added to localCmsData.
     */
    CMSCategory cmsCategory;
    /**
     * Grows across parsing and loadMore; setLocalCmsData swaps the reference, so later appends go
     * to whichever list was set last.
     */
    ArrayList<CMSBaseMode> localCmsData =new ArrayList<>();
    CMSNavigation localCmsNavigation=new CMSNavigation();
    /**
     * Defaults to 0; any value outside 0 to 5 skips all extraction, so Gson maps the response as
     * it stands.
     */
    private int localType;
    /**
     * True means no further page is expected; it starts true and every failure or missing array
     * also leaves it true.
     */
    private boolean loadingToEnd=true;
    private CmsPageType pageType;
    private CmsTitleStyle titleStyle;
    /**
     * Holds a module parsed from a non-array data.data object; loadMore passes it to replaceMode.
     */
    CMSBaseMode singleBean;
    /**
     * Written only by replaceMode: start index of the replaced block, items inserted, items
     * removed.
     */
    private int refreshPS,refreshPAdd,refreshPLess;

    public CMSRoot(){
    }
    public CMSRoot(int localType){
        this.localType=localType;
    }
    /**
     * Leaves localType, loadingToEnd, singleBean and the refresh counters as they are.
     */
    public void clear(){
        setTitleStyle(null);
        localCmsNavigation.setData(null);
        setCMSCategory(null);
        localCmsData.clear();
        setPageType(null);
    }
    @Override
    public ResultData<CMSRoot> parseNetworkResponse(String response, int id) {
        try {
            JSONObject jsonObject=new JSONObject(response);
            if(localType==0){
                if(jsonObject.has("data")){
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    if (jsonArray != null) {
                        // For example, 7 modules give true and 10 give false.
                        loadingToEnd=jsonArray.length()<10?true:false;
                        initLoacalCmsData(jsonArray);
                        // The array is replaced by an empty object so that Gson builds data as a
                        // CMSRoot instead of meeting an array; the modules already sit in
                        // localCmsData.
                        jsonObject.remove("data");
                        jsonObject.put("data",new JSONObject());
                    }else{
                        loadingToEnd=true;
                    }
                }else{
                    loadingToEnd=true;
                }
            }else if(localType==1||localType==2||localType==3||localType==4||localType==5){
                if(jsonObject.has("data")){
                    JSONObject jsonObject1=jsonObject.optJSONObject("data");
                    if(jsonObject1.has("content")){
                        JSONArray jsonArray=jsonObject1.optJSONArray("content");
                        jsonObject.remove("content");
                        JSONArray tempArray=new JSONArray();
                        // content is read as an array of arrays: with two or more entries, entry 0
                        // holds the navigation object first and entry 1 the modules; with one
                        // entry it holds the modules. With none, tempArray stays empty, giving
                        // loadingToEnd true and no modules.
                        if(jsonArray.length()>1){
                            tempArray=(JSONArray) jsonArray.get(1);
                            JSONArray array=(JSONArray) jsonArray.get(0);
                            JSONObject navigationArray = array.optJSONObject(0);
                            localCmsNavigation= (CMSNavigation) localCmsNavigation.parseNetworkResponse(navigationArray.toString(),0);
                        }else if(jsonArray.length()==1){
                            tempArray=(JSONArray) jsonArray.get(0);
                        }
                        loadingToEnd=(tempArray!=null&&tempArray.length()<10)?true:false;
                        initLoacalCmsData(tempArray);
                    }else if(jsonObject1.has("data")){
                        // The library parser only tests whether data.data is an array; org.json
                        // still reads the values.
                        JsonElement jsonElement = new com.melnotix.base.api.misc.JsonParser().parse(jsonObject1.get("data").toString());
                        if(jsonElement.isJsonArray()){
                            JSONArray jsonArray = jsonObject1.optJSONArray("data");
                            jsonObject.remove("data");
                            jsonObject.put("data",new JSONObject());
                            loadingToEnd=(jsonArray!=null&&jsonArray.length()<10)?true:false;
                            initLoacalCmsData(jsonArray);
                        }else{
                            // The whole data object becomes one module, and loadingToEnd keeps its
                            // previous value on this path.
                            singleBean=getCMSModule(jsonObject1.toString());
                        }
                    }else{
                        loadingToEnd=true;
                    }
                }else{
                    loadingToEnd=true;
                }
            }
            // Gson maps whatever JSON remains, which includes the nested data object on the
            // content path.
            ResultData<CMSRoot> resultData = JsonParser.parseFromJson(jsonObject.toString(), new TypeToken<ResultData<CMSRoot>>() {
            }.getType());
            if(resultData.getData()!=null){
                resultData.getData().setLocalType(localType);
                resultData.getData().setCMSCategory(getCMSCategory());
                // The same list object is handed over, not a copy, so the result and this parser
                // share it.
                resultData.getData().setLocalCmsData(localCmsData);
                resultData.getData().setLocalCmsNavigation(localCmsNavigation);
                resultData.getData().setLoadingToEnd(loadingToEnd);
                resultData.getData().setSingleBean(singleBean);
            }
            return resultData;
        } catch (Exception e) {
            e.printStackTrace();
            loadingToEnd=true;
        }
        return null;
    }
    /**
     * A field of the new page overwrites this one only if it is non-null, or for category and
     * navigation non-empty; modules are appended, but loadingToEnd is always taken from the new
     * page.
     */
    protected void loadMore(CMSRoot data){
        if(data!=null){
            if(data.getPageType()!=null){
                pageType=data.getPageType();
            }
            if(data.getTitleStyle()!=null){
                titleStyle=data.getTitleStyle();
            }
            if(data.getCMSCategory()!=null&&StringUtils2.ListNotNull(data.getCMSCategory().getCategoryList())){
                cmsCategory=data.getCMSCategory();
            }
            if(data.getLocalCmsNavigation()!=null&&data.getLocalCmsNavigation().isNavigationNotNull()){
                localCmsNavigation=data.getLocalCmsNavigation();
            }
            if(StringUtils2.ListNotNull(data.getLocalCmsData())){
                localCmsData.addAll(data.getLocalCmsData());
            }
            if(data.getSingleBean()!=null){
                replaceMode(data.getSingleBean());
            }
            loadingToEnd=data.isLoadingToEnd();
        }
    }
    /**
     * A null module result is skipped; other modules add themselves to localCmsData through
     * loadData, which may add any number of items.
     */
    private void initLoacalCmsData(JSONArray jsonArray){
        if(jsonArray!=null&&jsonArray.length()>0){
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.optJSONObject(i);
                CMSBaseMode cmsBaseMode=getCMSModule(jsonObject.toString());
                if(cmsBaseMode!=null){
                    if(cmsBaseMode instanceof CMSCategoryData){
                        CMSCategoryData cmsCategoryData = (CMSCategoryData) cmsBaseMode;
                        setCMSCategory(cmsCategoryData.getData());
                    }else{
                        cmsBaseMode.loadData(localCmsData);
                    }
                }
            }
        }
    }
    //解析单个CMS模块
    private CMSBaseMode getCMSModule(String data){
        // An empty string yields null; otherwise a fresh CMSBaseMode parses the text.
        if(StringUtils2.StringNotNull(data)){
            CMSBaseMode cmsBaseMode= new CMSBaseMode();
            return  (CMSBaseMode)cmsBaseMode.parseNetworkResponse(data,0);
        }
        return null;
    }
    /**
     * Removes every item whose parentId equals single's id and inserts the items single loads at
     * the first removed position. Example: [A(5), B(5), C(7)] with id 5 loading X, Y, Z gives [X,
     * Y, Z, C], refreshPS 0, refreshPAdd 3, refreshPLess 2. If single loads nothing, the list and
     * counters stay unchanged.
     */
    public void replaceMode(CMSBaseMode single){
        if(single==null){
            return;
        }
        ArrayList<CMSBaseMode> temp=new ArrayList<>();
        final long parentId = single.getId();
        int start=-1;
        int allCount=localCmsData.size();
        single.loadData(temp);
        if(StringUtils2.ListNotNull(temp)){
            // Removing through the iterator avoids a ConcurrentModificationException while
            // scanning.
            Iterator<CMSBaseMode> iterator=localCmsData.iterator();
            int index=-1;
            while(iterator.hasNext()){
                index++;
                CMSBaseMode model=iterator.next();
                if(model.getParentId()==parentId){
                    // start is the first match, so every removal lies at or after it and the index
                    // stays valid in the shrunk list.
                    if(start==-1){
                        start=index;
                    }
                    iterator.remove();
                }
            }
            setRefreshPLess(allCount-localCmsData.size());
            setRefreshPAdd(temp.size());
            localCmsData.addAll(start,temp);
            setRefreshPS(start);
        }
    }
    /**
     * Returns null for an empty string or on a JSONException.
     */
    public static CMSRoot getCache(String jString){
        if(StringUtils2.StringNotNull(jString)){
            CMSRoot rootPage=null;
            try {
                JSONObject jsonObject=new JSONObject(jString);
                // Stored modules are rebuilt one by one through CMSBaseMode rather than by Gson;
                // the no-arg constructor gives rootPage an empty list for them to load into.
                if(jsonObject.has("localCmsData")){
                    JSONArray jsonArray = jsonObject.optJSONArray("localCmsData");
                    jsonObject.remove("localCmsData");
                    rootPage=JsonParser.parseFromJson(jsonObject.toString(),new TypeToken<CMSRoot>(){}.getType());
                    if(jsonArray!=null&&jsonArray.length()>0){
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                            CMSBaseMode baseMode = (new CMSBaseMode().parseNetworkResponse(jsonObject1.toString(),0));
                            // If Gson returns null, the stored modules are dropped.
                            if (baseMode != null && rootPage != null){
                                baseMode.loadData(rootPage.getLocalCmsData());
                            }
                        }
                    }
                }else {
                    rootPage= JsonParser.parseFromJson(jsonObject.toString(), new TypeToken<CMSRoot>(){}.getType());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return rootPage;
        }
        return null;
    }

    private boolean isCategory() {
        // Same test loadMore applies before taking a category.
        return cmsCategory != null && StringUtils2.ListNotNull(cmsCategory.getCategoryList());
    }

    public CMSCategory getCMSCategory() {
        return cmsCategory;
    }

    public void setCMSCategory(CMSCategory category) {
        this.cmsCategory = category;
    }

    public int getLocalType() {
        return localType;
    }

    /**
     * Returns this so calls can be chained.
     */
    public CMSRoot setLocalType(int localType) {
        this.localType = localType;
        return this;
    }

    public CmsPageType getPageType() {
        return pageType;
    }

    public void setPageType(CmsPageType pageType) {
        this.pageType = pageType;
    }

    public CmsTitleStyle getTitleStyle() {
        return titleStyle;
    }

    public void setTitleStyle(CmsTitleStyle titleStyle) {
        this.titleStyle = titleStyle;
    }

    public ArrayList<CMSBaseMode> getLocalCmsData() {
        return localCmsData;
    }

    public void setLocalCmsData(ArrayList<CMSBaseMode> localCmsData) {
        this.localCmsData = localCmsData;
    }

    public CMSNavigation getLocalCmsNavigation() {
        return localCmsNavigation;
    }

    public void setLocalCmsNavigation(CMSNavigation localCmsNavigation) {
        this.localCmsNavigation = localCmsNavigation;
    }

    /**
     * Unlike clear, keeps category, navigation, page type and title style.
     */
    public void cleanData() {
        localCmsData.clear();
    }

    public boolean isLoadingToEnd() {
        return loadingToEnd;
    }

    public void setLoadingToEnd(boolean loadingToEnd) {
        this.loadingToEnd = loadingToEnd;
    }

    public CMSBaseMode getSingleBean() {
        return singleBean;
    }

    public void setSingleBean(CMSBaseMode singleBean) {
        this.singleBean = singleBean;
    }

    public int getRefreshPS() {
        return refreshPS;
    }

    public void setRefreshPS(int refreshPS) {
        this.refreshPS = refreshPS;
    }

    public int getRefreshPAdd() {
        return refreshPAdd;
    }

    public void setRefreshPAdd(int refreshPAdd) {
        this.refreshPAdd = refreshPAdd;
    }

    public int getRefreshPLess() {
        return refreshPLess;
    }

    public void setRefreshPLess(int refreshPLess) {
        this.refreshPLess = refreshPLess;
    }
}
