/*
 * Reacts to focus changes on the email field. Gaining focus with non-empty text runs the
 * suggestion filter again on that text. Losing focus shows a short toast when
 * TextUtil.isValidEmail rejects the text.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.util.TextUtil;

class EmailFocusListener implements View.OnFocusChangeListener {
	EmailFocusListener(EmailAutoCompleteTextView emailAutoCompleteTextView, Context context) {
		this.emailView = emailAutoCompleteTextView;
		this.context = context;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// 输入框获得焦点时调用
		if (hasFocus) {
			String str = emailView.getText().toString();
			if (!"".equals(str)) {
				emailView.performFiltering(str, 0);
			}
		} else { // 用户失去焦点调用邮件格式判断
			// Casts the view it is given, so this listener must only be set on an
			// EmailAutoCompleteTextView.
			String txt = ((EmailAutoCompleteTextView) view).getText().toString();
			if (txt == null || !TextUtil.isValidEmail(txt)) {
				Toast.makeText(context, "邮件地址格式不正确", Toast.LENGTH_SHORT).show();
			}
		}
	}

	final EmailAutoCompleteTextView emailView;
	final Context context;
}
