/*
 * Presenter for a list page built from CMS modules ("floors"). It fetches each page from one of
 * several network APIs, chosen by the view's local type, and merges the result into cmsRoot. It
 * then rebuilds the display indices and tells the view which rows to redraw; the first page of the
 * home types is also written to a per-key cache. The constructor saves the request params on the
 * view and starts a one-second Timer: on every tick countdown modules advance, and when one ends
 * its module or the whole page is reloaded. doSomething handles row actions: phone contact, red
 * packets, sign-in, switching form heads, form submission and button state. Each of these goes
 * through a request callback that ends in a view refresh.
 */
package com.valnonia.cms.base;

import android.text.TextUtils;
import android.util.Log;

import com.melnotix.base.presenter.BasePresenter;
import com.melnotix.base.bean.ThreeLevelAddressInfo;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.bean.certification.CertificationInfo;
import com.melnotix.base.bean.certification.CertificationResultEntity;
import com.melnotix.base.enums.CMSLocalType;
import com.melnotix.base.enums.ServiceType;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.api.HappyBuyNetFactory;
import com.melnotix.base.api.ValnoNiaNetFactory;
import com.melnotix.base.network.api.HomeApiManager;
import com.melnotix.base.modulebean.cms.CMSParams;
import com.melnotix.base.modulebean.cms.DirectReward;
import com.melnotix.base.modulebean.cms.common.CMSFormCheckItem;
import com.melnotix.base.modulebean.cms.common.CMSFormCityItem;
import com.melnotix.base.modulebean.cms.common.CMSFormLevelItem;
import com.melnotix.base.modulebean.cms.common.CMSFormLevelSubmitItem;
import com.melnotix.base.modulebean.cms.common.CMSFormRadioItem;
import com.melnotix.base.modulebean.cms.common.CmsFormTextSubmit;
import com.melnotix.base.modulebean.cms.common.CmsPageType;
import com.melnotix.base.modulebean.cms.service.CMActivityIn;
import com.melnotix.base.modulebean.cms.service.CMSSignIn;
import com.melnotix.base.modulebean.cms.service.CmsRedActivity;
import com.melnotix.base.utils.AnalyticsUtils;
import com.melnotix.base.utils.Base64Utils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.base.utils.StorageUtils;
import com.melnotix.base.utils.JsonUtils;
import com.melnotix.base.utils.LogUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.HappyBuySettingsPreferences;
import com.melnotix.component.dialog.DialogUtil;
import com.valnonia.cms.bean.CmsRedActvityBean;
import com.valnonia.cms.bean.CmsSignActvityBean;
import com.valnonia.cms.bean.CmsSignActvityData;
import com.valnonia.cms.bean.EcosphereInfoItem;
import com.valnonia.cms.bean.form.CMSEcosphereForm;
import com.valnonia.cms.bean.form.CMSEcosphereFormButton;
import com.valnonia.cms.bean.form.CMSEcosphereFormHeadData;
import com.valnonia.cms.bean.form.CMSFormDataBody;
import com.valnonia.cms.bean.form.CMSFormDataHead;
import com.valnonia.cms.bean.form.EcosphereDataFormAll;
import com.valnonia.cms.cms.weight.DirectRewardDialog;
import com.valnonia.cms.cms.weight.SignInSuccessDialog;
import com.valnonia.cms.path.CmsPaths;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Describe: 楼层控制中心 <p>
 */
public class CMSPresenter extends BasePresenter {

    private static final String TAG = "CMSPresenter";

    /**
     * Used both as the Timer's delay and period in milliseconds and as the step passed to
     * onTimeChange, so each tick takes 1000 off a running countdown.
     */
    final static long consumptionTime = 1000;
    /**
     * Created and scheduled in the constructor; stopTimer cancels it and sets it to null, and the
     * task itself calls stopTimer once the context is gone or finishing.
     */
    Timer timer;


    //详细数据缓存
    CMSRoot cmsRoot = new CMSRoot(getICMSView().getLocalType());//楼层原始数据 用于数据重组 与展示
    /**
     * Rebuilt by initData and read by the timer thread, so both hold the lock on this list while
     * touching it.
     */
    ArrayList<CMSPosition> cmsIndices = new ArrayList<>();//楼层展示索引
    /**
     * Maps a data index to its view type; replaced with a new map only when the rebuilt index list
     * has entries.
     */
    HashMap<Integer, Integer> positionTypes = new HashMap<>();//位置与type的索引

    /**
     * Cancel tag of the callback made by the latest initCallback; a callback whose own tag no
     * longer matches drops its response, so after restart replies to the old callback are ignored.
     */
    String CALLBACKTAG = "";//当前网络请求回调标记


    /**
     * Set by loadData and cleared by onSuccess after it empties the old data, so only the first
     * response after a refresh clears the list.
     */
    boolean isRefresh;//是否刷新


    //直接奖励弹框
    private DirectRewardDialog directRewardDialog;
    //签到成功弹框
    private SignInSuccessDialog signInSuccessDialog;

    /**
     * Page to request next: 0 at construction, 1 after a refresh, incremented after every
     * successful refrshUI, and bumped to 2 by setError when cached data stands in for page 1.
     */
    public int MODULE_PAGE = 0; // 加载页码
    /**
     * Shared by all full-page and single-module requests; created on first use by initCallback and
     * replaced by restart.
     */
    ModelCallback callBack;//网络请求回调



    /**
     * The params start with the stored token and page 0 and are handed to the view, which owns
     * them from then on; every later request reads them back through getCMSParams.
     */
    public CMSPresenter(ICMSView ctrl) {
        super(ctrl);
        /** 请求所需参数*/
        CMSParams cmsParams = new CMSParams(
                SettingsPreferences.getToken(getContext()));
        cmsParams.setPageIndex(MODULE_PAGE);

        ctrl.saveParams(cmsParams);

        //开启定时器！
        timer = new Timer();
        // First tick comes one second after construction, then one per second on the Timer's own
        // background thread.
        timer.schedule(timerTask, consumptionTime, consumptionTime);
    }

