/*
 * Volley error callback that ends the refresh spinner and swaps the rank list and top container
 * for the retry footer. It shows a network failure toast and sets needsRefresh.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

class RanksNetworkErrorListener implements Response.ErrorListener {

	final RanksFragment fragment;
    RanksNetworkErrorListener(RanksFragment fragment){
    	this.fragment=fragment;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
		fragment.rankList.stopRefresh();
		fragment.footerView.setVisibility(View.VISIBLE);
		fragment.rankList.setVisibility(View.GONE);
		fragment.topContainer.setVisibility(View.GONE);
		ToastUtil.show(fragment.activity, "获取失败，请检查网络");
		fragment.needsRefresh = true;
    }

}
