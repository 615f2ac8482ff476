/*
 * Suggests address suffixes in a dropdown. The user's part is kept on selection, and the dropdown
 * is filtered by whatever follows '@'.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * 邮箱输入框：输入用户名后下拉提示可用的邮箱后缀，失去焦点时检查邮箱格式
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {

	/** 账号可用的邮箱后缀 */
	private static final String[] EMAIL_SUFFIXES = { "@client.example", "@vendor.example",
			"@yuanhang.example", "@vendor-mail.example" };

	public EmailAutoCompleteTextView(Context context) {
		super(context);
		init(context);
	}

	public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// The adapter gets the fixed suffix list and a layout resource id. A threshold of 1 opens
		// suggestions after the first typed char.
		setAdapter(new EmailSuggestionAdapter(this, context, 2130903212, EMAIL_SUFFIXES));
		setThreshold(1);
		setOnFocusChangeListener(new EmailFocusListener(this, context));
	}

	/**
	 * 选中提示项时，用户名加上选中的后缀
	 */
	@Override
	protected void replaceText(CharSequence text) {
		String name = getText().toString();
		int atIndex = name.indexOf("@");
		if (atIndex != -1) {
			name = name.substring(0, atIndex);
		}
		super.replaceText(name + text);
	}

	/**
	 * 没有输入@时按全部后缀提示，输入@后按@之后的部分过滤
	 */
	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
		String input = text.toString();
		int atIndex = input.indexOf("@");
		if (atIndex == -1) {
			// Without '@', suggestions show only while the input is letters, digits, '_', '.' or
			// '-'. Filtering on "@" alone matches every suffix, since each starts with '@'. Any
			// other character closes the dropdown.
			if (input.matches("^[a-zA-Z0-9_.\\-]+$")) {
				super.performFiltering("@", keyCode);
			} else {
				dismissDropDown();
			}
		} else {
			// After '@', only the part from '@' on is the filter text. For example, "tom@v"
			// filters with "@v".
			super.performFiltering(input.substring(atIndex), keyCode);
		}
	}
}
