/*
 * Service type names whose toString() returns the same uppercase text as the constant name, so
 * SCHOOL gives "SCHOOL".
 */
package com.melnotix.base.enums;

/**
 * @Title: ServiceType.java
 * @Description: 服务类型名字
 */
public enum ServiceType {
	
	HAPPYGO("HAPPYGO"),
	BABY("BABY"),
	RESTAURANT("RESTAURANT"),
	CULTURE("CULTURE"),
	SCHOOL("SCHOOL"),
	CURTAIN("CURTAIN");
	
	private String serviceType;
	
	private ServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	@Override
	public final String toString() {
		return serviceType;
	}
	
}
