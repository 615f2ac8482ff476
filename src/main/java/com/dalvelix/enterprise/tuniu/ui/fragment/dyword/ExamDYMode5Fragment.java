/*
 * Runs a fill-in exercise. The word's explanation becomes the title, and every meaning of every
 * word id becomes both an empty slot in wordFlow and an option tag in optionFlow, with the options
 * sorted alphabetically. Picked options arrive through onStringReceived and fill the first empty
 * slot, and once no slot is empty the result goes to ExamDYActivity.showResult. The hint button
 * resets the option backgrounds and shows a continue link, which submits an answer scored wrong.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.dyword;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.word.StudyProgress;
import com.dalvelix.enterprise.tuniu.callback.OnStringReceivedListener;
import com.dalvelix.enterprise.tuniu.callback.OnTextChangedListener;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.activity.ExamDYActivity;
import com.dalvelix.enterprise.tuniu.ui.fragment.base.BaseFragment;
import com.dalvelix.enterprise.tuniu.ui.view.FlowLayout;
import com.dalvelix.enterprise.tuniu.ui.view.tag.SlotTag;
import com.dalvelix.enterprise.tuniu.ui.view.tag.WordTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExamDYMode5Fragment extends BaseFragment implements View.OnClickListener, OnStringReceivedListener, OnTextChangedListener{

	/**
	 * Static, so every instance shares one list, and showQuestion shuffles it in place each time.
	 */
	public static List<Integer> icons = new ExamIconList();

	private VocabularyDao database;
	private List<String> wordList;
	private StudyProgress mode;

	private FlowLayout wordFlow;
	private FlowLayout optionFlow;
	private TextView titleText;
	private LinearLayout hintLayout;
	private TextView hintText;
	private TextView continueText;

	/**
	 * Set true by showQuestion and cleared by the continue link; while false, isAnswerCorrect
	 * returns false without checking the slots.
	 */
	private boolean answerRevealed;



	public ExamDYMode5Fragment(){
		super();
	}

	/**
	 * The no-argument constructor leaves mode null, yet setupViews still passes it to
	 * showQuestion, which dereferences it.
	 */
	@SuppressLint("ValidFragment")
	public ExamDYMode5Fragment(StudyProgress question,Context mContext) {
		super();
		mode = question;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(2130903131, container,false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must run first, because setupViews and showQuestion use the views it looks up
		// through getView().
		initViews();
		setupViews();
	}

	@Override
	public void onClick(View view) {
		if (view == hintLayout) {
			resetOptions();
			hintLayout.setVisibility(View.INVISIBLE);
			continueText.setVisibility(View.VISIBLE);
		} else if (view == continueText) {
			answerRevealed = false;
			submitAnswer();
		}
	}

	private void initViews(){
		wordFlow = (FlowLayout)getView().findViewById(R.id.fl_exam_dy_mode5_slot);
		optionFlow = (FlowLayout)getView().findViewById(R.id.fl_exam_dy_mode5);
		titleText = (TextView)getView().findViewById(R.id.tv_exam_dy_mode5_title);
		hintLayout = (LinearLayout)getView().findViewById(R.id.ll_exam_day_mode5_hint);
		hintText = (TextView)getView().findViewById(R.id.tv_exam_dy_mode5_hint);
		continueText = (TextView)getView().findViewById(R.id.tv_exam_dy_mode5_continue);
	}

	private void setupViews(){


		continueText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		continueText.getPaint().setAntiAlias(true);

		hintLayout.setOnClickListener(this);
		continueText.setOnClickListener(this);

		wordList = new ArrayList<String>();

		hintText.setText("给点提示");

		showQuestion(mode);
	}


	public void showQuestion(StudyProgress m) {

		this.mode = m;

		// Clearing both flows and wordList lets one fragment show a new question; slot i must stay
		// matched to wordList entry i.
		wordFlow.removeAllViews();
		optionFlow.removeAllViews();
		wordList.clear();

		answerRevealed = true;

		hintLayout.setVisibility(View.VISIBLE);
		continueText.setVisibility(View.INVISIBLE);
		titleText.setText(m.getWord().getExplain());

		Collections.shuffle(icons);
		database = VocabularyDao.getInstance(activity);
		final int[] wordIds = mode.getWord().getWordIdList();

		List<WordItem> optionViewList = new ArrayList<WordItem>();
		// Example: ids with meanings [a, b] and [c] give slots flagged false, true, true, wordList
		// a, b, c, and options a(0), b(0), c(1), so the flag marks the last meaning of each id.
		for (int i = 0; i < wordIds.length; i++) {

			List<String> tempList = new ArrayList<String>();
			String[] words = database.findWordById(wordIds[i]).getMeanings();
			for (int j = 0; j < words.length; j++) {
				tempList.add(words[j].trim());
				WordItem item = new WordItem(this, words[j], i);
				optionViewList.add(item);
				wordList.add(words[j]);
				if (j == words.length-1) {
					SlotTag tag = new SlotTag(activity, this, true);
					wordFlow.addView(tag);
				} else {
					SlotTag tag = new SlotTag(activity, this, false);
					wordFlow.addView(tag);
				}
			}
		}
		Collections.sort(optionViewList,new WordComparator(this));
		for (int i = 0; i < optionViewList.size(); i++) {
			optionFlow.addView(new WordTag(activity, optionViewList.get(i).getWord(),
					optionViewList.get(i).getIndex(),this));
		}
	}

	@Override
	public void onStringReceived(String str) {
		SlotTag tag = findSelectedWord();
		if (tag != null && str != null && str.length() > 0) {
			tag.setStr(str);
		}
		// Submits as soon as the last slot is filled, with no separate confirm step.
		if (noWordSelected()) {
			submitAnswer();
		}
	}

	private void submitAnswer() {
		((ExamDYActivity)activity).showResult(mode,isAnswerCorrect());
	}

	@Override
	public void onTextChanged(String text) {
		// Resets the first answered option whose text equals text, so it can be picked again; text
		// must not be null.
		WordTag tag = findWordView(text);
		if (tag != null) {
			tag.reset();
		}
	}

	/**
	 * Returns the first empty slot in layout order, or null when every slot is filled.
	 */
	private SlotTag findSelectedWord() {
		SlotTag tag;
		for (int i = 0; i < wordFlow.getChildCount(); i++) {
			tag = (SlotTag) wordFlow.getChildAt(i);
			if (tag.isEmpty()) {
				return tag;
			}
		}
		return null;
	}

	private WordTag findWordView(String str) {
		WordTag tag;
		for (int i = 0; i < optionFlow.getChildCount(); i++) {
			tag = (WordTag) optionFlow.getChildAt(i);
			if (tag.isAnswered() && str.equals(tag.getTextString())) {
				return tag;
			}
		}
		return null;
	}

	private void resetOptions() {
		for (int i = 0; i < optionFlow.getChildCount(); i++) {
			((WordTag) optionFlow.getChildAt(i)).refreshBackground();
		}
	}

	/**
	 * True when no slot is empty, including when there are no slots at all.
	 */
	private boolean noWordSelected() {
		for (int i = 0; i < wordFlow.getChildCount(); i++) {
			if (((SlotTag) wordFlow.getChildAt(i)).isEmpty()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Compares wordList entry i with the text of slot i in order, and the first mismatch makes the
	 * answer wrong. Example: expected a, b against slots b, a fails at slot 0.
	 */
	private boolean isAnswerCorrect() {
		if (answerRevealed) {
			for (int i = 0; i < wordList.size(); i++) {
				if (!wordList.get(i).equals(((SlotTag) wordFlow.getChildAt(i)).getText())) {
					return false;
				}
			}
			return true;
		}
		return false || answerRevealed;
	}
}
