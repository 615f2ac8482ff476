/*
 * Watches the class search field and hides the screen's clear button as soon as the text becomes
 * empty. This watcher never shows the button again itself, so typing again leaves it hidden unless
 * other code makes it visible.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 小班搜索框输入监听：清空搜索词时隐藏无结果提示
 */
class SearchTextWatcher implements TextWatcher {
	final SmallClassSearchActivity activity;

	SearchTextWatcher(SmallClassSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() == 0) {
			activity.clearButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
