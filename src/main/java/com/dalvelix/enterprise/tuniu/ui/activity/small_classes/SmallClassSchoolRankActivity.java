/*
 * School ranking board for a small class, paged from one POST endpoint in two directions. The
 * first request sends page 0 with no direction; later pull-downs send rising refresh pages with
 * ud=up and pull-ups send rising load-more pages with ud=down. Each reply is merged into
 * rankItems, re-sorted and flagged where an entry's element matches the caller's own tag name. The
 * first reply with data moves the top three into the header places, later ones strip ranks 1 to 3
 * again, and sortDirection, set before each request, picks which loading indicator is stopped.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.small_classes.BoardItemAdapter;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.BoardItem;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.SchoolRankComparator;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.view.XListView.LoadMoreListener;
import com.dalvelix.enterprise.tuniu.ui.view.XListView.PullRefreshListener;
import com.dalvelix.enterprise.tuniu.ui.view.XListView.RankRefreshHeader;
import com.dalvelix.enterprise.tuniu.ui.view.XListView.RankXListView;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.RequestManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmallClassSchoolRankActivity extends WordBaseActivity
        implements PullRefreshListener, LoadMoreListener {
    RankXListView rankList;
    LinearLayout rankHeader;
    private BoardItemAdapter rankAdapter;
    private String selfTagName;
    private long classId;
    private int schoolId;
    /**
     * Refresh and load-more pages are counted separately; both start at 0, which the first request
     * already used, so each direction's first request asks for page 1.
     */
    private int refreshPageIndex = 0;
    private int loadMorePageIndex = 0;
    private String sortDirection;
    /**
     * True until showTopThree runs: it keeps ud off the request and sends the reply's leaders to
     * the header instead of removing top ranks.
     */
    boolean firstLoad = true;
    private SchoolRankComparator rankComparator;
    private Map<String, String> requestParams;
    /**
     * Every entry received so far across pages; the whole list is handed to the adapter after each
     * reply.
     */
    private List<BoardItem> rankItems = new ArrayList<BoardItem>();
    private List<BoardItem> topThreeItems = null;

    Listener<String> successListener = new SchoolRankResponseListener(this);
    ErrorListener errorListener = new SchoolRankErrorListener(this);

    public static void start(Context context, String selfTagName, long classId, int schoolId) {
        Intent intent = new Intent(context, SmallClassSchoolRankActivity.class);
        intent.putExtra("mySmallClassSchoolTagName", selfTagName);
        intent.putExtra("classId", classId);
        intent.putExtra("schoolId", schoolId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarMode(1);
        setTitleText("学校排行");
        setContentView(R.layout.activity_my_small_class_board);
        // Get intent from intent.
        selfTagName = getIntent().getStringExtra("mySmallClassSchoolTagName");
        // Missing classId or schoolId extras become -1 and are then sent to the server as "-1".
        classId = getIntent().getLongExtra("classId", -1);
        schoolId = getIntent().getIntExtra("schoolId", -1);
        findViews();
        initViews();
    }

    private void findViews() {
        rankList = (RankXListView) findViewById(R.id.rank_school_list);
        rankHeader = (LinearLayout) findViewById(R.id.rank_header_view);
    }

    private void initViews() {
        //Rank list. Don't allow to click the list.
        rankList.setClickable(false);
        rankComparator = new SchoolRankComparator();
        rankList.initHeader(
                new RankRefreshHeader(this),
                this);
        rankAdapter = new BoardItemAdapter(this);
        rankList.setAdapter(rankAdapter);
        rankList.setPullRefreshEnable(this);
        rankList.setPullLoadEnable(this);
        rankHeader.setOnClickListener(new SmallClassRankRetryListener(this));
        //Refresh.
        sortDirection = "down";
        requestRank(0);
    }

    @Override
    public void onLoadMore() {
        AppLogger.logDebugTagged("ct", "我的小班-学校排名,onLoadMore");
        //Increase page index.
        loadMorePageIndex++;
        sortDirection = "down";
        requestRank(loadMorePageIndex);
    }

    @Override
    public void onRefresh() {
        AppLogger.logInfoTagged("ct", "我的小班-学校排名,onRefresh");
        refreshPageIndex++;
        sortDirection = "up";
        requestRank(refreshPageIndex);
    }

    private void requestRank(int page) {
        requestParams = new HashMap<String, String>();
        requestParams.put("classId", classId + "");
        requestParams.put("schoolId", schoolId + "");
        // firstLoad clears only after a reply with data reaches showTopThree, so an empty first
        // reply leaves later requests without ud as well.
        if (!firstLoad) {
            requestParams.put("ud", sortDirection);
        }
        requestParams.put("page", "" + page);
        AppLogger.logDebugTagged("ct", "获取学校排名:" + requestParams.toString());
        RequestManager.getInstance(this)
                .createPostRequest("http://203.0.113.10:8080/app/classSchoolRank.htm",
                        successListener, errorListener, requestParams);
    }

    void handleResponse(String response) {
        // The reply is decoded as a list of board items using the type from SchoolRankTypeToken; a
        // null or empty result counts as no more data in the current direction.
        List<BoardItem> listData = new Gson().fromJson(response,
                new SchoolRankTypeToken(this).getType());
        if (listData != null && listData.size() > 0) {
            // New entries are appended and the whole list re-sorted with SchoolRankComparator, so
            // display order comes from the comparator, not from arrival order.
            rankItems.addAll(listData);
            /*
             * 排序
			 */
            Collections.sort(rankItems, rankComparator);
            //Check which one is self in the list.
            for (int i = 0; i < rankItems.size(); i++) {
                // Each entry whose element equals selfTagName is flagged, so repeated names would
                // mark more than one row.
                if (rankItems.get(i).getElement().equals(selfTagName)) {
                    rankItems.get(i).setSelf(true);
                }
            }
            if (firstLoad) {
                showTopThree();
            } else {
                // Later replies may bring entries ranked 1 to 3 again; they are dropped from the
                // sorted front so the header places are not repeated in the list.
                removeTopRanks();
            }
            rankAdapter.replaceItems(rankItems);
        } else {
            // An empty reply marks the end only in the direction that was requested.
            if (sortDirection.equals("up")) {
                rankList.setNoMoreRefreshData();
            } else {
                rankList.setNoMoreData();
            }
        }
        if (sortDirection.equals("up")) {
            rankList.stopRefresh();
        } else {
            rankList.stopLoadMore();
        }
    }

    /**
     * 刷新,去除3个排名
     */
    private void removeTopRanks() {
        // Runs only with more than three entries. Walking from index 2 down to 0 stops removals
        // from shifting indices still to be checked: with ranks 1, 2, 3, 4 it removes index 2,
        // then 1, then 0, leaving only rank 4, while a list starting at rank 4 is left alone.
        if (this.rankItems.size() > 3) {
            for (int i = 2; i >= 0; i--) {
                if (this.rankItems.get(i).getRank() <= 3) {
                    this.rankItems.remove(i);
                }
            }
        }
    }

    public void showTopThree() {
        // Guarded so the header is filled once; firstLoad is cleared on every call.
        if (topThreeItems == null) {
            topThreeItems = new ArrayList<BoardItem>();
            if (this.rankItems.size() > 2) {
                topThreeItems.add(this.rankItems.get(0));
                topThreeItems.add(this.rankItems.get(1));
                topThreeItems.add(this.rankItems.get(2));
                // Removing from the highest index first keeps indices 1 and 0 on the same items:
                // with A, B, C, D the header gets A, B, C and the list keeps D.
                this.rankItems.remove(2);
                this.rankItems.remove(1);
                this.rankItems.remove(0);
            } else {
                // With two items or fewer all go to the header and the list is emptied; the size
                // checks below leave missing places unset.
                topThreeItems.addAll(this.rankItems);
                this.rankItems.clear();
            }
            if (topThreeItems.size() > 0) {
                rankList.setFirstPlace(topThreeItems.get(0), 0);
            }
            if (topThreeItems.size() > 1) {
                rankList.setSecondPlace(topThreeItems.get(1), 0);
            }
            if (topThreeItems.size() > 2) {
                rankList.setThirdPlace(topThreeItems.get(2), 0);
            }
        }
        firstLoad = false;
    }
}
