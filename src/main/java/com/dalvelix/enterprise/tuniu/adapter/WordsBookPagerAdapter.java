/*
 * Drives the three outer pages of the word book: learned words (which nests its own pager and
 * indicator), hard words and searched words. The two flat word lists are loaded from VocabularyDao
 * in pages of 100 at construction, grown by loadMoreWords and loadMoreUnlearn, and reread from
 * offset 0 by the refresh methods. Each list's empty hint is recomputed from its backing list.
 * Scroll, click and page-change listeners receive this adapter and reach its package fields, and
 * selectAll writes into WordsBookActivity's shared selectedWords.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.interf.PageIndicator;
import com.dalvelix.enterprise.tuniu.ui.activity.WordsBookActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的词汇本的三页：
 * 第一页是学过的单词，内嵌“最近、在学、已掌握”三个标签的分页（页面序号0~2）；
 * 第二页是重难词汇（序号3）；第三页是搜索添加的单词，可进入未学习的搜索单词（序号4）.
 */
public class WordsBookPagerAdapter extends PagerAdapter {

	private static final String EMPTY_HINT = "你现在还没有任何相关单词哦";

	WordsBookActivity activity;
	/** 外层分页 */
	ViewPager viewPager;
	/** 第一页里的单词分页 */
	ViewPager wordsPager;
	PageIndicator wordsIndicator;
	public LearnedWordsPagerAdapter wordsPage;

	/** 重难词汇列表 */
	WordsBookAdapter wordsAdapter;
	int wordsVisibleCount;
	/** 搜索添加的单词列表 */
	WordsBookAdapter unlearnAdapter;
	int unlearnVisibleCount;

	private final ArrayList<Word> hardWords = new ArrayList<Word>();
	private final ArrayList<Word> searchedWords = new ArrayList<Word>();
	private final VocabularyDao wordDao;
	private final Handler handler = new PagerHandler(this);
	private TextView hardHint;
	private ListView hardList;
	private TextView searchedHint;
	private ListView searchedList;

