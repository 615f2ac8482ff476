/*
 * Loads recharge products when code 1 arrives. The type-0 products come from VocabularyDao into
 * activity.products and are wrapped in a new ProductAdapter on productList; the click and pay
 * handlers then read both. Code 0 opens this handler's progress dialog and any other code closes
 * it.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.dalvelix.enterprise.tuniu.adapter.ProductAdapter;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;

  class RechargeProductHandler extends Handler {
		final RechargeActivity activity;

		RechargeProductHandler(RechargeActivity activity) {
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
						null, "正在获取商品信息");
				break;
			case 1:
				activity.products = VocabularyDao
						.getInstance(activity)
						.getProductsByType(0);
				activity.adapter = new ProductAdapter(
						activity.products, activity);
				activity.productList.setAdapter(activity.adapter);
				break;
				
			}

		}
	}
