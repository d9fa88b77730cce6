/*
 * Wraps one IntroduceMap, a platform name and introduction text, behind plain accessors.
 */
package com.melnotix.base.bean.ecosphere;

public class EcosphereDataPlatForm {

	IntroduceMap introduceMap;

	public IntroduceMap getIntroduceMap() {
		return introduceMap;
	}

	public void setIntroduceMap(IntroduceMap introduceMap) {
		this.introduceMap = introduceMap;
	}

}
