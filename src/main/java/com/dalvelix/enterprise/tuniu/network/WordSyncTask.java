/*
 * First stage of the sync chain: sends the SynData word data and, on success, starts
 * DyWordSyncTask with the same Handler, so message 1 comes from that second stage. When the server
 * returns data instead, it is decoded and applied locally, possibly after a custom word book is
 * fetched through WordDownloadHandler. Failures in this stage send 7 or 6, and the second stage
 * does not start.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.os.Handler;

import com.dalvelix.enterprise.tuniu.bean.sync.SynData;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.EventTracker;
import com.dalvelix.enterprise.tuniu.util.TextUtil;
import com.dalvelix.enterprise.tuniu.util.ViewUtils;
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

public class WordSyncTask extends Thread {
	final AccountManager session;
	String token;
	String encodedData;
	SynData syncData;
	Handler handler;
	String versionCount;
	String wordCount;
	String clientVersion = "101";

	WordSyncTask(AccountManager session, Handler handler) {
		this.session = session;
		// This bump is saved to settings before the count is read. Example: stored 3 becomes a
		// saved 4, and "4" is sent as "vc".
		if (AppSettings.isFirstTimeStudyNewBook(session.context)) {
			AppLogger.logDebug("同步时发现设置学习计划但是没有学习");
			AppSettings.setSyncVc(session.context,
					AppSettings.getSyncVc(session.context) + 1);
		}
		token = AppSettings.getToken(session.context);
		versionCount = AppSettings.getSyncVc(session.context) + "";
		// The data is built once at construction; "wc" is the size of its user data list.
		syncData = SynData.createSynData(session.context);
		wordCount = syncData.getUserData().size() + "";
		this.handler = handler;
	}

	@Override
	public void run() {

		byte[] data = null;
		try {
			data = ThriftSerializer.serialize(syncData);
		} catch (Exception e1) {
			EventTracker.trackSync(session.context, "单词，thrift转换失败,e:"
					+ e1.toString());
			e1.printStackTrace();
			handler.sendMessage(handler
					.obtainMessage(7));
			return;
		}
		try {
			encodedData = TextUtil.compress(data);
			AppLogger.logDebug("上传单词前，data:"+encodedData);
		} catch (IOException e1) {
			EventTracker.trackSync(session.context, "单词，压缩失败,e:"
					+ e1.toString());
			e1.printStackTrace();
			handler.sendMessage(handler
					.obtainMessage(7));
			return;
		}
		DefaultHttpClient httpClient = null;
		httpClient = new DefaultHttpClient();
		NetworkManager.configureTimeouts(httpClient);
		List<NameValuePair> datas = new ArrayList<NameValuePair>();
		NameValuePair pair_token = new BasicNameValuePair("t", token);
		NameValuePair pair_data = new BasicNameValuePair("data", encodedData);
		NameValuePair pair_versionCount = new BasicNameValuePair("vc",
				versionCount);
		NameValuePair pair_wordCount = new BasicNameValuePair("wc", wordCount);
		NameValuePair pair_clientVersion = new BasicNameValuePair("cv",
				clientVersion);
		// Unlike the DY request, this one also sends the codec name and the user's current exp
		// from settings.
		NameValuePair transfer_codec = new BasicNameValuePair("transfer_codec",
				"thrift");
		NameValuePair exp = new BasicNameValuePair("exp", AppSettings.getExp(session.context)+"");
		datas.add(pair_token);
		datas.add(pair_data);
		datas.add(pair_versionCount);
		datas.add(pair_wordCount);
		datas.add(pair_clientVersion);
		datas.add(transfer_codec);
		datas.add(exp);
		UrlEncodedFormEntity entity;
		try {
			entity = new UrlEncodedFormEntity(datas);
			HttpPost post = new HttpPost("http://203.0.113.10:8080/youqu/syncInner.htm");
			post.setEntity(entity);
			HttpResponse response = httpClient.execute(post);
			AppLogger.logInfo("同步时,vc=" + versionCount + ",wc=" + wordCount);
			if (response.getStatusLine().getStatusCode() == 200) {
				String str = EntityUtils.toString(response.getEntity(), "utf-8");
				JSONObject result = new JSONObject(str);
				@SuppressWarnings("unused")
				String message = result.getString("message");
				boolean success = result.getBoolean("success");
				AppLogger.logDebug("单词同步：result:" + result);
				if (success) {
					long time = result.getLong("time");
					int vc = result.getInt("vc");
					AppLogger.logInfo("服务器,vc=" + vc);
					// Upload accepted: the server's time and vc are saved, and the second stage is
					// started without a message to the handler.
					if (result.getBoolean("isUpload")) {
						// upload
						encodedData = "";
						AppSettings.setSyncTime(session.context, time);
						AppSettings.setSyncVc(session.context, vc);
						EventTracker.trackSync(session.context, "upload");
						new DyWordSyncTask(session, handler).start();
					} else {
						// download
						AppSettings.setSyncTime(session.context, time);
						AppSettings.setSyncVc(session.context, vc);
						encodedData = result.getString("data");
						byte[] byteData = TextUtil.decompress(encodedData);
						SynData syncData = ThriftSerializer.deserialize(byteData);
						
						// The custom book list is fetched before the returned book id is checked.
						CustomWordBookManager.getInstance(session.context).fetchCustomBooks();
						
						// For an extended id, the reset and second stage are left to
						// WordDownloadHandler, which runs on the main looper with the downloaded
						// data.
						if (ViewUtils.isExtendedId(syncData
								.getWord_book_id())) {
							AppLogger.logDebug("需要下载自定义单词书，Word_book_id="
									+ syncData.getWord_book_id());

							WordDownloadHandler h = new WordDownloadHandler(
									this, session.context.getMainLooper(),
									syncData);
							CustomWordBookManager.getInstance(session.context)
									.upload(session.context,
											syncData.getWord_book_id() + "", h,
											true);
						} else {
							// For any other id, the returned data is applied at once and the
							// second stage starts from this thread.
							SynData.resetSynData(syncData, session.context);
							new DyWordSyncTask(session, handler).start();
						}
						// Tracked as soon as the reply is applied or handed off, before any custom
						// book fetch has finished.
						EventTracker.trackSync(session.context, "download");
					}
				} else {
					handler.sendMessage(handler
							.obtainMessage(7));
					EventTracker.trackSync(session.context, "同步失败");
				}
			} else {
				handler.sendMessage(handler
						.obtainMessage(6));
				EventTracker.trackSync(session.context, "同步失败，服务器错误");
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendMessage(handler
					.obtainMessage(6));
			EventTracker.trackSync(session.context, "同步失败，连接服务器失败");
			if (e instanceof ConnectTimeoutException) {
				EventTracker.trackSync(session.context, "同步失败，请求超时");
			} else if (e instanceof SocketTimeoutException) {
				EventTracker.trackSync(session.context, "同步失败，响应超时");
			} else {
				EventTracker.trackSync(session.context, "同步失败" + ":"
						+ e.getMessage());
			}
		}
	}
}
