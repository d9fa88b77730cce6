/*
 * Carries a list of CmsAdvert entries; the getter returns the stored list itself, so callers share
 * and can change it.
 */
package com.melnotix.base.bean.ecosphere;

import com.melnotix.base.modulebean.cms.common.CmsAdvert;

import java.util.ArrayList;

public class EcosphereDataTitle {

	private ArrayList<CmsAdvert> advertList;

	public ArrayList<CmsAdvert> getAdvertList() {
		return advertList;
	}

	public void setAdvertList(ArrayList<CmsAdvert> advertList) {
		this.advertList = advertList;
	}
}
