/*
 * Wraps a success flag and the list of exchange records.
 */
package com.dalvelix.enterprise.tuniu.bean.GsonJavaBean;

import java.util.List;

/**
 * 兑换记录列表的返回结果
 */
public class RecordResult {
	public boolean success;
	public List<ExchangeRecord> records;
}
