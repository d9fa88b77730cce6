/*
 * Holds string keys as public static final constants, grouped by prefix: Ecospher or Ecosphere,
 * Service, App and AppHome, Zb, local, and cloud-market keys. The class has no methods or state.
 * The values are compile-time constants, so Java inlines them into every class that reads them,
 * and those classes must be recompiled when a value changes.
 */
package com.valnonia.cms.base;

/**
 * The implicit public no-arg constructor stays available, so the class can be instantiated
 * although it holds only static fields.
 */
public class CmsKeyConstant {

    public static final String CmsAllCategoryLevel1 = "CmsAllCategoryLevel1";
    /**
     * Both "Ecospher" and "Ecosphere" occur, in names and values alike; string comparison is
     * exact, so the two prefixes never match each other.
     */
    public static final String EcospherAdvertise = "EcospherAdvertise";
    public static final String EcospherAdvertiseMulti = "EcospherAdvertiseMulti";
    public static final String EcosphereAdaptive = "EcosphereAdaptive";
    public static final String EcospherePlatform = "EcospherePlatform";
    public static final String EcospherHorizontalScrolling = "EcospherHorizontalScrolling";
    public static final String EcosphereTradeData = "EcosphereTradeData";
    public static final String EcosphereForm = "EcosphereForm";
    public static final String EcosphereTradeAmount = "EcosphereTradeAmount";
    public static final String EcospherInfoList = "EcospherInfoList";
    public static final String EcosphereTradeDynamics = "EcosphereTradeDynamics";
    public static final String EcospherePlatformInvestDynamics = "EcospherePlatformInvestDynamics";
    public static final String EcosphereTopBanner = "EcosphereTopBanner";
    public static final String EcosphereTradeDisplay = "EcosphereTradeDisplay";
    public static final String EcosphereRecentTradeTrend = "EcosphereRecentTradeTrend";
    public static final String EcosphereServiceInfo = "EcosphereServiceInfo";

    /**
     * Each Service value equals its constant name, including the spelling ServiceActivitys.
     */
    public static final String ServiceTopBanner = "ServiceTopBanner";
    public static final String ServiceProdOneColMultipleCols = "ServiceProdOneColMultipleCols";
    public static final String ServicePicOneColMultipleCols = "ServicePicOneColMultipleCols";
    public static final String ServiceProdMultipleColsTwoCol = "ServiceProdMultipleColsTwoCol";
    public static final String ServiceActivitys = "ServiceActivitys";
    public static final String ServiceHotspot = "ServiceHotspot";
    public static final String ServiceGap = "ServiceGap";
    public static final String ServiceMAActivity = "ServiceMAActivity";
    public static final String ServiceMASignIn = "ServiceMASignIn";
    //CMS首页
    public static final String AppHomeCarousel = "AppHomeCarousel";
    /**
     * AppHomeGap and AppGap below hold different strings, as do AppHomeCarousel and AppCarousel,
     * so they are distinct keys.
     */
    public static final String AppHomeGap = "AppHomeGap";
    public static final String AppHomeTitle = "AppHomeTitle";
    public static final String AppHomeMerchandiseRow = "AppHomeMerchandiseRow";
    public static final String AppGap = "AppGap";
    public static final String AppCategory = "AppCategory";
    public static final String AppCarousel = "AppCarousel";

    /**
     * These values begin with lowercase "local", while the constant names begin with "Local".
     */
    public static final String LocalMerchandiseRowTopBanner = "localMerchandiseRowTopBanner";
    public static final String LocalMerchandiseRowMerchs = "localMerchandiseRowMerchs";
    public static final String LocalCMSTitle = "localCMSTitle";
    /**
     * Named in capitals, these values begin with "Zb"; LIVEPLAN holds "ZbLive", and ZBAUTHLIVE
     * holds "ZbAuthLive".
     */
    public static final String ZBAUTHLIVE = "ZbAuthLive";
    public static final String LIVETITLE = "ZbTitle";
    public static final String LIVECAROUSEL = "ZbCarousel";
    public static final String LIVEGAP = "ZbGap";
    public static final String LIVEADAPTIVE = "ZbAdaptive";
    public static final String LIVEPLAN = "ZbLive";
    /**
     * These three use the "local_" prefix with underscores, unlike the camel-case local keys
     * above.
     */
    public static final String LOCALLIVETITLE = "local_livetitle";
    public static final String LOCALLIVEPLAN = "local_liveplan";
    public static final String LOCALLIVEEMPTY = "local_liveempty";