    /**
     * 获取数据
     *
     * @return
     */
    public CMSRoot getData() {
        return cmsRoot;
    }

    /**
     * 数据填充
     *
     * @param root
     */
    public void setData(CMSRoot root) {
        this.cmsRoot = root;
    }

    ICMSView getICMSView() {
        return (ICMSView) getCtrl();
    }


    /**
     * 首次加载：有缓存先显示缓存，再请求数据
     */
    public void start() {
        // With a cache the stored data is shown at once as a first page, and the network load runs
        // without a loading dialog; with no cache the dialog is shown.
        CMSRoot temp = getCacheData();
        if (temp != null) {
            refrshUI(true, 0, temp);
        }
        loadData(true, temp == null);

    }

    /**
     * 1. 数据 lazy load 配置 callBack
     * 分页加载 加载更多 下拉刷新
     */
    public void loadData(boolean isRefresh, boolean needDialog) {
        // Remembered for onSuccess, which clears the existing data before merging only when this
        // is true.
        this.isRefresh = isRefresh;
        getICMSView().loadingData();
        // A refresh restarts paging at page 1; a load-more keeps the page that refrshUI last
        // wrote.
        if (isRefresh) {
            MODULE_PAGE = 1;
            getICMSView().getCMSParams().setPageIndex(MODULE_PAGE);
        }
        // Later calls reuse the callback, so its cancel tag still matches CALLBACKTAG, and give it
        // a fresh empty CMSRoot to parse into.
        if (callBack == null) {
            initCallback();
        } else {
            callBack.refreshData(new CMSRoot(getICMSView().getLocalType()));
        }
        callBack.setNeedDialog(needDialog);

        //按页面类型(localType)选择请求方式
        switch (getICMSView().getLocalType()) {
            case 0:
                loadDataWithValnoNiaMain();
                break;
            case 1:
            case 2:
                loadDataWithValnoNiaCMS();
                break;
            case 3:
            case 4:
                loadDataWithHappyBuy();
                break;
            case 5:
                loadDataWithLiveHome();
                break;
        }
    }


    /**
     * A matching module id means a request for that module is still open, because onSuccess sets
     * the id back to 0; the repeat call is skipped. Otherwise the id and row are stored and a load
     * with no refresh and no dialog is sent, which onSuccess recognises by the id being above 0.
     */
    public void loadAloneData(long moduleId, int position) {
        if (getICMSView().getCMSParams().getModuleId() == moduleId) {
            return;
        }
        getICMSView().getCMSParams().setPositionId(position);//位置索引
        getICMSView().getCMSParams().setModuleId(moduleId);
        loadData(false, false);
    }

    /**
     * Runs on the UI thread when a countdown row ends: type 0 reloads the whole page with a
     * dialog, types 1, 3 and 4 reload only that module, and the other types do nothing.
     */
    void timerHolderEnd(CMSBaseMode baseMode, final int position) {
        switch (getICMSView().getLocalType()) {
            case 0:
                loadData(true, true);
                break;
            case 1:
            case 3:
            case 4: {
                if (baseMode != null) {
                    long moduleId  = baseMode.getId();
                    loadAloneData(moduleId, position);
                }
                break;
            }
        }
    }

    /**
     * 获取数据类型size
     */
    public int getModuleSize() {
        return cmsIndices.size();
    }

    /**
     * 获取item类型
     *
     * @param position
     * @return
     */
    public int getContentViewType(int position) {
        // Returns 0 while there are no indices; otherwise position must lie within cmsIndices.
        if (StringUtils2.ListNotNull(cmsIndices)) {
            return cmsIndices.get(position).getViewType();
        }
        return 0;
    }


    /**
     * item公共操作
     *
     * @param key
     * @param component
     * @param flag
     */
    public void doSomething(String key, int position, CMSBaseMode component, int flag) {
        // Locks on the key string itself before choosing a branch by key; some keys are compared
        // ignoring case and some exactly.
        synchronized (key) {
            if ("EcospherInfoList".equalsIgnoreCase(key)) {
                EcosphereInfoItem tempItem = (EcosphereInfoItem) component;
                DialogUtil.connectStall(getContext(), tempItem.getMobile());
            } else if ("CmsAllCategoryLevel1".equals(key)) {//点击搜索按钮
                // Only flag 1 reloads; other flags for this key do nothing.
                if (flag == 1)
                    loadData(true, true);//刷新整个列表

            } else if ("ServiceMAActivity".equals(key)) {//点击拆红包按钮 红包规则等也是这个
                if (component != null && component instanceof CmsRedActvityBean) {
                    CmsRedActvityBean temp = (CmsRedActvityBean) component;
                    // Flag 0 asks for the packet details once per bean: isAsync is set right after
                    // the request is sent, so later binds of the same row skip it.
                    if (flag == 0) {//加载数据中对应的红包信息
                        if (temp.isAsync())
                            return;
                        getActivityRed(temp, position);
                        temp.setAsync(true);
                        return;
                    } else if (flag == 1) {//领取自由币
                        // The bean's getPosition is passed on as the module id that is reloaded
                        // after the draw.
                        getRedBao(String.valueOf(temp.getTopicId()), temp.getPosition(), position);
                        return;
                    } else if (flag == 2) {//领取完自由币后认证 刷新布局
                        // Reloads the module whose id is the bean's getPosition, on the clicked
                        // row.
                        loadAloneData(temp.getPosition(), position);
                        return;
                    }

                }
            } else if ("ServiceMASignIn".equals(key)) {
                if (component != null && component instanceof CmsSignActvityData) {
                    CmsSignActvityData temp = (CmsSignActvityData) component;
                    final CmsSignActvityBean data = temp.getData();
                    // With no sign-in data nothing is sent.
                    if (data == null)
                        return;

                    final long moduleId = temp.getId();
                    signIn(data.getTopicId(), moduleId, position);
                }
            } else if ("LocalFormHead".equalsIgnoreCase(key)) {//表单头部更换后，需要更换表单数据
                // nowFormId is updated before the request so getFormData drops any reply that
                // arrives for a form chosen earlier.
                CMSFormDataHead formChangeEvent = (CMSFormDataHead) component;
                nowFormId = formChangeEvent.getFormId();//模块id
                getFormData(this.nowFormId, formChangeEvent.getId(), position);//替换数据 这个是新模块
                getICMSView().refreshUI(position, 1, 1);

            } else if ("LocalFormButton".equalsIgnoreCase(key)) {//表单提交
                CMSEcosphereFormButton temp = (CMSEcosphereFormButton) component;
                this.nowFormId = temp.getCmsFormId();
                // A button with form id -1 sends nothing.
                if (this.nowFormId == -1)
                    return;
                submit(this.nowFormId, component.getId());//提交且重新获取按钮后的数据
            } else if ("LocalFormOperation".equalsIgnoreCase(key)) {//表单编辑后 提交按钮状态改变
                //根据表单操作中的模块id 判断哪一个提交按钮需要更换
                CMSFormDataBody temp = (CMSFormDataBody) component;
                // Only the first button whose id equals the edited body's component id is redrawn,
                // one row at its data index.
                ArrayList<CMSBaseMode> cmsDataList = cmsRoot.getLocalCmsData();
                for (int i = 0; i < cmsDataList.size(); i++) {
                    CMSBaseMode cmsBaseMode = cmsDataList.get(i);
                    if (cmsBaseMode instanceof CMSEcosphereFormButton &&
                            cmsBaseMode.getId() == temp.getCmsComponentId()) {
                        getICMSView().refreshUI(i, 1, 1);
                        break;
                    }
                }
            }
        }

    }


