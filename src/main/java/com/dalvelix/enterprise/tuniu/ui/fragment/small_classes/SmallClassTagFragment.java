/*
 * Loads a grid of at most eight class tags from a web service, one page at a time.
 * onActivityCreated binds the grid and requests page 1. The Volley success callback in
 * TagsSuccessListener passes the raw JSON string to parseTags, which builds the list and hands it
 * to renderTags to create or update the adapter. The page field is shared by requestTags,
 * onRefresh and renderTags. Each refresh asks for the next page, and a short page resets the
 * counter so that the following refresh starts again at page 1.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.small_classes;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.SmallClassTag;
import com.dalvelix.enterprise.tuniu.callback.OnRefreshListener;
import com.dalvelix.enterprise.tuniu.adapter.small_classes.SmallClassTagAdapter;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.fragment.base.BaseFragment;
import com.dalvelix.enterprise.tuniu.ui.view.WrapContentGridView;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.RequestManager;
import com.dalvelix.enterprise.tuniu.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmallClassTagFragment extends BaseFragment implements OnRefreshListener {

	// widgets
	private WrapContentGridView tagGrid;
	private SmallClassTagAdapter tagAdapter;

	// fields
	private int page = 1;

	public SmallClassTagFragment() {
		super();
	}

	public SmallClassTagFragment(Activity activity) {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_small_class_store_tag, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initGrid();
		loadTags();
	}

	// =========================================================================
	// methods
	// =========================================================================

	private void initGrid() {
		tagGrid = (WrapContentGridView) getView().findViewById(R.id.tag_grid);
		tagGrid.setExpanded(true);
	}

	private void loadTags() {
		requestTags(page);
	}

	private void renderTags(List<SmallClassTag> list) {

		// show at most 8 tags; a shorter list restarts paging on the next refresh
		while (!(list.size() <= 8)) {
			// Trims from the end, so a school tag followed by eight hot tags (nine items) loses
			// only the last hot tag.
			list.remove(list.size() - 1);
		}

		if (list.size() < 8) {
			// Zero rather than 1 because onRefresh pre-increments: page 0 becomes a request for
			// p=1, which again sends the token and the word book name.
			page = 0;
		}

		// The adapter is built once; later lists go to updateTags instead of creating a new
		// adapter.
		if (tagAdapter == null) {
			tagAdapter = new SmallClassTagAdapter(activity, this, list);
			tagGrid.setAdapter(tagAdapter);
		} else {
			tagAdapter.updateTags(list);
		}
	}

	void parseTags(String response) {

		AppLogger.logError("标签内容：" + response.toString());

		List<SmallClassTag> tagssList = new ArrayList<SmallClassTag>();

		// The school tag and the hot tag page are parsed in separate try blocks, so a missing or
		// malformed "schoolTag" still lets the hot tags through, and the reverse also holds; if
		// both fail, renderTags gets an empty list and resets page to 0.
		try {
			JSONObject jsonObject = new JSONObject(response);

			SmallClassTag tag = new Gson().fromJson(jsonObject.getString("schoolTag"), SmallClassTag.class);
			tagssList.add(tag);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONArray jsonArray = new JSONArray(jsonObject.getString("hotTagPage"));
			// Gson needs the TypeToken subclass to keep the List<SmallClassTag> element type at
			// runtime; a raw List type would give untyped maps instead of tag objects.
			tagssList.addAll((new Gson()).fromJson(jsonArray.toString(), new SmallClassTagListToken(this).getType()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		renderTags(tagssList);
	}

	@Override
	public void onRefresh() {
		// Pre-increment: after the first load (page 1) the first refresh requests page 2, unless
		// renderTags has reset page to 0.
		requestTags(++page);
	}

	private void requestTags(int p) {
		Map<String, String> params = new HashMap<String, String>();

		// Only page 1 carries the token and the word book name; later pages send just the paging
		// fields. The book name is looked up from the saved word book index after
		// ViewUtils.mapLegacyId maps it.
		if (p == 1) {
			String wordBookName = VocabularyDao.getInstance(activity).getWordBookName(
					ViewUtils.mapLegacyId(AppSettings.getWordBookIndex(activity)));
			params.put("token", AppSettings.getToken(activity));
			params.put("wordbookName", wordBookName);
		}

		params.put("p", p + "");
		// The page size of 8 matches the eight-tag limit that renderTags enforces.
		params.put("pSize", 8 + "");

		// the token is a credential and stays out of the log
		Map<String, String> loggedParams = new HashMap<String, String>(params);
		loggedParams.remove("token");
		AppLogger.logError("tag map = " + loggedParams.toString());

		// The request is asynchronous; later, one of the two listeners is called with this
		// fragment, and parseTags runs only on success.
		RequestManager.getInstance(activity).createPostRequest("http://203.0.113.10:8080/service/getHotTags.htm",
				new TagsSuccessListener(this), new TagsErrorListener(this), params);
	}
}
