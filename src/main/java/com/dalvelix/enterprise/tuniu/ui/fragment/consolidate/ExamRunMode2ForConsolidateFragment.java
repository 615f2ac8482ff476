/*
 * Shows one word as a flashcard: the lemma and phonetic text first, then, after a tap on the
 * question flipper, its other side. Three answer buttons report remembered, forgotten or again to
 * an AnswerListener. refreshViews rebuilds all widget state for the current word and needs the
 * widgets found in onCreateView, so setWord must only be called once the view exists. The answer
 * buttons start disabled, and a background ButtonEnableDelayTask turns them on through
 * FragmentHandler about 500 ms later. The status icon shows whether US audio is flagged and stored
 * locally; tapping it either replays the audio or asks the listener to download it.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.consolidate;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.dalvelix.enterprise.tuniu.util.AudioPlayer;
import com.dalvelix.enterprise.tuniu.util.FontUtil;

public class ExamRunMode2ForConsolidateFragment extends Fragment implements
		OnClickListener {


	TextView wordText;
	private TextView meaningText;
	private ImageView statusIcon;
	private TextView revealButton, hintText;
	private RelativeLayout statusLayout;
	private ViewFlipper outerFlipper, questionFlipper;
	Button rememberButton, forgetButton, againButton;
	Activity activity;

	AnswerListener answerListener;
	Word word;
	/**
	 * Set once the lemma has been recoloured by a tap on the pronounced icon; refreshViews clears
	 * it for each new word.
	 */
	boolean marked = false;

	/**
	 * Message 3 from ButtonEnableDelayTask enables the answer buttons, and message 2 re-runs
	 * updateStatus(false); the handler is also passed to downloadVoice.
	 */
	Handler handler = new FragmentHandler(this);

	private FragmentManager childFragmentManager;
	private FragmentTransaction transaction;
	private Fragment innerFragment;

	/**
	 * With the no-argument constructor both word and listener stay null, so onCreateView skips
	 * refreshViews until setWord supplies a word.
	 */
	public ExamRunMode2ForConsolidateFragment(Word word,
			AnswerListener answerListener) {
		this.word = word;
		this.answerListener = answerListener;
	}

	/**
	 * default constructor.
	 */
	public ExamRunMode2ForConsolidateFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_exam_run_mode_2, null);
		wordText = (TextView) view.findViewById(R.id.word_text);
		meaningText = (TextView) view.findViewById(R.id.meaning_text);
		statusIcon = (ImageView) view.findViewById(R.id.status_icon);
		revealButton = (TextView) view.findViewById(R.id.reveal);
		hintText = (TextView) view.findViewById(R.id.hint);
		rememberButton = (Button) view.findViewById(R.id.remember);
		forgetButton = (Button) view.findViewById(R.id.forget);
		againButton = (Button) view.findViewById(R.id.again);

		questionFlipper = (ViewFlipper) view
				.findViewById(R.id.words);

		outerFlipper = (ViewFlipper) view
				.findViewById(R.id.flipper);
		statusLayout = (RelativeLayout) view
				.findViewById(R.id.word_status_layout);
		outerFlipper.setDisplayedChild(1);

		// Without a word yet, the views stay unbound.
		if (word != null) {
			refreshViews();
		}
		return view;
	}

	public void setWord(Word word) {
		this.word = word;
		refreshViews();
	}

	private void refreshViews() {
		// The same views are reused across words, so every widget is reset to its unanswered state
		// here.
		againButton.setVisibility(View.VISIBLE);
		rememberButton.setText("记得");
		forgetButton.setText("忘记了");
		wordText.setText(word.getLemma());
		FontUtil.getInstance(activity).applyTo(meaningText);
		meaningText.setText(word.getPhonetic());
		hintText.setVisibility(View.VISIBLE);
		// Child 0 is the face shown before the tap; onClick switches to child 1.
		questionFlipper.setDisplayedChild(0);
		revealButton.setVisibility(View.GONE);
		revealButton.setOnClickListener(this);
		updateStatus(true);
		questionFlipper.setOnClickListener(this);
		rememberButton.setOnClickListener(this);
		forgetButton.setOnClickListener(this);
		againButton.setOnClickListener(this);
		// The buttons stay disabled until the delayed task re-enables them, so taps in the first
		// half-second do nothing.
		rememberButton.setEnabled(false);
		forgetButton.setEnabled(false);
		againButton.setEnabled(false);

		new Thread(new ButtonEnableDelayTask(this)).start();

		// The inner word fragment lives in the child fragment manager under tag mode2; the first
		// call adds it, and later calls replace it with a fresh instance built from the new word,
		// so the container holds only one.
		childFragmentManager = getChildFragmentManager();
		transaction = childFragmentManager.beginTransaction();
		innerFragment = childFragmentManager.findFragmentByTag("mode2");
		if (innerFragment == null) {
			innerFragment = new WordInnerFragment();
			innerFragment.setArguments(WordInnerFragment.createArguments(word,
					true, true));
			transaction.add(R.id.inner_word_layout, innerFragment, "mode2")
					.commit();
		} else {
			innerFragment = new WordInnerFragment();
			innerFragment.setArguments(WordInnerFragment.createArguments(word,
					true, true));
			transaction.replace(R.id.inner_word_layout, innerFragment, "mode2")
					.commit();

		}

		marked = false;
	}

	/**
	 * Three cases follow from the US audio flag and the local file. If audio is flagged and the
	 * file exists, the pronounced icon is shown and the word plays when autoPlay and the
	 * auto-pronunciation setting are both on. If audio is flagged but the file is missing, the
	 * download icon is shown. If getHaveAudioUs is 0 or less, the icon is hidden.
	 */
	void updateStatus(boolean autoPlay) {
		boolean hasFile = VoiceFiles.hasVoiceFile(activity, word);
		if (word.getHaveAudioUs() > 0 && hasFile) {
			showKnownIcon();
			if (autoPlay && AppSettings.isAutoPronunciation(activity)) {
				AudioPlayer.getInstance(activity).playItem(word);
			}
		} else if (word.getHaveAudioUs() > 0 && !hasFile) {
			showUnknownIcon();
		} else {
			hideStatusIcon();
		}
	}

	/**
	 * After this, a tap on the status area replays the audio and recolours the lemma once.
	 */
	void showKnownIcon() {
		statusIcon.setVisibility(View.VISIBLE);
		statusIcon.setImageResource(R.drawable.icon_word_pronounced);
		statusLayout.setOnClickListener(new RememberClickListener(this));
	}

	/**
	 * After this, a tap on the status area asks the listener to download the voice.
	 */
	void showUnknownIcon() {
		statusIcon.setVisibility(View.VISIBLE);
		statusIcon.setImageResource(R.drawable.icon_word_pronounce);
		statusLayout.setOnClickListener(new ShowAnswerClickListener(this));
	}

	/**
	 * Only hides the icon; the status layout keeps whichever click listener it had last.
	 */
	void hideStatusIcon() {
		statusIcon.setVisibility(View.GONE);
	}

	/**
	 * Handles the views registered in refreshViews; each answer button reports one AnswerResult,
	 * and the listener decides what follows.
	 */
	@Override
	public void onClick(View v) {
		if (v == revealButton) {
			answerListener.showAnswerView();
			answerListener.showWritePopup();
		} else if (v == questionFlipper) {
			// Flips to the answer side and hides the hint; the reveal button appears only for
			// lemma type 1.
			questionFlipper.setDisplayedChild(1);
			hintText.setVisibility(View.GONE);
			if (word.getLemmaType() == 1) {
				revealButton.setVisibility(View.VISIBLE);
			}
		} else if (v == forgetButton) {
			answerListener.onAnswer(AnswerResult.WRONG);
		} else if (v == rememberButton) {
			answerListener.onAnswer(AnswerResult.RIGHT);
		} else if (v == againButton) {
			answerListener.onAnswer(AnswerResult.AGAIN);
		}
	}

	/**
	 * FontUtil, VoiceFiles, AppSettings and AudioPlayer all get this Activity, so they work only
	 * after attach.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
}
