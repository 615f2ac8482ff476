/*
 * Volley error callback for the tag request. It prints the stack trace, shows a short toast
 * through the owning fragment's activity and writes an error log line, and it leaves the grid and
 * the page counter unchanged.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.small_classes;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

class TagsErrorListener implements Response.ErrorListener {
	final SmallClassTagFragment listenerFragment;

	TagsErrorListener(SmallClassTagFragment fragment) {
		listenerFragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(listenerFragment.activity, "网络繁忙，请稍后重试", Toast.LENGTH_SHORT).show();
		AppLogger.logError("标签获取失败");
	}

}
