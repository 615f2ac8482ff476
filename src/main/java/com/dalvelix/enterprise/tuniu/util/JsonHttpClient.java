/*
 * Posts form fields to a URL with the Apache HTTP client and returns the response body as text or
 * as a JSONObject. postForJson delegates to postForText and parses the result. A failed request
 * therefore comes back as an empty string from postForText and as null from postForJson. Errors
 * are logged, not thrown.
 */
package com.dalvelix.enterprise.tuniu.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

import com.dalvelix.enterprise.tuniu.network.NetworkManager;

public class JsonHttpClient {

	public static JSONObject postForJson(String url,
			List<NameValuePair> nameValuePairs) {
		JSONObject jObj = null;
		try {
			jObj = new JSONObject(postForText(url, nameValuePairs));
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("JSON Parser", "Error parsing data " + e.toString());
		}
		return jObj;
	}

	public static String postForText(String url,
			List<NameValuePair> nameValuePairs) {
		InputStream is = null;
		String json = "";
		Log.i("url", url);
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			// Sets only the connection timeout, 5,000 ms; NetworkManager.useServerSetting then
			// receives the client before the request is built.
			httpClient.getParams().setParameter("http.connection.timeout", 5000);
			NetworkManager.useServerSetting(httpClient);
			HttpPost httpPost = new HttpPost(url);
			// Fields are URL-encoded as UTF-8, and the body is decoded as UTF-8 below.
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			is = httpEntity.getContent();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, HTTP.UTF_8));
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Every line, the last included, gets a trailing newline, so non-empty text ends
				// with a newline.
				sb.append(line + "\n");
			}
			is.close();
			json = sb.toString();
			Log.d("json", json);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Buffer Error", "Error converting result " + e.toString());
		}
		return json;
	}
}
