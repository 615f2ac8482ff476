/*
 * Backs a three-page pager for the words book. Each page lists words from VocabularyDao, loaded in
 * batches of up to 100: recent words, recently learned words and mastered words. The constructor
 * fills the three lists from offset 0. instantiateItem inflates one list layout per page, shows a
 * hint instead of the list when that page's data is empty, and wires up a WordsBookAdapter and a
 * scroll listener that holds this adapter. The loadMore methods append the next batch from the
 * current size. reloadAllTabs refetches everything from offset 0 and refreshes the views that
 * instantiateItem built.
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
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.callback2.IntCallback;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.interf.PageIndicator;
import com.dalvelix.enterprise.tuniu.ui.activity.WordsBookActivity;

import java.util.ArrayList;
import java.util.List;

public class LearnedWordsPagerAdapter extends PagerAdapter implements IntCallback{
	
	int firstTabPage;
	int secondTabPage;
	int thirdTabPage;
	
	private ArrayList<Word> firstWords;
	private ArrayList<Word> secondWords;
	private ArrayList<Word> thirdWords;
	
	private VocabularyDao wordDao;
	private WordsBookActivity activity;
	
	/**
	 * One slot per page, indexed by pager position 0 to 2. instantiateItem fills them and
	 * overwrites them each time a page is rebuilt, so they always point at the most recent views
	 * and adapters.
	 */
	private ListView[] listViews = new ListView[3];
	private TextView[] hintViews = new TextView[3];
	WordsBookAdapter[] listAdapters = new WordsBookAdapter[3];
	
	public LearnedWordsPagerAdapter(WordsBookActivity activity, PageIndicator indicator) {
		this.activity = activity;
		
		wordDao = VocabularyDao.getInstance(activity);

		firstWords = new ArrayList<Word>();
		secondWords = new ArrayList<Word>();
		thirdWords = new ArrayList<Word>();
		
		// Each query asks for offset 0 and count 100, so at most the first 100 rows of each
		// category are held until a loadMore call appends more.
		firstWords.addAll(wordDao.getRecentWords(0, 100));
		secondWords.addAll(wordDao.getRecentlyLearnedWords(0, 100));
		thirdWords.addAll(wordDao.getMasteredWords(0, 100));
		
		initTabs();
	}
		
	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes ViewPager treat every page as gone after
		// notifyDataSetChanged on this adapter. It then destroys and re-instantiates all pages,
		// rebuilding their views and list adapters from the current word lists.
		return POSITION_NONE;
	}
	
	@Override 
	public Object instantiateItem(ViewGroup container, int position){

		switch (position){
		case 0:
			View firstTab = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
			.inflate(R.layout.simple_list, null);
			listViews[0] = (ListView)firstTab.findViewById(R.id.list);
			hintViews[0] = (TextView)firstTab.findViewById(R.id.list_hint);
			
			// An empty list shows the hint and hides the list; otherwise the reverse. The check
			// runs only when the page is built, so words appended later do not change the
			// visibility here.
			if(firstWords.size() == 0) {
				hintViews[0].setVisibility(View.VISIBLE);
				hintViews[0].setText("你现在还没有任何相关单词哦");
				listViews[0].setVisibility(View.GONE);
			} else {
				hintViews[0].setVisibility(View.GONE);
				listViews[0].setVisibility(View.VISIBLE);
			}
			
			// A new WordsBookAdapter is made each time this page is instantiated, over the same
			// firstWords list that loadMoreFirst appends to.
			listAdapters[0] = new WordsBookAdapter(activity, firstWords);
			listViews[0].setOnScrollListener(new LearnedWordsFirstPageScrollListener(this));
			listViews[0].setAdapter(listAdapters[0]);
			container.addView(firstTab);
			return firstTab;
		case 1:
			View secondTab = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
			.inflate(R.layout.simple_list, null);
			listViews[1] = (ListView)secondTab.findViewById(R.id.list);
			hintViews[1] = (TextView)secondTab.findViewById(R.id.list_hint);
			
			if(secondWords.size() == 0) {
				hintViews[1].setVisibility(View.VISIBLE);
				hintViews[1].setText("你现在还没有任何相关单词哦");
				listViews[1].setVisibility(View.GONE);
			} else {
				hintViews[1].setVisibility(View.GONE);
				listViews[1].setVisibility(View.VISIBLE);
			}
			
			listAdapters[1] = new WordsBookAdapter(activity, secondWords);
			listViews[1].setOnScrollListener(new LearnedWordsSecondPageScrollListener(this));
			listViews[1].setAdapter(listAdapters[1]);
			container.addView(secondTab);
			return secondTab;
		case 2:
			View thirdTab = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
			.inflate(R.layout.simple_list, null);
			listViews[2] = (ListView)thirdTab.findViewById(R.id.list);
			hintViews[2] = (TextView)thirdTab.findViewById(R.id.list_hint);
			
			if(thirdWords.size() == 0) {
				hintViews[2].setVisibility(View.VISIBLE);
				hintViews[2].setText("你现在还没有任何相关单词哦");
				listViews[2].setVisibility(View.GONE);
			} else {
				hintViews[2].setVisibility(View.GONE);
				listViews[2].setVisibility(View.VISIBLE);
			}
			
			listAdapters[2] = new WordsBookAdapter(activity, thirdWords);
			listViews[2].setOnScrollListener(new LearnedWordsThirdPageScrollListener(this));
			listViews[2].setAdapter(listAdapters[2]);
			container.addView(thirdTab);
			return thirdTab;
			// While getCount returns 3, the pager does not request positions above 2.
			default:                            
				return null;
		}
	}
	private void initTabs() {
		
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object){
		container.removeView((View)object);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {

		switch(position){
		case 0:
			return activity.getString(R.string.recent);
		case 1:
			return activity.getString(R.string.ing);
		case 2:
			return activity.getString(R.string.ed);

			default:
				return super.getPageTitle(position);
		}
	}

	@Override
	public void onSelect(int position) {
		// Redraws the visible rows of the selected page without reloading any data. The position
		// must belong to a page that instantiateItem has already built.
		listViews[position].invalidateViews();
	}

	/**
	 * 编辑、显示释义等模式变化后刷新三个列表
	 */
	public void setMode(int mode) {
		// The mode argument is not used here; this loop only triggers a redraw of each list
		// adapter that exists, skipping pages not yet instantiated.
		for (int i = 0; i < listAdapters.length; i++) {
			if (listAdapters[i] != null) {
				listAdapters[i].notifyDataSetChanged();
			}
		}
	}

	public void notifyTabChanged(int tab){
		listAdapters[tab].notifyDataSetChanged();
	}
	
	final boolean loadMoreFirst() {
		// The current size is used as the offset. With 100 words held, the next query starts at
		// row 100 and asks for up to 100 more. A null from the DAO returns false and leaves the
		// list unchanged; an empty result still returns true.
		int currentSize = firstWords.size();
		List<Word> newWords = wordDao.getRecentWords(currentSize, 100);
		
		if(newWords == null) {			
			return false;
		} else {
			firstWords.addAll(newWords);
			return true;
		}
	}
	
	final boolean loadMoreSecond() {
		int currentSize = secondWords.size();
		List<Word> newWords = wordDao.getRecentlyLearnedWords(currentSize, 100);
		
		if(newWords == null) {
			return false;
		} else {
			secondWords.addAll(newWords);
			return true;
		}
	}
	
	final boolean loadMoreThird() {
		int currentSize = thirdWords.size();
		List<Word> newWords = wordDao.getMasteredWords(currentSize, 100);
		if(newWords == null) {
			return false;
		} else {
			thirdWords.addAll(newWords);
			return true;
		}
	}

	/**
	 * Clears the three lists and refetches the first 100 of each category. It then resets the hint
	 * and list visibility and notifies every list adapter. It writes to the views and adapters
	 * stored by instantiateItem, so all three pages need to have been built first.
	 */
	public void reloadAllTabs() {
		firstWords.clear();
		secondWords.clear();
		thirdWords.clear();
		
		firstWords.addAll(wordDao.getRecentWords(0, 100));
		secondWords.addAll(wordDao.getRecentlyLearnedWords(0, 100));
		thirdWords.addAll(wordDao.getMasteredWords(0, 100));
		
		if(firstWords.size() == 0) {
			hintViews[0].setVisibility(View.VISIBLE);
			hintViews[0].setText("你现在还没有任何相关单词哦");
			listViews[0].setVisibility(View.GONE);
		} else {
			hintViews[0].setVisibility(View.GONE);
			listViews[0].setVisibility(View.VISIBLE);
		}
		if(secondWords.size() == 0) {
			hintViews[1].setVisibility(View.VISIBLE);
			hintViews[1].setText("你现在还没有任何相关单词哦");
			listViews[1].setVisibility(View.GONE);
		} else {
			hintViews[1].setVisibility(View.GONE);
			listViews[1].setVisibility(View.VISIBLE);
		}
		if(thirdWords.size() == 0) {
			hintViews[2].setVisibility(View.VISIBLE);
			hintViews[2].setText("你现在还没有任何相关单词哦");
			listViews[2].setVisibility(View.GONE);
		} else {
			hintViews[2].setVisibility(View.GONE);
			listViews[2].setVisibility(View.VISIBLE);
		}
		
		for(int i = 0; i < listAdapters.length; i++){
			listAdapters[i].notifyDataSetChanged();
		}
	}
}
