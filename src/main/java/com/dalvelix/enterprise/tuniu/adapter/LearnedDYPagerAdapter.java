/*
 * Backs a three-page pager, with one list of words per page, read from VocabularyDao through the
 * early, mid and mastered queries. Each list starts with one batch of 100 words. The package-level
 * loadMore methods append the next batch, using the list size as the offset. Each page gets its
 * own DywordsBookAdapter over the shared list object, so appended or reloaded data shows once that
 * adapter is notified through refreshPage or reloadAll. Views and adapters are stored per page
 * index when a page is instantiated, and later calls depend on that.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.word.Word;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.activity.DywordsBookActivity;

import java.util.ArrayList;
import java.util.List;

public class LearnedDYPagerAdapter extends PagerAdapter{
	
	/********************************************************************************
	 * first list show the words we are learning,default get the first 100 words from db
	 * second list show the words we are practicing,default get the first 100 words from db
	 * third  list show the words we have mastered,default get the first 100 words from db
	 ********************************************************************************/
	private ListView[] listViews = new ListView[3];
	private TextView[] emptyViews = new TextView[3];
	private DywordsBookActivity activity;

	/**
	 * Each entry is filled only when its page is instantiated. refreshPage and reloadAll use these
	 * entries, so the matching pages must have been instantiated first.
	 */
	DywordsBookAdapter listAdapters[] = new DywordsBookAdapter[3];
	private VocabularyDao database;
	private ArrayList<Word> learningWords;
	private ArrayList<Word> practicingWords;
	private ArrayList<Word> masteredWords;
	int firstIndex;
	int secondIndex;
	int thirdIndex;
	
	public LearnedDYPagerAdapter(DywordsBookActivity activity){
		this.activity = activity;
		database = VocabularyDao.getInstance(activity);
		learningWords = new ArrayList<Word>();
		practicingWords = new ArrayList<Word> ();
		masteredWords = new ArrayList<Word>();
		// Each list asks for 100 words starting at offset 0. The loadMore methods then continue
		// from the list size.
		learningWords.addAll(database.getEarlyDywords(0, 100));			
		practicingWords.addAll(database.getMidDywords(0, 100));	
		masteredWords.addAll(database.getMasteredDywords(0, 100));
	}
	
	@Override
	public int getCount() {
		// The count is fixed at three, which matches the length-3 arrays and the three titled
		// cases in getPageTitle.
		return 3;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final LayoutInflater lif = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = null;
		// Every case inflates the same layout and wires a list, an empty view, an adapter and a
		// scroll listener. Only the word list and the scroll listener class differ. A position
		// outside 0 to 2 adds nothing and returns null.
		switch(position){
		case 0:
			view = lif.inflate(2130903206, null);
			listViews[0] = (ListView) view.findViewById(R.id.learned_dywords_list);
			emptyViews[0] = (TextView)view.findViewById(R.id.learned_dywords_empty_tv);  //初始化ListView,TextView
			// An empty list hides the ListView and shows the empty text instead. This check runs
			// only here and in reloadAll, not after loadMore.
			if(learningWords.size() == 0){
				emptyViews[0].setVisibility(View.VISIBLE);
				emptyViews[0].setText("你现在还没有任何相关短语哦");
				listViews[0].setVisibility(View.GONE);
			}else{
				emptyViews[0].setVisibility(View.GONE);
				listViews[0].setVisibility(View.VISIBLE);
			}
			// A new adapter is built each time the page is instantiated, but it wraps the same
			// learningWords object, so later appends reach it.
			listAdapters[0] = new DywordsBookAdapter(activity, learningWords);	
			// The scroll listener receives this adapter, so it can reach the package-level
			// loadMore methods and refreshPage.
			listViews[0].setOnScrollListener(new LearnedDYFirstPageScrollListener(this));
			listViews[0].setAdapter(listAdapters[0]);
			container.addView(view);
			break;
		case 1:	
			view = lif.inflate(2130903206 , null);
			listViews[1] = (ListView) view.findViewById(R.id.learned_dywords_list);
			emptyViews[1] = (TextView)view.findViewById(R.id.learned_dywords_empty_tv);  //初始化ListView,TextView
			if(practicingWords.size() == 0){
				emptyViews[1].setVisibility(View.VISIBLE);
				emptyViews[1].setText("你现在还没有任何相关短语哦");
				listViews[1].setVisibility(View.GONE);
			}else{
				emptyViews[1].setVisibility(View.GONE);
				listViews[1].setVisibility(View.VISIBLE);
			}	
			listAdapters[1] = new DywordsBookAdapter(activity, practicingWords);	
			listViews[1].setOnScrollListener(new LearnedDYSecondPageScrollListener(this));
			listViews[1].setAdapter(listAdapters[1]);
			container.addView(view);
			break;
		case 2:
			view = lif.inflate(2130903206 , null);
			listViews[2] = (ListView) view.findViewById(R.id.learned_dywords_list);
			emptyViews[2] = (TextView)view.findViewById(R.id.learned_dywords_empty_tv);  //初始化ListView,TextView
			if(masteredWords.size() == 0){
				emptyViews[2].setVisibility(View.VISIBLE);
				emptyViews[2].setText("你现在还没有任何相关短语哦");
				listViews[2].setVisibility(View.GONE);
			}else{
				emptyViews[2].setVisibility(View.GONE);
				listViews[2].setVisibility(View.VISIBLE);
			}
			listAdapters[2] = new DywordsBookAdapter(activity, masteredWords);	
			listViews[2].setOnScrollListener(new LearnedDYThirdPageScrollListener(this));
			listViews[2].setAdapter(listAdapters[2]);	
			container.addView(view);
			break;
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
	/**
	 * 刷新指定页
	 */
	public void refreshPage(int pageToRefresh) {
		// pageToRefresh must be 0, 1 or 2, and that page must already be instantiated, or the
		// adapter entry is null.
		listAdapters[pageToRefresh].notifyDataSetChanged();
	}
	
	/**
	 * 加载更多学习中的单词
	 * @return false if the database returned no list
	 */
	final boolean loadMoreLearning() {
		// The current size serves as the next offset. For example, with 100 words loaded, the
		// query starts at 100. An empty result still returns true and adds nothing. The page
		// adapter is not notified here, so the caller must follow up with refreshPage.
		int from = learningWords.size();
		List<Word> data = database.getEarlyDywords(from, 100);
		if (data == null) {
			return false;
		}

		learningWords.addAll(data);
		return true;
	}
	
	/**
	 * 加载更多熟练的单词
	 * @return false if the database returned no list
	 */
	final boolean loadMorePracticing() {
		int from = practicingWords.size();
		// This uses the same offset rule as loadMoreLearning, applied to the practicing list.
		List<Word> data = database.getMidDywords(from, 100);
		if (data == null) {
			return false;
		}

		practicingWords.addAll(data);
		return true;
	}
	
	/**
	 * 加载更多已经掌握的单词
	 * @return false if the database returned no list
	 */
	final boolean loadMoreMastered() {
		int from = masteredWords.size();
		// This uses the same offset rule as loadMoreLearning, applied to the mastered list.
		List<Word> data = database.getMasteredDywords(from, 100);
		if (data == null) {
			return false;
		}
			masteredWords.addAll(data);
		return true;
	}
	/**
	 * 重新加载全部Word数据
	 */

	public void reloadAll() {
		// Clearing and reloading from offset 0 drops any batches that loadMore appended, so each
		// list is back to at most one batch of 100.
		learningWords.clear();
		practicingWords.clear();
		masteredWords.clear();
		learningWords.addAll(database.getEarlyDywords(0, 100));			
		practicingWords.addAll(database.getMidDywords(0, 100));	
		masteredWords.addAll(database.getMasteredDywords(0, 100));	
		// These checks touch the views of all three pages, so all three must have been
		// instantiated at least once before reloadAll is called.
		if(learningWords.size() == 0){
			emptyViews[0].setVisibility(View.VISIBLE);
			emptyViews[0].setText("你现在还没有任何相关短语哦");
			listViews[0].setVisibility(View.GONE);
		}else{
			emptyViews[0].setVisibility(View.GONE);
			listViews[0].setVisibility(View.VISIBLE);
		}
		if(practicingWords.size() == 0){
			emptyViews[1].setVisibility(View.VISIBLE);
			emptyViews[1].setText("你现在还没有任何相关短语哦");
			listViews[1].setVisibility(View.GONE);
		}else{
			emptyViews[1].setVisibility(View.GONE);
			listViews[1].setVisibility(View.VISIBLE);			
		}
		if(masteredWords.size() == 0){
			emptyViews[2].setVisibility(View.VISIBLE);
			emptyViews[2].setText("你现在还没有任何相关短语哦");
			listViews[2].setVisibility(View.GONE);	
		}else{
			emptyViews[2].setVisibility(View.GONE);	
			listViews[2].setVisibility(View.VISIBLE);				
		}
		// Every page adapter is notified, because all three lists were replaced.
		for(int i = 0 ; i < listAdapters.length ; i ++){
			listAdapters[i].notifyDataSetChanged();
		}
	}
	
	
	@Override
	public CharSequence getPageTitle(int position) {
		CharSequence title = null;
		// The titles follow the same page order as instantiateItem. Any other position falls back
		// to the default title from PagerAdapter.
		switch(position){
		case 0:
			title = "学习中";
			break;
		case 1:
			title = "熟练";
			break;
		case 2:
			title = "已掌握";
			break;
		default:
			title = super.getPageTitle(position);
			break;
		}
		return title;
	}
}
