/*
 * Paged list of small-class introductions fed by one of three POST endpoints, picked from the type
 * extra: tag search, Pop or Top. loadData maps the type to a URL, the JSON key holding the page
 * array and a title, then requests the first page; each pull-to-load requests the next one.
 * parseResponse appends the decoded page to the shared introductions list and creates the adapter
 * once, afterwards only handing it the grown list.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.small_classes.SmallClassIntroAdapter;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.SmallClassIntroduction;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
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

// 应用场景:小班搜索结果/Pop小班/top小班
public class SmallClassListActivity extends WordBaseActivity implements PullRefreshListener {
	private static final String BASE_SEARCH_URL = "http://203.0.113.10:8080/app/paginationGetClassByTag.htm";
	private static final String BASE_POP_URL = "http://203.0.113.10:8080/app/paginationGetPopClasses.htm";
	private static final String BASE_TOP_URL = "http://203.0.113.10:8080/app/paginationGetTopClasses.htm";
	private static final String CLASS_PAGE_KEY = "class_page";
	private static final String POP_PAGE_KEY = "pop_page";
	private static final String TOP_PAGE_KEY = "top_page";
	private XListView listView;
	private SmallClassIntroAdapter adapter;
	ArrayList<SmallClassIntroduction> introductions;
	private String tag;
	private String url;
	private String pageKey;
	/**
	 * Last page number requested; it is pre-incremented before each request.
	 */
	private int pageIndex = 0;
	private SmallClassTabType classType;

	/**
	 * The query string is stored under tag and only read back for the tag type; the type extra
	 * must be a SmallClassTabType or the cast in loadData fails.
	 */
	public static void start(Context context, SmallClassTabType type, String queryParam) {
		Intent intent = new Intent(context, SmallClassListActivity.class);
		intent.putExtra("tag", queryParam);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarMode(1);
		setContentView(R.layout.activity_class_list);
		findViews();
		loadData();
	}

	private void findViews() {
		listView = (XListView) findViewById(R.id.lv_class_list);
	}

	private void loadData() {
		introductions = new ArrayList<SmallClassIntroduction>();
		listView.setPullLoadEnable(this);
		classType = (SmallClassTabType) getIntent().getSerializableExtra("type");
		switch (classType) {
		case typeTag:
			// Only the tag case sets tag, so Pop and Top requests carry no tag parameter.
			tag = getIntent().getStringExtra("tag");
			setTitleText(tag);
			url = BASE_SEARCH_URL;
			pageKey = CLASS_PAGE_KEY;
			break;
		case typePop:
			setTitleText("Pop");
			url = BASE_POP_URL;
			pageKey = POP_PAGE_KEY;
			break;
		case typeTop:
			setTitleText("Top");
			url = BASE_TOP_URL;
			pageKey = TOP_PAGE_KEY;
			break;
		}
		requestPage();
	}

	@Override
	public void onLoadMore() {
		requestPage();
		listView.stopLoadMore();
	}

	private void requestPage() {
		Map<String, String> params = new HashMap<String, String>();
		// Pre-increment: with pageIndex 0 the first call sends p=1, the next p=2, each asking for
		// 10 items.
		params.put("p", "" + ++pageIndex);
		params.put("pSize", "10");
		if (tag != null)
			params.put("tag", tag);
		AppLogger.logError("url = " + url);
		AppLogger.logError(params.toString());
		RequestManager.getInstance(this).createPostRequest(url,
				new Listener<String>() {

					@Override
					public void onResponse(String response) {
						parseResponse(response);
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Rolls the page number back so the next load asks for the same page
						// again, then feeds parseResponse a non-JSON string; the parse throws and
						// is caught, but the adapter is still set up so the list appears.
						--pageIndex;
						parseResponse("something,wrong");
					}
				}, params);
	}

	void parseResponse(String response) {
		AppLogger.logError("得到的数据 " + response);
		Gson gson = new Gson();
		try {
			JSONObject jsonObject = new JSONObject(response);
			// The page array sits under the type's key, for example pop_page for Pop; its value is
			// read as a string and parsed again as an array.
			JSONArray array = new JSONArray(jsonObject.getString(pageKey));
			List<SmallClassIntroduction> intros = gson.fromJson(array
					.toString(), new TypeToken<List<SmallClassIntroduction>>() {
			}.getType());
			// 解析数据
			introductions.addAll(intros);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The first reply, even a failed one, creates the adapter and item click listener; later
		// replies pass the same list object again.
		if (adapter == null) {
			adapter = new SmallClassIntroAdapter(this, introductions);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new SmallClassListItemClickListener(this));
		} else {
			adapter.setIntroductions(introductions);
		}
	}

}
