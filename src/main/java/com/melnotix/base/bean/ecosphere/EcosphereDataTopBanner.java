/*
 * Holds a package-visible list of CmsAdvert entries; the getter and setter pass the same list
 * reference, null until set.
 */
package com.melnotix.base.bean.ecosphere;

import com.melnotix.base.modulebean.cms.common.CmsAdvert;

import java.util.ArrayList;

public class EcosphereDataTopBanner {

	ArrayList<CmsAdvert> advertList;

	public ArrayList<CmsAdvert> getAdvertList() {
		return advertList;
	}

	public void setAdvertList(ArrayList<CmsAdvert> advertList) {
		this.advertList = advertList;
	}

}
