/*
 * Runs one multiple-choice vocabulary question for exam modes 3 and 4, then reports the outcome to
 * the hosting ExamRunActivity. onCreateView binds the views and picks a color scheme.
 * showQuestion, which setQuestion also reaches, looks up the correct word, puts it in a random one
 * of four option slots and fills the other three from WordPicker. onClick styles each tapped
 * option and opens a detail panel for a wrong pick; a correct pick posts a follow-up task through
 * the handler. hasWrongAnswer persists across taps, so the next button reports failure if any
 * wrong option was tapped first.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.word;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.exam.ExamQuestion;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.bean.exam.text.WordPicker;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.activity.ExamRunActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.base.BaseActivity;
import com.dalvelix.enterprise.tuniu.ui.fragment.base.BaseFragment;
import com.dalvelix.enterprise.tuniu.util.CardViews;
import com.dalvelix.enterprise.tuniu.util.DensityUtil;
import com.dalvelix.enterprise.tuniu.util.LearningMode;
import com.dalvelix.enterprise.tuniu.util.ViewUtils;

public class ExamRunMode34Fragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Package-private fields like this one can be reached by same-package classes that are handed
	 * this fragment, such as the task posted from onClick.
	 */
	ExamQuestion question;
	private int mode;
	private ExamRunActivity activity;
	Word correctWord;
	/**
	 * Slot from 0 to 3 that holds the correct word; each showQuestion call picks it again.
	 */
	int correctIndex;
	private Word[] optionWords;
	private VocabularyDao wordDao;
	private LayoutInflater inflater;
	TextView wordTextView;
	TextView answerView;
	private LinearLayout wordContainer;
	private LinearLayout choicesContainer;
	private LinearLayout detailContainer;
	private LinearLayout[] optionContainers;
	private TextView[] optionLabels;
	TextView[] optionTexts;
	private ImageView[] optionMarks;
	Button showAnswerButton;
	Button nextButton;
	Handler handler = new Handler();
	private LinearLayout resultPanel;
	/**
	 * Set by any wrong tap and cleared only when a new question is shown. Tapping a wrong option
	 * and then the right one still reports the question as failed.
	 */
	boolean hasWrongAnswer;
	private WordPicker questionBuilder;
	/**
	 * Three background drawables: index 0 is neutral, 1 is correct and 2 is wrong. onCreateView
	 * fills them according to the learning mode.
	 */
	private int[] optionBackgrounds;
	private Animation slideInAnimation;
	private int optionTextColorRes;
	private int hintColorRes;
	ViewFlipper flipper;

	public ExamRunMode34Fragment(ExamQuestion question, int mode,
			ExamRunActivity activity) {
		// Both constructors size the per-option arrays to four, matching the four option rows
		// bound in onCreateView and the fixed comparisons in onClick.
		this.optionContainers = new LinearLayout[4];
		this.optionLabels = new TextView[4];
		this.optionTexts = new TextView[4];
		this.optionMarks = new ImageView[4];
		this.optionWords = new Word[4];
		this.question = question;
		this.mode = mode;
		this.activity = activity;
	}

	/**
	 * No-arg constructor for framework instantiation. question and activity stay null until
	 * onCreateView falls back to the host activity and setQuestion supplies a question.
	 */
	public ExamRunMode34Fragment() {
		this.optionContainers = new LinearLayout[4];
		this.optionLabels = new TextView[4];
		this.optionTexts = new TextView[4];
		this.optionMarks = new ImageView[4];
		this.optionWords = new Word[4];
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.exam_mode_3_4_question, null);
		this.wordTextView = (TextView) view
				.findViewById(R.id.word_chinese_tv);
		this.answerView = (TextView) view.findViewById(R.id.exam_answer_tv);
		this.wordContainer = (LinearLayout) view
				.findViewById(R.id.word_container);
		this.choicesContainer = (LinearLayout) view
				.findViewById(R.id.choices_container);
		this.detailContainer = (LinearLayout) view
				.findViewById(R.id.choice_confirm_detail_layout);
		this.resultPanel = (LinearLayout) view
				.findViewById(R.id.result_panel_layout);
		this.showAnswerButton = (Button) view
				.findViewById(R.id.show_answer_view);
		this.nextButton = (Button) view.findViewById(R.id.next_question_view);
		this.flipper = (ViewFlipper) view.findViewById(R.id.button_layout_animator);
		this.optionContainers[0] = ((LinearLayout) view
				.findViewById(R.id.choice_layout1));
		this.optionContainers[1] = ((LinearLayout) view
				.findViewById(R.id.choice_layout2));
		this.optionContainers[2] = ((LinearLayout) view
				.findViewById(R.id.choice_layout3));
		this.optionContainers[3] = ((LinearLayout) view
				.findViewById(R.id.choice_layout4));
		this.optionLabels[0] = ((TextView) view.findViewById(R.id.option_label_tv_1));
		this.optionLabels[1] = ((TextView) view.findViewById(R.id.option_label_tv_2));
		this.optionLabels[2] = ((TextView) view.findViewById(R.id.option_label_tv_3));
		this.optionLabels[3] = ((TextView) view.findViewById(R.id.option_label_tv_4));
		this.optionTexts[0] = ((TextView) view.findViewById(R.id.choice_content_tv1));
		this.optionTexts[1] = ((TextView) view.findViewById(R.id.choice_content_tv2));
		this.optionTexts[2] = ((TextView) view.findViewById(R.id.choice_content_tv3));
		this.optionTexts[3] = ((TextView) view.findViewById(R.id.choice_content_tv4));
		this.optionMarks[0] = ((ImageView) view.findViewById(R.id.choice_iv1));
		this.optionMarks[1] = ((ImageView) view.findViewById(R.id.choice_iv2));
		this.optionMarks[2] = ((ImageView) view.findViewById(R.id.choice_iv3));
		this.optionMarks[3] = ((ImageView) view.findViewById(R.id.choice_iv4));
		// With the no-arg constructor the host comes from getActivity, and the cast requires it to
		// be an ExamRunActivity.
		if (this.activity == null) {
			this.activity = (ExamRunActivity) getActivity();
		}
		this.wordDao = VocabularyDao.getInstance(activity);
		this.inflater = (LayoutInflater) activity
				.getSystemService("layout_inflater");
		this.questionBuilder = new WordPicker(activity);
		this.optionBackgrounds = new int[3];
		if (LearningMode.getModeTwoEnabled()) {
			this.optionBackgrounds[0] = R.drawable.ss_mode2_listenitem_bg;
			this.optionBackgrounds[1] = R.drawable.exam_choice_option_correct;
			this.optionBackgrounds[2] = R.drawable.exam_choice_option_wrong;
			this.optionTextColorRes = R.color.green;
			this.hintColorRes = R.color.pink;
		} else {
			this.optionBackgrounds[0] = R.drawable.card;
			this.optionBackgrounds[1] = R.drawable.exam_choice_option_correct;
			this.optionBackgrounds[2] = R.drawable.exam_choice_option_wrong;
			this.optionTextColorRes = R.color.brown;
			this.hintColorRes = R.color.gray;
		}
		// A question passed to the constructor is shown at once; otherwise the screen stays
		// unfilled until setQuestion is called.
		if (this.question != null) {
			showQuestion();
		}
		return view;
	}

	/**
	 * Precondition: onCreateView must already have run, because showQuestion writes straight into
	 * the bound views.
	 */
	public void setQuestion(ExamQuestion question, int mode) {
		this.question = question;
		this.mode = mode;
		showQuestion();
	}

	@SuppressWarnings("deprecation")
	private void showQuestion() {
		// The animation is reloaded for each question and reused by every wrong tap to slide the
		// result panel in over 400 ms.
		this.slideInAnimation = AnimationUtils.loadAnimation(activity,
				R.anim.slide_in_vertical);
		this.slideInAnimation.setDuration(400L);
		this.correctWord = this.wordDao.findWordById(this.question.getWordId());
		// Mode 3 shows the translation at once; mode 4 hides it behind the show-answer button. Any
		// other mode leaves both views as they were.
		if (this.mode == 3) {
			this.showAnswerButton.setVisibility(View.INVISIBLE);
			this.answerView.setVisibility(View.VISIBLE);
		} else if (this.mode == 4) {
			this.showAnswerButton.setVisibility(View.VISIBLE);
			this.answerView.setVisibility(View.INVISIBLE);
		}
		this.nextButton.setVisibility(View.GONE);
		flipper.setDisplayedChild(0);

		this.resultPanel.setVisibility(View.GONE);
		this.nextButton.setOnClickListener(this);
		this.showAnswerButton.setOnClickListener(this);
		// Every option goes back to the neutral background and text color, undoing the green or
		// wrong styling left by the previous question.
		for (int i = 0; i < optionTexts.length; i++) {
			optionContainers[i].setBackgroundResource(optionBackgrounds[0]);
			optionContainers[i].setOnClickListener(this);
			optionTexts[i].setTextColor(getResources().getColor(
					optionTextColorRes));
			optionLabels[i].setTextColor(getResources().getColor(
					optionTextColorRes));
		}
		hasWrongAnswer = false;
		String wordText = questionBuilder.formatWord(question);
		ViewUtils.highlightWords((BaseActivity) activity, this.wordTextView,
				wordText, getResources().getColor(
						LearningMode.getModeTwoEnabled() ? R.color.green
								: R.color.green_new),
				getResources().getColor(R.color.sentence_text));
		answerView.setText(question.getTranslation());
		// Math.random is in [0,1), so scaling by 4 and truncating gives 0 to 3. For example, 0.6
		// becomes 2.4, which selects slot 2.
		correctIndex = randomIndex(optionTexts.length);
		for (int i = 0; i < optionTexts.length; i++) {
			String optionText;
			if (i == correctIndex) {
				optionWords[i] = correctWord;
				optionText = questionBuilder.getWordText(question);
			} else {
				// Each non-correct slot makes its own pickRandomWord call, and the learner sees
				// that word's lemma.
				Word wrongWord = questionBuilder.pickRandomWord(question);
				optionWords[i] = wrongWord;
				optionText = wrongWord.getLemma();
			}
			optionTexts[i].setText(optionText);
			optionTexts[i].setEnabled(true);
			// Clears the tick or cross left from a previous answer.
			optionMarks[i].setBackgroundDrawable(null);
		}
		renderWord();
	}

	/**
	 * Replaces the word card with the correct word, then hands all four option words and the
	 * correct slot to CardViews for the choices area.
	 */
	private void renderWord() {
		wordContainer.removeAllViews();
		wordContainer.addView(CardViews.inflateWordItem(inflater,
				correctWord, activity));
		CardViews.addOtherWords(inflater, activity, choicesContainer,
				optionWords, correctIndex);
	}

	@Override
	public void onClick(View v) {
		if (v == this.nextButton) {
			// The reported result depends only on whether any wrong option was tapped for this
			// question.
			if (this.hasWrongAnswer) {
				this.activity.markAnswer(false);
			} else {
				this.activity.markAnswer(true);
			}
		} else if (v == this.showAnswerButton) {
			this.answerView.setVisibility(View.VISIBLE);
			this.showAnswerButton.setVisibility(View.INVISIBLE);
		} else if (v == this.optionContainers[0]
				|| v == this.optionContainers[1]
				|| v == this.optionContainers[2]
				|| v == this.optionContainers[3]) {
			// Finds which of the four rows was tapped and styles it; the break stops at the
			// matching row.
			for (int i = 0; i < optionTexts.length; i++) {
				if (v == this.optionContainers[i]) {
					if (i == this.correctIndex) {
						// A correct pick hides any detail panel opened by an earlier wrong pick.
						this.resultPanel.setVisibility(View.GONE);
						this.optionMarks[i]
								.setBackgroundResource(R.drawable.exam_choice_correct);
						this.optionContainers[i]
								.setBackgroundResource(optionBackgrounds[1]);
						this.optionTexts[i].setTextColor(getResources()
								.getColor(R.color.item_green));
						this.optionLabels[i].setTextColor(getResources()
								.getColor(R.color.item_green));
					} else {
						this.optionMarks[i]
								.setBackgroundResource(R.drawable.exam_choice_wrong);
						this.optionContainers[i]
								.setBackgroundResource(optionBackgrounds[2]);
						this.optionTexts[i].setTextColor(Color
								.parseColor("#ff3737"));
						this.optionLabels[i].setTextColor(Color
								.parseColor("#ff3737"));
						// The detail area is cleared first, so only the card of the most recently
						// tapped wrong word is shown.
						detailContainer.removeAllViews();
						detailContainer.addView(CardViews
								.inflateWordItem(inflater,
										this.optionWords[i], activity));
						// 10 dp, converted to pixels for the current screen density, pads the
						// sides and bottom of the detail card.
						int detailPadding = DensityUtil.dip2px(activity, 10.0F);
						detailContainer.setPadding(detailPadding, 0,
								detailPadding, detailPadding);
						resultPanel.startAnimation(this.slideInAnimation);
						this.resultPanel.setVisibility(View.VISIBLE);
					}
					break;
				}
			}
			// A zero-delay post runs the follow-up on the handler's looper after this click
			// handler returns. Option rows stay clickable, so later wrong taps can still set
			// hasWrongAnswer.
			if (v == optionContainers[correctIndex]) {
				handler.postDelayed(new ExamMode34ShowResult(this), 0L);
			} else {
				hasWrongAnswer = true;
			}
		}
	}

	/**
	 * Returns an int from 0 to max - 1.
	 */
	private static int randomIndex(int max) {
		return (int) (Math.random() * max);
	}
}
