/*
 * Screen for the user's word book: a ViewPager with a page indicator, a title bar with edit and
 * explanation toggles, and a header that switches between a selection bar and an action button.
 * The integer mode picks the action button's label and is pushed to the pager adapter by setMode,
 * which also leaves edit mode. Selected words live in the static selectedWords list, which the
 * listener classes share and which is cleared whenever edit mode is entered. onCreate binds views
 * before setupPager and bindListeners, because both read the fields bindViews fills.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.WordsBookPagerAdapter;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.interf.PageIndicator;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.util.DensityUtil;

import java.util.ArrayList;

/**
 * 词汇本界面
 * 
 */
public class WordsBookActivity extends WordBaseActivity {

	private Button editBtn;

	private Button actionButton;

	private ViewPager mViewPager;

	private PageIndicator mIndicator;

	private LinearLayout editLayout, doneLayout;

	private CheckBox selectAllCheckBox;

	private TextView countText;

	public WordsBookPagerAdapter pagerAdapter;

	// 0普通；1标记太简单；2标记生词；3重难标记；4搜索添加标记
	public int mode;

	public boolean editMode = false;

	public boolean showExplain = true;

	/**
	 * Static, so the selection is shared with the listener classes without passing the activity
	 * around; toggleEditMode clears it on entering edit mode.
	 */
	public static ArrayList<Word> selectedWords = new ArrayList<Word>();

	/**
	 * Holds 1 when the screen is opened through startOnDifficulty and 0 when opened through start.
	 */
	public int difficulty;

	private static WordsBookActivity instance;

	Context context;

	public static void start(Context context) {
		context.startActivity(new Intent(context, WordsBookActivity.class));
	}

	/**
	 * 从重难点进入时带上标记
	 */
	public static void startOnDifficulty(Context context) {
		Intent intent = new Intent(context, WordsBookActivity.class);
		intent.putExtra("isOnDifficulty", 1);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to 0 when the extra is absent, as with start().
		difficulty = getIntent().getIntExtra("isOnDifficulty", 0);
		// Volume keys then adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setTitleBarMode(1);
		setTitleText("我的词汇本");
		setContentView(R.layout.activity_words_book);
		context = this;
		bindViews();
		setupPager();
		bindListeners();

		// Published last, so getInstance only returns an activity whose views, pager and listeners
		// are already set up.
		instance = this;
	}

	private void bindViews() {
		mViewPager = (ViewPager) findViewById(R.id.view_pager_mian);
		mIndicator = (PageIndicator) findViewById(R.id.pagerindicator_main);
		editBtn = (Button) findViewById(R.id.title_bar_right_btn);
		actionButton = (Button) findViewById(R.id.header_action_btn);
		editLayout = (LinearLayout) findViewById(R.id.header_layout_select);
		doneLayout = (LinearLayout) findViewById(R.id.header_done_layout);
		selectAllCheckBox = (CheckBox) findViewById(R.id.header_select_check);
		countText = (TextView) findViewById(R.id.header_count_text);
	}

	public void setupPager() {
		// A stored sort type of 0 for key 1000 is replaced by -1 before the adapter is built, so
		// the adapter is created after that change.
		if (AppSettings.getSortType(WordsBookActivity.this, 1000) == 0) {
			AppSettings.setSortType(WordsBookActivity.this, 1000, -1);
		}
		pagerAdapter = new WordsBookPagerAdapter(this, mIndicator);
		mViewPager.setAdapter(pagerAdapter);
		// A limit of 3 keeps up to three pages on each side of the current one alive instead of
		// recreating them on every swipe.
		mViewPager.setOffscreenPageLimit(3);
		mIndicator.setViewPager(mViewPager);
	}

	private void bindListeners() {
		selectAllCheckBox.setOnCheckedChangeListener(new WordsBookCheckListener(this));
		editBtn.setOnClickListener(new WordsBookExamListener(this));
		actionButton.setOnClickListener(new WordsBookMarkDialogListener(this));

		setRightButton("编辑", 0, new WordsBookFirstToggleListener(this));
		setExtraButton("隐藏释义", 0, new WordsBookSecondToggleListener(this));

		// The right (edit) button starts hidden; setMode shows it for any non-zero mode.
		hideRightButton();
	}

	final void toggleEditMode() {
		// Entering edit mode clears the shared selection first, so the refresh leaves the action
		// button disabled with a zero count.
		if (editMode) {
			setRightButtonText("完成");
			editLayout.setVisibility(View.GONE);
			doneLayout.setVisibility(View.VISIBLE);
			selectedWords.clear();
			refreshActionButton();
		} else {
			setRightButtonText("编辑");
			editLayout.setVisibility(View.VISIBLE);
			doneLayout.setVisibility(View.GONE);
		}
	}

