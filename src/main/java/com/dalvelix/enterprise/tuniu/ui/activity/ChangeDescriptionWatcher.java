/*
 * Caps the description input and keeps its confirm and clear buttons in step with whether it has
 * any text. afterTextChanged trims characters before the caret until TextUtil.getTextLength is at
 * most maxLength, detaching and reattaching activity.textWatcher around its own edits, while
 * onTextChanged toggles the buttons on every change.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.TextUtil;

class ChangeDescriptionWatcher implements TextWatcher {

	final ChangeDescriptionActivity	activity;

	/**
	 * Limit compared against TextUtil.getTextLength of the whole text, set to 60 by the
	 * constructor.
	 */
	final int						maxLength;

	ChangeDescriptionWatcher(ChangeDescriptionActivity activity) {
		this.activity = activity;
		maxLength = 60;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int editStart = activity.descriptionInput.getSelectionStart();
		int editEnd = activity.descriptionInput.getSelectionEnd();

		boolean isToasted = false;
		// 先去掉监听器，否则会出现栈溢出
		activity.descriptionInput.removeTextChangedListener(activity.textWatcher);

		// Each pass removes the character just before the caret and moves the caret left, e.g. a
		// caret at 8 deletes index 7, then 6, and so on until the length fits; the toast appears
		// at most once per call.
		while (TextUtil.getTextLength((CharSequence) s.toString()) > maxLength) { 
			s.delete(editStart - 1, editEnd);
			editStart--;
			editEnd--;
			if (!isToasted) {
				Toast.makeText(activity, "签名不能超过30字", Toast.LENGTH_SHORT).show();
				isToasted = true;
			}
			AppLogger.logInfo("length>32");
		} 
		// Leaves the caret where the last deletion put it, so typing resumes at the trimmed spot.
		activity.descriptionInput.setSelection(editStart);

		// 恢复监听器
		activity.descriptionInput.addTextChangedListener(activity.textWatcher);
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (activity.descriptionInput.getText().length() > 0) {
			activity.confirmButton.setEnabled(true);
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			activity.confirmButton.setEnabled(false);
			activity.clearButton.setVisibility(View.GONE);
		}
	}
}
