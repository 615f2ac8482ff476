/*
 * Lists words that were looked up but not yet studied and lets the user pick some to add to the
 * study queue. The selection lives in the static selectedWords list. The adapter gets the word
 * list and UnlearnWordsHandler, while the close, check and add listeners get this activity, so
 * these helpers can call back into reloadWords, refreshList, selectAll and updateSelectionState.
 * The static list is cleared in both onCreate and onDestroy. When the back key is pressed, changed
 * decides whether the caller receives RESULT_OK.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.UnlearnWordsAdapter;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 计划外的单词：查过但还没有学习的单词，可选择后加入学习队列
 */
public class UnlearnWordsActivity extends WordBaseActivity {

	/** 当前选中的单词 */
	public static List<Word> selectedWords = new ArrayList<Word>();

	Context context;
	UnlearnWordsAdapter adapter;
	/** 是否有单词加入了学习队列，返回时通知单词本刷新 */
	boolean changed = false;

	/**
	 * The adapter is built on this same list object, so reloadWords refills it in place and
	 * refreshList only has to notify.
	 */
	private ArrayList<Word> words = new ArrayList<Word>();
	private ListView listView;
	private CheckBox selectAllBox;
	private TextView countText;
	private Button addButton;
	private View emptyView;
	private Handler handler = new UnlearnWordsHandler(this);
	private UnlearnWordsCheckListener checkListener;

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, UnlearnWordsActivity.class);
		// Request code 257 identifies this screen's result in the caller's onActivityResult.
		activity.startActivityForResult(intent, 257);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setTitleBarMode(1);
		setTitleText("计划外的单词");
		setBackClickListener(new UnlearnWordsCloseListener(this));
		setContentView(R.layout.activity_unlearn_words);

		listView = (ListView) findViewById(R.id.words_unlearned);
		selectAllBox = (CheckBox) findViewById(R.id.word_all_select_checkbox);
		countText = (TextView) findViewById(R.id.select_count);
		addButton = (Button) findViewById(R.id.add_study_button);
		emptyView = findViewById(R.id.empty_layout);

		// Drops any selection left in the static list before the first count is shown.
		selectedWords.clear();
		// Words must be loaded before the adapter is built and before updateSelectionState
		// compares counts against the list.
		reloadWords();
		adapter = new UnlearnWordsAdapter(this, words, handler);
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView);

		checkListener = new UnlearnWordsCheckListener(this);
		selectAllBox.setOnCheckedChangeListener(checkListener);
		addButton.setOnClickListener(new UnlearnWordsAddListener(this));
		// The selection was just cleared, so this shows a count of zero, disables the add button
		// and leaves select-all unchecked.
		updateSelectionState();
	}

	/**
	 * 重新读取查过但未学习的单词
	 */
	void reloadWords() {
		words.clear();
		words.addAll(VocabularyDao.getInstance(this).getUnlearnedSearchWords(0, 1000));
	}

	void refreshList() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * 全选
	 */
	void selectAll() {
		selectedWords.clear();
		// Copies the whole current word list; clearing first replaces any partial selection and
		// prevents duplicates.
		selectedWords.addAll(words);
	}

	/**
	 * 刷新选中个数、全选框和添加按钮
	 */
	void updateSelectionState() {
		int count = selectedWords.size();
		countText.setText("已选择" + count + "个单词");
		// Adding is enabled only while at least one word is selected.
		addButton.setEnabled(count > 0);
		// 更新全选框时不触发全选监听
		selectAllBox.setOnCheckedChangeListener(null);
		// Checked only when every loaded word is selected. With 5 words and 5 selected it is
		// ticked; with 5 of 6 selected, or with an empty list, it is not.
		selectAllBox.setChecked(count > 0 && count == words.size());
		selectAllBox.setOnCheckedChangeListener(checkListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// RESULT_OK is set only if something was added; otherwise the caller gets the default
		// result.
		if (keyCode == KeyEvent.KEYCODE_BACK && changed) {
			setResult(RESULT_OK);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Clears the static list so the selected Word objects are not held after the screen is
		// gone.
		selectedWords.clear();
		super.onDestroy();
	}
}
