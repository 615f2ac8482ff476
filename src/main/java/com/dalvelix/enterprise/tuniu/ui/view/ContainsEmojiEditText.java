/*
 * Blocks emoji and control characters in an edit field. init registers one internal watcher with
 * the framework. Watchers that callers add are kept in a field instead of being registered.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 不允许输入Emoji表情的输入框：输入表情时提示并恢复输入前的内容.
 * addTextChangedListener 添加的监听在过滤之后收到事件.
 */
public class ContainsEmojiEditText extends EditText {

	/** 正在恢复输入前的内容 */
	boolean resetting;
	int cursorPosition;
	String textBeforeChange;
	TextWatcher textWatcher;
	Context context;

	public ContainsEmojiEditText(Context context) {
		super(context);
		init(context);
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// This goes through super because this class's own addTextChangedListener override would
		// only store the filter in textWatcher, and the filter would then never get text events.
		super.addTextChangedListener(new EmojiInputFilter(this));
	}

	@Override
	public void addTextChangedListener(TextWatcher watcher) {
		// Only the latest watcher is kept, so a second call replaces the first; nothing is
		// registered with the framework here.
		textWatcher = watcher;
	}

	/**
	 * 是否含有Emoji表情（代理对表示的字符）或控制字符
	 */
	public static boolean containsEmoji(String source) {
		// Stops at the first rejected char. An empty string returns false, and a null source
		// throws NullPointerException.
		for (int i = 0; i < source.length(); i++) {
			if (!isNormalChar(source.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	private static boolean isNormalChar(char c) {
		// Accepts NUL, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD. UTF-16 surrogates
		// (0xD800–0xDFFF) fail, so an emoji stored as a surrogate pair is caught on its first
		// char, while 'A' (0x41) passes.
		return c == 0x0 || c == 0x9 || c == 0xA || c == 0xD
				|| (c >= 0x20 && c <= 0xD7FF)
				|| (c >= 0xE000 && c <= 0xFFFD);
	}
}
