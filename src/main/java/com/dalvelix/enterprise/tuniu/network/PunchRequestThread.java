/*
 * Sends one punch-in for today or yesterday. The constructor reads the token and picks the address
 * from the day state; run posts the token, parses the JSON reply and logs the returned day through
 * VocabularyDao.insertPunchOutLog. On success the Handler gets what 1, obj set to the requested
 * day state and arg1 set to the server day number.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.os.Handler;
import android.os.Message;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.view.CalendarDayState;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class PunchRequestThread extends Thread {

	final PunchManager host;
	String token;
	Handler handler;
	CalendarDayState day;
	String url;

	PunchRequestThread(PunchManager host, Handler handler,
			CalendarDayState day) {
		this.host = host;
		this.token = AppSettings.getToken(host.context);
		this.handler = handler;
		this.day = day;
		// Only TODAY selects the today address; any other state, null included, selects the
		// yesterday address.
		url = day == CalendarDayState.TODAY ? "http://203.0.113.10:8080/youqu/punchInInner.htm"
				: "http://203.0.113.10:8080/youqu/punchInInnerYesterDay.htm";
	}

	@Override
	public void run() {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		NetworkManager.configureTimeouts(httpClient);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("t", token));

		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params);
			HttpPost httppost = new HttpPost(url);
			httppost.setEntity(entity);
			HttpResponse response = httpClient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(response.getEntity(),
						"utf-8");
				AppLogger.logDebug(strResult);
				JSONObject json = new JSONObject(strResult);
				String message = json.getString("message");
				boolean success = json.getBoolean("success");
				// time is read before success is checked, so a reply without it sends code 6 even
				// when success is false.
				String time = json.getString("time");

				if (success) {
					// Only the text before the first T is parsed: a time of "123T45" gives day
					// 123. A non-numeric part throws and sends code 6.
					String[] times = time.split("T");
					int day = Integer.parseInt(times[0]);
					VocabularyDao.getInstance(host.context)
							.insertPunchOutLog(day);
					Message msg = new Message();
					msg.what = 1;
					msg.obj = this.day;
					msg.arg1 = day;
					handler.sendMessage(msg);
				} else {
					handler.sendMessage(handler
							.obtainMessage(7));
				}
			} else {
				handler.sendMessage(handler
						.obtainMessage(6));
			}
		} catch (ConnectTimeoutException connectTimeoutException) {
			// A connection timeout sends code 2, the same code the manager sends when no network
			// is found. Other failures send 6.
			AppLogger.logDebug("在ConnectTimeoutException中");
			handler.sendMessage(handler
					.obtainMessage(2));
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.logDebug("在Exception中");
			handler.sendMessage(handler
					.obtainMessage(6));
		}
	}

}
