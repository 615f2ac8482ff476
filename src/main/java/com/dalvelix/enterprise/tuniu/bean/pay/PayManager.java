/*
 * Starts an Alipay payment for a server order on a background thread and handles the outcome on
 * the UI thread. Success shows a toast and asks DataSyncManager to refresh; any other status
 * deletes the last unpaid order from the local database and clears the shared currentOrder.
 */
package com.dalvelix.enterprise.tuniu.bean.pay;

import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.network.DataSyncManager;
import com.dalvelix.enterprise.tuniu.ui.activity.RechargeActivity;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

/**
 * 支付宝充值
 */
public class PayManager {

	// 支付宝的支付结果码：9000 支付成功
	static final String RESULT_PAID = "9000";

	// 当前正在支付的订单，由 CreateAlipayOrderThread 在服务器建单后设置
	public static Order currentOrder;

	private RechargeActivity activity;

	public PayManager(RechargeActivity activity) {
		this.activity = activity;
	}

	/**
	 * 支付订单：支付宝的 pay 会阻塞，在子线程中调用，结果回到主线程处理
	 *
	 * @param orderId 服务器订单号
	 * @param subject 商品名称
	 * @param body    商品描述
	 * @param price   金额（元）
	 */
	public void pay(String orderId, String subject, String body, String price) {
		AppLogger.logInfo("支付订单:" + orderId + "," + subject + "," + body + "," + price);
		final String payInfo = "out_trade_no=\"" + orderId + "\"&subject=\"" + subject + "\"&body=\"" + body
				+ "\"&total_fee=\"" + price + "\"";
		new Thread(() -> {
			String result = new PayTask(activity).pay(payInfo);
			// 支付宝的结果形如 resultStatus={9000};memo={...};result={...}
			String status = result.replaceAll("^resultStatus=\\{(\\d*)\\}.*$", "$1");
			// The toasts and database calls in onResult run on the main thread through the
			// activity.
			activity.runOnUiThread(() -> onResult(status));
		}).start();
	}

	private void onResult(String resultStatus) {
		if (RESULT_PAID.equals(resultStatus)) {
			Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
			// 刷新牛币余额和已购买的商品
			DataSyncManager.getInstance(activity).onSyncSuccess();
			DataSyncManager.getInstance(activity).syncWordBooks();
		} else {
			// 未支付的订单不保留
			VocabularyDao.getInstance(activity).deleteLastUnpaidOrder();
			currentOrder = null;
			Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
		}
	}
}
