/*
 * Shows a word card for a self-rated question. It displays the lemma and the phonetic, shows an
 * ear icon that reflects whether US audio exists locally, and places a WordInnerFragment as a
 * child fragment. Tapping the answer flipper reveals the answer side and enables the two rating
 * buttons, which report false or true to ExamRunActivity.markAnswer. setQuestion rebinds the same
 * views for the next word and replaces the child fragment instead of stacking a new one.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.review.VoiceFiles;
import com.dalvelix.enterprise.tuniu.ui.activity.ExamRunActivity;
import com.dalvelix.enterprise.tuniu.ui.fragment.WordInnerFragment;
import com.dalvelix.enterprise.tuniu.ui.fragment.base.BaseFragment;
import com.dalvelix.enterprise.tuniu.util.AudioPlayer;
import com.dalvelix.enterprise.tuniu.util.FontUtil;

public class ExamRunMode1Fragment extends BaseFragment implements View.OnClickListener {

	// widgets
	TextView wordText;
	private TextView translationText;
	private ImageView stateIcon;
	private TextView revealText;
	private TextView progressText;
	private Button dontKnowButton;
	private Button knowButton;
	private ViewFlipper contentFlipper;
	private ViewFlipper answerFlipper;
	private RelativeLayout container;

	// word content
	private FragmentManager childFragments;
	private FragmentTransaction transaction;
	private Fragment innerFragment;

	// common fields
	boolean loading = false;
	Word question;
	/**
	 * Created along with the field, so messages run on the looper of the thread that constructs
	 * the fragment; the handler receives this fragment.
	 */
	Handler handler = new ExamMode1Handler(this);
	ExamRunActivity examActivity;

	public ExamRunMode1Fragment(Word question, ExamRunActivity examActivity) {
		super();
		this.question = question;
		this.examActivity = examActivity;
	}

	public ExamRunMode1Fragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_exam_run_mode1, null);
		wordText = (TextView) view.findViewById(R.id.word_text);
		translationText = (TextView) view.findViewById(R.id.translation_text);
		stateIcon = (ImageView) view.findViewById(R.id.state_icon);
		revealText = (TextView) view.findViewById(R.id.reveal_text);
		progressText = (TextView) view.findViewById(R.id.progress_text);
		dontKnowButton = (Button) view.findViewById(R.id.dont_know_button);
		knowButton = (Button) view.findViewById(R.id.next_button);
		answerFlipper = (ViewFlipper) view.findViewById(R.id.answer_flipper);
		contentFlipper = (ViewFlipper) view.findViewById(R.id.content_flipper);
		this.container = (RelativeLayout) view.findViewById(R.id.container);

		// The no-argument constructor leaves question null, so binding waits for setQuestion.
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
		FontUtil.getInstance(examActivity).applyFont(translationText);
		translationText.setText(question.getPhonetic());
		progressText.setVisibility(View.VISIBLE);
		contentFlipper.setDisplayedChild(0);
		answerFlipper.setDisplayedChild(0);
		revealText.setVisibility(View.GONE);
		revealText.setOnClickListener(this);

		// Passing true lets refreshState start playback at once when the auto pronunciation
		// setting is on.
		refreshState(true);

		answerFlipper.setOnClickListener(this);
		dontKnowButton.setOnClickListener(this);
		knowButton.setOnClickListener(this);

		// The child fragment manager is scoped to this fragment, so the inner word fragment lives
		// and dies with it.
		childFragments = getChildFragmentManager();
		transaction = childFragments.beginTransaction();
		innerFragment = childFragments.findFragmentByTag("mode1");

		// Both branches install a fresh WordInnerFragment under the tag "mode1": add only when
		// none exists, replace otherwise, so the container holds one inner fragment; commit
		// schedules the transaction instead of running it at once.
		if (innerFragment == null) {
			innerFragment = new WordInnerFragment();
			innerFragment.setArguments(WordInnerFragment.createArguments(question, true, false));
			transaction.add(R.id.word_container, innerFragment, "mode1").commit();
		} else {
			innerFragment = new WordInnerFragment();
			innerFragment.setArguments(WordInnerFragment.createArguments(question, true, false));
			transaction.replace(R.id.word_container, innerFragment, "mode1").commit();
		}

		loading = false;
	}

	/**
	 * Three cases on US audio. Flagged (getHaveAudioUs() > 0) with a local voice file gives the
	 * blue ear, routes container clicks to ExamMode1ClickListener, and plays the word when
	 * loadFile and auto pronunciation are both true. Flagged without a file gives the red ear and
	 * ExamMode1NextListener. Not flagged only hides the icon. For example, getHaveAudioUs() of 1
	 * with no file gives the red ear and no playback.
	 */
	void refreshState(boolean loadFile) {
		boolean hasVoice = VoiceFiles.hasVoiceFile(activity, question);

		if (question.getHaveAudioUs() > 0 && hasVoice) {
			showCorrectIcon();
			if (loadFile && AppSettings.isAutoPronunciation(this.examActivity)) {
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
		container.setOnClickListener(new ExamMode1ClickListener(this));
	}

	void showWrongIcon() {
		stateIcon.setVisibility(View.VISIBLE);
		stateIcon.setImageResource(R.drawable.google_red_ear);
		container.setOnClickListener(new ExamMode1NextListener(this));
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
			examActivity.showAnswerView();
			examActivity.showWritePopup();
		} else if (v == answerFlipper) {
			// Child 1 of both flippers is the answer side.
			answerFlipper.setDisplayedChild(1);
			progressText.setVisibility(View.GONE);
			contentFlipper.setDisplayedChild(1);
			// The reveal link appears only for lemma type 1.
			if (question.getLemmaType() == 1) {
				revealText.setVisibility(View.VISIBLE);
			}
			dontKnowButton.setEnabled(true);
			knowButton.setEnabled(true);
		} else if (v == dontKnowButton) {
			examActivity.markAnswer(false);
		} else if (v == knowButton) {
			examActivity.markAnswer(true);
		}
	}
}
