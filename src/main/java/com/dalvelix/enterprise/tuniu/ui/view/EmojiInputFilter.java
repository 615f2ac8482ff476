/*
 * Wraps the edit text's own textWatcher to block emoji. Before each change it saves the selection
 * end and the old text. If the inserted characters contain emoji, it restores the old text, moves
 * the cursor to the end and shows a toast. The resetting flag marks the change made by that
 * setText, so the nested callbacks neither overwrite the saved state nor check again.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.Toast;

class EmojiInputFilter implements TextWatcher {
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// 获取光标的位置
		if (!editText.resetting) {
			editText.cursorPosition = editText.getSelectionEnd();
			editText.textBeforeChange = s.toString();
		}
		if (null != editText.textWatcher) {
			editText.textWatcher.beforeTextChanged(s, start, count, after);
		}

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// count为新输入字符的长度，由于表情是两个字符的
		if (!editText.resetting) {
			// Inserted text is read from the saved cursor. For "ab" with the cursor at 2 and a
			// two-char emoji pasted, count 2 reads s[2,4]. Single characters are never checked.
			if (count >= 2 && editText.cursorPosition + count <= s.length()) {
				CharSequence input = s.subSequence(editText.cursorPosition, editText.cursorPosition + count);
				if (ContainsEmojiEditText.containsEmoji(input.toString())) {
					editText.resetting = true;
					Toast.makeText(editText.context, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
					editText.setText(editText.textBeforeChange);
					CharSequence text = editText.getText();
					if (text instanceof Spannable) {
						Spannable spanText = (Spannable) text;
						Selection.setSelection(spanText, text.length());
					}
					// Returning here keeps the wrapped watcher from seeing onTextChanged for the
					// rejected input.
					return;
				}
			}
		} else {
			// Reached in the nested callback from setText: clears the flag and lets the restore be
			// forwarded.
			editText.resetting = false;
		}
		if (null != editText.textWatcher) {
			editText.textWatcher.onTextChanged(s, start, before, count);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (null != editText.textWatcher) {
			editText.textWatcher.afterTextChanged(s);
		}
	}

	EmojiInputFilter(ContainsEmojiEditText containsEmojiEditText) {
		this.editText = containsEmojiEditText;
	}

	final ContainsEmojiEditText editText;
}
