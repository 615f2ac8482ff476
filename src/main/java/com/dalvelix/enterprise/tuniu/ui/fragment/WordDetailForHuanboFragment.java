/*
 * Shows one Word's headword, phonetic, explanation, related words, an optional memo line and its
 * category name. The word comes either from the constructor, in which case onCreateView binds it
 * at once, or later from setOneWord. setOneWord binds into views that onCreateView must already
 * have created. The icon and the hidden text view are always hidden when the view is built.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.ui.fragment.base.BaseFragment;
import com.dalvelix.enterprise.tuniu.util.CardViews;
import com.dalvelix.enterprise.tuniu.util.EventTracker;
import com.dalvelix.enterprise.tuniu.util.FontUtil;
import com.dalvelix.enterprise.tuniu.util.LearningMode;

public class WordDetailForHuanboFragment extends BaseFragment {

	private Word oneWord;
	
	private View rootView;

	private ViewFlipper flipper;

	private LinearLayout detailLayout;
	
	private TextView headwordText;

	private TextView phoneticText;

	private TextView meaningText;
	
	private LinearLayout sentenceLayout;

	private ImageView iconView;

	private TextView hiddenText;

	private int[] iconResIds;
	
	private TextView exampleText;
	/**
	 * 助记 
	 */
	private TextView memoText;
	
	public WordDetailForHuanboFragment (Word word){
		this.oneWord = word;
	}
	public WordDetailForHuanboFragment () {

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; the container argument is not used.
		rootView = inflater.inflate(R.layout.fragment_word_detail_huanbo, null);
		flipper = (ViewFlipper) rootView.findViewById(R.id.wordFlipper);

		detailLayout = (LinearLayout) rootView.findViewById(R.id.wordLayout);

		headwordText = (TextView) rootView.findViewById(R.id.headwordText);

		phoneticText = (TextView) rootView.findViewById(R.id.phoneticText);
		// The phonetic view gets the helper's font before any text is set in it.
		FontUtil.getFontHelper(this.activity).applyFont(phoneticText);
		meaningText = (TextView) rootView.findViewById(R.id.meaningText);
		
		sentenceLayout = (LinearLayout) rootView.findViewById(R.id.sentenceLayout);

		iconView = (ImageView) rootView.findViewById(R.id.iconView);

		hiddenText = (TextView) rootView.findViewById(R.id.hiddenText);
		
		exampleText = (TextView) rootView.findViewById(R.id.example);
		
		memoText = (TextView) rootView.findViewById(R.id.memo);
		
		hiddenText.setBackgroundDrawable(null);
		hiddenText.setVisibility(View.GONE);

		// hideIcon reads iconView, so it must run after the findViewById calls above.
		hideIcon();
		
		//设置单词详细信息
		if(oneWord != null){
			bindWord();
		}
		
		// The two icon resources depend on LearningMode: expand and fold when mode two is on, up
		// and down arrows otherwise.
		iconResIds = new int[2];
		if (LearningMode.getModeTwoEnabled()) {
			iconResIds[0] = R.drawable.list_expand;
			iconResIds[1] = R.drawable.list_fold;
		} else {
			iconResIds[0] = R.drawable.detail_to_up;
			iconResIds[1] = R.drawable.detail_to_down;
		}

		return rootView;
	}
	
	/**
	 * Only valid after onCreateView, because bindWord writes into the views found there.
	 */
	public void setOneWord(Word word){
		this.oneWord = word;
		bindWord();
	}
	
	private void bindWord(){
		// A null word is reported to EventTracker and nothing is bound, so any earlier text stays
		// in place.
		if (oneWord == null) {
			EventTracker.trackException(this.activity,"in WordDetailForHuanboFragment initView(): mOneWord is null");
			return;
		}
		
		headwordText.setText(oneWord.getLemma());
		
		phoneticText.setText(oneWord.getPhonetic());
		
		meaningText.setText(oneWord.getExplanation());
		
		loadSentences();

		// The memo line is shown only for non-empty aff content. For example, the content "x" is
		// displayed with the bracketed prefix followed by "x", while null or empty content hides
		// the line.
		if(oneWord.getAffContent() != null && oneWord.getAffContent().length() > 0) {
			memoText.setText("[记]" + oneWord.getAffContent());
			memoText.setVisibility(View.VISIBLE);
		} else{
			memoText.setVisibility(View.GONE);
		}
		
		exampleText.setText(oneWord.getCategoryName());
		
	}
	
	public void loadSentences(){
		// CardViews adds the current word's related entries into sentenceLayout.
		CardViews.addRelatedWords(sentenceLayout, oneWord, activity);
	}
	
	void hideIcon() {
		iconView.setVisibility(View.GONE);
	}
}
