/*
 * Handles a failed search request by writing an error through AppLogger and printing the stack
 * trace; no results or views change.
 */
package com.dalvelix.enterprise.tuniu.adapter.small_classes;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

class SearchErrorListener implements Response.ErrorListener {
    final SmallClassSearchPagerAdapter adapter;
    SearchErrorListener(SmallClassSearchPagerAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        AppLogger.logError("没有搜索到相应的班级");
        error.printStackTrace();
    }
}
