/*
 * Describes one delivery option and its freight entries. isNegotiate is true only when
 * negotiateType is 1, so 0, 2 and every other value count as false.
 */
package com.melnotix.base.bean.pay.freight;

import java.util.ArrayList;

public class SendType {

	public int type;
	public String name;
	public double freightMoney;
	public ArrayList<FreightDetail> freightDetail;
	public boolean current;
	public int negotiateType;
	public String freightRemark;

	public boolean isNegotiate() {
		return (negotiateType == 1 ? true : false);
	}
}
