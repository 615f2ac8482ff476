/*
 * Volley error callback that posts its stored position as the what code, so the UI handler still
 * ends the refresh (0) or load-more (1).
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RanksFailureListener implements Response.ErrorListener{

	final RanksFragment fragment;
	final int position;
	RanksFailureListener(RanksFragment fragment,int position){
	    this.fragment=fragment;
	    this.position=position;
	}
    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.uiHandler.sendEmptyMessage(position);
    }

}
