/*
 * One pay point: its id, which keys PayBase's map, and its price as text.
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
