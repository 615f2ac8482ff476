/*
 * Leaderboard screen with three ViewPager pages: two rank boards loaded through loadRank with type
 * 1 or 2, and a school board loaded through refreshBoards. Page states live in
 * LeaderboardPagerAdapter. needsLoad tracks per page whether a pending result should still be
 * applied, and tabLoaded tracks whether a list has been shown. Without a saved school id the first
 * load is replaced by a dialog asking to add a school. A result for request code 0, once a school
 * exists, dismisses that dialog and reloads the current page.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.network.LeaderboardManager;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

/**
 * 排行榜：打卡榜、单词学习榜、学校榜
 */
public class LeaderboardActivity extends WordBaseActivity implements View.OnClickListener {

	ProgressDialog progressDialog;
	/** 未设置学校时的提示框 */
	Dialog loadingDialog;
	/** 加载进度框的返回键监听 */
	DialogInterface.OnKeyListener keyListener = new LeaderboardBackKeyListener(this);
	/** 各页的加载结果是否还需要处理（加载中按返回键取消后为 false） */
	boolean[] needsLoad = new boolean[3];
	/** 各页是否已经加载成功 */
	boolean[] tabLoaded = new boolean[3];
	/** 各页中我的名次 */
	int[] tabPageIndex = new int[3];
	ViewPager viewPager;
	LeaderboardPagerAdapter pagerAdapter;

	private TextView[] tabTexts = new TextView[3];

	public static void start(Context context) {
		Intent intent = new Intent(context, LeaderboardActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarMode(1);
		setTitleText("排行榜");
		setRightButton("分享", R.drawable.selector_share_top, new LeaderboardTabClickListener(this));
		setContentView(R.layout.activity_leaderboard);

		tabTexts[0] = (TextView) findViewById(R.id.rank_title_tv1);
		tabTexts[1] = (TextView) findViewById(R.id.rank_title_tv2);
		tabTexts[2] = (TextView) findViewById(R.id.rank_title_tv3);
		for (TextView tab : tabTexts) {
			tab.setOnClickListener(this);
		}
		findViewById(R.id.rank_title_tv4).setOnClickListener(new LeaderboardRuleListener(this));

		viewPager = (ViewPager) findViewById(R.id.rank_pager);
		pagerAdapter = new LeaderboardPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		// A limit of 2 around any page keeps all three pages alive, so state updates reach views
		// already built.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(new LeaderboardPageListener(this));

		// A school id of -1 is treated as no school set.
		if (AppSettings.getSchoolId(this) == -1) {
			showSchoolDialog();
		} else {
			loadRank(1);
		}
	}

	/**
	 * 还没有设置学校时，提示先添加学校
	 */
	private void showSchoolDialog() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_add_school, null);
		Button addSchoolButton = (Button) contentView.findViewById(R.id.as_add_school_button);
		loadingDialog = new SizedDialog(this, contentView, R.style.CustomDialog, false);
		loadingDialog.setCanceledOnTouchOutside(false);
		addSchoolButton.setOnClickListener(new LeaderboardAddSchoolListener(this));
		loadingDialog.setOnKeyListener(new LeaderboardKeyListener(this));
		loadingDialog.show();
	}

	@Override
	public void onClick(View v) {
		// Compares view identity with each tab, so a click on tab i selects page i.
		for (int i = 0; i < tabTexts.length; i++) {
			if (v == tabTexts[i]) {
				viewPager.setCurrentItem(i);
			}
		}
	}

	/**
	 * 获取打卡榜（1）或单词学习榜（2）
	 */
	void loadRank(int type) {
		// Type 1 maps to page 0 and type 2 to page 1.
		pagerAdapter.setPageState(type - 1, LeaderboardPagerAdapter.STATE_LOADING);
		Handler handler = new LeaderboardHandler2(this, type);
		// A message with what 0 goes to the handler before the request is issued; the same handler
		// is also passed to the manager.
		handler.sendMessage(handler.obtainMessage(0));
		LeaderboardManager.getInstance(this).loadBoard(type, handler);
	}

	/**
	 * 获取学校榜
	 */
	void refreshBoards() {
		pagerAdapter.setPageState(2, LeaderboardPagerAdapter.STATE_LOADING);
		Handler handler = new LeaderboardHandler(this);
		handler.sendMessage(handler.obtainMessage(0));
		LeaderboardManager.getInstance(this).loadSchoolBoard(handler);
	}

	/**
	 * 获取失败时，对应的榜单页显示重试
	 * 
	 * @param mode 1 打卡榜，2 单词学习榜
	 */
	void showBoardPage(int mode) {
		pagerAdapter.setPageState(mode - 1, LeaderboardPagerAdapter.STATE_FAILED);
	}

	/**
	 * 加载中按返回键：不再处理当前页的结果，当前页显示重试
	 */
	void updateCurrentBoard() {
		int index = viewPager.getCurrentItem();
		needsLoad[index] = false;
		// A page that already shows a list keeps it; only a page with no loaded list switches to
		// the retry state.
		if (!tabLoaded[index]) {
			pagerAdapter.setPageState(index, LeaderboardPagerAdapter.STATE_FAILED);
		}
	}

	/**
	 * 重新获取某一页的榜单
	 */
	void reloadPage(int index) {
		// Page index 2 is the school board; indexes 0 and 1 map to rank types 1 and 2.
		if (index == 2) {
			refreshBoards();
		} else {
			loadRank(index + 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only once a school id exists; without one the dialog stays up.
		if (requestCode == 0 && AppSettings.getSchoolId(this) != -1) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			reloadPage(viewPager.getCurrentItem());
		}
	}
}
