/*
 * Drives a two-page ViewPager of recommended small classes, where page 0 lists popular classes and
 * page 1 top classes, each in a ListView bound to its own SmallClassIntroAdapter. Construction
 * creates the empty lists and adapters and then starts two POST requests whose listeners receive
 * this adapter. Each instantiated page records its title and list, so updatePagerHeight can size
 * the pager to that content.
 */
package com.dalvelix.enterprise.tuniu.adapter.small_classes;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.SmallClassIntroduction;
import com.dalvelix.enterprise.tuniu.util.RequestManager;
import com.dalvelix.enterprise.tuniu.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SmallClassRecommendAdapter extends PagerAdapter {

	private ViewPager pager;

	Activity activity;
	ArrayList<SmallClassIntroduction> popClasses;
	ArrayList<SmallClassIntroduction> topClasses;

	SmallClassIntroAdapter popAdapter;
	SmallClassIntroAdapter topAdapter;

	/**
	 * These point to the most recently instantiated page; ViewPager may create both pages, so they
	 * refer to whichever came last.
	 */
	private TextView titleView;
	private ListView listView;

	public SmallClassRecommendAdapter(Activity activity, ViewPager pager) {
		this.activity = activity;
		this.pager = pager;
		initData();
	}

	private void initData() {
		popClasses = new ArrayList<SmallClassIntroduction>();
		topClasses = new ArrayList<SmallClassIntroduction>();
		// The adapters exist before the requests start, so pages can bind to them before any
		// response arrives.
		popAdapter = new SmallClassIntroAdapter(activity, popClasses);
		topAdapter = new SmallClassIntroAdapter(activity, topClasses);
		loadPopClasses();
		loadTopClasses();
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View contentView = LayoutInflater.from(activity).inflate(
				R.layout.pageritem_recommend_content, null);
		ListView lv = (ListView) contentView
				.findViewById(R.id.pageritem_content_lv);
		TextView tv = (TextView) contentView
				.findViewById(R.id.pageritem_recommend_tv);
		tv.setText(tabTitle(position));
		// 更多按钮设置点击事件
		tv.setOnClickListener(new RecommendMoreClickListener(this, position));
		// Page 0 shows popAdapter and page 1 shows topAdapter.
		lv.setAdapter(position == 0 ? popAdapter : topAdapter);
		lv.setOnItemClickListener(new RecommendItemClickListener(this, position));
		this.listView = lv;
		this.titleView = tv;
		container.addView(contentView);
		return contentView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		CharSequence title;
		switch (position) {
		case 0:
			// "Pop" + 3 concatenates to "Pop3".
			title = "Pop" + 3;
			break;
		case 1:
			title = "Top" + 3;
			break;

		default:
			title = super.getPageTitle(position);
			break;
		}
		return title;
	}

	private String tabTitle(int position) {
		String title;
		switch (position) {
		case 0:
			title = "更多Pop小班";
			break;
		case 1:
			title = "更多Top小班";
			break;
		default:
			// Only positions 0 and 1 occur while getCount returns 2.
			title = "Pop" + 3;
			break;
		}

		return title;
	}

	private void loadPopClasses() {
		final Map<String, String> param = new HashMap<String, String>();
		// 分类 1为top，2为pop
		param.put("type", "2");
		// The pop and top lists come from the same endpoint and are distinguished only by the type
		// parameter.
		RequestManager.getInstance(activity).createPostRequest("http://203.0.113.10:8080/app/getHomepageClasses.htm",
				new PopResponseListener(this), new PopErrorListener(this), param);
				
	}

	private void loadTopClasses() {
		final Map<String, String> param = new HashMap<String, String>();
		// 分类 1为top，2为pop
		param.put("type", "1");
		RequestManager.getInstance(activity).createPostRequest("http://203.0.113.10:8080/app/getHomepageClasses.htm",
				new TopResponseListener(this), new TopErrorListener(this), param);
				
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes ViewPager destroy and recreate every page on notifyDataSetChanged
		// instead of keeping the existing ones.
		return POSITION_NONE;
	}

	/**
	 * 刷新ViewPager的高度
	 */
	final void updatePagerHeight() {
		// Does nothing until a page has been instantiated.
		if (titleView != null && listView != null) {
			ViewUtils.measureView(titleView);
			// The height is the list's measured height plus the title's; for example, 600 + 48
			// gives 648 pixels, and the width matches the parent.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.measureListView(
							listView).getHeight()
							+ titleView.getMeasuredHeight());
			pager.setLayoutParams(params);
		}
	}
}
