/*
 * Holds a package-visible list of strings, passed through its getter and setter by reference; null
 * until set.
 */
package com.melnotix.base.bean.ecosphere;

import java.util.List;

public class EcosphereTradeDynamicsData {

	List<String> transactionDymic;

	public List<String> getTransactionDymic() {
		return transactionDymic;
	}

	public void setTransactionDymic(List<String> transactionDymic) {
		this.transactionDymic = transactionDymic;
	}
}