    /**
     * 3.数据索引设置
     */
    void initData() {
        // Locked so the timer thread never iterates a half-built list.
        synchronized (cmsIndices) {
            // With no data, the indices are cleared and the old types are kept.
            cmsIndices.clear();
            if (getData() == null || !StringUtils2.ListNotNull(getData().getLocalCmsData()))
                return;

            for (int i = 0; i < getData().getLocalCmsData().size(); i++) {
                CMSBaseMode dataTemp = getData().getLocalCmsData().get(i);
                if (dataTemp == null)
                    continue;
                // The position stored is the index in localCmsData, not in cmsIndices, so skipped
                // nulls do not shift later rows away from their data.
                CMSPosition indice = new CMSPosition(dataTemp.getKey(), dataTemp, i);

                // Form bodies parse their options again on every rebuild.
                if (dataTemp instanceof CMSFormDataBody) {
                    ((CMSFormDataBody) dataTemp).parseOptions(getContext());
                }
                cmsIndices.add(indice);
            }
        }

        // Built outside the lock; the timer thread does not read this map.
        if (StringUtils2.ListNotNull(cmsIndices)) {
            positionTypes = new HashMap<>();
            for (CMSPosition viewtype : cmsIndices) {
                if (viewtype == null)
                    continue;
                positionTypes.put(viewtype.getPosition(), viewtype.getViewType());
            }
        }

    }

    /**
     * 初始化网络请求的数据回调
     */
    void initCallback() {
        callBack = new ModelCallback<CMSRoot>(new CMSRoot(getICMSView().getLocalType()),
                getCtrl()) {
            @Override
            public void onSuccess(CMSRoot temp, int errorNumber) {
                // Replies to a callback that has since been replaced are dropped.
                if (!CALLBACKTAG.equals(getCancelTag()))
                    return;
                // A module id above 0 marks a single-module reload from loadAloneData.
                if (getICMSView().getCMSParams().getModuleId() > 0) {//单个模块请求
                    if (temp != null) {
                        // Merges the module into cmsRoot, rebuilds the indices, then redraws the
                        // start, added and removed counts that cmsRoot recorded during the merge.
                        cmsRoot.loadMore(temp);
                        initData();

                        getICMSView().refreshUI(
                                cmsRoot.getRefreshPS(),
                                cmsRoot.getRefreshPAdd(),
                                cmsRoot.getRefreshPLess());
                    } else {
                        //服务器自动关掉了该组件 本地同步移除
                        removeData(getICMSView().getCMSParams().getPositionId());
                    }


                    // Cleared so that the next full load goes down the page path and a later
                    // loadAloneData for the same module is not skipped.
                    getICMSView().getCMSParams().setModuleId(0);//单个请求 重置
                    getICMSView().getCMSParams().setPositionId(0);
                    return;
                }

                if (temp != null) {
                    boolean isFirst = false;
                    // After a refresh the list is emptied first, so oldSize becomes 0 and the
                    // reply is handled as a first page.
                    if (isRefresh) {
                        cmsRoot.getLocalCmsData().clear();
                        isRefresh = false;
                    }
                    int oldSize = cmsRoot.getLocalCmsData().size();
                    if (oldSize == 0) {
                        isFirst = true;
                    }
                    // Permission is checked only for a first page; a false result stops before the
                    // merge and before caching.
                    if (isFirst && !permissionVerification(temp))
                        return;
                    // Example: a refresh that returns 10 rows clears the list, sees oldSize 0,
                    // redraws everything and caches; the next page then arrives with oldSize 10
                    // and is inserted after those 10.
                    refrshUI(isFirst, oldSize, temp);
                    if (isFirst)//首次数据
                        setCacheData(cmsRoot);
                } else {
                    // A null reply shows the empty view and leaves the page number unchanged.
                    getICMSView().showEmptyView();
                }

            }

            @Override
            public void onConnectFail() {
                super.onConnectFail();
                // Both connection failure and server error end in setError.
                setError();
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                setError();
            }

            @Override
            public void onAfter(int errorNumber) {
                super.onAfter(errorNumber);
            }
        };
        // Read after the callback is built, so the tag always belongs to the current callback.
        CALLBACKTAG = callBack.getCancelTag();
    }


