/*
 * Steps through a recharge payment by message code, keeping its own progress dialog. Code 0 opens
 * it and any other code closes it. Code 1 hands the server's reply to PayManager for the selected
 * product, and the remaining listed codes toast connection errors.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.bean.pay.PayManager;
import com.dalvelix.enterprise.tuniu.bean.pay.Product;

  class RechargePayHandler extends Handler {
		final RechargeActivity activity;

		RechargePayHandler(RechargeActivity activity) {
			this.activity = activity;
		}

		ProgressDialog progressDialog = null;

		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 0 && progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			switch (msg.what) {
			case 0:
				progressDialog = ProgressDialog.show(activity,
						null, "正在连接服务器");
				break;
			case 1:
				// msg.obj holds the server's reply as a string, which goes straight to PayManager.
				String jsonString = (String) msg.obj;
				Product product = activity.products
						.get(activity.selectedIndex);
				// For a product named X costing 6.0, the description reads X=6.0元 and the price
				// argument is the string 6.0, since a double joined with "" keeps its decimal.
				String productDesc = product.getProductName() + "="
						+ product.getPrice() + "元";
				double price = product.getPrice();
				PayManager pay = new PayManager(
						activity);
				pay.pay(jsonString, product.getProductName(),
						productDesc, price + "");
				break;
			case 2:
				Toast.makeText(activity, "网络未连接，请稍后再试",
						Toast.LENGTH_SHORT).show();
				break;
			case 6:
				Toast.makeText(activity, "请确认网络是否连接",
						Toast.LENGTH_SHORT).show();
				break;
			case 7:
				Toast.makeText(activity, "连接服务器失败，请稍后再试",
						Toast.LENGTH_SHORT).show();
				break;
			case 10:
				Toast.makeText(activity, "连接服务器失败，请稍后再试",
						Toast.LENGTH_SHORT).show();
				break;
				
			}

		}
	}
