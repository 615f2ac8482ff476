/*
 * Holds one redeemed code's coin value and the time of the change.
 */
package com.dalvelix.enterprise.tuniu.bean.GsonJavaBean;

/**
 * 兑换记录（兑换码换得的牛币）
 */
public class ExchangeRecord {
	// 获得的牛币数
	public int value;
	// 兑换时间
	public long gmtModified;

	public ExchangeRecord() {
	}
}
