/*
 * Runs a three-choice question for an ExamQuestion. The prompt text comes from WordPicker, the
 * correct word sits at a random slot, and the other two slots get words from WordPicker. A correct
 * tap colours that option and posts ShowResultRunnable to show the result side. A wrong tap
 * colours the option, shows its word in a sliding feedback panel and sets answered. The answer
 * button then reports AGAIN to ExamConsolidateActivity if any wrong pick was made, and RIGHT
 * otherwise. The more link opens a popup that toggles the word's familiarity, and each toggle
 * dismisses the popup after a delay.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.consolidate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.exam.ExamQuestion;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.bean.exam.text.WordPicker;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.interf.AnswerResult;
import com.dalvelix.enterprise.tuniu.ui.activity.ExamConsolidateActivity;
import com.dalvelix.enterprise.tuniu.ui.fragment.base.BaseFragment;
import com.dalvelix.enterprise.tuniu.util.CardViews;
import com.dalvelix.enterprise.tuniu.util.DensityUtil;
import com.dalvelix.enterprise.tuniu.util.LearningMode;

public class ExamRunMode34ForConsolidateFragment extends BaseFragment implements
		OnClickListener {
	Word currentWord;
	/**
	 * Option backgrounds by state: index 0 is neutral, 1 correct and 2 wrong; onCreateView fills
	 * them according to the day or night mode.
	 */
	private int[] backgroundResIds;
	private int textColorRes;
	private int highlightColorRes;
	private WordPicker optionGenerator;
	private LayoutInflater inflater;
	private VocabularyDao wordDao;
	/**
	 * True after any wrong tap on the current question; it picks AGAIN over RIGHT when the answer
	 * button is pressed, and bindWordGroup resets it.
	 */
	private boolean answered;
	/**
	 * Slot 0, 1 or 2 that holds the correct word for the current question.
	 */
	int correctIndex;

	TextView wordText, meaningText;
	private LinearLayout wordContainer;
	private LinearLayout optionContainer;
	private LinearLayout answerContainer;
	private LinearLayout feedbackLayout;
	/**
	 * Parallel arrays indexed by slot: index i of each array holds views from the layout's
	 * option_(i+1) group.
	 */
	private LinearLayout[] optionLayouts = new LinearLayout[3];
	private TextView[] optionNumberViews = new TextView[3];
	TextView[] optionTextViews = new TextView[3];
	private ImageView[] optionIcons = new ImageView[3];
	Button showMeaningButton, answerButton;
	ViewFlipper flipper;
	private TextView moreText;
	/**
	 * Word behind each slot; a wrong pick shows its card, and CardViews receives the whole array.
	 */
	private Word[] optionWords = new Word[3];
	private Animation slideAnimation;

	Handler mainHandler = new Handler();
	/**
	 * Messages sent to this handler are ignored, but runnables posted to it still run; the toggle
	 * listeners use it to post dismissPopupTask.
	 */
	Handler idleHandler = new NoOpHandler(this);

	Runnable dismissPopupTask = new DismissPopupRunnable(this);

	PopupWindow popupWindow;

	ExamQuestion wordGroup;
	ExamConsolidateActivity examActivity;

	public ExamRunMode34ForConsolidateFragment(ExamQuestion wordGroup,
			ExamConsolidateActivity examActivity) {
		this.wordGroup = wordGroup;
		this.examActivity = examActivity;
	}

	/**
	 * 默认构造函数
	 */
	public ExamRunMode34ForConsolidateFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_exam_run_mode_3_4, null);
		wordText = (TextView) view.findViewById(R.id.word);
		meaningText = (TextView) view.findViewById(R.id.meaning);
		wordContainer = (LinearLayout) view.findViewById(R.id.words_container);
		optionContainer = (LinearLayout) view
				.findViewById(R.id.options_container);
		answerContainer = (LinearLayout) view.findViewById(R.id.answer);
		feedbackLayout = (LinearLayout) view.findViewById(R.id.feedback);
		showMeaningButton = (Button) view.findViewById(R.id.show_meaning);

		answerButton = (Button) view.findViewById(R.id.answer_button);
		flipper = (ViewFlipper) view
				.findViewById(R.id.words);

		optionLayouts[0] = (LinearLayout) view.findViewById(R.id.option_1);
		optionLayouts[1] = (LinearLayout) view.findViewById(R.id.option_2);
		optionLayouts[2] = (LinearLayout) view.findViewById(R.id.option_3);

		optionNumberViews[0] = (TextView) view
				.findViewById(R.id.option_1_number);
		optionNumberViews[1] = (TextView) view
				.findViewById(R.id.option_2_number);
		optionNumberViews[2] = (TextView) view
				.findViewById(R.id.option_3_number);

		optionTextViews[0] = (TextView) view.findViewById(R.id.option_1_text);
		optionTextViews[1] = (TextView) view.findViewById(R.id.option_2_text);
		optionTextViews[2] = (TextView) view.findViewById(R.id.option_3_text);

		optionIcons[0] = (ImageView) view.findViewById(R.id.option_1_icon);
		optionIcons[1] = (ImageView) view.findViewById(R.id.option_2_icon);
		optionIcons[2] = (ImageView) view.findViewById(R.id.option_3_icon);

		moreText = (TextView) view.findViewById(R.id.more);

		// Uses activity set in BaseFragment.onAttach, so this view can only be built after attach.
		wordDao = VocabularyDao.getInstance(activity);
		this.inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		optionGenerator = new WordPicker(activity);
		backgroundResIds = new int[3];
		// Day mode applies when getModeTwoEnabled is true; only the neutral background and the
		// text colours differ between modes, while the correct and wrong backgrounds are shared.
		if (LearningMode.getModeTwoEnabled()) {
			backgroundResIds[0] = R.drawable.bg_exam_option;
			backgroundResIds[1] = R.drawable.bg_option_correct_day;
			backgroundResIds[2] = R.drawable.bg_option_wrong_day;

			textColorRes = R.color.word_picker_text_day;
			highlightColorRes = R.color.word_picker_highlight_day;
		} else {
			backgroundResIds[0] = R.drawable.bg_exam_option_night;
			backgroundResIds[1] = R.drawable.bg_option_correct_day;
			backgroundResIds[2] = R.drawable.bg_option_wrong_day;

			textColorRes = R.color.word_picker_text_night;
			highlightColorRes = R.color.word_picker_highlight_night;
		}

		if (wordGroup != null) {
			bindWordGroup();
		}
		return view;
	}

	public void setWordGroup(ExamQuestion wordGroup) {
		this.wordGroup = wordGroup;
		bindWordGroup();
	}

	/**
	 * Resets all per-question state and views, then fills the prompt, meaning and three options;
	 * setWordGroup calls it again to reuse the same views for the next question.
	 */
	private void bindWordGroup() {

		slideAnimation = AnimationUtils.loadAnimation(activity,
				R.anim.exam_consolidate_anim);
		slideAnimation.setDuration(400);

		// Looked up by id; this is the word placed in the correct slot and shown in the word card.
		currentWord = wordDao.findWordById(wordGroup.getWordId());

		meaningText.setVisibility(View.INVISIBLE);
		showMeaningButton.setVisibility(View.VISIBLE);
		answerButton.setVisibility(View.GONE);
		flipper.setDisplayedChild(0);
		feedbackLayout.setVisibility(View.GONE);
		answerButton.setOnClickListener(this);
		showMeaningButton.setOnClickListener(this);
		moreText.setOnClickListener(this);
		// Undoes the colours left on each option by a previous answer.
		for (int i = 0; i < optionTextViews.length; i++) {
			optionLayouts[i].setBackgroundResource(backgroundResIds[0]);
			optionLayouts[i].setOnClickListener(this);
			optionTextViews[i].setTextColor(getResources().getColor(
					textColorRes));
			optionNumberViews[i].setTextColor(getResources().getColor(
					textColorRes));
		}

		answered = false;

		String word = optionGenerator.formatWord(wordGroup);
		wordText.setText(word);

		String wordMeaning = wordGroup.getMeaning();
		meaningText.setText(wordMeaning);

		// For example, Math.random() returning 0.7 gives (int) 2.1 = 2, so option_3 holds the
		// correct answer.
		correctIndex = randomIndex(3);
		for (int index = 0; index < 3; index++) {
			String text;
			if (index == correctIndex) {
				optionWords[index] = currentWord;
				// The correct slot shows WordPicker's text for the question, while the other slots
				// show the lemma of their picked word.
				text = optionGenerator.getWordText(wordGroup);
			} else {
				Word word2 = optionGenerator.pickRandomWord(wordGroup);
				optionWords[index] = word2;
				text = word2.getLemma();
			}
			optionTextViews[index].setText(text);
			optionTextViews[index].setEnabled(true);
			optionIcons[index].setBackgroundDrawable(null);
		}

		renderOptions();

		// A new popup is built for every question and replaces the previous reference.
		createPopupMenu();
	}

	/**
	 * The popup is focusable and closes on an outside touch; a background drawable, here
	 * transparent, is set because older Android releases dismiss on outside touch only when the
	 * popup has one.
	 */
	private void createPopupMenu() {
		View contentView = ((LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.popup_window_familiarity, null);
		popupWindow = new PopupWindow(contentView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);

		ColorDrawable colorDrawable = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(colorDrawable);
		popupWindow.update();
		contentView.setFocusableInTouchMode(true);

		popupWindow.setAnimationStyle(R.style.popup_animation);

		TextView tooEasyTextView = (TextView) contentView
				.findViewById(R.id.too_easy);
		TextView wordLeverTextView = (TextView) contentView
				.findViewById(R.id.word_lever);

		// Each listener gets the two text views in opposite order, so it can relabel its own entry
		// first and then the other one.
		tooEasyTextView.setOnClickListener(new ToggleTooEasyListener(this,
				tooEasyTextView, wordLeverTextView));
		wordLeverTextView.setOnClickListener(new ToggleFamiliarListener(this,
				wordLeverTextView, tooEasyTextView));
	}

	/**
	 * Replaces the word card with one for currentWord, then has CardViews add cards for the option
	 * words to optionContainer, telling it which slot is correct.
	 */
	private void renderOptions() {
		wordContainer.removeAllViews();
		wordContainer.addView(CardViews.inflateWordItem(inflater, currentWord,
				activity));

		CardViews.addOtherWords(inflater, activity, optionContainer,
				optionWords, correctIndex);
	}

	@Override
	public void onClick(View v) {
		if (v == answerButton) {
			// answered stays true after any wrong tap, even if the correct option is found later,
			// so only a first-try correct pick reports RIGHT.
			if (answered) {
				examActivity.onAnswer(AnswerResult.AGAIN);
			} else {
				examActivity.onAnswer(AnswerResult.RIGHT);
			}
		} else if (v == showMeaningButton) {
			meaningText.setVisibility(View.VISIBLE);
			showMeaningButton.setVisibility(View.INVISIBLE);
		} else if (v == optionLayouts[0] || v == optionLayouts[1]
				|| v == optionLayouts[2]) {
			// Only the tapped slot is handled; the loop skips the others and stops after it.
			for (int i = 0; i < optionTextViews.length; i++) {
				if (v != optionLayouts[i]) {
					continue;
				}
				if (i == correctIndex) {
					// A correct tap also hides any feedback panel left by an earlier wrong tap.
					feedbackLayout.setVisibility(View.GONE);
					optionIcons[i]
							.setBackgroundResource(R.drawable.bg_option_correct);
					optionLayouts[i].setBackgroundResource(backgroundResIds[1]);

					optionTextViews[i].setTextColor(getResources().getColor(
							R.color.option_correct_text));
					optionNumberViews[i].setTextColor(getResources().getColor(
							R.color.option_correct_text));
				} else {
					optionIcons[i]
							.setBackgroundResource(R.drawable.bg_option_wrong);
					optionLayouts[i].setBackgroundResource(backgroundResIds[2]);

					optionTextViews[i].setTextColor(Color.parseColor("#ff3737"));
					optionNumberViews[i].setTextColor(Color
							.parseColor("#ff3737"));

					// Each wrong tap replaces the feedback content with that slot's word card and
					// replays the slide-in.
					answerContainer.removeAllViews();
					answerContainer.addView(CardViews.inflateWordItem(inflater,
							optionWords[i], activity));
					// 10 dp converted to pixels for this screen pads the left, right and bottom
					// edges.
					int padding = DensityUtil.dpToPx(activity, 10.0F);
					answerContainer.setPadding(padding, 0, padding, padding);
					feedbackLayout.startAnimation(slideAnimation);
					feedbackLayout.setVisibility(View.VISIBLE);
				}
				break;
			}
			if (v == optionLayouts[correctIndex]) {
				// Posted with no delay, so the result state is applied after this click handling
				// returns.
				mainHandler.postDelayed(new ShowResultRunnable(this), 0);
			} else {
				answered = true;
			}
		} else if (v == moreText) {
			View contentView = popupWindow.getContentView();
			// Measured with unspecified specs to get the content's natural size before it is
			// shown.
			contentView.measure(MeasureSpec.UNSPECIFIED,
					MeasureSpec.UNSPECIFIED);

			// The popup's right edge meets the link's left edge, and it is shifted up so the two
			// vertical centres line up; for a 40 px link and 100 px content the y offset is -20 -
			// 50 = -70.
			popupWindow.showAsDropDown(moreText,
					-contentView.getMeasuredWidth(),
					-(moreText.getHeight() / 2)
							- (contentView.getMeasuredHeight() / 2));
		}
	}

	/**
	 * Returns 0 to max - 1, since Math.random() lies in [0, 1).
	 */
	private static int randomIndex(int max) {
		return (int) (Math.random() * max);
	}

}
