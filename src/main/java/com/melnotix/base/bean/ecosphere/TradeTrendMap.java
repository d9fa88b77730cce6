/*
 * Holds three string lists (money, time and point values), a unit string and an animation flag.
 * The lists are stored and returned by reference. Nothing here checks that the three lists have
 * the same length.
 */
package com.melnotix.base.bean.ecosphere;

import java.util.List;

public class TradeTrendMap {

	private List<String> sevenMoneyData;
	private List<String> sevenTimeData;
	private List<String> sevenPointData;
	private String unit;
	/**
	 * Defaults to true, so an instance reports animation on unless setAnimation(false) is called.
	 */
	private boolean animation=true;

	public boolean isAnimation() {
		return animation;
	}

	public void setAnimation(boolean animation) {
		this.animation = animation;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public List<String> getSevenMoneyData() {
		return sevenMoneyData;
	}

	public void setSevenMoneyData(List<String> sevenMoneyData) {
		this.sevenMoneyData = sevenMoneyData;
	}

	public List<String> getSevenTimeData() {
		return sevenTimeData;
	}

	public void setSevenTimeData(List<String> sevenTimeData) {
		this.sevenTimeData = sevenTimeData;
	}

	public List<String> getSevenPointData() {
		return sevenPointData;
	}

	public void setSevenPointData(List<String> sevenPointData) {
		this.sevenPointData = sevenPointData;
	}
}
