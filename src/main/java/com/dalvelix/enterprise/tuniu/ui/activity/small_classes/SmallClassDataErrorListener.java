/*
 * Volley error listener for the class data request that only prints the stack trace, so the screen
 * keeps whatever it showed before.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class SmallClassDataErrorListener implements ErrorListener {

    final SmallClassDataActivity activity;

    SmallClassDataErrorListener(SmallClassDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }

}