    /**
     * @param temp
     */
    boolean permissionVerification(CMSRoot temp) {
        // Returns false only for a VALNONIA_CMS page that needs login when the user is not logged
        // in; checkLogin(temp) has already sent the user on in that case.
        int locaType = getICMSView().getLocalType();
        if (locaType == CMSLocalType.LIVE_HOME.getLocalType()) {
            // A logged-in LIVE_HOME user returns true at once; otherwise the later checks still
            // run.
            if (checkLogin())
                return true;
        }

        if (locaType == CMSLocalType.VALNONIA_CMS.getLocalType()) {
            //请判断cms页面需要登录
            if (checkLogin(temp)) {
                return false;
            }
        }

        //特殊cms处理 活动过期处理
        if (locaType == CMSLocalType.VALNONIA_CMS.getLocalType() || locaType == CMSLocalType.ALLIANCE_HOME.getLocalType() ||
                locaType == CMSLocalType.HAPPYBUY_HOME.getLocalType() || locaType == CMSLocalType.HAPPYBUY_CMS.getLocalType()) {
            // Only these four types report the overdue state to the view.
            getICMSView().isCMSOverdue(checkOverdue(temp));
        }

        // 首页特殊cms处理方式 登陆认证操作
        if (locaType == CMSLocalType.HAPPYBUY_HOME.getLocalType() || locaType == CMSLocalType.HAPPYBUY_CMS.getLocalType()) {
            // Login or certification for the two HAPPYBUY types; this never changes the result.
            checkCertification(temp);
        }

        return true;
    }


    /**
     * 4.刷新
     */
    void refrshUI(boolean isFirst, int oldSize, CMSRoot temp) {
        // The merge and the index rebuild happen before the view is told anything, so its counts
        // already match the new data.
        cmsRoot.loadMore(temp);
        initData();
        if (isFirst) {
            // A first page redraws everything and shows the category bar, or passes null when the
            // data has no categories.
            getICMSView().refreshAll();
            if (cmsRoot.getCMSCategory() != null
                    && StringUtils2.ListNotNull(cmsRoot.getCMSCategory().getCategoryList())) {//是分类cms 并且 有分类
                getICMSView().showCategoryView(cmsRoot.getCMSCategory().getCategoryList());
            } else {
                getICMSView().showCategoryView(null);
            }
        } else {
            // Later pages report only the range added: from the old size, as many rows as the
            // reply holds.
            getICMSView().loadMore(oldSize, temp.getLocalCmsData().size());
        }

        if (cmsRoot.getLocalCmsData() == null || cmsRoot.getLocalCmsData().size() == 0) {
            getICMSView().showEmptyView();
        }
        getICMSView().refreshTab();
        getICMSView().refreshTitle();
        // Example: a refresh sets page 1; after it succeeds the params carry page 2, so the next
        // load-more asks for page 2.
        MODULE_PAGE++;
        getICMSView().getCMSParams().setPageIndex(MODULE_PAGE);
        getICMSView().setFootView();
    }


    /**
     * An empty key yields null, so only the three types with a cache key ever read or write a
     * cache.
     */
    public CMSRoot getCacheData() {
        String cacheKey = getCacheKey();
        if (StringUtils2.StringNotNull(cacheKey))
            return CMSRoot.getCache(StorageUtils.readHomeCacheText(getContext(), cacheKey));
        return null;
    }

    /**
     * The whole merged root is stored as JSON under the type's key.
     */
    public void setCacheData(CMSRoot cmsRoot) {
        if (cmsRoot == null)
            return;
        String cacheKey = getCacheKey();
        if (StringUtils2.StringNotNull(cacheKey))
            StorageUtils.writeHomeCacheText(getContext(), cacheKey, JsonUtils.toJson(cmsRoot));
    }

    /**
     * Types 0 and 5 always show the error view, and when a cache exists on page 1 they move on to
     * page 2 with the cached rows counting as page 1.
     */
    private void setError() {
        switch (getICMSView().getLocalType()) {
            case 0:
            case 5:
                // 对于cms类型错误 如果有缓存取缓存并显示refresh 否则显示错误布局
                if (getCacheData() != null && MODULE_PAGE == 1) {
                    MODULE_PAGE = 2;
                }
                getICMSView().showErrorView();
                break;
            case 1:
            case 2:
                getICMSView().showErrorView();
                break;
            case 3:
            case 4:
                // For types 3 and 4 only a page 1 failure changes anything; a failed later page
                // leaves the list as it is.
                if (MODULE_PAGE == 1) {
                    if (getICMSView().getLocalType() == CMSLocalType.HAPPYBUY_HOME.getLocalType()) {
                        //若有缓存则取缓存并显示Refresh 若没有则显示错误布局
                        if (getCacheData() != null) {
                            MODULE_PAGE = 2;
                        } else {
                            getICMSView().showErrorView();
                        }
                    } else {
                        getICMSView().showErrorView();
                    }
                }
                break;
            default:
                break;

        }
        // Written back in every case so the next request uses the page chosen here.
        getICMSView().getCMSParams().setPageIndex(MODULE_PAGE);
    }


    /**
     * Returns true once for each stored system start time: the first call after that time changes
     * saves it under "system_location_time", and later calls with the same value return false.
     */
    public boolean isNeedLocation() {
        long lateSTime = SettingsPreferences.getSystemStartTime(getContext());
        long systemStartTime = lateSTime;
        long sTime = SettingsPreferences.getLongValue(getContext(), "system_location_time");
        if (systemStartTime == sTime)
            return false;

        SettingsPreferences.setLongValue(getContext(), "system_location_time", systemStartTime);
        return true;
    }