	public WordsBookPagerAdapter(WordsBookActivity activity, PageIndicator indicator) {
		this.activity = activity;
		wordDao = VocabularyDao.getInstance(activity);
		// Loads only the first page here (offset 0, at most 100 words); later pages come from the
		// load-more methods.
		hardWords.addAll(wordDao.getDifficultWords(0, 100));
		searchedWords.addAll(wordDao.getSearchWords(0, 100));
		wordsAdapter = new WordsBookAdapter(activity, hardWords);
		unlearnAdapter = new WordsBookAdapter(activity, searchedWords);
		indicator.setOnPageChangeListener(new UnlearnPageChangeListener(this));
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
			case 0:
				return "已学单词";
			case 1:
				return "重难词汇";
			case 2:
				return "搜索添加";
			default:
				return super.getPageTitle(position);
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The outer pager is captured on the first instantiateItem call, so the jump message is
		// sent at most once per adapter.
		if (viewPager == null) {
			viewPager = (ViewPager) container;
			// 从重难点进入时翻到重难词汇页
			if (activity.difficulty == 1) {
				handler.sendEmptyMessage(2);
			}
		}
		LayoutInflater inflater = LayoutInflater.from(activity);
		View page;
		if (position == 0) {
			page = inflater.inflate(R.layout.words_book_words_page, null);
			wordsPager = (ViewPager) page.findViewById(R.id.word_unit_pager);
			wordsIndicator = (PageIndicator) page.findViewById(R.id.word_unit_pager_indicator);
			wordsPage = new LearnedWordsPagerAdapter(activity, wordsIndicator);
			wordsPager.setAdapter(wordsPage);
			// A limit of 2 keeps both neighbours of any tab alive, so with three tabs none is
			// destroyed while this page exists.
			wordsPager.setOffscreenPageLimit(2);
			wordsIndicator.setViewPager(wordsPager);
			wordsIndicator.setOnPageChangeListener(new WordsPagePageChangeListener(this));
		} else if (position == 1) {
			page = inflater.inflate(R.layout.simple_list, null);
			hardList = (ListView) page.findViewById(R.id.list);
			hardHint = (TextView) page.findViewById(R.id.list_hint);
			hardList.setAdapter(wordsAdapter);
			hardList.setOnScrollListener(new WordsPageScrollListener(this));
			updateHint(hardList, hardHint, hardWords);
		} else {
			page = inflater.inflate(R.layout.simple_list, null);
			searchedList = (ListView) page.findViewById(R.id.list);
			searchedHint = (TextView) page.findViewById(R.id.list_hint);
			TextView unlearnEntry = new TextView(activity);
			// Converts 12dp to pixels; at density 2.0 the padding is 24 px on every side.
			int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
			unlearnEntry.setPadding(padding, padding, padding, padding);
			unlearnEntry.setText("未学习的搜索单词 >");
			unlearnEntry.setOnClickListener(new UnlearnClickListener(this));
			// Added before setAdapter, the order older ListView versions require. The header takes
			// list position 0, so list positions run one ahead of searchedWords indices.
			searchedList.addHeaderView(unlearnEntry);
			searchedList.setAdapter(unlearnAdapter);
			searchedList.setOnScrollListener(new UnlearnScrollListener(this));
			updateHint(searchedList, searchedHint, searchedWords);
		}
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	private void updateHint(ListView list, TextView hint, List<Word> words) {
		// A null list means that page has not been inflated yet; its hint is computed when it is.
		if (list == null) {
			return;
		}
		if (words.size() == 0) {
			hint.setVisibility(View.VISIBLE);
			hint.setText(EMPTY_HINT);
			list.setVisibility(View.GONE);
		} else {
			hint.setVisibility(View.GONE);
			list.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 重难词汇再读一页
	 */
	final boolean loadMoreWords() {
		// Uses the current size as the offset: with 100 words loaded, it asks for words 100 to
		// 199. Returns false when nothing more comes back, and it neither notifies the adapter nor
		// updates the hint.
		List<Word> newWords = wordDao.getDifficultWords(hardWords.size(), 100);
		if (newWords == null || newWords.isEmpty()) {
			return false;
		}
		hardWords.addAll(newWords);
		return true;
	}

	/**
	 * 搜索添加的单词再读一页
	 */
	final boolean loadMoreUnlearn() {
		// Same paging as loadMoreWords, applied to the searched words.
		List<Word> newWords = wordDao.getSearchWords(searchedWords.size(), 100);
		if (newWords == null || newWords.isEmpty()) {
			return false;
		}
		searchedWords.addAll(newWords);
		return true;
	}

	public void refreshHardWords() {
		// Starts again from offset 0, so only the first 100 words remain after a refresh, however
		// many had been paged in.
		hardWords.clear();
		hardWords.addAll(wordDao.getDifficultWords(0, 100));
		updateHint(hardList, hardHint, hardWords);
		wordsAdapter.notifyDataSetChanged();
	}

	public void refreshSearchedWords() {
		searchedWords.clear();
		searchedWords.addAll(wordDao.getSearchWords(0, 100));
		updateHint(searchedList, searchedHint, searchedWords);
		unlearnAdapter.notifyDataSetChanged();
	}

	/**
	 * 重新显示各列表（单词状态可能已改变）
	 */
	public void refresh() {
		// Only redraws; unlike reload, it reads nothing from the database for the two flat lists.
		if (wordsPage != null) {
			wordsPage.setMode(activity.mode);
		}
		wordsAdapter.notifyDataSetChanged();
		unlearnAdapter.notifyDataSetChanged();
	}

	/**
	 * 重新读取所有列表
	 */
	public void reload() {
		if (wordsPage != null) {
			wordsPage.reloadAllTabs();
		}
		refreshHardWords();
		refreshSearchedWords();
	}

	/**
	 * 重难标记（3）、搜索添加标记（4）模式变化后刷新对应列表
	 */
	public void setMarkMode(int mode) {
		// Any other mode is ignored.
		if (mode == 3) {
			wordsAdapter.notifyDataSetChanged();
		} else if (mode == 4) {
			unlearnAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 选中当前模式列表中的全部单词
	 */
	public void selectAll(int mode) {
		List<Word> words;
		if (mode == 3) {
			words = hardWords;
		} else if (mode == 4) {
			words = searchedWords;
		} else {
			return;
		}
		// Selects only words already loaded into the list; the contains check keeps a word from
		// being added twice.
		for (Word word : words) {
			if (!WordsBookActivity.selectedWords.contains(word)) {
				WordsBookActivity.selectedWords.add(word);
			}
		}
	}
}
