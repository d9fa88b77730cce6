/*
 * Static registry that ties each CMS widget key read from JSON to a model class for parsing and a
 * view-holder class for display, and gives each key a RecyclerView view type. The table is filled
 * once, in the static initializer, from an ordered list of CMSIndex entries. The loop at the end
 * of that block numbers the entries upward from start and fills four lookup maps from them.
 * CMSBaseMode uses the key-to-model map while parsing, and CMSAdapter uses the threshold test and
 * the type-to-holder map to build rows. Lookups return null or -1 for anything not registered.
 */
package com.valnonia.cms.base;

import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.bean.AdBeans;
import com.valnonia.cms.bean.BannerBean;
import com.valnonia.cms.bean.CMSBannerBean;
import com.valnonia.cms.bean.CMSCategoryData;
import com.valnonia.cms.bean.CMSEcosphereHorizontalScroll;
import com.valnonia.cms.bean.CMSEcosphereInfoList;
import com.valnonia.cms.bean.CMSEcospherePlatForm;
import com.valnonia.cms.bean.CMSEcospherePlatformTradeDynamic;
import com.valnonia.cms.bean.CMSEcosphereServiceInfo;
import com.valnonia.cms.bean.CMSEcosphereTitle;
import com.valnonia.cms.bean.CMSEcosphereTradeData;
import com.valnonia.cms.bean.CMSEcosphereTradeDynamics;
import com.valnonia.cms.bean.CMSNavigation;
import com.valnonia.cms.bean.CMSTitleData;
import com.valnonia.cms.bean.CMSTradeDisplay;
import com.valnonia.cms.bean.CmsBuyerData;
import com.valnonia.cms.bean.CmsGapData;
import com.valnonia.cms.bean.CmsHotAdvertData;
import com.valnonia.cms.bean.CmsMemberData;
import com.valnonia.cms.bean.CmsMerchsData;
import com.valnonia.cms.bean.CmsMoreMerchsData;
import com.valnonia.cms.bean.CmsRedActvityData;
import com.valnonia.cms.bean.CmsSellerData;
import com.valnonia.cms.bean.CmsSignActvityData;
import com.valnonia.cms.bean.CmsVeryCheapPmsData;
import com.valnonia.cms.bean.EcosphereTotalBean;
import com.valnonia.cms.bean.HotAdvertBean;
import com.valnonia.cms.bean.MarginGapData;
import com.valnonia.cms.bean.MerchandiseRowBean;
import com.valnonia.cms.bean.Merchs;
import com.valnonia.cms.bean.NewsList;
import com.valnonia.cms.bean.PlatformListBean;
import com.valnonia.cms.bean.RegionalList;
import com.valnonia.cms.bean.SuperCheapBean;
import com.valnonia.cms.bean.TitleBean;
import com.valnonia.cms.bean.YunMarketBean;
import com.valnonia.cms.bean.ZallNewsBean;
import com.valnonia.cms.bean.ZallNewsTitel;
import com.valnonia.cms.bean.category.CMSThirdCategoryContentData;
import com.valnonia.cms.bean.category.CMSThirdCategoryItemBean;
import com.valnonia.cms.bean.form.CMSEcosphereForm;
import com.valnonia.cms.bean.form.CMSEcosphereFormButton;
import com.valnonia.cms.bean.form.CMSEcosphereFormHeadData;
import com.valnonia.cms.bean.form.CMSFormDataBody;
import com.valnonia.cms.bean.form.CMScosphereFormBodyData;
import com.valnonia.cms.bean.happy.AppCmsFeaturedData;
import com.valnonia.cms.bean.happy.AppFeatureHolderData;
import com.valnonia.cms.bean.happy.AppFeaturedData;
import com.valnonia.cms.bean.happy.CMSAppCategoryData;
import com.valnonia.cms.bean.happy.CMSExclusivePriceOneData;
import com.valnonia.cms.bean.happy.CmsAdvert;
import com.valnonia.cms.bean.happy.ExclusivePriceTwoData;
import com.valnonia.cms.bean.happy.HappyPmInfo;
import com.valnonia.cms.bean.happy.HappyPmMerchantInfo;
import com.valnonia.cms.bean.happy.PmInfoOneColData;
import com.valnonia.cms.bean.live.LiveEmpty;
import com.valnonia.cms.bean.live.LiveItems;
import com.valnonia.cms.bean.live.LivePlanData;
import com.valnonia.cms.bean.live.LivePlanTitle;
import com.valnonia.cms.holder.AdvertHolder;
import com.valnonia.cms.holder.BannerHolder;
import com.valnonia.cms.holder.BannerImageViewHolder;
import com.valnonia.cms.holder.CenterTitleViewHolder;
import com.valnonia.cms.holder.HotPointViewHolder;
import com.valnonia.cms.holder.MarginGapViewHolder;
import com.valnonia.cms.holder.MetalTitleViewHolder;
import com.valnonia.cms.holder.RedActivityHolder;
import com.valnonia.cms.holder.SignRedViewHolder;
import com.valnonia.cms.holder2.ChoicenessHbViewHolder;
import com.valnonia.cms.holder2.CountDownViewHolder;
import com.valnonia.cms.holder2.MarketHolder;
import com.valnonia.cms.holder2.MerchProgressHolder;
import com.valnonia.cms.holder2.MerchViewHolder;
import com.valnonia.cms.holder2.SeasonHotcakesViewHolder;
import com.valnonia.cms.holder2.TitleHolder;
import com.valnonia.cms.holder3.BuyerOrderViewHolder;
import com.valnonia.cms.holder3.CategoryGridViewHolder;
import com.valnonia.cms.holder3.MemberInfoViewHolder;
import com.valnonia.cms.holder3.MerchRowViewHolder;
import com.valnonia.cms.holder3.SellerOrderViewHolder;
import com.valnonia.cms.holder3.VeryCheapViewHolder;
import com.valnonia.cms.live.BannerViewHolder;
import com.valnonia.cms.live.LiveEmptyViewHolder;
import com.valnonia.cms.live.LivePlanViewHolder;
import com.valnonia.cms.live.LiveTitleViewHolder;
import com.valnonia.cms.viewholder.BigStoreViewHolder;
import com.valnonia.cms.viewholder.GridBannerViewHolder;
import com.valnonia.cms.viewholder.HomeAdsViewHolder;
import com.valnonia.cms.viewholder.HorizontalMerchViewHolder;
import com.valnonia.cms.viewholder.MerchListViewHolder;
import com.valnonia.cms.viewholder.NewsAdViewHolder;
import com.valnonia.cms.viewholder.NewsTitleViewHolder;
import com.valnonia.cms.viewholder.NewsViewHolder;
import com.valnonia.cms.viewholder.PlatformBannerViewHolder;
import com.valnonia.cms.viewholder.RegionalListViewHolder;
import com.valnonia.cms.viewholder.StrongStallViewHolder;
import com.valnonia.cms.viewholder.SuperCheapViewHolder;
import com.valnonia.cms.viewholder.TransactionViewHolder;
import com.valnonia.cms.viewholder.TriangleAdsViewHolder;
import com.valnonia.cms.ecosphere2.EcosphereTradeDynamicsViewHolder;
import com.valnonia.cms.ecosphere2.EcosphereTradeViewHolder;
import com.valnonia.cms.ecosphere2.PlatformInfoViewHolder;
import com.valnonia.cms.ecosphere2.SpotTradingViewHolder;
import com.valnonia.cms.ecosphere2.TextSwitchViewHolder;
import com.valnonia.cms.ecosphere2.TitleInfoViewHolder;
import com.valnonia.cms.ecosphere2.TradeDataTextViewHolder;
import com.valnonia.cms.ecosphere2.TradeDisplayViewHolder;
import com.valnonia.cms.ecosphere2.TradeDynamicViewHolder;
import com.valnonia.cms.viewholder.form.FormButtonViewHolder;
import com.valnonia.cms.viewholder.form.FormCitySelectViewHolder;
import com.valnonia.cms.viewholder.form.FormRadioChoiceViewHolder;
import com.valnonia.cms.viewholder.form.FormTableViewHolder;
import com.valnonia.cms.viewholder.form.FormTextInputViewHolder;
import com.valnonia.cms.viewholder.form.RadioChoiceViewHolder;
import com.valnonia.cms.viewholder.form.SingleChoiceViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class CMSBaseUtils {


    /**
     * First view type given to a CMS entry; isCMSHolder treats every type from here upward as CMS,
     * so CMSAdapter treats types below it as non-content rows.
     */
    final static int start = 10086;
    /**
     * Key to view type, filled in the same pass as the other key maps, so a key found in one of
     * the three key-indexed maps is found in all of them.
     */
    static HashMap<String, Integer> viewType;
    /**
     * Key to the model class that CMSBaseMode.conversionMode deserializes into.
     */
    static HashMap<String, Class<? extends CMSBaseMode>> modeClass;
    /**
     * Key to holder class; several keys share one holder class, for example AppHomeCarousel,
     * ServiceTopBanner, AppCarousel, EcosphereTopBanner and ZbCarousel all use BannerHolder.
     */
    static HashMap<String, Class<? extends CMSBaseViewHolder>> holderClass;
    /**
     * Reverse lookup from view type to holder class, read when CMSAdapter creates a holder; each
     * key gets its own type, so a shared holder class appears under several types, for example
     * 10088 (AppHomeCarousel) and 10108 (ServiceTopBanner) both give BannerHolder.
     */
    static HashMap<Integer, Class<? extends CMSBaseViewHolder>> viewTypeholderClass;
    /**
     * Ordered registration list; the position of an entry decides its view type.
     */
    static ArrayList<CMSIndex> indices;

    /**
     * Returns null for an unregistered key, which makes CMSBaseMode.conversionMode return null for
     * that row as well.
     */
    public static Class<? extends CMSBaseMode> getCMSModeClass(String key) {
        if (modeClass.containsKey(key)) {
            return modeClass.get(key);
        }
        return null;
    }

    public static Class<? extends CMSBaseViewHolder> getCMSHolderClass(String key) {
        if (holderClass.containsKey(key)) {
            return holderClass.get(key);
        }
        return null;
    }

    /**
     * Reverse lookup for types handed out by the numbering loop, for example 10108 gives
     * BannerHolder; 10085, which is below start, gives null.
     */
    public static Class<? extends CMSBaseViewHolder> getCMSHolderClass(int type) {
        if (viewTypeholderClass.containsKey(type)) {
            return viewTypeholderClass.get(type);
        }
        return null;
    }

    /**
     * Returns -1 for an unknown key; -1 is below start, so isCMSHolder(-1) is false and CMSAdapter
     * would not treat that type as content.
     */
    public static int getCMSViewType(String key) {
        if (viewType.containsKey(key)) {
            // Unboxing is guarded by containsKey, and the loop stores only non-null Integer
            // values.
            return viewType.get(key);
        }
        return -1;
    }

    /**
     * A plain range test with no map lookup: 10085 gives false, and 10086 or any larger number
     * gives true.
     */
    public static boolean isCMSHolder(int viewType) {
        return (viewType >= start);
    }

    static {
        // indices has no initializer, so it still holds its default null when this block runs
        // during class initialization; the maps are built only if StringUtils2.ListNotNull rejects
        // it.
        if (!StringUtils2.ListNotNull(indices)) {
            // Created during class initialization, which finishes before any static lookup method
            // of this class first runs, so lookups always see the filled maps.
            viewType = new HashMap<>();
            modeClass = new HashMap<>();
            holderClass = new HashMap<>();
            viewTypeholderClass = new HashMap<>();

            // Each add below appends one entry with its key, holder class and model class; list
            // order becomes view type order.
            indices = new ArrayList<>();

            // Entries paired with the base CMSBaseViewHolder still get a type and a model class;
            // if such a type reached CMSAdapter, it would be built as a plain CMSBaseViewHolder
            // through its ViewGroup constructor.
            indices.add(new CMSIndex("Navigation", CMSBaseViewHolder.class, CMSNavigation.class));
            //AppNavigation
            indices.add(new CMSIndex("AppNavigation", CMSBaseViewHolder.class, CMSNavigation.class));
            //AppHomeCarousel
            indices.add(new CMSIndex("AppHomeCarousel", BannerHolder.class, BannerBean.class));
            //AppHomeStrengthStore
            indices.add(new CMSIndex("AppHomeStrengthStore", StrongStallViewHolder.class, BannerBean.class));
            //AppHomeBannerFloorTwo
            indices.add(new CMSIndex("AppHomeBannerFloorTwo", TriangleAdsViewHolder.class, BannerBean.class));
            //AppHomeBannerFloorOne
            indices.add(new CMSIndex("AppHomeBannerFloorOne", HomeAdsViewHolder.class, BannerBean.class));
            //AppHomeFunButton
            indices.add(new CMSIndex("AppHomeFunButton", GridBannerViewHolder.class, BannerBean.class));
            //AppHomeMerchandiseData
            indices.add(new CMSIndex("AppHomeMerchandiseData", TransactionViewHolder.class, AdBeans.class));
            //AppHomeTitleBar
            indices.add(new CMSIndex("AppHomeTitleBar", CenterTitleViewHolder.class, TitleBean.class));
            //AppHomeTitle
            indices.add(new CMSIndex("AppHomeTitle", MetalTitleViewHolder.class, TitleBean.class));
            //AppHomeChoice
            indices.add(new CMSIndex("AppHomeChoice", MerchListViewHolder.class, Merchs.class));
            //AppHomeDzMarket
            indices.add(new CMSIndex("AppHomeDzMarket", BigStoreViewHolder.class, AdBeans.class));
            //AppHomeAdaptiveAdvertise
            indices.add(new CMSIndex("AppHomeAdaptiveAdvertise", HotPointViewHolder.class, HotAdvertBean.class));
            //NewYunMarketWidget
            indices.add(new CMSIndex("NewYunMarketWidget", CMSBaseViewHolder.class, YunMarketBean.class));
            //localYunMarketitemBean
            indices.add(new CMSIndex("localYunMarketitemBean", RegionalListViewHolder.class, RegionalList.class));
            //AppHomeMerchandiseRow
            indices.add(new CMSIndex("AppHomeMerchandiseRow", CMSBaseViewHolder.class, MerchandiseRowBean.class));
            //localMerchandiseRowTopBanner
            indices.add(new CMSIndex("localMerchandiseRowTopBanner", BannerImageViewHolder.class, BannerBean.class));
            //localMerchandiseRowMerchs
            indices.add(new CMSIndex("localMerchandiseRowMerchs", HorizontalMerchViewHolder.class, Merchs.class));

            //appHomeGap
            indices.add(new CMSIndex("AppHomeGap", MarginGapViewHolder.class, MarginGapData.class));
            //AppHomeSuperCheap
            indices.add(new CMSIndex("AppHomeSuperCheap", SuperCheapViewHolder.class, SuperCheapBean.class));
            //AppHomePlatformDisplay
            indices.add(new CMSIndex("AppHomePlatformDisplay", PlatformBannerViewHolder.class, PlatformListBean.class));
            //头条新闻
            indices.add(new CMSIndex("AppHomeTopNews", NewsAdViewHolder.class, AdBeans.class));


            // Counting Navigation as type 10086, ServiceTopBanner is the 23rd entry and gets 10086
            // + 22 = 10108; inserting an entry anywhere above it shifts its type and every later
            // type up by one.
            indices.add(new CMSIndex("ServiceTopBanner", BannerHolder.class, CMSBannerBean.class));
            //服务tab 正方形 - 二格到三格广告位
            indices.add(new CMSIndex("ServicePicOneColMultipleCols", AdvertHolder.class, CMSBannerBean.class));
            //服务tab 商品排列二格到三格
            indices.add(new CMSIndex("ServiceProdOneColMultipleCols", MerchRowViewHolder.class, CmsMerchsData.class));
            //服务tab 热点
            indices.add(new CMSIndex("ServiceHotspot", HotPointViewHolder.class, CmsHotAdvertData.class));
            //服务tab 红包活动
            indices.add(new CMSIndex("ServiceMAActivity", RedActivityHolder.class, CmsRedActvityData.class));
            //服务tab 签到
            indices.add(new CMSIndex("ServiceMASignIn", SignRedViewHolder.class, CmsSignActvityData.class));

            //甑选活动区域
            indices.add(new CMSIndex("ServiceActivitys", VeryCheapViewHolder.class, CmsVeryCheapPmsData.class));

            //服务tab 间隔
            indices.add(new CMSIndex("ServiceGap", MarginGapViewHolder.class, CmsGapData.class));
            //服务tab 二阶
            indices.add(new CMSIndex("ServiceProdMultipleColsTwoCol", CMSBaseViewHolder.class, CmsMoreMerchsData.class));
            //服务tab 买家中心
            indices.add(new CMSIndex("CartOrder", BuyerOrderViewHolder.class, CmsBuyerData.class));
            //服务tab 卖家中心
            indices.add(new CMSIndex("SaleOrder", SellerOrderViewHolder.class, CmsSellerData.class));
            //服务tab 个人中心
            indices.add(new CMSIndex("Member", MemberInfoViewHolder.class, CmsMemberData.class));

            //CMS分类二级页面
            indices.add(new CMSIndex("CategoryLevel2", CMSBaseViewHolder.class, CMSThirdCategoryContentData.class));

            //分类二级页面
            //一级页面标题
            indices.add(new CMSIndex("localCMSTitle", CenterTitleViewHolder.class, CMSTitleData.class));
            //三级页面
            indices.add(new CMSIndex("localCMSThirdCategory", CategoryGridViewHolder.class, CMSThirdCategoryItemBean.class));


            //云市场首页功能
            indices.add(new CMSIndex("CloudMarketHomeFuntion", GridBannerViewHolder.class, CMSBannerBean.class));
            //云市场首页推荐
            indices.add(new CMSIndex("CloudMarketHomeStrengthStore", StrongStallViewHolder.class, CMSBannerBean.class));
            //云市场首页甑选
            indices.add(new CMSIndex("CloudMarketHomeChoice", MerchListViewHolder.class, CmsMerchsData.class));


            //快乐十一页面-轮播图
            indices.add(new CMSIndex("AppCarousel", BannerHolder.class, CMSBannerBean.class));
            //快乐十一页面-间隔
            indices.add(new CMSIndex("AppGap", MarginGapViewHolder.class, CmsGapData.class));

            //商品分类
            indices.add(new CMSIndex("CmsAllCategoryLevel1", CMSBaseViewHolder.class, CMSCategoryData.class));
            //快乐十一页面- 自适应广告位
            indices.add(new CMSIndex("AppAdaptive", HotPointViewHolder.class, CmsHotAdvertData.class));

            //快乐十一页面- 快乐十一-商品分类
            indices.add(new CMSIndex("AppCategory", MarketHolder.class, CMSAppCategoryData.class));

            //快乐十一 - 快乐十一独家秒杀1
            indices.add(new CMSIndex("ExclusivePriceOne", CMSBaseViewHolder.class, CMSExclusivePriceOneData.class));
            //快乐十一 - 独家秒杀1商品名字+描述
            indices.add(new CMSIndex("localExclusivePriceOneTitle", TitleHolder.class, CmsAdvert.class));

            //快乐十一 - 快乐十一独家秒杀2
            indices.add(new CMSIndex("ExclusivePriceTwo", CMSBaseViewHolder.class, ExclusivePriceTwoData.class));
            //快乐十一 - 快乐十一独家秒杀2,时间倒计时
            indices.add(new CMSIndex("localExclusivePriceTwoTime", CountDownViewHolder.class, HappyPmInfo.class));
            //快乐十一 - 快乐十一独家秒杀2,商品
            indices.add(new CMSIndex("localExclusivePriceTwoMerchant", MerchProgressHolder.class, HappyPmMerchantInfo.class));
            //快乐分享
            indices.add(new CMSIndex("AppFeatured", CMSBaseViewHolder.class, AppFeaturedData.class));
            //快乐分享 - 商品
            indices.add(new CMSIndex("localAppFeaturedMerchant", SeasonHotcakesViewHolder.class, AppFeatureHolderData.class));
            //甑选节- 快乐分享
            indices.add(new CMSIndex("AppCmsFeatured", CMSBaseViewHolder.class, AppCmsFeaturedData.class));
            //甑选节- 商品
            indices.add(new CMSIndex("localAppCmsFeaturedMerchant", ChoicenessHbViewHolder.class, AppFeatureHolderData.class));
            //批量会场pmInfoOneCol
            indices.add(new CMSIndex("PmInfoOneCol", CMSBaseViewHolder.class, PmInfoOneColData.class));
            //PmInfoOneCol- 商品
            indices.add(new CMSIndex("localPmInfoOneColMerchant", MerchViewHolder.class, HappyPmMerchantInfo.class));

            //快乐十一左右滑动的新闻
            indices.add(new CMSIndex("AppNews", CMSBaseViewHolder.class, ZallNewsBean.class));

            //快乐十一新闻标题
            indices.add(new CMSIndex("local_AppNewsTitel", NewsTitleViewHolder.class, ZallNewsTitel.class));
            //快乐十一新闻内容
            indices.add(new CMSIndex("local_AppNewsContent", NewsViewHolder.class, NewsList.class));


            //生态
            //生态- 当前甑生态总成交额
            indices.add(new CMSIndex("EcosphereTradeAmount", EcosphereTradeViewHolder.class, EcosphereTotalBean.class));
            //生态- 顶部banner
            indices.add(new CMSIndex("EcosphereTopBanner", BannerHolder.class, CMSBannerBean.class));
            //生态- 活动,2到3格
            indices.add(new CMSIndex("EcospherAdvertiseMulti", AdvertHolder.class, CMSBannerBean.class));

            //生态- 自适应广告位
            indices.add(new CMSIndex("EcosphereAdaptive", HotPointViewHolder.class, CmsHotAdvertData.class));

            //生态- title 版本
            indices.add(new CMSIndex("EcospherAdvertise", MetalTitleViewHolder.class, CMSEcosphereTitle.class));
            //生态- 列表
            indices.add(new CMSIndex("EcospherInfoList", SpotTradingViewHolder.class, CMSEcosphereInfoList.class));
            //生态--标题间的数据展示
            indices.add(new CMSIndex("EcosphereTradeData", TradeDataTextViewHolder.class, CMSEcosphereTradeData.class));
            //生态--平台投资动态
            indices.add(new CMSIndex("EcospherePlatformInvestDynamics", TradeDynamicViewHolder.class, CMSEcospherePlatformTradeDynamic.class));
            indices.add(new CMSIndex("EcosphereTradeDisplay", TradeDisplayViewHolder.class, CMSTradeDisplay.class));
            //生态--最新交易动态
            indices.add(new CMSIndex("EcosphereTradeDynamics", EcosphereTradeDynamicsViewHolder.class, CMSEcosphereTradeDynamics.class));

            //生态--服务信息
            indices.add(new CMSIndex("EcosphereServiceInfo", TitleInfoViewHolder.class, CMSEcosphereServiceInfo.class));

            //生态--生态圈平台 - 颜色
            indices.add(new CMSIndex("EcospherePlatform", PlatformInfoViewHolder.class, CMSEcospherePlatForm.class));

            //生态--横向滚动
            indices.add(new CMSIndex("EcospherHorizontalScrolling", TextSwitchViewHolder.class, CMSEcosphereHorizontalScroll.class));


            //生态表单布码相关
            indices.add(new CMSIndex("EcosphereForm", CMSBaseViewHolder.class, CMSEcosphereForm.class));

            indices.add(new CMSIndex("LocalFormHead", FormTableViewHolder.class, CMSEcosphereFormHeadData.class));

            indices.add(new CMSIndex("LocalFormBody", CMSBaseViewHolder.class, CMScosphereFormBodyData.class));

            // From here through LocalFormLevelSelect every entry parses into CMSFormDataBody, so
            // the key, not the model class, decides which holder shows a form field.
            indices.add(new CMSIndex("LocalFormText", FormTextInputViewHolder.class, CMSFormDataBody.class));
            // Same holder and model as LocalFormText, but a separate key and therefore a separate
            // view type, one higher.
            indices.add(new CMSIndex("LocalFormTextPhone", FormTextInputViewHolder.class, CMSFormDataBody.class));

            //单选
            indices.add(new CMSIndex("LocalFormSingleChoice", SingleChoiceViewHolder.class, CMSFormDataBody.class));
            //多选
            indices.add(new CMSIndex("LocalFormMultiChoice", RadioChoiceViewHolder.class, CMSFormDataBody.class));

            indices.add(new CMSIndex("LocalFormAreaSelect", FormCitySelectViewHolder.class, CMSFormDataBody.class));

            indices.add(new CMSIndex("LocalFormLevelSelect", FormRadioChoiceViewHolder.class, CMSFormDataBody.class));

            // LocalFormButton parses into CMSEcosphereFormButton, so its JSON goes into a
            // different class from the form-field entries above.
            indices.add(new CMSIndex("LocalFormButton", FormButtonViewHolder.class, CMSEcosphereFormButton.class));
            //云直播
            //通用
            indices.add(new CMSIndex("ZbLive", CMSBaseViewHolder.class, LivePlanData.class));

            indices.add(new CMSIndex("local_liveempty", LiveEmptyViewHolder.class, LiveEmpty.class));
            //云直播
            indices.add(new CMSIndex("local_livetitle", LiveTitleViewHolder.class, LivePlanTitle.class));
            indices.add(new CMSIndex("local_liveplan", LivePlanViewHolder.class, LiveItems.class));

            // ZbCarousel reuses the BannerHolder and CMSBannerBean pair of ServiceTopBanner and
            // EcosphereTopBanner, yet still receives its own view type from the loop.
            indices.add(new CMSIndex("ZbCarousel", BannerHolder.class, CMSBannerBean.class));
            //ZbTitle ZbAdaptive ZbGap ZbAuthLive
            //ZbTitle

            indices.add(new CMSIndex("ZbTitle", MetalTitleViewHolder.class, CMSEcosphereTitle.class));
            //ZbAdaptive
            indices.add(new CMSIndex("ZbAdaptive", HotPointViewHolder.class, CmsHotAdvertData.class));
            //ZbGap
            indices.add(new CMSIndex("ZbGap", MarginGapViewHolder.class, CmsGapData.class));
            //ZbAuthLive
            indices.add(new CMSIndex("ZbAuthLive", BannerViewHolder.class, CMSBannerBean.class));

            // viewType 从 start 起按注册顺序递增
            int start = CMSBaseUtils.start;
            // The start field is final, so a local counter takes its value and is incremented once
            // per entry instead.
            for (CMSIndex cmsIndex : indices) {
                // For the first entry, Navigation, this stores 10086; AppNavigation then gets
                // 10087 and AppHomeCarousel 10088.
                viewType.put(cmsIndex.getKey(), start);
                // If a key were registered twice, put would leave the later entry's type and
                // classes in the key maps, while viewTypeholderClass would keep both numbers.
                modeClass.put(cmsIndex.getKey(), cmsIndex.getModeClass());
                holderClass.put(cmsIndex.getKey(), cmsIndex.getHolderClass());
                // Stored under the same number as viewType above, so
                // getCMSHolderClass(getCMSViewType(key)) gives the same class as
                // getCMSHolderClass(key).
                viewTypeholderClass.put(start, cmsIndex.getHolderClass());
                // Advances once per entry, so the last entry's type is start plus the list size
                // minus one.
                start++;
            }
        }
    }


}