    /**
     * 创建默认地址信息
     */
    public void setDefalutAdd() {
        try {
            // A default address is written only when none is stored; any exception is printed and
            // ignored.
            if (SettingsPreferences.getUserArea(getContext()) == null) {
                ThreeLevelAddressInfo addressInfo = ThreeLevelAddressInfo.getDefalutAdd();
                SettingsPreferences.setUserArea(getContext(), addressInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 5.首页楼层请求方式
     */
    void loadDataWithValnoNiaMain() {
        // Without a context the request goes out with an empty token.
        String token = "";
        if (getContext() != null) {
            token = SettingsPreferences.getToken(getContext());
        }

        // The page is passed as its own argument here; the other request types send the whole
        // params object.
        ValnoNiaNetFactory.getInstance().getValnoNiaNetApi(callBack).getHomeList(MODULE_PAGE, token);
    }

    /**
     * 5.商城主页楼层请求方式
     */
    void loadDataWithHappyBuy() {
        HappyBuyNetFactory.getInstance().getIHappyBuyNetApi(callBack).getHappyCmsRootData(getICMSView().getCMSParams());
    }

    /**
     * 5.cms页楼层请求方式
     */
    void loadDataWithValnoNiaCMS() {
        // With no params no request is sent, so the callback never runs and the loading state set
        // by loadData stays.
        if (getICMSView().getCMSParams() == null)
            return;
        HomeApiManager.getInstance().getHomeApi(callBack)
                .getCmsRootData(getICMSView().getCMSParams());
    }


    /**
     * 5.直播主页楼层请求方式
     */
    void loadDataWithLiveHome() {
        if (getICMSView().getCMSParams() == null)
            return;
        HomeApiManager.getInstance().getHomeApi(callBack)
                .getLiveHomeRootData(getICMSView().getCMSParams());
    }

    //------------各个类型页面验证------------


    /**
     * @param root
     * @return
     */
    private boolean checkLogin(CMSRoot root) {
        // Returns true, meaning block, only when the page type is 1 and the user is not logged in,
        // after sending them on with goToMainActivity(0); pages with no type never block.
        CmsPageType pageType = root.getPageType();
        if (pageType == null)
            return false;
        if (pageType.getType() == 1) {
            if (checkLogin()) {
                return false;
            } else {
                goToMainActivity(0);
                return true;
            }
        }
        return false;
    }

    /**
     * 认证操作
     *
     * @param root
     */
    protected void checkCertification(CMSRoot root) {
        // Type 1 sends a user who is not logged in on with goToMainActivity(10); type 2 requests
        // certification, with HAPPYGO as the service type when none is given; other types do
        // nothing.
        if (root == null)
            return;
        CmsPageType pageType = root.getPageType();
        if (pageType == null)
            return;
        int type = pageType.getType();
        String serviceType = pageType.getServiceType();
        if (TextUtils.isEmpty(serviceType))
            serviceType = ServiceType.HAPPYGO.toString();
        //1仅登陆、 2申请认证、 3企业特供
        if (type == 1) {
            if (!checkLogin()) {
                goToMainActivity(10);
            }
        } else if (type == 2) {
            certification(serviceType, 1);
        }
    }

    /**
     * 是否过期
     *
     * @param root
     * @return
     */
    private boolean checkOverdue(CMSRoot root) {
        CmsPageType pageType = root.getPageType();
        if (pageType != null) {
            long currTime = pageType.getCurrTime();
            long endTime = pageType.getEndTime();
            // Overdue only when the server's current time is strictly past the end time; equal
            // times and a missing page type count as not overdue.
            if (currTime > endTime)
                return true;
        }
        return false;
    }


    //申请认证
    protected void certification(String serviceType, final int mType) {
        // No loading dialog is shown. A non-null reply records an analytics event and stores its
        // certification info; a null reply or an error opens a dialog that has only a confirm
        // button, with the error code as its text in the error case.
        String token = SettingsPreferences.getToken(getContext());
        HappyBuyNetFactory.getInstance().getIHappyBuyNetApi((new ModelCallback<CertificationResultEntity>(new CertificationResultEntity(), getCtrl()) {
            @Override
            public void onSuccess(CertificationResultEntity temp, int code) {
                if (temp != null) {
                    AnalyticsUtils.onEvent(CMSPresenter.this.getContext(), "ZallLego");
                    CertificationInfo certificationInfo = temp.getCertificationInfo();
                    //缓存认证信息
                    HappyBuySettingsPreferences.saveHappyBuyCertificationInfo(CMSPresenter.this.getContext(), certificationInfo);
                } else {
                    getICMSView().showCommonDialog("", "", "", "确定", null, null);
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                getICMSView().showCommonDialog("", errorCode, "", "确定", null, null);
            }
        }).setNeedDialog(false)).certification(token, serviceType, mType);
    }


    /**
     * A later call finds timer null and does nothing.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            if (timer != null) {
                timer.purge();
                timer = null;
            }
        }
    }

    /**
     * Runs once a second on the Timer thread; the first block works on model data, and the second
     * hands view updates to the UI thread.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // The lock keeps initData from clearing or refilling the list during this loop.
            synchronized (cmsIndices) {
                if (StringUtils2.ListNotNull(cmsIndices)) {
                    for (final CMSPosition position : cmsIndices) {
                        if (position == null || position.getBaseMode() == null)
                            continue;
                        if (position.getBaseMode() instanceof ITimerCMSMode) {
                            final ITimerCMSMode mode = (ITimerCMSMode) position.getBaseMode();
                            // A running countdown loses one tick here; an ended one is handed to
                            // the UI thread to reload and is marked as sent.
                            if (!mode.onTimeEnd()) {
                                mode.onTimeChange(consumptionTime);
                                continue;
                            }
                            if (getContext() != null && !getContext().isFinishing())
                                getContext().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        timerHolderEnd(position.getBaseMode(), position.getPosition());
                                        mode.setIsSend(true);
                                    }
                                });
                        }

                    }
                }
            }

            // Visible timer rows are updated on the UI thread only while their mode has not ended;
            // once the context is null or finishing, the timer stops itself.
            if (getContext() != null && !getContext().isFinishing())
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (StringUtils2.MapNotNull(getICMSView().getTimerHolder())) {
                            for (Map.Entry<ITimerCMSViewHolder, ITimerCMSMode> entry : getICMSView()
                                    .getTimerHolder()
                                    .entrySet()) {
                                ITimerCMSViewHolder holder = entry.getKey();
                                ITimerCMSMode mode = entry.getValue();
                                if (holder == null)
                                    continue;
                                if (!mode.onTimeEnd()) {
                                    holder.onTimeChange((CMSBaseMode) mode);
                                }
                            }
                        }
                    }
                });
            else
                stopTimer();
        }
    };

    /******************************************
     *               提交
     ******************************************
     */

    private long nowFormId;//表单id

    //需要获得所有
    private ArrayList<CMSFormDataBody> getFormBodyList(long componentId) {
        // Collects, in list order, every body whose component id matches; with no data the list is
        // empty.
        ArrayList<CMSFormDataBody> formDataBodyList = new ArrayList<>();
        ArrayList<CMSBaseMode> cmsDataList = getData().getLocalCmsData();
        if (cmsDataList == null)
            return formDataBodyList;
        for (CMSBaseMode cms : cmsDataList) {
            if (cms instanceof CMSFormDataBody) {
                CMSFormDataBody body = (CMSFormDataBody) cms;
                if (body.getCmsComponentId() == componentId)//module Id相同的 添加
                    formDataBodyList.add(body);
            }
        }
        return formDataBodyList;
    }

    /**
     * Index in localCmsData of the head whose own id matches, or -1 when there is none.
     */
    private int getFormHeadPosition(long componentId) {
        ArrayList<CMSBaseMode> cmsDataList = getData().getLocalCmsData();
        if (cmsDataList == null)
            return -1;
        int position = 0;
        for (CMSBaseMode cms : cmsDataList) {
            if (cms instanceof CMSEcosphereFormHeadData) {
                CMSEcosphereFormHeadData head = (CMSEcosphereFormHeadData) cms;
                if (head.getId() == componentId)//module Id相同的 返回
                    return position;
            }
            position++;
        }
        return -1;
    }

    /**
     * Same search as getFormHeadPosition but returns the head itself, or null.
     */
    private CMSEcosphereFormHeadData getFormHeadItem(long componentId) {
        ArrayList<CMSBaseMode> cmsDataList = getData().getLocalCmsData();
        if (cmsDataList == null)
            return null;
        for (CMSBaseMode cms : cmsDataList) {
            if (cms instanceof CMSEcosphereFormHeadData) {
                CMSEcosphereFormHeadData head = (CMSEcosphereFormHeadData) cms;
                if (head.getId() == componentId)//module Id相同的 返回
                    return head;
            }
        }
        return null;
    }


    private void submit(long formId, long componentId) {
        // The bodies and the head row are both found by the button's component id; the head row is
        // where the form is later refreshed.
        ArrayList<CMSFormDataBody> formDataBodyList = getFormBodyList(componentId);
        int headPosition = getFormHeadPosition(componentId);
        ArrayList<Object> submitList = new ArrayList<>();

        for (CMSFormDataBody body : formDataBodyList) {
            switch (body.getType()) {
                //文本
                case 2://Integer
                case 1: {
                    CmsFormTextSubmit submit = new CmsFormTextSubmit();
                    submit.id = body.getId();
                    submit.value = body.getInputContent();
                    submitList.add(submit);
                    break;
                }
                //单选
                case 3: {
                    // A single choice is sent only when something is chosen; otherwise this body
                    // adds nothing.
                    CMSFormRadioItem singleSelectItem = body.getSingleSelectItem();
                    if (singleSelectItem != null) {
                        CmsFormTextSubmit submit = new CmsFormTextSubmit();
                        submit.id = body.getId();
                        submit.value = singleSelectItem.getRadio();
                        submitList.add(submit);
                    }
                    break;
                }
                //多选
                case 4: {
                    // Every item with isDefault 0 appends its value and a comma, then the final
                    // comma is removed; one entry per body is added even when no item qualifies.
                    List<CMSFormCheckItem> checkBoxList = body.getRadioSelectItemList();
                    CmsFormTextSubmit submit = new CmsFormTextSubmit();
                    for (CMSFormCheckItem item : checkBoxList) {
                        //1进行默认隐藏 0 没有进行隐藏
                        submit.id = body.getId();
                        if (item.getIsDefault() == 0)
                            submit.value += item.getCheckbox() + ",";
                    }
                    //去掉末尾逗号
                    if (submit.value.endsWith(","))
                        submit.value = submit.value.substring(0, submit.value.length() - 1);
                    submitList.add(submit);
                    break;
                }
                //城市
                case 5: {
                    // The city item appends its own entries, using the body's level and id.
                    CMSFormCityItem cmsFormCityItem = body.getCitySelectItem();
                    if (cmsFormCityItem != null)
                        cmsFormCityItem.getSubmitContent(submitList, body.getLevel(), body.getId());
                    break;
                }
                //多级选择
                case 6: {
                    // The chain starts from null, and each call returns the item after the
                    // previous one; items are added until a null or an item with a non-zero
                    // isDefault. The entry is keyed by the form id, not the body id.
                    CMSFormLevelItem item = null;
                    CMSFormLevelSubmitItem levelSubmitItem = new CMSFormLevelSubmitItem();
                    levelSubmitItem.id = body.getCmsFormId();
                    do {
                        item = body.getSelectLevelItem(item);
                        if (item != null && item.getIsDefault() == 0)
                            levelSubmitItem.addItem(item.getId(), item.getValue());
                    } while (item != null && item.getIsDefault() == 0);
                    submitList.add(levelSubmitItem);
                    break;
                }
            }
        }

        // The whole list goes to the server as one JSON string and is also logged.
        String jsonStr = JsonUtils.toJson(submitList);
        Log.e("FORM submit", jsonStr);
        // After a successful submit the form is fetched again and shown at the head row found
        // above.
        final ModelCallback callBack = new ModelCallback(null, getCtrl()) {//成功
            @Override
            public void onSuccess(IApiNetMode temp, int errorNumber) {
                CMSPresenter.this.toastSuccess("提交成功");
                //重新获取表单数据
                getFormData(nowFormId, componentId, headPosition);
            }
        };

        String token = SettingsPreferences.getToken(getContext());
        // The form id is sent as a string together with the token.
        HomeApiManager.getInstance().getHomeApi(callBack).submitCMSForm(token, String.valueOf(formId), jsonStr);

    }


    /**
     * 获取表单 信息
     *
     * @param formId
     */
    private void getFormData(final long formId, final long componentId, final int position) {
        String token = SettingsPreferences.getToken(getContext());
        HomeApiManager.getInstance().getHomeApi(new ModelCallback<EcosphereDataFormAll>(new EcosphereDataFormAll(), getCtrl()) {
            @Override
            public void onSuccess(EcosphereDataFormAll temp, int state) {
                // Replies are dropped when empty or when the user switched forms after this
                // request was sent.
                if (temp == null || formId != nowFormId)
                    return;
                //取得表单头部
                CMSEcosphereFormHeadData head = null;
                // Here the head is found by parent id and the key "LocalFormHead", unlike the id
                // match in getFormHeadPosition; with no head the reply is dropped.
                for (CMSBaseMode cms :
                        cmsRoot.localCmsData) {
                    if (cms instanceof CMSEcosphereFormHeadData && cms.getParentId() == componentId
                            && cms.getKey().equals("LocalFormHead")) {
                        head = (CMSEcosphereFormHeadData) cms;
                        break;
                    }
                }
                if (head == null)
                    return;
                //设置表单列表
                temp.setFormArr(head.getFormArr());

                //设置到原始 数据
                CMSEcosphereForm cmsForms = new CMSEcosphereForm();
                // The fetched form is wrapped under the component id so replaceMode swaps it in
                // place of the existing module.
                cmsForms.setId(componentId);
                cmsForms.setData(temp);
                cmsRoot.replaceMode(cmsForms);
                initData();
                // The range is moved past its first row: for example, start 4 with add and remove
                // counts 3 becomes refreshUI(5, 2, 2).
                getICMSView().refreshUI(cmsRoot.getRefreshPS() + 1
                        , cmsRoot.getRefreshPAdd() - 1, cmsRoot.getRefreshPLess() - 1);
            }

            @Override
            public void onAfter(int errorNumber) {
                super.onAfter(errorNumber);

            }
        }).getCMSFormData(token, formId);
    }

    /**
     * 获取缓存位置
     *
     * @return
     */
    String getCacheKey() {
        // The HAPPYBUY and LIVE keys end with the Base64 form of the stored mobile number, so each
        // user gets a separate cache; every other type returns "", which turns caching off.
        if (getICMSView().getLocalType() == CMSLocalType.VALNONIA_HOME.getLocalType()) {
            return "valnonia_home_cache";
        } else if (getICMSView().getLocalType() == CMSLocalType.HAPPYBUY_HOME.getLocalType()) {
            return "happy_buy_home_cache_" + Base64Utils
                    .encode(SettingsPreferences.getUserMobile(getContext()));
        }else if (getICMSView().getLocalType() == CMSLocalType.LIVE_HOME.getLocalType()) {
            return "live_home_cache_" + Base64Utils
                    .encode(SettingsPreferences.getUserMobile(getContext()));
        }
        return "";
    }

    //------------获取红包

    /**
     * 获取红包入口
     *
     * @param cmsRedActivity
     */
    private void getActivityRed(final CmsRedActvityBean cmsRedActivity, final int itemPosition) {
        // The prize id comes from CmsPaths using this presenter's host URL.
        String topicId = "" + cmsRedActivity.getTopicId();
        String prizeId = CmsPaths.getPrizeId(getThisHostUrl());
        HomeApiManager.getInstance().getHomeApi(new ModelCallback<CmsRedActivity>(new CmsRedActivity(), getCtrl()) {


            @Override
            public void onSuccess(CmsRedActivity temp, int errorNumber) {
                if (temp == null || cmsRedActivity == null) {
                    return;
                } else {
                    // The reply's fields are copied into the row's existing bean, and only that
                    // row is redrawn; no loading dialog is shown.
                    cmsRedActivity.setType(temp.getType());
                    cmsRedActivity.setResultTitle(temp.getResultTitle());
                    cmsRedActivity.setResultDesc(temp.getResultDesc());
                    cmsRedActivity.setShareTitle(temp.getShareTitle());
                    cmsRedActivity.setShareDesc(temp.getShareDesc());
                    cmsRedActivity.setShareIcon(temp.getShareIcon());
                    cmsRedActivity.setShareUrl(temp.getShareUrl());
                    cmsRedActivity.setNum(temp.getNum());

                    //刷新cms红包数据
                    getICMSView().refreshUI(itemPosition, 1, 1);
                }
            }
        }.setNeedDialog(false)).getActivityData(SettingsPreferences.getToken(getContext()), topicId, prizeId);


    }

    /**
     * 领取红包
     *
     * @param id
     */
    private void getRedBao(String id, final long moduleId, final int itemPosition) {
        // Each successful draw opens a new dialog rather than the shared field, then reloads the
        // module at once without waiting for the dialog.
        String token = SettingsPreferences.getToken(getContext());
        HomeApiManager.getInstance().getHomeApi(
                new ModelCallback<CMActivityIn>(new CMActivityIn(), getCtrl()) {
                    @Override
                    public void onSuccess(CMActivityIn temp, int errorNumber) {
                        if (temp == null)
                            return;
                        //弹框显示奖励
                        int hasAward = temp.getHasAward();
                        ArrayList<DirectReward> currency = temp.getAwardList();

                        DirectRewardDialog directRewardDialog = new DirectRewardDialog(getICMSView());
                        directRewardDialog.show(currency, hasAward, 1);

                        loadAloneData(moduleId, itemPosition);
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        super.onError(errorCode, message);
                    }
                }).getDrawLottery(id, token);
    }

    /**
     * 签到操作
     *
     * @param topicId
     */
    private void signIn(int topicId, final long moduleId, final int itemPosition) {
        // A null reply does nothing; otherwise setAward chooses the dialog or the reload.
        HomeApiManager.getInstance().getHomeApi(new ModelCallback<CMSSignIn>(new CMSSignIn(), getCtrl()) {
            @Override
            public void onSuccess(CMSSignIn temp, int errorNumber) {
                if (temp == null)
                    return;
                CMSPresenter.this.setAward(temp, moduleId, itemPosition);
            }
        }).getSignIn(String.valueOf(topicId), SettingsPreferences.getToken(getContext()));
    }

    /**
     * 设置签到结果生成对应的弹框
     *
     * @param moduleId
     * @param itemPosition
     */
    private void setAward(CMSSignIn temp, final long moduleId, final int itemPosition) {
        //cms链接地址
        int strategyType = temp.getStrategyType();
        // hasAward 1 shows the sign-in dialog for strategy 1 or 2 and the reward dialog for
        // strategy 3, and does nothing for other strategies. hasAward 2 shows the reward dialog
        // for strategy 3 and otherwise reloads; any other hasAward reloads the module.
        int hasAward = temp.getHasAward();
        final String activityCmsUrl = temp.getActivityCmsUrl();
        String signAwardDesc = temp.getSignAwardDesc();
        String signAwardIcon = temp.getSignAwardIcon();
        ArrayList<DirectReward> currency = temp.getAwardList();
        if (hasAward == 1) {
            if (strategyType == 1 || strategyType == 2) {
                showSignInSuccessDialog(activityCmsUrl, signAwardDesc, signAwardIcon, moduleId, itemPosition);
            } else if (strategyType == 3) {
                showDirectRewardDialog(activityCmsUrl, currency, hasAward, moduleId, itemPosition);
            }
        } else if (hasAward == 2) {
            if (strategyType == 3) {
                showDirectRewardDialog(activityCmsUrl, currency, hasAward, moduleId, itemPosition);
            } else {
                loadAloneData(moduleId, itemPosition);
            }
        } else {
            loadAloneData(moduleId, itemPosition);
        }

    }


    /**
     * 显示直接奖励弹框
     *
     * @param activityCmsUrl
     * @param currency
     * @param hasAward
     * @param moduleId
     * @param itemPosition
     */
    private void showDirectRewardDialog(final String activityCmsUrl, ArrayList<DirectReward> currency,
                                        int hasAward, final long moduleId,
                                        final int itemPosition) {

        // One dialog is kept and shown again on later awards.
        if (directRewardDialog == null) {
            directRewardDialog = new DirectRewardDialog(getICMSView());
        }

        // The third argument is 1 when hasAward is 2 and 0 otherwise.
        directRewardDialog.show(currency, hasAward, hasAward == 2 ? 1 : 0);

        // A new listener is set on each show; every button reloads the module, but the link button
        // opens the page and reloads only when a URL is present.
        directRewardDialog.setOnGetRedPacketListener(new DirectRewardDialog.OnGetRedPacketListener() {
            @Override
            public void goToRedPacket() {
                if (StringUtils2.StringNotNull(activityCmsUrl)) {
                    getICMSView().startClass(activityCmsUrl, null);
                    loadAloneData(moduleId, itemPosition);
                }
            }

            @Override
            public void determine() {
                loadAloneData(moduleId, itemPosition);
            }

            @Override
            public void closeDialog() {
                loadAloneData(moduleId, itemPosition);
            }
        });
    }

    /**
     * 显示签到成功弹框
     *
     * @param activityCmsUrl
     * @param signAwardDesc
     * @param signAwardIcon
     */
    private void showSignInSuccessDialog(final String activityCmsUrl,
                                         String signAwardDesc, String signAwardIcon,
                                         final long moduleId, final int itemPosition) {
        // Shared the same way as the reward dialog; the check button opens the page and reloads
        // only when a URL is present.
        if (signInSuccessDialog == null) {
            signInSuccessDialog = new SignInSuccessDialog(getICMSView());
        }

        signInSuccessDialog.show(signAwardDesc, signAwardIcon);
        signInSuccessDialog.setOnCheckRedPacketListener(new SignInSuccessDialog.OnCheckRedPacketListener() {
            @Override
            public void goToCheckPacket() {
                if (StringUtils2.StringNotNull(activityCmsUrl)) {
                    getICMSView().startClass(activityCmsUrl, null);
                    loadAloneData(moduleId, itemPosition);
                }
            }

            @Override
            public void closeDialog() {
                loadAloneData(moduleId, itemPosition);
            }
        });
    }


    /**
     * Clears timer rows, params and data, then builds a new callback whose new tag makes replies
     * to the old one be ignored. The page number is not reset and nothing is loaded here.
     */
    public void restart() {
        if (StringUtils2.MapNotNull(getICMSView().getTimerHolder()))
            getICMSView().getTimerHolder().clear();
        getICMSView().getCMSParams().clear();
        cmsRoot.clear();

        initCallback();
        LogUtils.e(TAG, "clean");
    }

    /**
     * Removes the data at that index, rebuilds the indices and tells the view one row went away
     * there; does nothing when there is no data.
     */
    private void removeData(int position) {
        if (cmsRoot == null || !StringUtils2.ListNotNull(cmsRoot.getLocalCmsData()))
            return;
        cmsRoot.getLocalCmsData().remove(position);
        initData();
        getICMSView().refreshUI(position, 0, 1);
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
