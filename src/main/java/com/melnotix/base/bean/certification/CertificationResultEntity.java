/*
 * Holds a certification result: a label icon URL, a service status code and nested certification
 * details. It parses a raw reply into a ResultData of this type through a TypeToken and
 * JsonParser.parseFromJson. Parse failures are printed and give null.
 */
package com.melnotix.base.bean.certification;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;

import java.lang.reflect.Type;

/**
 * 认证结果实体
 */
public class CertificationResultEntity implements IApiNetMode<CertificationResultEntity>{
	private String levelLabelIconUrl;
	/**
	 * A plain int with no codes defined here, so an absent value parses as 0.
	 */
	private int serviceStatus;

	/**
	 * Stays null when the reply has no such object, so check it before use.
	 */
	private CertificationInfo certificationInfo;

	public String getLevelLabelIconUrl() {
		return levelLabelIconUrl;
	}

	public void setLevelLabelIconUrl(String levelLabelIconUrl) {
		this.levelLabelIconUrl = levelLabelIconUrl;
	}

	public int getServiceStatus() {
		return serviceStatus;
	}


	public void setServiceStatus(int serviceStatus) {
		this.serviceStatus = serviceStatus;
	}

	public CertificationInfo getCertificationInfo() {
		return certificationInfo;
	}

	public void setCertificationInfo(CertificationInfo certificationInfo) {
		this.certificationInfo = certificationInfo;
	}

	@Override
	public ResultData<CertificationResultEntity> parseNetworkResponse(String result, int errorNo) {
		ResultData<CertificationResultEntity> response = null;
		try {
			// The TypeToken fixes both the envelope and the payload type, so the nested
			// certification object is parsed in the same pass.
			Type type = new TypeToken<ResultData<CertificationResultEntity>>(){}.getType();
			response = (ResultData<CertificationResultEntity>) JsonParser.parseFromJson(result,type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}
