/*
 * Fetches the user's custom word-book list on a background thread by posting the saved token. It
 * passes any non-empty reply back to the manager for parsing and storage.
 */
package com.dalvelix.enterprise.tuniu.network;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.JsonHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WordBookFetchThread extends Thread {
	final CustomWordBookManager owner;

	public WordBookFetchThread(CustomWordBookManager session) {
		this.owner = session;
	}

	@Override
	public void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", AppSettings
				.getToken(this.owner.context2)));
		String customBookStr = JsonHttpClient.postForText("http://203.0.113.10:8080/api/getUserWordBookItem.htm",
						params);
		AppLogger.logDebug("获取列表,customBookStr=" + customBookStr);
		// A null or empty reply is dropped without reaching saveBooks(), so the waiting Handler
		// gets no message at all.
		if ((customBookStr != null) && (customBookStr.length() > 0))
			CustomWordBookManager.deliverBookList(this.owner, customBookStr);
	}
}
