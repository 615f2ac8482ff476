/*
 * Shows one of three leaderboards chosen by rankType, which picks the URL in fetchBoard: 0 and 1
 * are user boards and any other value is the school board. The first refresh fetches the board,
 * and listener objects handle the reply. parseBoard turns "nickname:score" strings into sorted,
 * ranked BoardItems, while parseSchoolBoard combines the school lists. Both write the result into
 * the RanksActivity's refreshFlags and tabCounts. displayItems is a window around the user's rank
 * in allItems; loadPrevious grows it upward and loadNext grows it downward. Each growth puts the
 * new rows in pageItems and requests their ids and avatars, which applyAvatars copies from
 * schoolData.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.RankAdapter;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.RanksData;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.RanksSchoolData;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.BoardItem;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.ui.activity.RanksActivity;
import com.dalvelix.enterprise.tuniu.ui.fragment.base.BaseFragment;
import com.dalvelix.enterprise.tuniu.ui.view.XListView.LoadMoreListener;
import com.dalvelix.enterprise.tuniu.ui.view.XListView.PullRefreshListener;
import com.dalvelix.enterprise.tuniu.ui.view.XListView.RankRefreshHeader;
import com.dalvelix.enterprise.tuniu.ui.view.XListView.RankXListView;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.RequestManager;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RanksFragment extends BaseFragment implements PullRefreshListener,
		LoadMoreListener {

	LinearLayout topContainer;
	LinearLayout footerView;
	private TextView headerTitle;
	RanksData personalData;
	RanksSchoolData schoolRanksData;
	/**
	 * Its idMap and picMap, keyed by nickname, are read by applyAvatars.
	 */
	RanksData schoolData;

	RankAdapter rankAdapter;

	com.google.gson.Gson gson;

	List<BoardItem> displayItems = new ArrayList<BoardItem>();
	List<BoardItem> allItems = new ArrayList<BoardItem>();
	/**
	 * Only the rows added by the latest window change, whose ids and avatars are requested next.
	 */
	private List<BoardItem> pageItems = new ArrayList<BoardItem>();
	/**
	 * Window anchor: the window covers allItems from myRank - 3 upward, and parseBoard never sets
	 * it below 6.
	 */
	int myRank;
	/**
	 * Zero-based index of the user's own entry in allItems.
	 */
	private int myRankIndex;

	int rankType;

	private LinearLayout headerView;

	private TextView headerTitleCopy;

	RankXListView rankList;

	public RanksFragment() {
		super();
	}

	public RanksFragment(int rankType) {
		this.rankType = rankType;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fg_ranks, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findViews();
		setupList();
	}

	private void findViews() {
		rankList = (RankXListView) getView().findViewById(R.id.lv_rank_board);
		headerTitle = (TextView) getView().findViewById(R.id.tv_rank_title);
		topContainer = (LinearLayout) getView().findViewById(
				R.id.ll_rank_header);
		headerView = (LinearLayout) LayoutInflater.from(activity).inflate(
				R.layout.header_rank_item, null);
		headerTitleCopy = (TextView) headerView
				.findViewById(R.id.tv_rank_title);
		footerView = (LinearLayout) getView().findViewById(R.id.bottom_rank);
	}

	private void setupList() {
		gson = new com.google.gson.Gson();
		// Makes the first onRefresh fetch from the server instead of running the refresh runnable.
		needsRefresh = true;
		rankList.initHeader(new RankRefreshHeader(activity), activity);
		rankAdapter = new RankAdapter(activity, rankType);
		rankList.setAdapter(rankAdapter);
		if (rankType == 0) {
			headerTitle.setText("打卡天数");
			headerTitleCopy.setText("打卡天数");
			rankList.addHeaderView(headerView, null, false);
		} else if (rankType == 1) {
			headerTitle.setText("经验值");
			headerTitleCopy.setText("经验值");
			rankList.addHeaderView(headerView, null, false);
		}else{
			headerTitle.setText("人数");
			headerTitleCopy.setText("人数");
			rankList.addHeaderView(headerView, null, false);
		}
		rankList.setHeadViewBGC(rankType);
		rankList.setOnScrollListener(new RankScrollListener(this));
		rankList.setPullRefreshEnable(this);
		rankList.setPullLoadEnable(this);

		// Only the type-0 board starts refreshing as soon as it is set up.
		if (rankType == 0) {
			rankList.startRefresh();
		}
		if (rankType < 2){
	
		}

		footerView.setOnClickListener(new RanksRetryClickListener(this));

	}

	/**
	 * Starts the list's refresh, the same call setupList makes for type 0.
	 */
	public void stopLoading() {
		rankList.startRefresh();
	}

	public boolean needsRefresh;

	final void loadPrevious() {
		try {
			// Sleeps on whichever thread calls this, for one second.
			Thread.sleep(1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// At anchor 6 or below the window already starts at index 3, so only the no-more runnable
		// is posted to the UI thread.
		if (myRank <= 6) {
			activity.runOnUiThread(new RanksNoMoreRunnable(this));
		} else {
			pageItems.clear();
			// Prepends up to ten rows, walking down from myRank - 4 but never below index 3. With
			// myRank 20 it adds indices 16 to 7, and inserting each one at the front keeps
			// ascending order.
			for (int i = myRank - 4; i >= 3 && i >= myRank - 13; i--) {
				displayItems.add(0, allItems.get(i));
				pageItems.add(allItems.get(i));
			}
			// Moves the anchor so that myRank - 3 is the new first index: 20 becomes 10, and 10
			// becomes 6, which after indices 6 to 3 are added stops further loading.
			myRank = myRank > 16 ? myRank - 10 : 6;
			fetchAvatars(0);
		}
	}

	final void loadNext() {
		try {
			Thread.sleep(500);
		} catch (Exception e) {
			e.printStackTrace();
		}
		int start = myRank;
		// The window starts at myRank - 3, so the first unseen index is visibleTail - 3; with
		// anchor 6 and ten rows shown (3 to 12), this adds 13 to 22.
		int visibleTail = start + displayItems.size();
		pageItems.clear();
		for (int i = visibleTail - 3; i < visibleTail + 7
				&& i < allItems.size(); i++) {
			displayItems.add(allItems.get(i));
			pageItems.add(allItems.get(i));
		}
		// Runs even when the board is exhausted, sending an empty nickname list.
		fetchAvatars(1);
	}

	@Override
	public void onLoadMore() {
		new Thread(new RanksLoadRunnable(this)).start();
	}

	@Override
	public void onRefresh() {
		footerView.setVisibility(View.GONE);
		// The first pull fetches the board; later pulls start the refresh runnable on a new
		// thread.
		if (needsRefresh) {
			fetchBoard();
			needsRefresh = false;
		} else {
			new Thread(new RanksRefreshRunnable(this)).start();
		}
	}

	Handler uiHandler = new RanksHandler(this);

	private void fetchBoard() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("t", AppSettings.getToken(activity));
		params.put("withAllPic", "false");
		// the token is kept out of the log
		Map<String, String> loggedParams = new HashMap<String, String>(params);
		loggedParams.remove("t");
		AppLogger.logInfo(loggedParams.toString());

		// The tag "getBoard" is what onStop cancels by.
		String url=rankType == 0 ? "http://203.0.113.10:8080/youqu/getUserPunchinBoardBySchool.htm"
				: rankType==1?"http://203.0.113.10:8080/youqu/getUserExpBoardBySchool.htm"
						: "http://203.0.113.10:8080/youqu/getSchoolBoard.htm";
		RequestManager.getInstance(activity).createPostRequestWithTag(
				url,
				new RanksResponseListener(this),
				new RanksNetworkErrorListener(this), params, "getBoard");
	}

	// escapes a nickname for use inside a JSON string literal
	private static String escapeJson(String value) {
		if (value == null)
			return null;
		// Backslashes are escaped before quotes so that the added escapes are not doubled: a"b
		// becomes a\"b. A null value stays null, which StringBuffer appends as the text null.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/**
	 * Requests one nickname's id and avatar; index 0 to 2 tells the listener which podium entry
	 * the reply belongs to.
	 */
	private void fetchAvatar(BoardItem nextItem, int index) {
		Map<String, String> params = new HashMap<String, String>();
		StringBuffer sb = new StringBuffer();
		sb.append("{\"nicknames\":[");
		sb.append("\"").append(escapeJson(nextItem.getElement())).append("\"");
		sb.append("]}");
		params.put("nicks", sb.toString());
		AppLogger.logInfo(params.toString());
		RequestManager.getInstance(activity).createPostRequestWithTag(
				"http://203.0.113.10:8080/youqu/getUserIdAndPics.htm",
				new BoardItemResponseListener(this, nextItem, index),
				new RanksErrorListener(this), params, "getIdAndAvatar");
	}

	/**
	 * Builds {"nicknames":["a","b"]} from pageItems. via is 0 when called from loadPrevious and 1
	 * from loadNext, and it is passed to both listeners.
	 */
	final void fetchAvatars(int via) {
		Map<String, String> params = new HashMap<String, String>();
		StringBuffer sb = new StringBuffer();
		sb.append("{\"nicknames\":[");
		if (pageItems.size() > 0) {
			sb.append("\"");
			sb.append(escapeJson(pageItems.get(0).getElement()));
			sb.append("\"");
		}

		for (int i = 1; i < pageItems.size(); i++) {
			sb.append(",");
			sb.append("\"");
			sb.append(escapeJson(pageItems.get(i).getElement()));
			sb.append("\"");
		}
		sb.append("]}");
		params.put("nicks", sb.toString());
		AppLogger.logInfo(params.toString());
		RequestManager.getInstance(activity).createPostRequestWithTag(
				"http://203.0.113.10:8080/youqu/getUserIdAndPics.htm",
				new RanksSuccessListener(this, via),
				new RanksFailureListener(this, via), params, "getIdAndAvatar");
	}

	final void applyAvatars() {
		for (int i = 0; i < pageItems.size(); i++) {
			BoardItem nextItem = pageItems.get(i);
			// Every nickname in pageItems needs an entry in idMap, because Integer.parseInt throws
			// NumberFormatException on null or non-numeric text.
			nextItem.setId(Integer
					.parseInt(schoolData.idMap.get(nextItem.getElement())));
			nextItem.setAvatar(schoolData.picMap.get(nextItem.getElement()));
		}
		// Hands over the whole window, not only the new page.
		rankAdapter.setItems(displayItems);
		rankAdapter.notifyDataSetChanged();
	}

	final void parseBoard() {
		allItems.clear();
		for (String boardItem : personalData.board) {
			// Splits at the last colon so that nicknames containing ':' survive: "a:b:12" gives
			// "a:b" and 12. An entry with no colon makes substring(0, -1) throw.
			int splitPosition = boardItem.lastIndexOf(':');
			String nickName = boardItem.substring(0, splitPosition);
			int score = Integer.parseInt(boardItem
					.substring(splitPosition + 1));
			BoardItem dataItem = new BoardItem(nickName, score);
			dataItem.setSelf(false);
			allItems.add(dataItem);
		}

		// Order comes from BoardItem's own compareTo; ranks are then numbered from 1 in that
		// order.
		Collections.sort(allItems);
		myRankIndex = -1; // stays -1 unless the user's own entry is found
		for (int i = 0; i < allItems.size(); i++) {
			allItems.get(i).setRank(i + 1);
			if (allItems.get(i).getElement()
					.equals(AppSettings.getNickName(activity))) {
				allItems.get(i).setSelf(true);
				myRankIndex = i;
			}
		}
		// report the rank to the hosting activity
		((RanksActivity) activity).refreshFlags[rankType] = true;
		((RanksActivity) activity).tabCounts[rankType] = myRankIndex + 1;
		if (myRankIndex == -1) {
			((RanksActivity) activity).tabCounts[rankType] = 0;
			ToastUtil.show(activity, "七天未打卡，你的排行被吃掉了！");
		}
		// Index 2 gives anchor 6 and window 3 to 12, and index 20 gives window 17 to 26. A missing
		// user (-1) also gets 6.
		if (myRankIndex < 6)
			myRank = 6;
		else
			myRank = myRankIndex;
		displayItems.clear();
		pageItems.clear();

		for (int i = myRank - 3; i < myRank + 7 && i < allItems.size(); i++) {
			displayItems.add(allItems.get(i));
			pageItems.add(allItems.get(i));
		}

		// The top three are fetched one by one, so they stay outside displayItems, which never
		// starts below index 3.
		if (allItems.size() > 0)
			fetchAvatar(allItems.get(0), 0);
		if (allItems.size() > 1)
			fetchAvatar(allItems.get(1), 1);
		if (allItems.size() > 2)
			fetchAvatar(allItems.get(2), 2);
	}

	final void parseSchoolBoard() {
		allItems.clear();

		if (this.schoolRanksData.near10 != null) {
			allItems.addAll(schoolRanksData.near10);
			
			// Prepends the first three, two or one top10 entries when myschoolrank is above 7, 6
			// or 5, so rank 8 adds top10[0..2].
			if(schoolRanksData.myschoolrank > 7){
				allItems.addAll(0, this.schoolRanksData.top10.subList(0, 3));
			}else if(schoolRanksData.myschoolrank > 6){
				allItems.addAll(0, this.schoolRanksData.top10.subList(0, 2));
			}else if(schoolRanksData.myschoolrank > 5){
				allItems.addAll(0, this.schoolRanksData.top10.subList(0, 1));
			}
	

			if (allItems.size() > 0)
				rankList.setFirstPlace(allItems.get(0), rankType);
			if (allItems.size() > 1)
				rankList.setSecondPlace(allItems.get(1), rankType);
			if (allItems.size() > 2)
				rankList.setThirdPlace(allItems.get(2), rankType);

			// the user's own school
			int found = -1;
			// found stays -1 if the school is absent, so the numbering below then starts at
			// myschoolrank + 1.
			for (int i = 0; i < allItems.size(); i++) {
				if (allItems.get(i).getElement()
						.equals(schoolRanksData.myschool)) {
					allItems.get(i).setSelf(true);
					found = i;
					break;
				}
			}

			// report the rank to the hosting activity
			((RanksActivity) activity).refreshFlags[rankType] = true;
			((RanksActivity) activity).tabCounts[rankType] = schoolRanksData.myschoolrank;
			// Numbers by position around the user's school: with found 5 and myschoolrank 9,
			// positions 0, 1, 2 get 4, 5, 6.
			for (int i = 0; i < allItems.size(); i++) {
				allItems.get(i).setRank(schoolRanksData.myschoolrank - found
						+ i);
			}
			if(allItems.size()>3)
				displayItems = new ArrayList<BoardItem>(allItems.subList(3, allItems.size()));
			else
				displayItems.clear();
		} else {
			((RanksActivity) activity).refreshFlags[rankType] = true;
			((RanksActivity) activity).tabCounts[rankType] = 0;
			displayItems.clear();
			if (schoolRanksData.top10.size() > 0)
				rankList.setFirstPlace(schoolRanksData.top10.get(0), rankType);
			if (schoolRanksData.top10.size() > 1)
				rankList.setSecondPlace(schoolRanksData.top10.get(1), rankType);
			if (schoolRanksData.top10.size() > 2) {
				
				rankList.setThirdPlace(schoolRanksData.top10.get(2), rankType);
				// Without near10 the podium comes from top10 and the remaining entries are ranked
				// by position, so index 3 gets rank 4.
				for(int i=3;i<schoolRanksData.top10.size();i++){
					schoolRanksData.top10.get(i).setRank(i+1);
					displayItems.add(schoolRanksData.top10.get(i));
				}
			}
			ToastUtil.show(activity, "你的学校暂时还没有上榜，继续加油哦！");
		}
	}

	@Override
	public void onStop() {

		super.onStop();
		// cancel pending board requests
		RequestManager.getInstance(activity).cancelRequests("getBoard");
	}
}
