/*
 * Distractor tiles reuse every step of SpellMissingLetterClickListener, so a wrong letter fills
 * the next blank the same way and is caught only by checkLetters.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.word;

import android.widget.TextView;

/**
 * 补全模式：点击干扰字母的按钮，同样填入下一个空格，填满后检查结果
 */
class SpellExtraLetterClickListener extends SpellMissingLetterClickListener {

	SpellExtraLetterClickListener(ExamSpellFragment fragment, TextView tile) {
		super(fragment, tile);
	}
}
