/*
 * Fetches every order the user has bought on a background thread, posting only the token as a
 * UTF-8 form. On success the boughtAll JSON array is logged, parsed into Orders with
 * BoughtOrderListToken and saved through VocabularyDao before code 1 goes to the Handler. A false
 * success flag sends 7. A non-200 status and any exception both send 6, so the receiver cannot
 * tell them apart.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.os.Handler;

import com.google.gson.Gson;
import com.dalvelix.enterprise.tuniu.bean.pay.Order;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

// 获取已购买商品列表
public class FetchUserBoughtThread extends Thread {
	String token;
	Handler handler;
	final DataSyncManager owner;

	FetchUserBoughtThread(DataSyncManager owner, Handler handler) {
		super();
		this.owner = owner;
		// Read once at construction; run() posts this captured value.
		this.token = AppSettings.getToken(owner.context);
		this.handler = handler;
	}

	@Override
	public void run() {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		NetworkManager.configureTimeouts(httpClient);

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		BasicNameValuePair t_value = new BasicNameValuePair("t", token);
		params.add(t_value);
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,
					"utf-8");
			HttpPost post = new HttpPost("http://203.0.113.1:8080/youqu/getUserBought.htm");
			post.setEntity(entity);
			HttpResponse httpResponse = httpClient.execute(post);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				String result = EntityUtils.toString(httpResponse.getEntity(),
						"utf-8");
				JSONObject json = new JSONObject(result);
				// The value is unused, but a missing message key throws and turns the reply into
				// code 6.
				json.getString("message");
				if (json.getBoolean("success")) {
					String boughtAllString = json.getString("boughtAll");
					// log记录
					AppLogger.logError("交易记录:" + boughtAllString);
					Gson gson = new Gson();
					Type arrayType = new BoughtOrderListToken(this).getType();
					List<Order> orders = gson.fromJson(boughtAllString,
							arrayType);
					VocabularyDao helper = VocabularyDao.getInstance(owner.context);
					// The orders are stored before message 1 is sent.
					helper.saveOrders(orders);
					handler.sendMessage(handler.obtainMessage(1));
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
