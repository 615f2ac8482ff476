package com.dalvelix.enterprise.tuniu.adapter.small_classes;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.SmallClassIntroduction;
import com.dalvelix.enterprise.tuniu.interf.PageIndicator;
import com.dalvelix.enterprise.tuniu.ui.view.XListView.PullRefreshListener;
import com.dalvelix.enterprise.tuniu.ui.view.XListView.XListView;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Search pager. Page 0 lists type-1 results (tagResults) and page 1 lists type-2 results
 * (nameResults); both use the same keyword.
 */
public class SmallClassSearchPagerAdapter extends PagerAdapter implements
		PullRefreshListener {

	private final int pageCount = 2;
	/**
	 * The request "type" for tagResults. 1 + tagPosition = 2 is the type for nameResults.
	 */
	private final int tagPosition = 1;

	Activity activity;
	ArrayList<SmallClassIntroduction> nameResults;
	ArrayList<SmallClassIntroduction> tagResults;

	private SmallClassIntroAdapter nameAdapter;
	private SmallClassIntroAdapter tagAdapter;

	private PageIndicator indicator;
	private ViewPager pager;

	private XListView nameList;
	private XListView tagList;

	ImageView emptyView;

	private String keyword;

	// 当前的页数
	private int namepage = 0;
	/**
	 * Each counter holds the last page requested. requestPage pre-increments it, so the first
	 * request after search() sends p=1.
	 */
	private int tagPage = 0;

	public SmallClassSearchPagerAdapter(Activity activity,
			PageIndicator indicator, ViewPager pager, ImageView emptyView) {
		this.activity = activity;
		this.indicator = indicator;
		this.pager = pager;
		this.emptyView = emptyView;
		initAdapters();
	}

	public void search(String key) {
		// Counters and lists are reset before the new requests, so results for the new keyword
		// start from page 1 on an empty list.
		namepage = 0;
		tagPage = 0;
		this.keyword = key;
		nameResults.clear();
		tagResults.clear();
		requestNameTab();
		requestTagTab();
	}

	private void initAdapters() {
		nameResults = new ArrayList<SmallClassIntroduction>();
		tagResults = new ArrayList<SmallClassIntroduction>();
		nameAdapter = new SmallClassIntroAdapter(activity, nameResults);
		tagAdapter = new SmallClassIntroAdapter(activity, tagResults);

		// The page-change listener goes on the indicator, not on the pager.
		indicator.setOnPageChangeListener(new SearchPageChangeListener(this));
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View contentView = LayoutInflater.from(activity).inflate(
				R.layout.pagerview_listview, null);
		if (position == 0) {
			// Page 0 holds the type-1 list and page 1 the type-2 list. onLoadMore and
			// onSearchResult rely on this mapping.
			tagList = (XListView) contentView
					.findViewById(R.id.pageritem_xlv);
			tagList.setAdapter(tagAdapter);
			// 上拉加载更多
			tagList.setPullLoadEnable(this);
			// 点击listitem的事件
			tagList.setOnItemClickListener(new SearchPopClickListener(this));
		} else {
			nameList = (XListView) contentView
					.findViewById(R.id.pageritem_xlv);
			nameList.setAdapter(nameAdapter);
			nameList.setPullLoadEnable(this);
			nameList.setOnItemClickListener(new SearchTopClickListener(this));
		}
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
			title = "名称";
			break;
		case 1:
			title = "标签";
			break;
		default:
			title = super.getPageTitle(position);
			break;
		}
		return title;
	}

	@Override
	public void onLoadMore() {
		// 根據vp位移量，確定需要加載更多的listview
		if (pager.getCurrentItem() == 0) {
			// Page 0 fetches the next type-1 page; any other page fetches the next type-2 page.
			requestTagTab();
		} else {
			requestNameTab();
		}
	}

	/**
	 * 根据标签进行搜索
	 */
	private void requestNameTab() {
		// Sends type 2, counted by namepage.
		requestPage(1 + tagPosition);
	}

	/**
	 * 根据名字进行搜索
	 */
	private void requestTagTab() {
		// Sends type 1, counted by tagPage.
		requestPage(tagPosition);
	}

	private void requestPage(int tag) {
		final Map<String, String> params = new HashMap<String, String>();
		// The counter advances when the request is sent, not when a reply arrives.
		params.put("p", tag == 1 + tagPosition ? "" + (++namepage)
				: "" + (++tagPage));
		params.put("pSize", "10");
		params.put("cond", keyword);
		params.put("type", "" + tag);
		AppLogger.logError("search data" + params.toString());
		RequestManager.getInstance(activity).createPostRequest("http://203.0.113.10:8080/app/searchClassByCondition.htm",
				new SearchResultListener(this, tag),
				new SearchErrorListener(this), params);
				
	}

	@SuppressWarnings("unchecked")
	final void onSearchResult(int type, String result) {
		AppLogger.logError("搜索后得到的数据：" + result);
		Gson gson = new Gson();
		List<SmallClassIntroduction> page = null;
		try {
			JSONObject json = new JSONObject(result);
			// getString returns text whether "page" holds a JSON array or a string containing one;
			// that text is parsed as an array.
			result = json.getString("page");
			JSONArray array = new JSONArray(result);
			page = gson.fromJson(array.toString(),
					new SearchTypeToken(this).getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (page == null) {
			page = new ArrayList<SmallClassIntroduction>();
		}
		// Results are appended, since load-more pages accumulate; only search() clears the lists.
		if (type == 1 + tagPosition) {
			nameResults.addAll(page);
			nameAdapter.setIntroductions(nameResults);
			nameList.stopLoadMore();
		} else {
			tagResults.addAll(page);
			tagAdapter.setIntroductions(tagResults);
			tagList.stopLoadMore();
		}
		// The empty view reflects only the visible tab: type 1 for page 0, type 2 for page 1.
		if (type == pager.getCurrentItem() + 1) {
			int count = (pager.getCurrentItem() == 0) ? tagResults.size()
					: nameResults.size();
			// Counts all pages loaded for the keyword, so the view shows only when none returned
			// anything.
			if (count <= 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public int getItemPosition(Object object) {
		// Pages are recreated on notifyDataSetChanged, which reassigns tagList and nameList.
		return POSITION_NONE;
	}
}
