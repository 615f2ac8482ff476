/*
 * Builds one to three pages for a word. The meaning page is always at position 0, followed by a
 * collocation page when the database holds collocations for the word, then a similar-shape page
 * when the word has related words. The pager inflates pages, but each is filled only after
 * initPage or prepareItem marks its position as requested; whichever of the request and the
 * inflation comes second triggers fillPage. pageKinds maps positions to page kinds, and pages and
 * requested use the same positions.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.util.CardViews;

/**
 * 单词详情的分页：释义页，有搭配时加搭配页，有形近词时加形近词页.
 * 页面内容在 prepareItem / initPage 时才加载.
 */
public class WordInnerPagerAdapter extends PagerAdapter {

	private static final int PAGE_MEANING = 0;
	private static final int PAGE_COLLOCATION = 1;
	private static final int PAGE_RELATION = 2;

	private final Activity activity;
	private final Word word;
	private final boolean testMode;
	private final boolean collocationPage;
	private final boolean relationPage;
	/** 每个位置上的页面种类 */
	private final int[] pageKinds;
	private final View[] pages;
	/** 已要求加载内容的页面 */
	private final boolean[] requested;

	/**
	 * @param testMode 测试中查看：形近词只取当前词书范围内的
	 */
	public WordInnerPagerAdapter(Activity activity, Word word, boolean testMode) {
		this.activity = activity;
		this.word = word;
		this.testMode = testMode;
		collocationPage = VocabularyDao.getInstance(activity).countCollocations(word.getWordId()) > 0;
		relationPage = word.hasRelatedWords(activity, testMode);

		// Example: no collocations but related words gives count 2 and pageKinds [PAGE_MEANING,
		// PAGE_RELATION]; with both it is [PAGE_MEANING, PAGE_COLLOCATION, PAGE_RELATION]. Slot 0
		// keeps its default 0, which is PAGE_MEANING.
		int count = 1 + (collocationPage ? 1 : 0) + (relationPage ? 1 : 0);
		pageKinds = new int[count];
		int position = 1;
		if (collocationPage) {
			pageKinds[position++] = PAGE_COLLOCATION;
		}
		if (relationPage) {
			// No increment is needed here because this is the last slot that can be filled.
			pageKinds[position] = PAGE_RELATION;
		}
		pages = new View[count];
		requested = new boolean[count];
	}

	@Override
	public int getCount() {
		return pageKinds.length;
	}

	public boolean hasCollocationPage() {
		return collocationPage;
	}

	public boolean hasRelationPage() {
		return relationPage;
	}

	/**
	 * 起始页：页面创建后立即加载内容
	 */
	public void prepareItem(int position) {
		initPage(position);
	}

	/**
	 * 加载页面内容（页面还没创建时，创建后加载）
	 */
	public void initPage(int position) {
		// The flag outlives the view, so a page the pager destroys and later re-creates is filled
		// again in instantiateItem.
		requested[position] = true;
		if (pages[position] != null) {
			fillPage(position);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View page;
		switch (pageKinds[position]) {
			case PAGE_COLLOCATION:
				page = inflater.inflate(R.layout.word_inner_collocation, null);
				break;
			case PAGE_RELATION:
				page = inflater.inflate(R.layout.word_inner_relation, null);
				break;
			default:
				page = inflater.inflate(R.layout.word_inner_meaning, null);
				break;
		}
		pages[position] = page;
		container.addView(page);
		// Covers pages that were requested before the pager created them.
		if (requested[position]) {
			fillPage(position);
		}
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		// Cleared so initPage does not fill a view that is no longer attached.
		pages[position] = null;
	}

	private void fillPage(int position) {
		View page = pages[position];
		switch (pageKinds[position]) {
			case PAGE_COLLOCATION:
				CardViews.addRelatedWords((LinearLayout) page.findViewById(R.id.word_inner_point_layout), word, activity);
				break;
			case PAGE_RELATION:
				// The similar-shape query runs on every fill, including each re-creation of this
				// page.
				CardViews.populateWordList((LinearLayout) page.findViewById(R.id.word_inner_relation_ship_item_container),
						VocabularyDao.getInstance(activity).getSimilarShapeWords(activity, word.getWordId(),
								word.getLemmaType(), testMode),
						false, activity, page.findViewById(R.id.word_inner_sameshape_detail), 0);
				break;
			default:
				((TextView) page.findViewById(R.id.word_inner_cn)).setText(word.getExplanation());
				TextView memoText = (TextView) page.findViewById(R.id.word_inner_ji);
				if (word.hasAffContent()) {
					memoText.setText("[记]" + word.getAffContent());
					memoText.setVisibility(View.VISIBLE);
				} else {
					memoText.setVisibility(View.GONE);
				}
				break;
		}
	}
}
