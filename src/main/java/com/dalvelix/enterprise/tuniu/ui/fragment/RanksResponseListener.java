/*
 * Volley success callback for the main rank request, parsed by rank type. Types below 2 become
 * RanksData: the board is parsed and avatar fetching starts at index 0. Other types become
 * RanksSchoolData, shown at once and marked as having no more data. A parse or processing failure
 * shows the same retry footer and toast as the network error path.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import android.view.View;

import com.android.volley.Response;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.RanksData;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.RanksSchoolData;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

class RanksResponseListener implements Response.Listener<String> {

	final RanksFragment fragment;
	RanksResponseListener(RanksFragment fragment){
	    this.fragment=fragment;
	}
    @Override
    public void onResponse(String response) {
		AppLogger.logInfo(response);
		try {
		    if (fragment.rankType < 2) {
		    	fragment.personalData = fragment.gson.fromJson(response, RanksData.class);
		    	if (fragment.personalData.success) {
		    	    fragment.parseBoard();
		    	    fragment.fetchAvatars(0);
		    	}
		    } else {
		    	fragment.schoolRanksData = fragment.gson.fromJson(response, RanksSchoolData.class);
		    	if (fragment.schoolRanksData.success){
		    		fragment.parseSchoolBoard();
		    		fragment.rankAdapter.setItems(fragment.displayItems);
		    		fragment.rankAdapter.notifyDataSetChanged();
		    		fragment.rankList.setNoMoreData();
			        fragment.rankList.onLoadComplete();
		    	}
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		    fragment.footerView.setVisibility(View.VISIBLE);
		    fragment.rankList.setVisibility(View.GONE);
		    fragment.topContainer.setVisibility(View.GONE);
		    ToastUtil.show(fragment.activity, "获取失败，请检查网络");
		    fragment.needsRefresh=true;
		}
		// Sent after the try and catch, so the handler's what-0 branch ends the refresh spinner on
		// success and failure alike.
		fragment.uiHandler.sendEmptyMessage(0);
	}

}
