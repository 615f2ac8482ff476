/*
 * Shows a Word on the lock layout: headword, phonetic, explanation and up to two related entries
 * from StudyPlanManager2. When the word has a voice file, tapping the icon or the header plays it
 * through AudioPlayer. The word is bound only if it was given to the constructor. Binding also
 * attaches a WordDetailLockTouchListener to the root view.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.exam.ExamQuestion;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.review.StudyPlanManager2;
import com.dalvelix.enterprise.tuniu.review.VoiceFiles;
import com.dalvelix.enterprise.tuniu.ui.fragment.base.BaseFragment;
import com.dalvelix.enterprise.tuniu.util.AudioPlayer;
import com.dalvelix.enterprise.tuniu.util.FontUtil;

import java.util.List;

public class WordDetailForLockFragment extends BaseFragment implements View.OnClickListener {

	private Word oneWord;
	public View rootView ;
	
	private TextView wordText;
	
	private TextView phoneticText;
	
	private TextView meaningText;
	
	private TextView relation1Word;
	
	private TextView relation2Word;
	
	private TextView relation1Meaning;
	
	private TextView relation2Meaning;
	
	private ImageView collectIcon;
	
	private RelativeLayout collectLayout;
	
	private List<ExamQuestion> relations; 
	
	LinearLayout relationLayout;
	
	public WordDetailForLockFragment(Word word){
		this.oneWord = word;
	}
	
	public WordDetailForLockFragment() {

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_word_detail_lock,  null);
		wordText = (TextView) rootView.findViewById(R.id.headwordText);
		phoneticText = (TextView) rootView.findViewById(R.id.phoneticText);
		meaningText = (TextView) rootView.findViewById(R.id.meaningText);
		collectIcon = (ImageView) rootView.findViewById(R.id.iconView);
		collectLayout = (RelativeLayout) rootView.findViewById(R.id.header_Layout);
		
		relation1Word = (TextView) rootView.findViewById(R.id.relationWord1);
		relation2Word = (TextView) rootView.findViewById(R.id.relationWord2);
		relation1Meaning = (TextView) rootView.findViewById(R.id.relationMeaning1);
		relation2Meaning = (TextView) rootView.findViewById(R.id.relationMeaning2);
		
		relationLayout = (LinearLayout) rootView.findViewById(R.id.relationLayout);
		//设置单词详细信息
		if(oneWord != null){
			bindWord();
		}
		
		
		
		return rootView;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Hides the relation block whenever the fragment pauses; nothing in this class makes it
		// visible again.
		relationLayout.setVisibility(View.INVISIBLE);
	}
	
	
	private void bindWord(){
		wordText.setText(oneWord.getLemma());
		// The font is applied on every bind, just before the phonetic text is set.
		FontUtil.getFontHelper(this.activity).applyFont(phoneticText);
		phoneticText.setText(oneWord.getPhonetic());
		meaningText.setText(oneWord.getExplanation());
		
		// Relations are looked up by word id on each bind and kept for loadRelations.
		relations = StudyPlanManager2.getInstance().getWordList(activity, oneWord.getWordId());
		loadRelations();
		
		// Without a voice file the icon is hidden and no click listener is set, so neither the
		// icon nor the header plays anything.
		if (VoiceFiles.hasVoiceFile(activity, oneWord)) {
			collectIcon.setVisibility(View.VISIBLE);
			collectIcon.setOnClickListener(this);
			collectLayout.setOnClickListener(this);
		} else {
			collectIcon.setVisibility(View.GONE);
		}
		
		// touchListener is a field set during construction, so it already exists when bind runs.
		rootView.setOnTouchListener(touchListener);
	}

	
	
	@Override
	public void onClick(View v) {
		// One handler serves both views; clicks on any other view are ignored.
		if(v == collectIcon || v == collectLayout){
			AudioPlayer.getInstance(activity).playItem(oneWord);
		}
	}
	
	
	/**
	 * Fills the first slot from entry 0 and the second from entry 1. With one entry only the first
	 * slot changes; with none, both keep the text from the layout. A null list throws inside the
	 * try and is only logged.
	 */
	public void loadRelations(){
		try {
			if(relations.size() >= 1){
				ExamQuestion examQuestion = relations.get(0);
				relation1Word.setText(examQuestion.getWord());
				relation1Meaning.setText(examQuestion.getMeaning());
			}
			if(relations.size() >= 2){
				ExamQuestion examQuestion = relations.get(1);
				relation2Word.setText(examQuestion.getWord());
				relation2Meaning.setText(examQuestion.getMeaning());
			}
		} catch (Exception e) {
			Log.e("reLoadRelationShip抛出异常", "异常异常");
		}
	}
	
	
	
	/**
	 * Created with this while the fragment is being constructed, before any view exists.
	 */
	View.OnTouchListener touchListener = new WordDetailLockTouchListener(this);
}
