/*
 * Creates a payment order for one product on a background thread by posting the token and the
 * product as a UTF-8 form. On success it builds an Order from the response's order object, inserts
 * it through VocabularyDao and stores it in PayManager.currentOrder. It then sends message 1 to
 * the Handler with the order id as a string in obj. A refusal sends 7, and a non-200 status or any
 * exception, including a parse failure, sends 6.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.os.Handler;

import com.google.gson.Gson;
import com.dalvelix.enterprise.tuniu.bean.pay.Order;
import com.dalvelix.enterprise.tuniu.bean.pay.PayManager;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

// 创建支付宝订单
public class CreateAlipayOrderThread extends Thread {
	String token;
	String product;
	Handler handler;
	final DataSyncManager owner;

	CreateAlipayOrderThread(DataSyncManager owner, String product,
			Handler handler) {
		super();
		this.owner = owner;
		this.token = AppSettings.getToken(owner.context);
		this.product = product;
		this.handler = handler;
	}

	@Override
	public void run() {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		NetworkManager.configureTimeouts(httpClient);

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		BasicNameValuePair t_value = new BasicNameValuePair("t", token);
		BasicNameValuePair product_value = new BasicNameValuePair("product",
				product);
		params.add(t_value);
		params.add(product_value);
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,
					"utf-8");
			HttpPost post = new HttpPost("http://203.0.113.1:8080/youqu/createAlipayOrder.htm");
			post.setEntity(entity);
			HttpResponse httpResponse = httpClient.execute(post);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				String string = EntityUtils.toString(httpResponse.getEntity(),
						"utf-8");
				JSONObject json = new JSONObject(string);
				// The value is discarded, but the call still requires a message key; without one,
				// JSONException is thrown and code 6 is sent.
				json.getString("message");
				if (json.getBoolean("success")) {
					String orderstring = json.getString("order");
					// Gson fills whatever fields it can map; id and buyerId are then read again
					// from the same text and copied in through the setters.
					Order order = new Gson() .fromJson(orderstring, Order.class);
					JSONObject j_order = new JSONObject(orderstring);
					// For example, an order of {"id":42,"buyerId":7,...} gets orderId 42 and
					// userId 7, and message 1 carries "42".
					long id = j_order.getLong("id");
					order.setOrderId(id);
					int buyerId = j_order.getInt("buyerId");
					order.setUserId(buyerId);
					VocabularyDao helper = VocabularyDao.getInstance(owner.context);
					helper.insertOrder(order);
					// Set after the insert, so code that reads currentOrder once message 1 arrives
					// sees the stored order.
					PayManager.currentOrder = order;
					handler.sendMessage(handler.obtainMessage(1,
							"" + order.getOrderId()));
				} else {
					handler.sendMessage(handler.obtainMessage(7));
				}
			} else {
				handler.sendMessage(handler.obtainMessage(6));
			}

		} catch (Exception e) {
			e.printStackTrace();
			handler.sendMessage(handler.obtainMessage(6));
		}
	}
}
