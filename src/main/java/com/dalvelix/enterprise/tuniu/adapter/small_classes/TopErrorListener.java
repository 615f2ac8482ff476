/*
 * Handles a failed Volley request for the top list by printing the stack trace; the adapter's
 * lists and views are left unchanged.
 */
package com.dalvelix.enterprise.tuniu.adapter.small_classes;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TopErrorListener implements Response.ErrorListener {
    final SmallClassRecommendAdapter adapter;
    TopErrorListener(SmallClassRecommendAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
