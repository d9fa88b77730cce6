/*
 * Holds one administrative area entry: province, city and district codes, a row key, a name, a
 * level and a business type code. Instances come from the public constructor or from clone. clone
 * goes through the private no-argument constructor and copies each field. toString uses the level
 * to indent entries like a tree.
 */
package com.melnotix.base.bean.address;

public class BusinessAddressInfoBean {

	public BusinessAddressInfoBean(int dbKey, long provinceCode,
			long cityCode, long districtCode, String name, int level,
			int businessType) {
		super();
		this.dbKey = dbKey;
		this.provinceCode = provinceCode;
		this.cityCode = cityCode;
		this.districtCode = districtCode;
		this.name = name;
		this.level = level;
		this.businessType = businessType;
	}

	private BusinessAddressInfoBean() {

	}

	/**
	 * Builds the copy field by field rather than calling super.clone, so the class need not
	 * implement Cloneable. Setting a field on the copy leaves the original unchanged.
	 */
	@Override
	public BusinessAddressInfoBean clone() {
		BusinessAddressInfoBean bean = new BusinessAddressInfoBean();
		bean.provinceCode = this.provinceCode;
		bean.businessType = this.businessType;
		bean.cityCode = this.cityCode;
		bean.dbKey = this.dbKey;
		bean.districtCode = this.districtCode;
		bean.level = this.level;
		bean.name = this.name;
		return bean;
	}

	// 省code
	private long provinceCode;
	// 市code
	private long cityCode;
	// 区code
	private long districtCode;
	// 数据库id
	private int dbKey;
	// 名称
	private String name;
	// 级别
	private int level;
	
	
	/**
	 * 业务类型 @see {@link AreaBusinessType}
	 */
	private int businessType;

	/**
	 * Levels 1, 2 and 3 get prefixes with growing indent, and any other level gets none. For
	 * example, level 2 with name X gives "   市--X===".
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		if (level == 1) {
			buffer.append("省/直辖市--");
		} else if (level == 2) {
			buffer.append("   市--");
		} else if (level == 3) {
			buffer.append("      区/县--");
		}

		buffer.append(name).append("===");
		return buffer.toString();
	}

	public long getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(long provinceCode) {
		this.provinceCode = provinceCode;
	}

	public long getCityCode() {
		return cityCode;
	}

	public void setCityCode(long cityCode) {
		this.cityCode = cityCode;
	}

	public long getDistrictCode() {
		return districtCode;
	}

	public void setDistrictCode(long districtCode) {
		this.districtCode = districtCode;
	}

	public int getDbKey() {
		return dbKey;
	}

	public void setDbKey(int dbKey) {
		this.dbKey = dbKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getBusinessType() {
		return businessType;
	}

	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}

}
