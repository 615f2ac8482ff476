/*
 * Keeps a feedback text field within maxLength, counted by TextUtil.getCharLength, and refreshes
 * the activity's submit state on every edit.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.util.TextUtil;

class FeedBackLengthWatcher implements TextWatcher {
    final FeedBackActivity activity;
    EditText editText;
    int maxLength;

    public FeedBackLengthWatcher(FeedBackActivity activity, EditText editText, int maxLength) {
        this.activity = activity;
        this.editText = editText;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateSubmitState();
    }

    @Override
    public void afterTextChanged(Editable s) {
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        // The watcher is detached while trimming so its own deletions don't call back into it, and
        // it is reattached at the end.
        editText.removeTextChangedListener(this);
        int toastShown = 0;
        // Trim characters before the cursor until the text fits the limit
        while (TextUtil.getCharLength((CharSequence) s.toString()) > this.maxLength) {
            // Deletes from one before the cursor through the selection end, then moves both
            // indices left. If each character counts as one, limit 5 and text abcdefg with the
            // cursor at 7 drop g, then f, and leave the cursor at 5.
            s.delete(selectionStart - 1, selectionEnd);
            selectionStart--;
            selectionEnd--;
            // The toast shows at most once per edit, however many characters the loop removes.
            if (toastShown == 0) {
                // Picks the message by comparing the watched field with the activity's content
                // input.
                if (editText == activity.contentInput) {
                    Toast.makeText(activity, "意见反馈不能超过10000个字符", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "联系方式不能超过100个字符", Toast.LENGTH_SHORT).show();
                }
                toastShown = 1;
            }
        }
        // Puts the cursor back where the trimming left it.
        editText.setSelection(selectionStart);
        editText.addTextChangedListener(this);
    }
}
