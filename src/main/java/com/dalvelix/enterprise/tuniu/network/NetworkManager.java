package com.dalvelix.enterprise.tuniu.network;

import android.content.Context;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NetworkManager {

	Context context;

	protected NetworkManager(Context context) {
		this.context = context;
	}

	public static void configureTimeouts(DefaultHttpClient httpClient) {
		HttpParams params = httpClient.getParams();
		// 15 s to connect, 60 s between reads of the socket.
		HttpConnectionParams.setConnectionTimeout(params,
				15000);
		HttpConnectionParams.setSoTimeout(params, 60000);
		useServerSetting(httpClient);
	}

	/**
	 * The one server setting: when the JVM's http.proxyHost (and http.proxyPort) are set, every
	 * request to the app's fixed addresses goes to that server (the stand-in in stubs/);
	 * HttpURLConnection (Volley, downloads) reads the same properties itself.
	 */
	public static void useServerSetting(DefaultHttpClient httpClient) {
		// No proxy is set unless the http.proxyHost system property exists. A missing or
		// non-numeric http.proxyPort falls back to 80.
		String host = System.getProperty("http.proxyHost");
		if (host != null) {
			ConnRouteParams.setDefaultProxy(httpClient.getParams(),
					new HttpHost(host, Integer.getInteger("http.proxyPort", 80)));
		}
	}

}
