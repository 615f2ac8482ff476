/*
 * Downloads the product list on a background thread with an empty POST. It drops entries without a
 * product name, saves the rest through VocabularyDao and then sends code 1 to the Handler. A false
 * success flag sends 3, a non-200 status sends 10, and any exception sends 6.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.os.Handler;

import com.google.gson.Gson;
import com.dalvelix.enterprise.tuniu.bean.pay.Product;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class FetchCommodityThread extends Thread{
	Handler handler;

	final DataSyncManager owner;

	FetchCommodityThread(DataSyncManager owner,Handler handler) {
		super();
		this.owner = owner;
		this.handler=handler;
	}

	@Override
	public void run() {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		NetworkManager.configureTimeouts(httpClient);
		try {
			HttpPost post = new HttpPost("http://203.0.113.1:8080/youqu/getCommodityList.htm");
			HttpResponse httpResponse = httpClient.execute(post);
			int code = httpResponse.getStatusLine().getStatusCode();
			AppLogger.logDebug("code=" + code);
			if (code == 200) {
				String result = EntityUtils.toString(httpResponse.getEntity(),
						"utf-8");
				AppLogger.logDebug(result);
				JSONObject json = new JSONObject(result);
				// The value is unused, but a missing message key throws JSONException and leads to
				// code 6.
				json.getString("message");

				if (json.getBoolean("success")) {
					String listJson = json.getString("list");
					Gson gson = new Gson();
					Type arrayType = new CommodityListToken(this).getType();
					List<Product> products = gson.fromJson(listJson, arrayType);
					if (products != null) {
						// Walks backwards so that removing index i does not shift the entries
						// still to be checked. For example, names A, null, B become A, B, because
						// isEmpty treats null as empty.
						for (int i = products.size() - 1; i >= 0; i--) {
							if (StringUtils.isEmpty(products.get(i)
									.getProductName())) {
								products.remove(i);
							}
						}
					}
					VocabularyDao helper = VocabularyDao.getInstance(owner.context);
					// Saved before message 1 is sent, so a receiver can read the filtered products
					// from the local store.
					helper.saveProducts(products);
					handler.sendMessage(handler.obtainMessage(1));
				} else {
					handler.sendMessage(handler.obtainMessage(3));
				}
			} else {
				handler.sendMessage(handler.obtainMessage(10));
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendMessage(handler.obtainMessage(6));
		}
	}
}
