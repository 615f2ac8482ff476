package com.dalvelix.enterprise.tuniu.bean.pay;

import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.network.DataSyncManager;
import com.dalvelix.enterprise.tuniu.ui.activity.RechargeActivity;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

/**
 * 支付宝充值
 * <p>
 * 支付宝 SDK 不在本工程中，这里是计费服务的替身：它对每次支付都回答“未支付”。
 * 只有测试自己调用 {@link #setPaidForTest(boolean)} 才能让它回答“已支付”。
 */
public class PayManager {

	// 支付宝的支付结果码：9000 支付成功，4000 支付失败
	static final String RESULT_PAID = "9000";
	static final String RESULT_NOT_PAID = "4000";

	// 计费替身的回答
	private static String billingResult = RESULT_NOT_PAID;

	// 当前正在支付的订单，由 CreateAlipayOrderThread 在服务器建单后设置
	public static Order currentOrder;

	private RechargeActivity activity;

	public PayManager(RechargeActivity activity) {
		this.activity = activity;
	}

	/**
	 * 测试钩子（仅供测试调用，应用代码不得调用）：让计费替身回答“已支付”或“未支付”。
	 */
	public static void setPaidForTest(boolean paid) {
		billingResult = paid ? RESULT_PAID : RESULT_NOT_PAID;
	}

	/**
	 * 支付订单
	 *
	 * @param orderId 服务器订单号
	 * @param subject 商品名称
	 * @param body    商品描述
	 * @param price   金额（元）
	 */
	public void pay(String orderId, String subject, String body, String price) {
		AppLogger.logInfo("支付订单:" + orderId + "," + subject + "," + body + "," + price);
		String resultStatus = billingResult;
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
