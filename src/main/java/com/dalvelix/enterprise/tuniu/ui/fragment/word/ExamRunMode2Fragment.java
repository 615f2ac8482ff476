/*
 * Shows the same kind of word card as ExamRunMode1Fragment: lemma, phonetic, audio state icon and
 * a WordInnerFragment child under the tag "mode2". It reports through an AnswerListener instead of
 * the activity, sending AnswerResult.WRONG or RIGHT. Each bind disables both answer buttons and
 * starts a background thread running ExamMode2DelayRunnable. Tapping the mode flipper reveals the
 * answer side but, unlike mode 1, does not touch the buttons or the content flipper.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.word;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.interf.AnswerListener;
import com.dalvelix.enterprise.tuniu.interf.AnswerResult;
import com.dalvelix.enterprise.tuniu.review.VoiceFiles;
import com.dalvelix.enterprise.tuniu.ui.fragment.WordInnerFragment;
import com.dalvelix.enterprise.tuniu.ui.fragment.base.BaseFragment;
import com.dalvelix.enterprise.tuniu.util.AudioPlayer;
import com.dalvelix.enterprise.tuniu.util.FontUtil;

public class ExamRunMode2Fragment extends BaseFragment implements View.OnClickListener {

	// widgets
	TextView wordText;
	private TextView translationText;
	private TextView answerText;
	private LinearLayout hintLayout;
	private ImageView stateIcon;
	private TextView revealText;
	private TextView progressText;
	Button knowButton;
	Button dontKnowButton;
	private ViewFlipper contentFlipper;
	private ViewFlipper modeFlipper;
	private RelativeLayout container;
	private LinearLayout optionsLayout;

	// word content
	private FragmentManager childFragments;
	private FragmentTransaction transaction;
	private Fragment innerFragment;

	// common fields
	boolean loading = false;
	/**
	 * Created along with the field, so it runs on the looper of the thread that constructs the
	 * fragment; the handler receives this fragment.
	 */
	Handler handler = new ExamMode2Handler(this);
	Word question;

	AnswerListener listener;

	/**
	 * onClick calls listener for every answer and reveal action, so this constructor supplies it;
	 * the no-argument constructor leaves both listener and question null.
	 */
	public ExamRunMode2Fragment(Word question, AnswerListener listener) {
		super();
		this.question = question;
		this.listener = listener;
	}

	public ExamRunMode2Fragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_exam_run_mode2, null);
		wordText = (TextView) view.findViewById(R.id.word_text);
		translationText = (TextView) view.findViewById(R.id.translation_text);
		answerText = (TextView) view.findViewById(R.id.meaning_text);
		hintLayout = (LinearLayout) view.findViewById(R.id.hint_layout);
		stateIcon = (ImageView) view.findViewById(R.id.state_icon);
		revealText = (TextView) view.findViewById(R.id.reveal_text);
		progressText = (TextView) view.findViewById(R.id.progress_text);
		knowButton = (Button) view.findViewById(R.id.pass_button);
		dontKnowButton = (Button) view.findViewById(R.id.refuse_button);
		modeFlipper = (ViewFlipper) view.findViewById(R.id.answer_flipper);
		contentFlipper = (ViewFlipper) view.findViewById(R.id.content_flipper);
		this.container = (RelativeLayout) view.findViewById(R.id.container);
		optionsLayout = (LinearLayout) view.findViewById(R.id.options_layout);
		// Set once here and not in bindQuestion, so every question on this instance shows the
		// second content child.
		contentFlipper.setDisplayedChild(1);

		// A null question (no-argument constructor) defers binding to setQuestion.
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
		wordText.setText(question.getLemma());
		FontUtil.getInstance(activity).applyFont(translationText);
		translationText.setText(question.getPhonetic());
		progressText.setVisibility(View.VISIBLE);
		modeFlipper.setDisplayedChild(0);
		revealText.setVisibility(View.GONE);
		revealText.setOnClickListener(this);
		refreshState(true);

		modeFlipper.setOnClickListener(this);
		knowButton.setOnClickListener(this);
		dontKnowButton.setOnClickListener(this);

		// Disabled views ignore taps, so no answer can be given while both buttons stay disabled.
		dontKnowButton.setEnabled(false);
		knowButton.setEnabled(false);

		// Starts a new thread for every bind; views may only be changed on the main thread, so any
		// UI change from the runnable has to be posted there, for example through handler.
		new Thread(new ExamMode2DelayRunnable(this)).start();

		childFragments = getChildFragmentManager();
		transaction = childFragments.beginTransaction();
		innerFragment = childFragments.findFragmentByTag("mode2");

		// Same add-or-replace step as mode 1, so the container holds one inner fragment; the last
		// argument to createArguments is true here.
		if (innerFragment == null) {
			innerFragment = new WordInnerFragment();
			innerFragment.setArguments(WordInnerFragment.createArguments(question, true, true));
			transaction.add(R.id.word_container, innerFragment, "mode2").commit();
		} else {
			innerFragment = new WordInnerFragment();
			innerFragment.setArguments(WordInnerFragment.createArguments(question, true, true));
			transaction.replace(R.id.word_container, innerFragment, "mode2").commit();
		}

		loading = false;
	}

	/**
	 * Same three audio cases as mode 1, with ExamMode2ClickListener and ExamMode2NextListener on
	 * the container; the auto pronunciation setting is read through activity.
	 */
	void refreshState(boolean loadFile) {
		boolean hasVoice = VoiceFiles.hasVoiceFile(activity, question);

		if (question.getHaveAudioUs() > 0 && hasVoice) {
			showCorrectIcon();
			if (loadFile && AppSettings.isAutoPronunciation(activity)) {
				AudioPlayer.getInstance(activity).playItem(question);
			}
		} else if (question.getHaveAudioUs() > 0 && !hasVoice) {
			showWrongIcon();
		} else {
			hideIcon();
		}
	}

	void showCorrectIcon() {
		stateIcon.setVisibility(View.VISIBLE);
		stateIcon.setImageResource(R.drawable.google_blue_ear);
		container.setOnClickListener(new ExamMode2ClickListener(this));
	}

	void showWrongIcon() {
		stateIcon.setVisibility(View.VISIBLE);
		stateIcon.setImageResource(R.drawable.google_red_ear);
		container.setOnClickListener(new ExamMode2NextListener(this));
	}

	/**
	 * Hides the icon only; any container click listener set for an earlier question stays in
	 * place.
	 */
	void hideIcon() {
		stateIcon.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v == revealText) {
			listener.showAnswerView();
			listener.showWritePopup();
		} else if (v == modeFlipper) {
			modeFlipper.setDisplayedChild(1);
			progressText.setVisibility(View.GONE);
			// The reveal link appears only for lemma type 1.
			if (question.getLemmaType() == 1) {
				revealText.setVisibility(View.VISIBLE);
			}
		} else if (v == dontKnowButton) {
			// The don't-know button sends WRONG and the know button sends RIGHT; neither flips any
			// view here.
			listener.onAnswer(AnswerResult.WRONG);
		} else if (v == knowButton) {
			listener.onAnswer(AnswerResult.RIGHT);
		}
	}
}
