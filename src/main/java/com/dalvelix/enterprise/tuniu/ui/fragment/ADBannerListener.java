/*
 * Parses a Volley string response as JSON and passes its "banner" and "banner_url" values to the
 * fragment's updateAds. A missing key, or any exception thrown by updateAds, only prints a stack
 * trace and leaves the ads unchanged.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ADBannerListener implements Response.Listener<String> {
	final ADFragment fragment;
	
	ADBannerListener(ADFragment adFragment) {
		fragment = adFragment;
	}
	@Override
	public void onResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			String banner = jsonObject.getString("banner");
			String bannerUrl  = jsonObject.getString("banner_url");
			fragment.updateAds(banner, bannerUrl);
			
		} catch (JSONException e) { 
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
