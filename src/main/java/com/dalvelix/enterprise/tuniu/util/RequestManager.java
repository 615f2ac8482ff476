/*
 * Shares one Volley request queue and image loader across the app, and tags each POST request with
 * the file name of the calling activity, found from the current stack trace. The same stack lookup
 * lets an activity cancel all of its own requests without passing a tag, as long as both calls are
 * made from code in that activity's file.
 */
package com.dalvelix.enterprise.tuniu.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class RequestManager {

	private static RequestManager instance;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	private BitmapCache bitmapCache;
	private Context context;

	private RequestManager(Context context) {
		this.context = context;
		// The queue must exist before the ImageLoader below, which is built on it and fills the
		// shared bitmap cache.
		requestQueue = getRequestQueue();
		bitmapCache = new BitmapCache();
		imageLoader = new ImageLoader(getRequestQueue(), bitmapCache);
	}

	public static synchronized RequestManager getInstance(Context context) {
		if (instance == null) {
			instance = new RequestManager(context);
		}
		return instance;
	}

	private RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			// Built from the application context rather than the caller's.
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return requestQueue;
	}

	private <T> void addToQueue(Request<T> request) {
		getRequestQueue().add(request);
	}

	private <T> void cancelAllByTag(Object tag) {
		getRequestQueue().cancelAll(tag);
	}

	// File name of the first *Activity.java frame, or of the last frame if none matches
	private String findCallerActivity(StackTraceElement[] stack) {
		String name = null;
		// StringUtils.endsWith treats a frame with no file name as no match; an empty stack yields
		// null.
		for (StackTraceElement e : stack) {
			name = e.getFileName();
			if (StringUtils.endsWith(name, "Activity.java")) {
				return name;
			}
		}
		return name;
	}

	public StringRequest createPostRequest(String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener,
			final Map<String, String> params) {
		AppLogger.logDebug("创建Volley的类：" + findCallerActivity(new Throwable().getStackTrace()));
		return createPostRequestWithTag(url, listener, errorListener, params,
				findCallerActivity(new Throwable().getStackTrace()));
	}

	public StringRequest createPostRequestWithTag(String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener,
			final Map<String, String> params, final String tag) {
		StringRequest request = new ParamsRequest(this,
				Request.Method.POST, url, listener, errorListener, params);

		// For example, a call made from LoginActivity.java tags the request "LoginActivity.java",
		// the same value cancelActivityRequests computes there.
		request.setTag(tag);
		addToQueue(request);
		return request;
	}

	public void cancelActivityRequests() {
		cancelRequests(findCallerActivity(new Throwable().getStackTrace()));
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public void cancelRequests(String tag) {
		cancelAllByTag(tag);
	}

	public BitmapCache getBitmapCache() {
		return bitmapCache;
	}
}
