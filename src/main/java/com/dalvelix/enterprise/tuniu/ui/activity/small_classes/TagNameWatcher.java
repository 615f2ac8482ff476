/*
 * Writes the live length of a custom tag name into the counter view given to the constructor,
 * against a fixed limit of 15. For example, 7 typed characters show "7/15".
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * 自定义标签名称输入监听，更新已输入字数
 */
class TagNameWatcher implements TextWatcher {
	final SmallClassCreateActivity activity;
	final TextView wordCountText;

	TagNameWatcher(SmallClassCreateActivity activity, TextView wordCountText) {
		this.activity = activity;
		this.wordCountText = wordCountText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The 15 is only displayed here; this watcher does nothing to stop longer input.
		wordCountText.setText(s.length() + "/15");
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
