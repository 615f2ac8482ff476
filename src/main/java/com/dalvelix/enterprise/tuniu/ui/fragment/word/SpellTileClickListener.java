/*
 * Builds the typed answer one tile at a time. Each tap appends the tile's letter to typedText and
 * shows it, then records the tile in answerSlots at the current position. It then advances
 * typedCount and updates the delete control. When typedCount reaches wordLength, checkTyped runs.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.word;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;

/**
 * 拼写模式：点击字母按钮，把字母追加到已输入的单词后面，输满后检查结果
 */
class SpellTileClickListener implements View.OnClickListener {
	final ExamSpellFragment fragment;
	final TextView tile;

	SpellTileClickListener(ExamSpellFragment fragment, TextView tile) {
		this.fragment = fragment;
		this.tile = tile;
	}

	@Override
	public void onClick(View v) {
		// With wordLength 5, the fifth tap fills answerSlots[4] and runs checkTyped, and any later
		// tap returns here.
		if (fragment.typedCount >= fragment.wordLength) {
			return;
		}
		fragment.typedText += tile.getText().toString();
		fragment.typedView.setText(fragment.typedText);
		tile.setBackgroundResource(R.drawable.ss_mode3_exam_bg_selected);
		tile.setTextColor(Color.WHITE);
		// An unclickable tile cannot be appended twice.
		tile.setClickable(false);
		fragment.answerSlots[fragment.typedCount] = tile;
		fragment.typedCount++;
		fragment.updateDeleteVisibility(fragment.typedCount);
		if (fragment.typedCount == fragment.wordLength) {
			fragment.checkTyped();
		}
	}
}