    public static final String AppHomeChoice = "AppHomeChoice";//--首页精选
    public static final String AppHomeStrengthStore = "AppHomeStrengthStore";//--实力好店
    public static final String AppHomeTopNews = "AppHomeTopNews";//----头条快讯
    public static final String AppHomeFunButton = "AppHomeFunButton";//--平台功能按钮
    public static final String AppHomeAdaptiveAdvertise = "AppHomeAdaptiveAdvertise";//--自适应广告
    public static final String AppHomePlatformDisplay = "AppHomePlatformDisplay";//--平台数据展示
    /**
     * The only AppHome-named constant whose value does not begin with "AppHome"; it holds
     * "NewYunMarketWidget".
     */
    public static final String AppHomeCloudMarket = "NewYunMarketWidget";//----全品类销售中心
    public static final String AppHomeDzMarket = "AppHomeDzMarket";//----专场
    public static final String AppHomeSuperCheap = "AppHomeSuperCheap";//----品牌超值购

    public static final String AppHomeTitleBar = "AppHomeTitleBar";//----首页标题
    public static final String AppHomeMerchandiseData = "AppHomeMerchandiseData";//----商品数据
    public static final String AppHomeBannerFloorOne = "AppHomeBannerFloorOne";//----一楼广告
    public static final String AppHomeBannerFloorTwo = "AppHomeBannerFloorTwo";//----二楼广告

    //---CMS云市场
    public static final String LocalAppNewsTitel = "local_AppNewsTitel";
    public static final String LocalAppNewsContent = "local_AppNewsContent";
    public static final String LocalCMSThirdCategory = "localCMSThirdCategory";

    public static final String AppFeatured = "AppFeatured";
    public static final String AppCmsFeatured = "AppCmsFeatured";
    public static final String LocalAppFeaturedMerchant = "localAppFeaturedMerchant";
    public static final String LocalAppCmsFeaturedMerchant = "localAppCmsFeaturedMerchant";
    /**
     * Each of these local values begins with lowercase "local" and otherwise matches its constant
     * name.
     */
    public static final String LocalExclusivePriceTwoTime = "localExclusivePriceTwoTime";
    public static final String LocalExclusivePriceTwoMerchant = "localExclusivePriceTwoMerchant";
    public static final String LocalExclusivePriceOneBody = "localExclusivePriceOneBody";
    public static final String LocalExclusivePriceOneTitle = "localExclusivePriceOneTitle";

    public static final String ExclusivePriceTwo = "ExclusivePriceTwo";
    public static final String ExclusivePriceOne = "ExclusivePriceOne";


    public static final String CategoryLevel2 = "CategoryLevel2";

    /**
     * The value differs from the name in style and case: "localYunMarketitemBean", with a
     * lowercase "item".
     */
    public static final String LOCALYUNMARKETITEMBEAN = "localYunMarketitemBean";


    public static final String PmInfoOneCol = "PmInfoOneCol";
    public static final String LocalPmInfoOneColMerchant = "localPmInfoOneColMerchant";

    public static final String LocalYunMarketChildContentHorizontal = "localYunMarketChildContentHorizontal";

    public static final String AppAdaptive = "AppAdaptive";

    //微信群排行
    public static final String CartOrder = "CartOrder";
    /**
     * Like CartOrder above, this key and the two after it carry no prefix.
     */
    public static final String Member = "Member";
    public static final String SaleOrder = "SaleOrder";
    public static final String TradeDisplayNew = "TradeDisplayNew";



    //小程序精选
    public static final String AppNews = "AppNews";
    //小程序快分队
    public static final String AppHappyGo = "AppHappyGo";

    //云市场综合轮询标题
    public static final  String  Navigation = "Navigation";
    /**
     * Navigation and AppNavigation hold different strings and so stay separate keys.
     */
    public static final String AppNavigation = "AppNavigation";
    //CMS综合，主营品牌页标题
    public static final String CloudMarketHomeChoice = "CloudMarketHomeChoice";
    //品类
    public static final String CloudMarketHomeFuntion = "CloudMarketHomeFuntion";
    //风采微商
    public static final String CloudMarketHomeStrengthStore = "CloudMarketHomeStrengthStore";
}
