/*
 * The learned phrase book. Tabs from TabPageIndicator sit on top of a ViewPager backed by
 * LearnedDYPagerAdapter. On tabs other than 0, a title button lets the user enter edit mode, which
 * shows a bottom bar whose action button depends on the tab. selectTab drives tab changes: it
 * leaves edit mode, refreshes the page, updates the title buttons, and then toggleEditMode and
 * updateActionButton apply the state. The selection list is static, and the mode and tab fields
 * are public.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.LearnedDYPagerAdapter;
import com.dalvelix.enterprise.tuniu.bean.word.Word;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.view.TabPageIndicator;
import com.dalvelix.enterprise.tuniu.util.DensityUtil;

import java.util.ArrayList;

/**
 * 
 * 已学习的短语本显示界面 
 * 
 */
public class DywordsBookActivity extends WordBaseActivity {
    /**
     * Static, so every instance of this screen shares it. It is emptied each time edit mode is
     * applied, and its size decides whether the action button is enabled.
     */
    public static ArrayList<Word> selectedDywords = new ArrayList<Word>();

    public LearnedDYPagerAdapter pagerAdapter;

    TabPageIndicator tabIndicator;
    private ViewPager viewPager;
    private LinearLayout bottomBar;
    private Button actionButton;

    /**
     * toggleEditMode does not flip this flag; callers set it first and then call toggleEditMode.
     */
    public boolean editMode = false;  //用于判断当前Activity处于编辑状态还是非编辑状态
    public boolean showExplain = true;
    /**
     * Starts at 0, the tab on which the edit button is hidden.
     */
    public int currentTab;   //用于记录当前的单词分类状态
    Context context;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DywordsBookActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the dp-to-pixel conversions in updateActionButton and selectTab.
        context = this;
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setTitleBarMode(1);
        setTitleText("短语本");
        setContentView(2130903056);

        findViews();
        setupPager();
        setupListeners();
    }

    private void findViews() {
        tabIndicator = (TabPageIndicator) findViewById(R.id.tabIndicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        bottomBar = (LinearLayout) findViewById(R.id.bottomBar);
        actionButton = (Button) findViewById(R.id.actionButton);
    }

    /**
     * Setup pager
     */
    public void setupPager() {
        // A stored sort type of 0 for key 1000 is replaced with -1 before the adapter is created,
        // so the adapter never sees 0 there.
        if (AppSettings.getSortType(this, 1000) == 0) {
            AppSettings.setSortType(this, 1000, -1);
        }
        pagerAdapter = new LearnedDYPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // Keeps three pages on each side of the current one alive, so nearby pages are not rebuilt
        // on every swipe.
        viewPager.setOffscreenPageLimit(3);

        tabIndicator.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new DywordsPageChangeListener(this));
    }

    /**
     * Setup listeners
     */
    private void setupListeners() {
        actionButton.setOnClickListener(new ConfirmMarkDialogListener(this));
        setRightButton("编辑", 0, new DywordsEditToggleListener(this));

        setExtraButton("隐藏释义", 0, new DywordsExplainToggleListener(this));
        // The screen opens on tab 0, so the edit button is hidden right after it is created;
        // selectTab shows it again for any other tab.
        hideRightButton();
    }

    /**
     * Apply the current edit mode to the title button and the bottom bar
     */
    final void toggleEditMode() {
        if (editMode) {
            setRightButtonText("完成");
            bottomBar.setVisibility(View.VISIBLE);
            selectedDywords.clear();
            updateActionButton();
        } else {
            setRightButtonText("编辑");
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Change label in action button according to the current tab index
     */
    public void updateActionButton() {
        // Tab 1 gives "设为已掌握", tab 2 gives "重新学习", and any other tab, 0 included, gets an empty
        // label. For example, on tab 2 with three phrases selected, the button reads "重新学习" and is
        // enabled.
        String actionLabel = "";
        if (currentTab == 1) {
            actionLabel = "设为已掌握";
        } else if (currentTab == 2) {
            actionLabel = "重新学习";
        }
        int padding = DensityUtil.dip2px(context, 50f);
        actionButton.setPadding(padding, 0, padding, 0);
        actionButton.setText(actionLabel);
        if (selectedDywords.size() == 0) {
            actionButton.setEnabled(false);
        } else {
            actionButton.setEnabled(true);
        }
    }

    /**
     * Handle selection event
     * 
     * @param index
     *            Index of selection tab
     */
    public void selectTab(int index) {
        // Choosing the tab that is already showing does nothing. For example, going from tab 0 to
        // tab 2 clears editMode, refreshes page 2, hides the bottom bar and shows the edit button.
        if (currentTab != index) {
            if (editMode) {
                editMode = false;
            }
            // currentTab is set before the page refresh and the edit-mode update so that both work
            // with the new tab.
            currentTab = index;
            updatePagerItem(currentTab);
            toggleEditMode();
            if (index != 0) {
                showRightButton();
            } else {
                hideRightButton();
            }
            // Applies the same 50 dp side padding that updateActionButton uses.
            actionButton.setPadding(DensityUtil.dip2px(context, 50f), 0,
                    DensityUtil.dip2px(context, 50f), 0);
            refreshExplainLabel();
            refreshTitleBar();
        }
    }

    /**
     * Refresh button text
     */
    final void refreshExplainLabel() {
        // Only sets the label from showExplain and never changes the flag.
        if (showExplain) {
            setSecondButtonText("隐藏释义");
        } else {
            setSecondButtonText("显示释义");
        }
    }

    /**
     * Update current pager item
     * 
     * @param index
     *            Index of tab
     */
    final void updatePagerItem(int index) {
        pagerAdapter.refreshPage(index);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
