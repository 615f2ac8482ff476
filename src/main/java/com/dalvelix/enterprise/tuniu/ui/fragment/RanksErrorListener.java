/*
 * Volley error callback that takes no action on failure, so the fragment's views are left as they
 * were.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RanksErrorListener implements Response.ErrorListener {

    final RanksFragment fragment;
  
    RanksErrorListener(RanksFragment fragment){
	this.fragment=fragment;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
	// errors are ignored
    }

}
