/*
 * A clickable span over one word in a sentence. A click looks up the newest stored entry for the
 * lower-cased word and opens its detail screen. The pressed flag, set from outside, switches the
 * paint between the normal and pressed look.
 */
package com.dalvelix.enterprise.tuniu.bean;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.activity.WordDetailActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.base.BaseActivity;

/**
 * 句子中可点击的单词：点击打开单词详情，按下时变色并加背景
 */
public class ActivityClickSpan extends ClickableSpan {
	private BaseActivity activity;
	private int textColor;
	private int pressedColor;
	private int highlightBgColor;
	private String word;
	private boolean pressed;

	public ActivityClickSpan(BaseActivity activity, int textColor,
			int pressedColor, int highlightBgColor, String word) {
		this.activity = activity;
		this.textColor = textColor;
		this.pressedColor = pressedColor;
		this.highlightBgColor = highlightBgColor;
		this.word = word;
	}

	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	@Override
	public void onClick(View widget) {
		// Lower-casing lets a capitalised word at the start of a sentence still match; when no
		// entry is found the click does nothing.
		Word target = VocabularyDao.getInstance(activity).findLatestWordByLemma(
				word.toLowerCase());
		if (target != null) {
			WordDetailActivity.launch(activity, target.getWordId());
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(pressed ? pressedColor : textColor);
		// A background colour of 0 is fully transparent, so unpressed text has no highlight.
		ds.bgColor = pressed ? highlightBgColor : 0;
		ds.setUnderlineText(false);
	}
}
