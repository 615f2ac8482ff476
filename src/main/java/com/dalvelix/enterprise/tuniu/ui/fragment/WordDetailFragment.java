/*
 * Shows a word's header (headword, phonetic, category name) and hosts a WordInnerFragment under
 * the "wordDetail" tag for the full details. Binding happens in onCreateView when the constructor
 * received a word, or later through setOneWord. Sound click listeners are attached only when the
 * word has a voice file. updateStudyState sets up the study row and picks one of three button
 * listeners, based on whether the word is in the database and on its sense degree.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.review.VoiceFiles;
import com.dalvelix.enterprise.tuniu.ui.fragment.base.BaseFragment;
import com.dalvelix.enterprise.tuniu.util.FontUtil;
import com.dalvelix.enterprise.tuniu.util.LearningMode;

public class WordDetailFragment extends BaseFragment {

	LinearLayout studyLayout;
	
	CheckBox studyCheckBox;
	
    Button actionButton;

	TextView wordText;

	private TextView phoneticText;
	
	private TextView exampleText;

	private ImageView arrowIcon;

	private int[] iconResIds;
	
	private FragmentManager childFragmentManager;
	private FragmentTransaction fragmentTransaction;
	private Fragment innerFragment;
	
	/**
	 * One-shot flag: setTestMode must set it before onCreateView, which reads it and then resets
	 * it to false, so it affects only the next view creation.
	 */
	private boolean testMode = false;
	
	boolean studyAdded = false;
	
	private RelativeLayout headerLayout;
	
	private View rootView;

	Word oneWord;

	public WordDetailFragment(Word oneWord) {
		this.oneWord = oneWord;
	}
	
	public WordDetailFragment() {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.fragment_word_detail, null);

		wordText = (TextView) rootView.findViewById(R.id.headwordText);

		phoneticText = (TextView) rootView.findViewById(R.id.phoneticText);
		FontUtil.getFontHelper(this.activity).applyFont(phoneticText);
		
		arrowIcon = (ImageView) rootView.findViewById(R.id.iconView);
		
		studyLayout = (LinearLayout) rootView.findViewById(R.id.studyLayout);
		studyCheckBox = (CheckBox) rootView.findViewById(R.id.studyCheckBox);
		actionButton = (Button) rootView.findViewById(R.id.addToStudy);
		
		exampleText = (TextView) rootView.findViewById(R.id.example);
		headerLayout = (RelativeLayout) rootView.findViewById(R.id.header_Layout);
		
		// In test mode the category text is forced visible; otherwise the action button starts out
		// hidden.
		if (testMode) {
			exampleText.setVisibility(View.VISIBLE);
		} else {
			actionButton.setVisibility(View.GONE);
		}
		testMode = false;
		
		//设置单词详细信息
		if(oneWord != null){
			bindWord();
		}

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
	
	public void setOneWord(Word word){
		this.oneWord = word;
		bindWord();
	}
	
	private void bindWord(){
		// The checkbox starts from the stored "SearchToStudy" setting, and its change listener is
		// attached afterwards, on every bind.
		studyCheckBox.setChecked(AppSettings.getBooleanByKey("SearchToStudy", activity));
		studyCheckBox.setOnCheckedChangeListener(new WordDetailCheckListener(this));
        
		studyAdded = false;
		String word = oneWord.getLemma(); 
		wordText.setText(word);
		phoneticText.setText(oneWord.getPhonetic());
		
		childFragmentManager =  getChildFragmentManager();
		fragmentTransaction = childFragmentManager.beginTransaction();
		// Both branches place a new WordInnerFragment with both test flags false into
		// wordDetailLayout. If a fragment with this tag already exists, it is replaced, so only
		// one is ever added.
		innerFragment = childFragmentManager.findFragmentByTag("wordDetail");
		
		if (innerFragment == null){
			
			innerFragment = new WordInnerFragment();
			innerFragment.setArguments(WordInnerFragment.createArguments(oneWord, false, false));
			fragmentTransaction.add(R.id.wordDetailLayout, innerFragment,"wordDetail").commit();
		}
		else{
			innerFragment = new WordInnerFragment();
			innerFragment.setArguments(WordInnerFragment.createArguments(oneWord, false, false));
			fragmentTransaction.replace(R.id.wordDetailLayout, innerFragment, "wordDetail").commit();
		}
		
		// The arrow icon is visible only when a voice file exists for the word.
		if (VoiceFiles.hasVoiceFile(activity, oneWord)) {
			showArrow();
		} else {
			hideArrow();
		}
		
		// The icon and the header get different click listeners; without a voice file neither one
		// is set.
		if (VoiceFiles.hasVoiceFile(activity, oneWord)) {
			arrowIcon.setOnClickListener(new WordDetailPlayClickListener(this));
			headerLayout.setOnClickListener(new WordDetailSoundClickListener(this));
		} else {
			hideArrow();
		}
		
		exampleText.setText(oneWord.getCategoryName());
	}
	
	
	
	/**
	 * 显示小图标
	 */
	private void showArrow() {
		arrowIcon.setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * 隐藏小图标
	 */
	void hideArrow() {
		arrowIcon.setVisibility(View.GONE);
	}
	
	/**
	 * 更新学习的状态（显示单词是否已加入学习计划）
	 */
	public void updateStudyState() {
		// For a sense degree of 0 or 75 the first case applies; for 30, the second. For a word
		// already in the database, the first case shows only the study-plan button and the second
		// hides the study row.
		if (oneWord.isInDatabase(this.activity)) {
			int senseDegree = oneWord.getSenseDegree();
			if (senseDegree >= 60 || senseDegree <= 0) {
                studyLayout.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.VISIBLE);
                studyCheckBox.setVisibility(View.GONE);
                
                actionButton.setText("加入学习计划");
                actionButton.setOnClickListener(addStudyPlanListener);
				
			} else {
                studyLayout.setVisibility(View.GONE);
			}
			
		} else {
			// For a word not yet in the database, both cases show the vocabulary button with the
			// checkbox ticked. In the first case the checkbox can be changed and addVocabListener
			// runs; in the second it is locked and addVocabOnlyListener runs.
			int senseDegree = oneWord.getSenseDegree();
			if (senseDegree >= 60 || senseDegree <= 0) {
				studyLayout.setVisibility(View.VISIBLE);
                studyCheckBox.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.VISIBLE);
                
                studyCheckBox.setText("同时加入学习");
                actionButton.setText("添加到我的词汇本");
                studyCheckBox.setChecked(true);
                studyCheckBox.setClickable(true);
                actionButton.setOnClickListener(addVocabListener);
			} else {
                studyLayout.setVisibility(View.VISIBLE);
                studyCheckBox.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.VISIBLE);
                studyCheckBox.setText("已在学习计划中");
                actionButton.setText("添加到我的词汇本");
				studyCheckBox.setChecked(true);
				studyCheckBox.setClickable(false);
				actionButton.setOnClickListener(addVocabOnlyListener);
			}
		}
	}

	/**
	 * The three button listeners are created once with this fragment; updateStudyState only
	 * chooses which one to attach.
	 */
	View.OnClickListener addVocabListener = new WordDetailAddClickListener(this);
    View.OnClickListener addVocabOnlyListener = new WordDetailAddQueueClickListener(this);
    View.OnClickListener addStudyPlanListener = new WordDetailAddDbClickListener(this);
    
	
	/**
	 * Has effect only if called before the view is created; passing a null Boolean throws when it
	 * is unboxed.
	 */
	public void setTestMode(Boolean testMode) {
		this.testMode = testMode;
	}
}
