/*
 * Shows an ad banner: after the host activity exists it finds the container, adds an AdViewPager
 * sized from the screen width, and posts a request with an empty parameter map whose response and
 * error listeners are built around this fragment. updateAds splits two strings on "#$#$" into the
 * title and URL lists and refreshes the pager only when at least one title was parsed. The pager
 * first gets the two empty lists and later the filled ones.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.ui.fragment.base.BaseFragment;
import com.dalvelix.enterprise.tuniu.ui.view.AdViewPager;
import com.dalvelix.enterprise.tuniu.util.RequestManager;
import com.dalvelix.enterprise.tuniu.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ADFragment extends BaseFragment implements View.OnClickListener  {
	private AdViewPager adView;  
    private Activity hostActivity; 
    private LinearLayout adContainer; 
    /**
     * Each parse clears its list first, so an update replaces the old entries rather than adding
     * to them.
     */
    private List<String> adTitles = new ArrayList<String>(); 
    private List<String> adUrls = new ArrayList<String>();
	
	public ADFragment() {
		super();
	}

	public ADFragment(Activity activity) {
		super();
		hostActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fg_ad,container,false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The no-argument constructor leaves hostActivity null, which is also the case when the
		// system recreates the fragment, so the attached activity is used instead.
		if (hostActivity == null) hostActivity = getActivity();
		// initViews must run first because loadAds adds the pager to adContainer.
		initViews();
		loadData();
	}
	
	@Override
	public void onClick(View v) {

	}
	
	private void initViews(){
		adContainer = (LinearLayout) getView().findViewById(R.id.adcontainer);  
		
	}
	private void loadData(){
		loadAds();
	}
	
	private void loadAds() {
		// The third argument is three eighths of the screen width in integer math, so a width of
		// 1080 gives 405.
		adView = new AdViewPager(hostActivity, null, ScreenUtil.getScreenWidth(hostActivity) * 3 / 8, true);  
		adView.setImages(adTitles, adUrls);
		adContainer.addView(adView);
		Map<String, String> params = new HashMap<String, String>();
		RequestManager.getInstance(hostActivity).createPostRequest("http://203.0.113.10:8080/youqu/findpage_webitems.htm", new ADBannerListener(
				this), new ADErrorListener(this), params);
	}
	

	
	/**
	 * 更新广告信息
	 */
	final void updateAds(String titles, String urls){
	
		parseTitles(titles);
		parseUrls(urls);
		// With no titles the container and pager are left as they were.
		if (adTitles.size() == 0) return;
		adContainer.setVisibility(View.VISIBLE);				
		adView.setImages(adTitles, adUrls);				

	}

	private void parseTitles(String titles) {
		adTitles.clear();
		if (titles == null || titles.length() == 0) return;
		// For "a#$#$b" the first match is at 1, so "a" is added and the scan moves to 5; no match
		// follows, so the tail "b" is added. A trailing separator adds a final empty entry, and a
		// null or empty input leaves the list empty.
		int position = 0, nextPos = titles.indexOf("#$#$");
		while (nextPos >= 0){
			String subTitle = titles.substring(position, nextPos);
			position = nextPos + 4;
			nextPos = titles.indexOf("#$#$", position);
			adTitles.add(subTitle);
		}
		adTitles.add(titles.substring(position));
		
		
	}
	/**
	 * Splits exactly as parseTitles does, so titles and URLs pair up by position only when both
	 * strings hold the same number of separators.
	 */
	private void parseUrls(String urls) {
		adUrls.clear();
		if (urls == null || urls.length() == 0) return;
		int position = 0, nextPos = urls.indexOf("#$#$");
		while (nextPos >= 0){
			String subTitle = urls.substring(position, nextPos);
			position = nextPos + 4;
			nextPos = urls.indexOf("#$#$", position);
			adUrls.add(subTitle);
		}
		adUrls.add(urls.substring(position));
		
	}
}
