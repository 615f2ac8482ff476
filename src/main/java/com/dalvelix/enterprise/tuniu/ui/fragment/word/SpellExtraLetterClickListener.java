package com.dalvelix.enterprise.tuniu.ui.fragment.word;

import android.view.View;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;

/**
 * 补全模式：点击干扰字母的按钮，同样填入下一个空格，填满后检查结果
 */
class SpellExtraLetterClickListener implements View.OnClickListener {
	final ExamSpellFragment fragment;
	final TextView tile;

	SpellExtraLetterClickListener(ExamSpellFragment fragment, TextView tile) {
		this.fragment = fragment;
		this.tile = tile;
	}

	@Override
	public void onClick(View v) {
		if (fragment.typedCount >= fragment.hiddenIndices.length) {
			return;
		}
		int index = fragment.hiddenIndices[fragment.typedCount];
		fragment.wordCharViews[index].setText(tile.getText().toString());
		tile.setBackgroundResource(R.drawable.ss_mode3_exam_bg_selected);
		tile.setClickable(false);
		fragment.typedCount++;
		if (fragment.typedCount == fragment.hiddenIndices.length) {
			fragment.checkLetters();
		}
	}
}
