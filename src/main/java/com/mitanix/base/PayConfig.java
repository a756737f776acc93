/*
 * Pairs a pay point id with its money; PayBase keys its configs by pointid.
 */
package com.mitanix.base;

public class PayConfig {
	public String pointid;
	public String money;

	public PayConfig(String pointid, String money) {
		this.pointid = pointid;
		this.money = money;
	}

}
