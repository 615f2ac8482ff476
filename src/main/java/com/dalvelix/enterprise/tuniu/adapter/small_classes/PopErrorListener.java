/*
 * Handles a failed Volley request for the pop list by printing the stack trace; the adapter's
 * lists and views are left unchanged.
 */
package com.dalvelix.enterprise.tuniu.adapter.small_classes;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PopErrorListener implements Response.ErrorListener {
    final SmallClassRecommendAdapter adapter;
    PopErrorListener(SmallClassRecommendAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
