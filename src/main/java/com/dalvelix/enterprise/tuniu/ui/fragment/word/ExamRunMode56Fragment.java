/*
 * Runs one self-graded vocabulary question for exam modes 5 and 6: one side of the item is shown,
 * the learner taps to reveal the other side with word details, then reports known or unknown to
 * ExamRunActivity. Mode 5 starts from the highlighted sentence and reveals the translation; mode 6
 * does the reverse. showQuestion, reached from onCreateView or setQuestion, resets the screen and
 * starts a background runnable, alongside a handler built around this fragment.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.word;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.exam.ExamQuestion;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.activity.ExamRunActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.base.BaseActivity;
import com.dalvelix.enterprise.tuniu.ui.fragment.base.BaseFragment;
import com.dalvelix.enterprise.tuniu.util.CardViews;
import com.dalvelix.enterprise.tuniu.util.LearningMode;
import com.dalvelix.enterprise.tuniu.util.ViewUtils;

public class ExamRunMode56Fragment extends BaseFragment implements
		View.OnClickListener {

	private ExamQuestion question;
	private int mode;
	private ExamRunActivity activity;
	private TextView titleView;
	private TextView answerView;
	private LinearLayout contentContainer;
	private TextView revealHint;
	private ViewFlipper flipper;
	/**
	 * Package-private, so same-package classes given this fragment can reach both grading buttons.
	 */
	Button unknownButton;
	Button knownButton;
	private VocabularyDao wordDao;
	private LayoutInflater inflater;
	Handler handler = new ExamMode56Handler(this);
	private FrameLayout revealArea;
	private ScrollView detailScroll;

	public ExamRunMode56Fragment(ExamQuestion question, int mode,
			ExamRunActivity activity) {
		this.question = question;
		this.mode = mode;
		this.activity = activity;
	}

	public ExamRunMode56Fragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.exam_mode_5_6_question, null);
		this.titleView = (TextView) view.findViewById(R.id.word_chinese_tv);
		this.answerView = (TextView) view.findViewById(R.id.exam_answer_tv);
		this.contentContainer = (LinearLayout) view
				.findViewById(R.id.root_layout);
		this.revealHint = (TextView) view.findViewById(R.id.click_to_see_meaning);
		this.knownButton = (Button) view.findViewById(R.id.known_btn);
		this.unknownButton = (Button) view.findViewById(R.id.unknown_btn);
		this.revealArea = (FrameLayout) view.findViewById(R.id.button_layout_animator);
		this.flipper  = (ViewFlipper)view.findViewById(R.id.viewflipper);
		this.detailScroll = (ScrollView) view.findViewById(R.id.detail_layout);
		// The flipper starts on its second child.
		flipper.setDisplayedChild(1);
		// Falls back to the host activity when the no-arg constructor was used; the cast requires
		// the host to be an ExamRunActivity.
		if (this.activity == null) {
			this.activity = (ExamRunActivity) getActivity();
		}
		this.wordDao = VocabularyDao.getInstance(activity);
		this.inflater = (LayoutInflater) activity
				.getSystemService("layout_inflater");
		if (this.question != null) {
			showQuestion();
		}
		return view;
	}

	/**
	 * Must be called after onCreateView, since showQuestion writes into the bound views.
	 */
	public void setQuestion(ExamQuestion question, int mode) {
		this.question = question;
		this.mode = mode;
		showQuestion();
	}

	private void showQuestion() {
		if (this.mode == 5) {
			this.titleView.setText(this.question.getSentence());
			ViewUtils.highlightWords((BaseActivity) activity,
					this.titleView, this.question.getSentence(), getResources().getColor(
							LearningMode.getModeTwoEnabled() ? R.color.green
									: R.color.green_new), getResources()
							.getColor(R.color.sentence_text));
		} else if (this.mode == 6) {
			this.titleView.setText(this.question.getTranslation());
		}
		this.revealHint.setVisibility(View.VISIBLE);
		// A single space replaces whatever answer the previous question left.
		this.answerView.setText(" ");
		CardViews.populateUnitLayout(this.contentContainer, this.inflater,
				this.question, this.wordDao, activity);
		detailScroll.setVisibility(View.GONE);
		this.revealArea.setOnClickListener(this);
		this.knownButton.setOnClickListener(this);
		this.unknownButton.setOnClickListener(this);
		// Both grading buttons start disabled for every question, and each call starts a fresh
		// background thread.
		this.unknownButton.setEnabled(false);
		this.knownButton.setEnabled(false);
		new Thread(new ExamMode56TimerRunnable(this)).start();
	}

	@Override
	public void onClick(View v) {
		if (v == this.revealArea) {
			this.revealHint.setVisibility(View.GONE);
			// Reveals whichever side was hidden: the translation in mode 5, the sentence in mode
			// 6.
			if (this.mode == 5) {
				this.answerView.setText(this.question.getTranslation());
			} else if (this.mode == 6) {
				this.answerView.setText(this.question.getSentence());
			}
			// The word details appear only once the learner has revealed the answer.
			detailScroll.setVisibility(View.VISIBLE);
		} else if (v == this.unknownButton) {
			this.activity.markAnswer(false);
		} else if (v == this.knownButton) {
			this.activity.markAnswer(true);
		}
	}
}
