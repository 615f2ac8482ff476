/*
 * Volley success callback for an avatar request: it parses the reply as RanksData into schoolData
 * and applies avatars on success.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import com.android.volley.Response;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.RanksData;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

class RanksSuccessListener implements Response.Listener<String> {

	
    final RanksFragment fragment;
    final int position;
    RanksSuccessListener(RanksFragment fragment,int position){
	this.fragment=fragment;
	this.position=position;
    }
	@Override
	public void onResponse(String response) {
		AppLogger.logInfo(response);
        try {
            fragment.schoolData = fragment.gson.fromJson(response, RanksData.class);
            if (fragment.schoolData.success)
                fragment.applyAvatars();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted outside the try, so a bad reply still ends the refresh or load-more.
        fragment.uiHandler.sendEmptyMessage(position);
	}

}
