/*
 * Shows a word's details in a ViewPager of up to three pages, with a PageControl indicator and an
 * optional memo bar. onCreateView reads the arguments built by createArguments and picks a start
 * page from the second test flag and the word's sense degree. Pages are loaded lazily: loadPage
 * initializes each page once, when it is selected or when the memo bar is tapped. The page-change
 * and touch listeners share currentPage, targetPage, pageScrolling and lastTouchX to drive the
 * indicator's scroll animation.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.WordInnerPagerAdapter;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;
import com.dalvelix.enterprise.tuniu.ui.fragment.base.BaseFragment;
import com.dalvelix.enterprise.tuniu.ui.view.PageControl;
import com.dalvelix.enterprise.tuniu.util.EventTracker;

public class WordInnerFragment extends BaseFragment implements View.OnClickListener {

	ViewPager pager;
	PageControl pageControl;
	Word oneWord;
	private boolean testMode;
	private boolean secondTestMode;

	/************************* Layout ************************************/
	/**
	 * 助记
	 */
	private TextView studyHintText;
	/**
	 * 助记布局
	 */
	LinearLayout studyHintLayout;
	
	private TextView statusText;


	private TextView statusLabel;
    
	private WordInnerPagerAdapter pagerAdapter;
	
	/**
	 * currentPage is the settled page, targetPage is the page a drag is heading to, and
	 * pageScrolling is true while a drag drives the indicator.
	 */
	int currentPage = 0;
	int targetPage = 0;
	boolean pageScrolling = false;
	
	/**
	 * The x position of the last recorded move event; -1 means no position has been recorded yet.
	 */
	float lastTouchX = -1;
	
	/**
	 * One flag per page, so any page index passed to loadPage must be 0, 1 or 2.
	 */
	private boolean[] pageLoaded = new boolean[3];
	
	
	public static Bundle createArguments(Word word, boolean testMode, boolean testMode2){
		Bundle bundle = new Bundle();
		bundle.putSerializable("oneWord", word);
		bundle.putBoolean("isTestMode", testMode);
		bundle.putBoolean("isTestMode2", testMode2);
		return bundle;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Arguments must be non-null, so the fragment needs setArguments before its view is
		// created.
		Bundle bundle = getArguments();
		oneWord = (Word) bundle.getSerializable("oneWord");
		testMode = bundle.getBoolean("isTestMode");
		secondTestMode = bundle.getBoolean("isTestMode2");
		
		View rootView = inflater.inflate(R.layout.fragment_word_details, null);
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		pageControl = (PageControl) rootView.findViewById(R.id.page_control);
        studyHintText = (TextView) rootView.findViewById(R.id.affContent);
        studyHintLayout = (LinearLayout) rootView.findViewById(R.id.affLayout);
        statusText = (TextView) rootView.findViewById(R.id.statusText);
        statusLabel = (TextView) rootView.findViewById(R.id.statusLabel);
        // If reading the memo data throws, an error dialog is shown and no view is returned.
        if (!initStudyHint()) {
			return null;
		}
        pager.setOffscreenPageLimit(3);
        pagerAdapter = new WordInnerPagerAdapter(this.activity, oneWord, testMode);
		pager.setAdapter(pagerAdapter);
		// With the second test flag set, a degree of 34 gives 34 / 10 = 3: start on page 2 if both
		// collocation and relation pages exist, page 1 if only collocation exists, otherwise page
		// 0. A degree of 25 gives 2 and starts on page 1 only if the page for its lemma type
		// exists.
		int startPage = 0;
		if (secondTestMode) {
			if (oneWord.getSenseDegree() / 10 == 2) {
				if (oneWord.getLemmaType() == 2) {
					if (pagerAdapter.hasCollocationPage()) {
						startPage = 1;
					} else {
						startPage = 0;
					}
				} else {
					if (pagerAdapter.hasRelationPage()) {
						startPage = 1;
					} else {
						startPage = 0;
					}
				}
			} else if (oneWord.getSenseDegree() / 10 == 3) {
				if (pagerAdapter.hasCollocationPage()) {
					if (pagerAdapter.hasRelationPage()) {
						startPage = 2;
					} else {
						startPage = 1;
					}
				} else {
					startPage = 0;
				}
			}
		}
		pager.setCurrentItem(startPage);
		// The start page is prepared here and then marked as loaded, so loadPage will not
		// initialize it again.
		pagerAdapter.prepareItem(startPage);
		//标记已经初始化页面
		pageLoaded[startPage] = true;
		pageControl.setPointCount(pagerAdapter.getCount());
		pageControl.setCurrentPage(startPage);
		pager.setOnPageChangeListener(new WordInnerPageChangeListener(this));
		pager.setOnTouchListener(new WordInnerTouchListener(this));
		return rootView;
	}
	
	/**
	 * Initializes a page the first time it is requested; later calls for the same page do nothing.
	 */
	final void loadPage(int page) {
		if (!pageLoaded[page]) {
			pagerAdapter.initPage(page);
			pageLoaded[page] = true;
		}
	}
	
	@Override
	public void onClick(View view) {
		if (view == studyHintLayout) {
			
			pager.setCurrentItem(1);
			loadPage(1);
		}
	}
	private boolean initStudyHint() {
		try {
			// Without aff content, the memo bar keeps its layout visibility and gets no click
			// listener.
			if (oneWord.hasAffContent()) {
				studyHintText.setText(oneWord.getAffContent());
				studyHintLayout.setVisibility(View.VISIBLE);
				studyHintLayout.setClickable(true);
				studyHintLayout.setOnClickListener(this);
				
				// The status label and text appear only when an affix record exists for the word
				// id.
				if (VocabularyDao.getInstance(this.activity).findAffixByWordId(oneWord.getWordId()) != null) {
					statusText.setVisibility(View.VISIBLE);
					statusLabel.setVisibility(View.VISIBLE);
					
				} else {
					statusText.setVisibility(View.GONE);
					statusLabel.setVisibility(View.GONE);
				}
				
			}
			
		} catch (Exception e) {
			showErrorDialog();
			StringBuilder builder = new StringBuilder();
			for (StackTraceElement element : e.getStackTrace()) {
				builder.append(element.toString() + "\n");
			}
			EventTracker.trackException(this.activity,"WordInnerFragment 179 line "
					+ "mOneWord equals null,e:" + builder.toString());
			return false;
		}
		return true;
	}
	private void showErrorDialog() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View dialog = inflater.inflate(R.layout.dialog_book_template, null);
		TextView messageText = (TextView) dialog.findViewById(R.id.textView);
		((LinearLayout) dialog.findViewById(R.id.buttonLayout)).setVisibility(View.GONE);
	
		
		messageText.setText("ya，something wrong.\n__是我的错.\n\n开心是一天\n不开心也是一天\n何不给自己一个大大的微笑呢");
		Button okButton = (Button) dialog.findViewById(R.id.button);
		okButton.setVisibility(View.VISIBLE);
		SizedDialog mDialog = new SizedDialog(this.activity, dialog, R.style.MyDialog,false);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.show();
		// The OK button's listener is attached after show, and it dismisses this dialog.
		okButton.setOnClickListener(new DismissDialogClickListener(this, mDialog));
	}
	
}
