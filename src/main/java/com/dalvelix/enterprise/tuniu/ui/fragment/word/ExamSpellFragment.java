/*
 * Runs one spelling exercise for a Word inside ExamSpellActivity: the learner sees the phonetic
 * spelling and meaning, hears the word, and builds it from letter tiles. setupWord first builds a
 * fill-in row with a few hidden positions through buildWordRow, then calls reload, whose
 * buildTiles rebuilds the tile rows for typing the whole word; the typing layout is what stays on
 * screen. Tile clicks go to separate listener classes constructed with this fragment, and the
 * package-private fields are within their reach. Both grading methods, checkLetters and
 * checkTyped, end in showResult, which locks the tiles and shows a tick or cross.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.word;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.ui.activity.ExamSpellActivity;
import com.dalvelix.enterprise.tuniu.ui.fragment.base.BaseFragment;
import com.dalvelix.enterprise.tuniu.util.AudioPlayer;
import com.dalvelix.enterprise.tuniu.util.FontUtil;

import java.util.Arrays;

public class ExamSpellFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Letters for the typing tiles: the word's letters plus any random padding, sorted.
	 */
	private char[] letters;
	private TextView titleView;
	private TextView meaningView;
	private LinearLayout pronounceArea;
	private Button hintButton;
	private Button resetButton;
	private Button skipButton;
	private TextView deleteView;
	private LinearLayout wordRow;
	private LinearLayout rowOne;
	private LinearLayout rowTwo;
	private LinearLayout rowThree;
	private LinearLayout rowFour;
	private TextView[] letterTiles;
	TextView[] wordCharViews;
	private String answer;
	private ImageView resultImage;
	private Word currentWord;
	private ExamSpellActivity activity;
	TextView typedView;
	TextView[] answerSlots;
	/**
	 * 整体用户是否填写正确
	 */
	private boolean correct = false;
	/**
	 * Number of entries in letterTiles that showResult locks; set by whichever builder ran last.
	 */
	private int tileCount;
	int wordLength;
	/**
	 * Positions hidden by buildWordRow; checkLetters compares only these.
	 */
	int[] hiddenIndices;
	/**
	 * Number of letters typed so far; the delete button steps it back by one.
	 */
	int typedCount;
	String typedText;

	public ExamSpellFragment(Word word, ExamSpellActivity activity) {
		currentWord = word;
		this.activity = activity;
	}

	public ExamSpellFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.exam_spell, null);
		titleView = (TextView) view.findViewById(R.id.spell_name);
		FontUtil.getInstance(activity).applyFont(titleView);
		meaningView = (TextView) view.findViewById(R.id.spell_meaning);
		pronounceArea = (LinearLayout) view.findViewById(R.id.hear_tip_btn);
		hintButton = (Button) view.findViewById(R.id.hint);
		resetButton = (Button) view.findViewById(R.id.reset);
		skipButton = (Button) view.findViewById(R.id.next_question_view);
		deleteView = (TextView) view.findViewById(R.id.btn_delete);
		wordRow = (LinearLayout) view.findViewById(R.id.spell_word_layout);
		typedView = (TextView) view.findViewById(R.id.typa_word_layout);
		rowOne = (LinearLayout) view.findViewById(R.id.edxam_button_layout_row1);
		rowTwo = (LinearLayout) view.findViewById(R.id.edxam_button_layout_row2);
		rowThree = (LinearLayout) view.findViewById(R.id.edxam_button_layout_row3);
		rowFour = (LinearLayout) view.findViewById(R.id.edxam_button_layout_row4);
		resultImage = (ImageView) view.findViewById(R.id.spell_result);
		if (currentWord != null) {
			setupWord();
		}
		return view;
	}

	public void setWord(Word word) {
		currentWord = word;
		setupWord();
	}

	/**
	 * Precondition: onCreateView has bound the views and currentWord is non-null.
	 */
	private void setupWord() {
		answer = currentWord.getLemma();
		buildWordRow(answer);
		// Order matters: buildWordRow clears rowOne first, and reload then rebuilds the rows for
		// typing.
		reload();
		titleView.setText(currentWord.getPhonetic());
		meaningView.setText(currentWord.getExplanation());
		// With automatic pronunciation on, the word plays here as well as inside reload.
		if (AppSettings.isAutoPronunciation(activity))
			AudioPlayer.getInstance(activity).playItem(currentWord);
		this.pronounceArea.setOnClickListener(this);
		this.hintButton.setOnClickListener(this);
		this.resetButton.setOnClickListener(this);
		this.skipButton.setOnClickListener(this);
		this.deleteView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == this.pronounceArea) {
			AudioPlayer.getInstance(activity).playItem(currentWord);
		} else if (v == resetButton) {
			reload();
			// buildTiles resets typedCount to 0, so this hides the delete button.
			updateDeleteVisibility(typedCount);
		} else if (v == skipButton) {
			// Skipping is left to the activity; no result is recorded here.
			this.activity.removeCurrentWord();
		} else if (v == hintButton) {
			AudioPlayer.getInstance(activity).playItem(
					this.currentWord);
			// The hint plays the word and briefly shows its full spelling.
			Toast.makeText(activity, currentWord.getLemma(), Toast.LENGTH_SHORT)
					.show();
		} else if (v == deleteView) {
			// Undoes the last typed letter. The freed slot gets back the fresh-tile background and
			// color and becomes clickable, and the last character is dropped from typedText.
			if (typedCount > 0) {
				typedCount--;
				answerSlots[typedCount].setBackgroundResource(R.drawable.ss_mode3_selectitem_selected_bg);
				answerSlots[typedCount].setTextColor(Color.rgb(114, 109, 101));
				answerSlots[typedCount].setClickable(true);
				typedText = typedText.substring(0, typedText.length() - 1);
				typedView.setText(typedText);
			}
			updateDeleteVisibility(typedCount);
		}
	}

	/**
	 * 重新加载屏幕，清空屏幕文字，按钮等并重新显示文字
	 */
	public void reload() {
		// Plays the word, rebuilds the typing tiles and re-enables the hint button. The correct
		// flag is cleared for the new attempt.
		AudioPlayer.getInstance(activity).playItem(currentWord);
		buildTiles(answer);
		hintButton.setEnabled(true);
		this.correct = false;
	}

	/**
	 * 生成底层按钮
	 * 
	 * @param word
	 *            单词
	 */
	private void buildTiles(String word) {
		typedView.setVisibility(View.VISIBLE);
		wordRow.setVisibility(View.GONE);
		// For an empty word only the visibility switch and the wordLength update happen; the old
		// tiles stay in place.
		wordLength = word.length();
		if (!TextUtils.isEmpty(word)) {
			// There are at least six tiles: short words are padded with random letters, and longer
			// words get exactly one tile per letter.
			if (word.length() < 6) {
				tileCount = 6;
			} else {
				tileCount = word.length();
			}
			letters = new char[tileCount];
			tileCount = letters.length;
			typedText = "";
			typedView.setText(typedText);
			rowOne.removeAllViews();
			rowTwo.setVisibility(View.VISIBLE);
			rowThree.setVisibility(View.GONE);
			rowFour.setVisibility(View.GONE);
			rowTwo.removeAllViews();
			rowThree.removeAllViews();
			rowFour.removeAllViews();
			resultImage.setVisibility(View.GONE);
			typedCount = 0;
			wordCharViews = new TextView[word.length()];
			Resources res = getResources();
			float density = res.getDisplayMetrics().density;
			for (int i = 0; i < word.length(); i++) {
				char letter = word.charAt(i);
				letters[i] = letter;
			}
			if (word.length() < 6) {
				for (int i = word.length(); i < 6; i++) {
					// 97 plus a value in [0,26), truncated to a char, gives a lowercase letter
					// from a to z. For "cat" the tiles are c, a, t and three such letters.
					letters[i] = (char) ((Math.random() * 26) + 97);
				}
			}
			// Sorting puts the tiles in alphabetical order so their order gives no clue to the
			// spelling. For "cat" padded with x, b and q, the tiles read a b c q t x.
			Arrays.sort(letters);
			typedView.setMinWidth(1);
			letterTiles = new TextView[letters.length];
			answerSlots = new TextView[wordLength];
			for (int i = 0; i < letters.length; i++) {
				TextView button = new TextView(activity);
				button.setBackgroundResource(R.drawable.ss_mode3_selectitem_selected_bg);
				button.setGravity(Gravity.CENTER);
				button.setTextSize(20);
				button.setTextColor(Color.rgb(114, 109, 101));
				button.setText(String.valueOf(letters[i]));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.rightMargin = ((int) (14.6D * density));
				// Tiles fill rows of five in turn, so eight tiles give five in the first row and
				// three in the second. The fourth row takes every tile past the fifteenth.
				if (rowOne.getChildCount() < 5) {
					rowOne.addView(button, rowOne.getChildCount(), params);
				} else if (rowTwo.getChildCount() < 5) {
					rowTwo.addView(button, rowTwo.getChildCount(), params);
				} else if (rowThree.getChildCount() < 5) {
					rowThree.setVisibility(View.VISIBLE);
					rowThree.addView(button, rowThree.getChildCount(), params);
				} else {
					rowFour.setVisibility(View.VISIBLE);
					rowFour.addView(button, rowFour.getChildCount(), params);
				}
				button.setOnClickListener(new SpellTileClickListener(this, button));
				letterTiles[i] = button;
			}
		}
	}

	/**
	 * Shows the delete button only while at least one letter is typed; any exception from the
	 * views is logged instead of thrown.
	 */
	void updateDeleteVisibility(int count) {
		try{
			if (count > 0) {
				deleteView.setClickable(true);
				deleteView.setVisibility(View.VISIBLE);
			} else {
				deleteView.setVisibility(View.GONE);
			}
		}catch(Exception e){
			Log.i("e",e+"");
			Log.i("n",count+"");
		}
	}

	/**
	 * 建立文字的显示行，包括未填的框和可选的字符
	 * 
	 * @param word
	 *            单词
	 */
	private void buildWordRow(String word) {
		typedView.setVisibility(View.GONE);
		wordRow.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(word)) {
			wordRow.removeAllViews();
			rowOne.removeAllViews();
			rowTwo.setVisibility(View.GONE);
			rowThree.setVisibility(View.GONE);
			rowFour.setVisibility(View.GONE);
			resultImage.setVisibility(View.GONE);
			typedCount = 0;
			wordCharViews = new TextView[word.length()];
			Resources res = getResources();
			float density = res.getDisplayMetrics().density;
			hiddenIndices = pickHiddenIndices(word.length());
			// One tile per hidden position plus one decoy letter tile.
			letterTiles = new TextView[hiddenIndices.length + 1];
			int index = 0;
			for (int j = 0; j < word.length(); j++) {
				char letter = word.charAt(j);
				wordCharViews[j] = new TextView(activity);
				wordCharViews[j].setTextSize(24);
				wordCharViews[j].setGravity(Gravity.CENTER);
				wordCharViews[j].setTextColor(getResources().getColor(
						R.color.text_color));
				// Each hidden position gets an empty box in the word row, and its real letter
				// becomes a tile in rowOne, so the tiles do not follow the word's order.
				if (contains(j, hiddenIndices)) {
					wordCharViews[j]
							.setBackgroundResource(R.drawable.ss_mode3_spellitem_selected_bg);
					wordCharViews[j].setMinWidth((int) (10.0F * density));
					TextView button = new TextView(activity);
					button.setOnClickListener(new SpellMissingLetterClickListener(this, button));
					button.setBackgroundResource(R.drawable.ss_mode3_selectitem_selected_bg);
					button.setTextColor(Color.rgb(114, 109, 101));
					button.setGravity(Gravity.CENTER);
					button.setTextSize(20);
					button.setTextColor(Color.WHITE);
					button.setText(String.valueOf(letter));
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.rightMargin = ((int) (20.0F * density));
					// Picks an index from 0 to the current child count inclusive, so the new tile
					// can land anywhere, including the end.
					int i = (int) (Math.random() * (rowOne.getChildCount() + 1));
					rowOne.addView(button, i, params);
					letterTiles[index++] = button;
				} else {
					wordCharViews[j].setText(String.valueOf(letter));
				}
				wordRow.addView(wordCharViews[j]);
			}
			// The decoy tile carries a random lowercase letter and its own click listener.
			TextView button = new TextView(activity);
			button.setOnClickListener(new SpellExtraLetterClickListener(this, button));
			button.setBackgroundResource(R.drawable.ss_mode3_selectitem_selected_bg);
			button.setTextColor(Color.rgb(114, 109, 101));
			button.setGravity(Gravity.CENTER);
			button.setTextSize(20);
			button.setTextColor(Color.WHITE);
			button.setText(String.valueOf((char) ((Math.random() * 26) + 97)));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.rightMargin = ((int) (20.0F * density));
			int i = (int) (Math.random() * (rowOne.getChildCount() + 1));
			rowOne.addView(button, i, params);
			letterTiles[index++] = button;
			tileCount = letterTiles.length;
		}
	}

	final void checkLetters() {
		correct = true;
		// Each hidden box's text is compared with the answer's letter at that position. Every
		// mismatch is colored as wrong, and a single mismatch makes the whole answer wrong.
		for (int i = 0; i < hiddenIndices.length; i++) {
			int index = hiddenIndices[i];
			TextView textView = wordCharViews[index];
			String goldenText = answer.charAt(index) + "";
			/**
			 * 只要有一个字符填错，整体就不正确
			 */
			if (!textView.getText().equals(goldenText)) {
				textView.setTextColor(getResources().getColor(
						R.color.wrong_letter));
				correct = false;
			}
		}
		showResult(correct);
	}

	/**
	 * Precondition: typedText holds at least wordLength characters, otherwise charAt throws. The
	 * hint and delete controls are shut off before grading.
	 */
	final void checkTyped() {
		correct = true;
		hintButton.setEnabled(false);
		deleteView.setVisibility(View.GONE);
		// Every position is checked even after a mismatch; only the overall flag is kept.
		for (int i = 0; i < wordLength; i++) {
			/**
			 * 只要有一个字符填错，整体就不正确
			 */
			if (typedText.charAt(i) != answer.charAt(i)) {
				correct = false;
			}
		}
		showResult(correct);
	}

	/**
	 * 显示结果
	 * 
	 * @param correct
	 *            是否正确
	 */
	public void showResult(boolean correct) {
		// 将所有选框设为不可编辑
		for (int i = 0; i < tileCount; i++) {
			// Relies on tileCount matching letterTiles.length, which both builders ensure.
			letterTiles[i]
					.setBackgroundResource(R.drawable.ss_mode3_exam_bg_selected);
			letterTiles[i].setTextColor(Color.WHITE);
			letterTiles[i].setClickable(false);
		}
		resultImage.setVisibility(View.VISIBLE);
		// 根据是否正确显示结果
		if (correct) {
			resultImage.setImageResource(R.drawable.ic_correct);
			// Only a correct answer replays the word.
			AudioPlayer.getInstance(activity).playItem(currentWord);
		} else {
			resultImage.setImageResource(R.drawable.ic_wrong);
		}
		setCorrect(correct);
	}

	public void setCorrect(boolean correct) {
		this.correct = correct;
	}

	/**
	 * Linear scan over the whole array with no early exit; it returns false for an empty array.
	 */
	private boolean contains(int value, int[] values) {
		boolean found = false;
		int length = values.length;
		int j = 0;
		for (;;) {
			if (j >= length)
				return found;
			if (value == values[j])
				found = true;
			j++;
		}
	}

	/**
	 * Picks the letter positions to hide: positions 1 and 2 for short words,
	 * otherwise three random positions between the first and last letter.
	 */
	private int[] pickHiddenIndices(int length) {
		int[] hidden;
		// Length 0 yields null and length 1 an empty array. buildWordRow never passes 0, because
		// it skips empty words.
		switch (length) {
		case 0:
			hidden = null;
			break;
		case 1:
			hidden = new int[0];
			break;
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			hidden = new int[2];
			for (int i = 0; i < hidden.length; i++) {
				hidden[i] = (i + 1);
			}
			break;
		default:
			hidden = new int[3];
			// Candidates are the interior positions 1 to length - 2, so in this branch the first
			// and last letters always stay visible.
			int candidateCount = length - 2;
			int[] candidates = new int[candidateCount];
			for (int k = 0; k < candidates.length; k++) {
				candidates[k] = (k + 1);
			}
			int toRemove = candidateCount - 3;
			// Random picks blank out candidates until three remain, and a pick that hits an
			// already removed slot is retried. For length 8, three of the candidates 1 to 6 are
			// removed, leaving for example 2, 4 and 5.
			while (toRemove != 0) {
				int pick = (int) (Math.random() * candidateCount);
				if (candidates[pick] != -1) {
					candidates[pick] = -1;
					toRemove--;
				}
			}
			int next = 0;
			// Copying the survivors in array order keeps the hidden indices ascending.
			for (int k = 0; k < candidates.length; k++) {
				if (candidates[k] != -1) {
					hidden[next] = candidates[k];
					next++;
				}
			}
			break;
		}
		return hidden;
	}
}
