/*
 * Pairs two independent strings, an introduction text and a platform name; both stay null until
 * their setters run, and EcosphereDataPlatForm holds one.
 */
package com.melnotix.base.bean.ecosphere;

public class IntroduceMap {

	private String introduce;
	private String platformName;

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getPlatformName() {
		return platformName;
	}

	public void setPlatformName(String platformName) {
		this.platformName = platformName;
	}
}
