/*
 * Volley success listener that passes the raw string reply straight to the create activity's
 * handleTagResponse, leaving all parsing to the activity.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import com.android.volley.Response.Listener;

class SmallClassCreateSuccessListener implements Listener<String> {

    final SmallClassCreateActivity activity;

    SmallClassCreateSuccessListener(SmallClassCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.handleTagResponse(response);
    }
}