	// 算数目
	public void refreshActionButton() {
		// Mode 0 and any mode above 4 keep the empty label.
		String content = "";
		if (mode == 1) {
			content = "设为太简单";
		} else if (mode == 2) {
			content = "设为生词";
		} else if (mode == 3) {
			content = "移除重难标记";
		} else if (mode == 4) {
			content = "移除搜索添加标记";
		}
		// Longer labels get narrower horizontal padding: 20dp for mode 4, 40dp for mode 3, and
		// 50dp for every other mode.
		if (mode == 4) {
			int padLength = DensityUtil.dip2px(context, 20.0F);
			actionButton.setPadding(padLength, 0, padLength, 0);
		} else if (mode == 3) {
			int padLength = DensityUtil.dip2px(context, 40.0F);
			actionButton.setPadding(padLength, 0, padLength, 0);
		} else {
			int padLength = DensityUtil.dip2px(context, 50.0F);
			actionButton.setPadding(padLength, 0, padLength, 0);
		}
		// With nothing selected the button is disabled; in modes 3 and up the count reads 0 and
		// select-all is unchecked. With a selection, modes 3 and up show the count in countText,
		// while lower modes append it, so 5 words in mode 1 give 设为太简单(5).
		if (selectedWords.size() == 0) {
			actionButton.setEnabled(false);
			actionButton.setText(content);
			if (mode >= 3) {
				countText.setText("共" + selectedWords.size() + "个单词");
				selectAllCheckBox.setChecked(false);
			}
		} else if (selectedWords.size() > 0) {
			actionButton.setEnabled(true);
			if (mode >= 3) {
				countText.setText("共" + selectedWords.size() + "个单词");
				actionButton.setText(content);
			} else {
				actionButton.setText(content + "(" + selectedWords.size() + ")");
			}
		}
	}

	// 假设与当前不一样，才去做调整
	public void setMode(int newMode) {
		// Selecting the same mode again does nothing, so the edit state and the selection are
		// kept.
		if (this.mode != newMode) {
			if (editMode) {
				// Any real mode change leaves edit mode, and toggleEditMode below then restores
				// the non-edit header and the 编辑 label.
				editMode = false;
			}
			this.mode = newMode;
			// The adapter is told the new mode before the header and title bar are updated.
			notifyPagerMode(mode);
			toggleEditMode();
			if (newMode != 0) {
				showRightButton();
			} else {
				hideRightButton();
			}
			// Modes 3 and 4 show select-all and the count with 30dp padding; all other modes hide
			// them and use 50dp. refreshActionButton later applies its own per-mode padding.
			if (newMode == 3 || newMode == 4) {
				actionButton.setPadding(DensityUtil.dip2px(context, 30.0F), 0,
						DensityUtil.dip2px(context, 30.0F), 0);
				selectAllCheckBox.setVisibility(View.VISIBLE);
				countText.setVisibility(View.VISIBLE);
				refreshExplainToggle();
				refreshTitleBar();
			} else {
				actionButton.setPadding(DensityUtil.dip2px(context, 50.0F), 0,
						DensityUtil.dip2px(context, 50.0F), 0);
				selectAllCheckBox.setVisibility(View.GONE);
				countText.setVisibility(View.GONE);
				refreshExplainToggle();
				refreshTitleBar();
			}
		}
	}

	final void refreshExplainToggle() {
		// The label names the action the button will take, so it reads hide while explanations are
		// shown.
		if (showExplain) {
			setSecondButtonText("隐藏释义");
		} else {
			setSecondButtonText("显示释义");
		}
	}

	final void notifyPagerMode(int newMode) {
		// Modes 0 to 2 go to the adapter's words page, and 3 and above go to the adapter's mark
		// mode.
		if (newMode < 3) {
			pagerAdapter.wordsPage.setMode(newMode);
		} else if (newMode >= 3) {
			pagerAdapter.setMarkMode(newMode);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking, paired with the MobclickAgent.onPause call in onPause.
		MobclickAgent.onResume(WordsBookActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(WordsBookActivity.this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without inflating anything leaves the options menu empty.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		item.getItemId();

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns the activity set at the end of the latest onCreate, or null if none has run.
	 */
	public static WordsBookActivity getInstance() {
		return instance;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only RESULT_OK results are handled. Request 256 just refreshes the pager, while 257
		// reloads the adapter's data first and then refreshes.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 256:
				pagerAdapter.refresh();
				break;

			case 257:
				pagerAdapter.reload();
				pagerAdapter.refresh();
				break;
			}
		}
	}
}
