/*
 * Lists small classes. On creation it fetches the homepage classes with type 3, and each pull-up
 * loads the next page of newest classes, 10 per page. All requests are POSTs through
 * RequestManager, and their listener classes receive this activity. refreshList pushes the shared
 * introductions list into HomeClassAdapter. The title bar has a create button, blocked when the
 * user already has a class, and a search button.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.small_classes.HomeClassAdapter;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.SmallClassIntroduction;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.view.XListView.PullRefreshListener;
import com.dalvelix.enterprise.tuniu.ui.view.XListView.XListView;
import com.dalvelix.enterprise.tuniu.util.DensityUtil;
import com.dalvelix.enterprise.tuniu.util.RequestManager;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 小班首页
 */
public class SmallClassHomeActivity extends WordBaseActivity implements View.OnClickListener, PullRefreshListener {

    private XListView listView;
    private HomeClassAdapter adapter;
    ArrayList<SmallClassIntroduction> introductions;
    ProgressDialog loadingDialog;
    /** page index for loading the newest classes */
    int pageIndex=0;
    private Handler handler = new SmallClassHomeHandler(this);

    public static void start(Context context) {
        context.startActivity(new Intent(context, SmallClassHomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarMode(1);
        setTitleText("小班首页");
        setContentView(R.layout.activity_small_classes_home_page);
        // initList must run first, because initToolbar attaches the adapter to listView and starts
        // the first load.
        initList();
        initToolbar();
    }

    private void initList(){
        listView = (XListView) findViewById(R.id.scs_list);
        // Registers this activity as the pull listener, so pulling up calls onLoadMore.
        listView.setPullLoadEnable(this);
        introductions = new ArrayList<>();
    }

    private void initToolbar() {
        setRightButton("创建", R.drawable.icon_cws, this);
        View rightCorner = getRightButton();
        // Converts 20dp to pixels for the create button's left and right padding.
        int paddingHorizontal= DensityUtil.dip2px(this, 20.0F);
        rightCorner.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        setExtraButton("搜索", R.drawable.icon_search, this);
        adapter = new HomeClassAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SmallClassHomeItemClickListener(this));
        loadHomepage();
    }

    private void loadHomepage(){
        fetchHomepageClasses();
    }

    @Override
    public void onLoadMore() {
        loadPage(++pageIndex);
        listView.stopLoadMore();
    }

    /**
     * fetch homepage classes from server
     */
    private void fetchHomepageClasses(){
        Map<String, String> params = new HashMap<>();
        params.put("type", "3");
        RequestManager.getInstance(this).createPostRequest("http://203.0.113.10:8080/youqu/getHomepageClasses.htm",
                new NewestTagResponseListener(this), new SmallClassHomeErrorListener(this), params);
    }

    /**
     * Load page for pull-up refreshing
     * @param pageIndex On which page to refresh
     */
    private void loadPage(int pageIndex) {
        Map<String, String> params = new HashMap<>();
        params.put("p", "" + pageIndex);
        params.put("pSize", "10");
        RequestManager.getInstance(this).createPostRequest("http://203.0.113.10:8080/youqu/paginationGetNewestClasses.htm",
                new NewestPageResponseListener(this), new SmallClassHomeNetErrorListener(this), params);
    }

    /**
     * Hands the whole introductions list to the adapter; callers fill the list first.
     */
    final void refreshList() {
        adapter.setIntroductions(introductions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(View v) {
        // A stored small class id of -1 means the user has no class yet. Any other value only
        // shows a toast saying a user can have just one small class.
        if (v == getRightButton()) {
            if (AppSettings.getSmallClassId(this)!=-1L)
                ToastUtil.show(this, "只能有一个小班");
            else SmallClassCreateActivity.launch((Context) this);
        } else if (v == getExtraButton()){
            SmallClassSearchActivity.start((Context) this);
        }
    }

    @Override
    protected void onStop() {
        // Pending requests for this activity are cancelled before super.onStop runs.
        RequestManager.getInstance(this).cancelActivityRequests();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
