/*
 * Holds one ServiceMap behind a getter and setter; the field stays null until set.
 */
package com.melnotix.base.bean.ecosphere;

public class EcosphereDataServiceInfo {

	private ServiceMap serviceMap;

	public ServiceMap getServiceMap() {
		return serviceMap;
	}

	public void setServiceMap(ServiceMap serviceMap) {
		this.serviceMap = serviceMap;
	}
}
