/*
 * Runs one multiple-choice question. The word and a formatted affix meaning are shown, and four
 * options are filled: the correct affix name goes in a random slot, and the other slots get random
 * affixes from AffixPicker. Tapping an option colors it and sets its icon at once; a correct tap
 * posts ExamMode10ShowResult to the handler, while a wrong tap sets answered. The next button then
 * reports to ExamRunActivity.markAnswer: false if a wrong option was tapped, true otherwise.
 * bindQuestion resets all of this, so setQuestion can reuse one instance.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.word;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.bean.exam.text.AffixPicker;
import com.dalvelix.enterprise.tuniu.ui.activity.ExamRunActivity;
import com.dalvelix.enterprise.tuniu.ui.fragment.base.BaseFragment;
import com.dalvelix.enterprise.tuniu.util.LearningMode;

public class ExamRunMode10Fragment extends BaseFragment implements View.OnClickListener {

	Word question;
	/**
	 * Slot 0 to 3 that holds the correct affix; bindQuestion chooses it again for every question.
	 */
	int correctIndex;

	// widgets
	private TextView questionText;
	TextView meaningText;
	Button nextButton;
	ViewFlipper questionFlipper;
	ViewFlipper contentFlipper;

	private LinearLayout[] optionLayouts = new LinearLayout[4];
	private TextView[] optionLabels = new TextView[4];
	TextView[] optionTexts = new TextView[4];
	private ImageView[] optionIcons = new ImageView[4];

	private AffixPicker textProvider;
	/**
	 * Background resources by state: index 0 for an untouched option, 1 for a correct pick and 2
	 * for a wrong pick; only index 0 depends on LearningMode.
	 */
	private int[] optionBackgrounds;

	/**
	 * Set to true by a wrong tap; within this class only bindQuestion sets it back to false.
	 */
	boolean answered;

	/**
	 * Created along with the field, so it posts to the looper of the thread that constructs the
	 * fragment.
	 */
	Handler handler = new Handler();

	private ExamRunActivity examActivity;

	public ExamRunMode10Fragment(Word question, ExamRunActivity examActivity) {
		super();
		this.question = question;
		this.examActivity = examActivity;
	}

	public ExamRunMode10Fragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated with no parent, so the layout params declared on the layout's root element are
		// not applied.
		View view = inflater.inflate(R.layout.fragment_exam_mode10, null);

		questionText = (TextView) view.findViewById(R.id.word_text);
		meaningText = (TextView) view.findViewById(R.id.meaning_text);
		nextButton = (Button) view.findViewById(R.id.next_button);
		questionFlipper = (ViewFlipper) view.findViewById(R.id.answer_flipper);
		contentFlipper = (ViewFlipper) view.findViewById(R.id.content_flipper);
		optionLayouts[0] = (LinearLayout) view.findViewById(R.id.option_1_layout);
		optionLayouts[1] = (LinearLayout) view.findViewById(R.id.option_2_layout);
		optionLayouts[2] = (LinearLayout) view.findViewById(R.id.option_3_layout);
		optionLayouts[3] = (LinearLayout) view.findViewById(R.id.option_4_layout);
		optionLabels[0] = (TextView) view.findViewById(R.id.option_1_label);
		optionLabels[1] = (TextView) view.findViewById(R.id.option_2_label);
		optionLabels[2] = (TextView) view.findViewById(R.id.option_3_label);
		optionLabels[3] = (TextView) view.findViewById(R.id.option_4_label);
		optionTexts[0] = (TextView) view.findViewById(R.id.option_1_text);
		optionTexts[1] = (TextView) view.findViewById(R.id.option_2_text);
		optionTexts[2] = (TextView) view.findViewById(R.id.option_3_text);
		optionTexts[3] = (TextView) view.findViewById(R.id.option_4_text);
		optionIcons[0] = (ImageView) view.findViewById(R.id.option_1_icon);
		optionIcons[1] = (ImageView) view.findViewById(R.id.option_2_icon);
		optionIcons[2] = (ImageView) view.findViewById(R.id.option_3_icon);
		optionIcons[3] = (ImageView) view.findViewById(R.id.option_4_icon);

		textProvider = new AffixPicker(activity);
		optionBackgrounds = new int[3];

		if (LearningMode.getModeTwoEnabled()) {
			optionBackgrounds[0] = R.drawable.btn_exam_option_mode_2;
			optionBackgrounds[1] = R.drawable.exam_option2;
			optionBackgrounds[2] = R.drawable.exam_option3;
		} else {
			optionBackgrounds[0] = R.drawable.btn_exam_option;
			optionBackgrounds[1] = R.drawable.exam_option2;
			optionBackgrounds[2] = R.drawable.exam_option3;
		}

		// The no-argument constructor leaves question null; binding then waits until setQuestion
		// supplies a word.
		if (question != null) {
			bindQuestion();
		}

		return view;
	}

	/**
	 * Call only after onCreateView, because bindQuestion writes to the widgets found there.
	 */
	public void setQuestion(Word question) {
		this.question = question;
		bindQuestion();
	}

	private void bindQuestion() {

		// Both flippers return to their first child, so a reused fragment starts from the question
		// view.
		contentFlipper.setDisplayedChild(0);
		questionFlipper.setDisplayedChild(0);

		nextButton.setOnClickListener(this);
		for (int i = 0; i < optionTexts.length; i++) {
			optionLayouts[i].setBackgroundResource(optionBackgrounds[0]);
			optionTexts[i].setOnClickListener(this);
			optionTexts[i].setTextColor(getResources().getColor(R.color.exam_mode_10_option_normal_color));
			optionLabels[i].setTextColor(getResources().getColor(R.color.exam_mode_10_option_normal_color));
		}

		answered = false;
		String meaning = textProvider.formatAffix(question);

		meaningText.setText(meaning);
		questionText.setText(question.getLemma());

		// Math.random() lies in [0,1), so the index is 0 to 3; for example, 0.76 × 4 = 3.04
		// truncates to slot 3.
		correctIndex = randomIndex(4);
		for (int i = 0; i < 4; i++) {
			// Wrong options come from pickRandomAffix; nothing here keeps them distinct from each
			// other or from the correct name.
			String affix = (i == correctIndex) ? textProvider.getAffixName(question) : textProvider.pickRandomAffix(question);
			optionTexts[i].setText(affix);
			optionTexts[i].setEnabled(true);
			// Clears any right or wrong icon left by the previous question.
			optionIcons[i].setBackgroundDrawable(null);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == nextButton) {
			// Only a wrong tap sets answered, so a wrong tap followed by the correct one still
			// reports false.
			if (answered) {
				examActivity.markAnswer(false);
			} else {
				examActivity.markAnswer(true);
			}
		} else if (v == optionTexts[0] || v == optionTexts[1] || v == optionTexts[2] || v == optionTexts[3]) {
			// Options stay enabled after a tap, so several can be tapped, and each keeps its color
			// until the next bindQuestion.
			for (int i = 0; i < optionTexts.length; i++) {
				if (v == optionTexts[i]) {
					if (i == correctIndex) {
						optionIcons[i].setBackgroundResource(R.drawable.right_answer_icon);
						optionLayouts[i].setBackgroundResource(optionBackgrounds[1]);
						optionTexts[i].setTextColor(getResources().getColor(R.color.exam_mode_10_option_correct_color));
						optionLabels[i].setTextColor(getResources().getColor(R.color.exam_mode_10_option_correct_color));
					} else {
						optionIcons[i].setBackgroundResource(R.drawable.wrong_answer_icon);
						optionLayouts[i].setBackgroundResource(optionBackgrounds[2]);
						optionTexts[i].setTextColor(Color.parseColor("#ff3737"));
						optionLabels[i].setTextColor(Color.parseColor("#ff3737"));
					}
					break;
				}
			}
			if (v == optionTexts[correctIndex]) {
				// Even with a zero delay, the result runnable waits until after this click handler
				// returns.
				handler.postDelayed(new ExamMode10ShowResult(this), 0);
			} else {
				answered = true;
			}
		}
	}

	private static int randomIndex(int n) {
		return (int) (Math.random() * n);
	}

}
