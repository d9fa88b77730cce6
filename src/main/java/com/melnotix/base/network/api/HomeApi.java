package com.melnotix.base.network.api;

import com.melnotix.base.modulebean.cms.CMSParams;

/**
 * Every method returns void, so no result comes back from these calls directly.
 */
public interface HomeApi {
	// 分类信息
	void getTopicNameList(String service_id,String user_token);
	// 活动详情
	void getTopicMerchList(String services_id, int page, int pageSize,String user_token);
	/**首页数据*/
	void getCmsRootData(String user_token, String path, int page, int pageSize);
	/**
	 * The three getCmsRootData overloads post to the same page endpoint. One selects by path and
	 * paging, one by a prebuilt CMSParams, and one by page id and path.
	 */
	void getCmsRootData(CMSParams params);
	/*微社区首页*/
	void getLiveHomeRootData(CMSParams params);

	/**
	 * 获取页面数据
	 * @param userToken 用户凭证
	 * @param formId 页面id
	 * @param pagePath 页面路径
	 */
	void getCmsRootData(String userToken, long formId, String pagePath);
	/**
	 * 获取动态表单数据
	 * @param formId 表单id
	 */
	void getCMSFormData(String uid, long formId);

	/**
	 * 动态表单提交
	 * @param formId 表单id
	 */
	void submitCMSForm(String uid, String formId, String formJson);

	/**
	 * 认证
	 * @param type 认证类型
	 * @param info 认证信息
	 * @param uid 用户凭证
	 */
	void certification(String uid, String info, int type);

	/** 小栈自定义抽奖 */
	void getDrawLottery(String maTi,String userToken);

	/** 小栈自定义单次抽奖 */
	void getSingleLottery(String ma_pi,String userToken);

	/** 小栈自定义签到 */
	void getSignIn(String ma_ti,String userToken);

	/** 小栈自定义活动数据 */
	void getActivityData(String uid, String to_id,String pi_id);

	/** 新闻列表 */
	public void getNewListDatas(String userToken, String columnId,String page, String pageSize) ;

    /** 新闻栏目 */
	public void getColumnInfo(String columnId, String userToken) ;
}
