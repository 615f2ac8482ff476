/*
 * Holds one payment order, built either from a cursor row whose columns are named after the fields
 * or directly from values. Order id, user id and trade status can change after construction;
 * product, amount, timestamps and platform stay fixed.
 */
package com.dalvelix.enterprise.tuniu.bean.pay;

import android.database.Cursor;

/**
 * 订单（order_log 表的一行，或服务器返回的订单）
 */
public class Order {
	private long orderId;
	private int userId;
	private int productId;
	// 0 处理中，1 已完成，2 失败
	private int tradeStatus;
	private double orderAmount;
	private long orderTime;
	private long gmtCreate;
	private long gmtModified;
	// 1 为 iOS 渠道
	private int platform;

	/**
	 * Each column is located by name, so all nine named columns must be present in the query, in
	 * any order.
	 */
	public Order(Cursor cursor) {
		this(cursor.getLong(cursor.getColumnIndex("orderId")),
				cursor.getInt(cursor.getColumnIndex("userId")),
				cursor.getInt(cursor.getColumnIndex("productId")),
				cursor.getInt(cursor.getColumnIndex("tradeStatus")),
				cursor.getDouble(cursor.getColumnIndex("orderAmount")),
				cursor.getLong(cursor.getColumnIndex("orderTime")),
				cursor.getLong(cursor.getColumnIndex("gmtCreate")),
				cursor.getLong(cursor.getColumnIndex("gmtModified")),
				cursor.getInt(cursor.getColumnIndex("platform")));
	}

	/**
	 * Stores every value as given, with no range check on status or platform.
	 */
	public Order(long orderId, int userId, int productId, int tradeStatus,
			double orderAmount, long orderTime, long gmtCreate,
			long gmtModified, int platform) {
		this.orderId = orderId;
		this.userId = userId;
		this.productId = productId;
		this.tradeStatus = tradeStatus;
		this.orderAmount = orderAmount;
		this.orderTime = orderTime;
		this.gmtCreate = gmtCreate;
		this.gmtModified = gmtModified;
		this.platform = platform;
	}

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getProductId() {
		return productId;
	}

	public int getTradeStatus() {
		return tradeStatus;
	}

	/**
	 * Lets the caller move an order between the processing, done and failed codes without
	 * rebuilding it.
	 */
	public void setTradeStatus(int tradeStatus) {
		this.tradeStatus = tradeStatus;
	}

	public double getOrderAmount() {
		return orderAmount;
	}

	public long getOrderTime() {
		return orderTime;
	}

	public long getGmtCreate() {
		return gmtCreate;
	}

	public long getGmtModified() {
		return gmtModified;
	}

	public int getPlatform() {
		return platform;
	}
}
