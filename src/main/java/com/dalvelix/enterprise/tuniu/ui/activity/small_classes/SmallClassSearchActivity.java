/*
 * Small-class search screen: a tab indicator over a ViewPager whose SmallClassSearchPagerAdapter
 * owns the result pages, plus the inherited search bar. Pressing the keyboard search action passes
 * the bar's text to the adapter's search; the text watcher and a task posted 100 ms after setup
 * are separate helpers built with this activity.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.small_classes.SmallClassSearchPagerAdapter;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.view.TabPageIndicator;

public class SmallClassSearchActivity extends WordBaseActivity implements OnClickListener,
        OnEditorActionListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarMode(1);
        setContentView(R.layout.activity_class_search);
        findViews();
        setupPager();
        setupSearch();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SmallClassSearchActivity.class);
        context.startActivity(intent);
    }

    private void findViews() {
        tabIndicator = (TabPageIndicator) findViewById(R.id.tpi_tab_indicator);
        viewPager = (ViewPager) findViewById(R.id.vp_tab_pager);
        clearButton = (ImageView) findViewById(R.id.iv_clear_class_search);
    }

    private void setupPager() {
        pagerAdapter = new SmallClassSearchPagerAdapter(this, tabIndicator, viewPager, clearButton);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(2);
        tabIndicator.setViewPager(viewPager);
    }

    private void setupSearch() {
        // searchWatcher is set by a field initialiser, so it already holds its listener when
        // onCreate gets here even though it is declared below.
        setSearchListeners(searchWatcher, this, this);
        showSearchBar();
        searchInput.setHint("请输入要搜索的班级");
        // The Handler is created on the main thread during onCreate, so the delayed task runs on
        // that thread after about 100 ms.
        new Handler().postDelayed(new SmallClassSearchDelayTask(this), 100);
    }

    TextWatcher searchWatcher = new SearchTextWatcher(this);

    @Override
    public void onClick(View v) {
        // Only the back button is handled; any other click routed here is ignored.
        if (v == backButton) {
            goBack(true);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search(searchInput.getText().toString());
        }
        // Returning false leaves the action unconsumed, so the default IME handling still applies.
        return false;
    }

    private void search(String searchText) {
        pagerAdapter.search(searchText);
    }

    private TabPageIndicator tabIndicator;
    private ViewPager viewPager;
    private SmallClassSearchPagerAdapter pagerAdapter;
    ImageView clearButton;
}
