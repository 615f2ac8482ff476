package com.dalvelix.enterprise.tuniu.network;

import android.content.Context;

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
		HttpConnectionParams.setConnectionTimeout(params,
				15000);
		HttpConnectionParams.setSoTimeout(params, 60000);
	}

}
