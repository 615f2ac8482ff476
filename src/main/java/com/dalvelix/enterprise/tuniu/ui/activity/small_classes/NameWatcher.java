/*
 * Updates the name counter of the class-creation screen on every edit with the field's length and
 * nameMaxLength. The length counts UTF-16 chars, so one common Chinese character counts as one.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 小班名称输入监听，更新已输入字数
 */
class NameWatcher implements TextWatcher {
	final SmallClassCreateActivity activity;

	NameWatcher(SmallClassCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.nameCountText.setText(s.length() + "/" + activity.nameMaxLength);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
