/*
 * Starts a worker thread per request and keeps a list of Handlers to tell when the balance or
 * purchases change. Each request method checks Wi-Fi or mobile connectivity first. When offline,
 * the caller's handler gets what 2 at once and no thread starts. syncUserData and syncWordBooks
 * pass their own result handlers to the threads, and the alias methods only forward to them.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.content.Context;
import android.os.Handler;

import com.dalvelix.enterprise.tuniu.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户财富（牛币）、商品与订单的同步
 * <p>
 * 请求交给各自的线程执行；牛币余额或已购商品刷新成功后，通知注册过的 Handler（what = 1）。
 */
public class DataSyncManager extends NetworkManager {

	private static DataSyncManager instance;

	// 等待数据刷新结果的 Handler
	private List<Handler> handlers = new ArrayList<Handler>();

	public static DataSyncManager getInstance(Context context) {
		if (instance == null) {
			// The first call fixes the instance with the application context, so an activity
			// passed in here is not held.
			instance = new DataSyncManager(context.getApplicationContext());
		}
		return instance;
	}

	private DataSyncManager(Context context) {
		super(context);
	}

	private boolean isConnected() {
		return NetworkState.initialize(context).getWifiConnected()
				|| NetworkState.initialize(context).getMobileConnected();
	}

	/**
	 * 注册接收数据刷新结果的 Handler
	 */
	public void addHandler(Handler handler) {
		// A handler is added only once, so it gets one notification per refresh.
		if (!handlers.contains(handler)) {
			handlers.add(handler);
		}
	}

	/**
	 * 同 {@link #addHandler(Handler)}
	 */
	public void registerHandler(Handler handler) {
		addHandler(handler);
	}

	/**
	 * 通知注册过的 Handler 数据已刷新
	 */
	void notifyHandlers() {
		for (Handler handler : handlers) {
			// Every registered handler receives what 1, in the order it was added.
			handler.sendMessage(handler.obtainMessage(1));
		}
	}

	/**
	 * 用牛币购买商品
	 */
	public void requestProduct(String itemCode, Handler handler) {
		if (isConnected()) {
			new BuyWithZmdThread(this, itemCode, handler).start();
		} else {
			// When offline, the handler is told at once, on the caller's thread, with what 2;
			// handler must not be null.
			handler.sendMessage(handler.obtainMessage(2));
		}
	}

	/**
	 * 创建支付宝订单
	 */
	public void createOrder(String productId, Handler handler) {
		if (isConnected()) {
			new CreateAlipayOrderThread(this, productId, handler).start();
		} else {
			handler.sendMessage(handler.obtainMessage(2));
		}
	}

	/**
	 * 获取商品列表
	 */
	public void fetchProducts(Handler handler) {
		if (isConnected()) {
			new FetchCommodityThread(this, handler).start();
		} else {
			handler.sendMessage(handler.obtainMessage(2));
		}
	}

	/**
	 * 获取交易记录
	 */
	public void fetchOrders(Handler handler) {
		if (isConnected()) {
			new FetchUserBoughtThread(this, handler).start();
		} else {
			handler.sendMessage(handler.obtainMessage(2));
		}
	}

	/**
	 * 购买成功后刷新牛币余额
	 */
	public void onSyncSuccess() {
		syncUserData();
	}

	/**
	 * 刷新牛币余额
	 */
	public void syncUserData() {
		if (isConnected()) {
			// Unlike the request methods, an offline refresh is dropped silently, with no message
			// sent to anyone.
			new WealthFetchThread(this, new WealthValueHandler(this)).start();
		}
	}

	/**
	 * 刷新已购买的商品（词书）
	 */
	public void syncWordBooks() {
		if (isConnected()) {
			new FetchUserBoughtThread(this, new BoughtProductHandler(this)).start();
		}
	}

	/**
	 * 登录后刷新牛币余额，同 {@link #syncUserData()}
	 */
	public void uploadLocalData() {
		syncUserData();
	}

	/**
	 * 登录后刷新已购买的商品，同 {@link #syncWordBooks()}
	 */
	public void downloadServerData() {
		syncWordBooks();
	}
}
