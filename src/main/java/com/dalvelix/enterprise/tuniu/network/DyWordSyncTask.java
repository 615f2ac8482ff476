/*
 * Runs one sync of the DY word data on its own thread. The constructor reads the token, a version
 * count and the local DYSynData from AppSettings and the database. run() serializes that data with
 * Thrift, compresses it and posts it as a form. The JSON reply either confirms the upload, in
 * which case the current book settings are recorded as the last synced ones, or carries data that
 * replaces the local copy. The outcome goes to the caller's Handler as message 1, 6 or 7.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.os.Handler;
import android.util.Log;

import com.dalvelix.enterprise.tuniu.bean.sync.DYSynData;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.EventTracker;
import com.dalvelix.enterprise.tuniu.util.TextUtil;
import com.dalvelix.enterprise.tuniu.util.thrift.ThriftSerializer;

import java.io.IOException;
import java.net.SocketTimeoutException;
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

public class DyWordSyncTask extends Thread {
	final AccountManager session;
	String token;
	String encodedData;
	DYSynData syncData;
	Handler handler;
	String versionCount;
	String wordCount;
	/**
	 * Sent unchanged as the "cv" field on every request.
	 */
	String clientVersion = "101";

	/**
	 * Runs on the caller's thread, so every value sent is the state at construction time, not when
	 * run() starts.
	 */
	DyWordSyncTask(final AccountManager session, Handler handler) {
		this.session = session;
		token = AppSettings.getToken(session.context);
		// The stored version count goes up by one for each book setting that differs from its
		// last-synced value. Example: stored vc 5, daily number 20 against last 15, book id
		// unchanged gives "6"; with both changed it gives "7". The count is only sent here; it is
		// saved only from the server's reply.
		int dy_vc = AppSettings.getDySyncVc(session.context);
		if (AppSettings.getDyBookEveryDayNumber(session.context) != AppSettings
				.getLastDyBookEveryDayNumber(session.context)) {
			dy_vc++;
		}
		if (AppSettings.getDyBookId(session.context) != AppSettings
				.getLastDyBookId(session.context)) {
			dy_vc++;
		}
		versionCount = dy_vc + "";
		Log.i("number", AppSettings.getDyBookEveryDayNumber(session.context)
				+ "," + AppSettings.getLastDyBookEveryDayNumber(session.context));
		// The data is loaded once, and "wc" is the size of its dywordData list.
		syncData = DYSynData.loadFromDb(session.context);
		Log.i("data", syncData.toString());
		wordCount = syncData.getDywordData().size() + "";
		this.handler = handler;
	}

	@Override
	public void run() {

		byte[] data = null;
		try {
			// If serialization fails, message 7 is sent and no request is made.
			data = ThriftSerializer.serialize(syncData);
		} catch (Exception e1) {
			EventTracker.trackSync(session.context, "短语，thrift转换失败,e:" + e1.toString());
			e1.printStackTrace();
			handler.sendMessage(handler.obtainMessage(7));
			return;
		}
		try {
			// The compressed string is what goes out as the "data" field; a compression failure
			// also ends with message 7.
			encodedData = TextUtil.compress(data);
		} catch (IOException e1) {
			EventTracker.trackSync(session.context, "短语，压缩失败,e:" + e1.toString());
			e1.printStackTrace();
			handler.sendMessage(handler.obtainMessage(7));
			return;
		}
		DefaultHttpClient httpClient = null;
		httpClient = new DefaultHttpClient();
		// Gives the client its timeouts, so a slow server ends in the ConnectTimeoutException or
		// SocketTimeoutException branch of the catch.
		NetworkManager.configureTimeouts(httpClient);
		List<NameValuePair> datas = new ArrayList<NameValuePair>();
		NameValuePair pair_token = new BasicNameValuePair("t", token);
		NameValuePair pair_data = new BasicNameValuePair("data",
				encodedData);
		NameValuePair pair_versionCount = new BasicNameValuePair("vc",
				versionCount);
		NameValuePair pair_wordCount = new BasicNameValuePair("wc", wordCount);
		NameValuePair pair_clientVersion = new BasicNameValuePair("cv",
				clientVersion);
		datas.add(pair_token);
		datas.add(pair_data);
		datas.add(pair_versionCount);
		datas.add(pair_wordCount);
		datas.add(pair_clientVersion);
		UrlEncodedFormEntity entity;
		try {
			// No charset is given, so the form uses the library's default encoding; NickNameSaver
			// passes "utf-8".
			entity = new UrlEncodedFormEntity(datas);
			HttpPost post = new HttpPost("http://203.0.113.10:8080/youqu/syncDyInner.htm");
			post.setEntity(entity);
			HttpResponse response = httpClient.execute(post);
			AppLogger.logInfo("同步时,vc=" + versionCount + ",wc=" + wordCount);
			if (response.getStatusLine().getStatusCode() == 200) {
				String str = EntityUtils.toString(response.getEntity(), "utf-8");
				JSONObject result = new JSONObject(str);
				@SuppressWarnings("unused")
				String message = result.getString("message");
				// With success false, message 7 is sent and nothing is stored.
				boolean success = result.getBoolean("success");
				AppLogger.logDebug("短语同步：result:" + result);
				if (success) {
					long time = result.getLong("time");
					int vc = result.getInt("vc");
					AppLogger.logInfo("服务器,vc=" + vc);
					// The server kept the upload. Storing its time and vc and copying the current
					// daily number and book id into the Last settings means the next constructor
					// adds nothing for those two unless they change again.
					if (result.getBoolean("isUpload")) {
						// upload
						AppSettings.setSyncTime(session.context, time);
						AppSettings.setDySyncVc(session.context, vc);
						EventTracker.trackSync(session.context, "upload dyword");
						AppSettings.setLastDyBookEveryDayNumber(
								session.context,
								AppSettings
										.getDyBookEveryDayNumber(session.context));
						AppSettings.setLastDyBookId(session.context,
								AppSettings.getDyBookId(session.context));
						handler.sendMessage(handler.obtainMessage(
								1, ""));
					} else {
						// Download case: the server's time and vc are saved first, then its
						// compressed "data" is decompressed, deserialized and written to the
						// database. Message 1 carries that compressed string as obj, while the
						// upload case sends "".
						AppSettings.setSyncTime(session.context, time);
						AppSettings.setDySyncVc(session.context, vc);
						String returnData = result.getString("data");
						byte[] byteData = TextUtil.decompress(returnData);
						// This local variable hides the syncData field, so the field keeps the
						// data that was sent.
						DYSynData syncData = ThriftSerializer
								.deserializeDy(byteData);
						DYSynData.saveToDb(syncData, session.context);
						handler.sendMessage(handler.obtainMessage(
								1, returnData));
						EventTracker.trackSync(session.context, "download dyword");
					}
				} else {
					handler.sendMessage(handler.obtainMessage(7));
					EventTracker.trackSync(session.context, "同步失败");
				}
			} else {
				handler.sendMessage(handler.obtainMessage(6));
				EventTracker.trackSync(session.context, "同步失败，服务器错误");
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendMessage(handler.obtainMessage(6));
			EventTracker.trackSync(session.context, "同步失败，连接服务器失败");
			if(e instanceof ConnectTimeoutException){
				EventTracker.trackSync(session.context, "同步失败，请求超时");
			}else if(e instanceof SocketTimeoutException){
				EventTracker.trackSync(session.context, "同步失败，响应超时");
			}else {
				EventTracker.trackSync(session.context, "同步失败"+":"+e.getMessage());
			}
		}
	}
}
