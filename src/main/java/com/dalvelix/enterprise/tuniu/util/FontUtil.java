/*
 * Loads the phonetic typeface from assets once and keeps it in a process-wide singleton, so every
 * TextView that shows phonetic symbols or meanings gets the same Typeface object. getFont and
 * getFontHelper are aliases of getInstance, and applyFont is an alias of applyTo.
 */
package com.dalvelix.enterprise.tuniu.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * 音标字体：从assets加载一次，设置到显示音标/释义的TextView上
 */
public class FontUtil {

	/** assets中的音标字体文件 */
	public static final String FONT_PATH = "fonts/phonetic.ttf";

	private static FontUtil instance;

	private Typeface typeface;

	private FontUtil(Context context) {
		try {
			// createFromAsset throws a RuntimeException when the asset cannot be read, and the
			// catch below falls back to the default typeface, so typeface is never null after
			// construction.
			typeface = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
		} catch (RuntimeException e) {
			// 字体文件不存在时使用系统默认字体
			AppLogger.logError("音标字体加载失败:" + e.getMessage());
			typeface = Typeface.DEFAULT;
		}
	}

	/**
	 * Synchronized so that two threads cannot each build an instance; only the first caller's
	 * context is used to load the font, and the contexts of later calls are ignored.
	 */
	public static synchronized FontUtil getInstance(Context context) {
		if (instance == null) {
			instance = new FontUtil(context);
		}
		return instance;
	}

	public static FontUtil getFont(Context context) {
		return getInstance(context);
	}

	public static FontUtil getFontHelper(Context context) {
		return getInstance(context);
	}

	public Typeface getTypeface() {
		return typeface;
	}

	public void applyTo(TextView textView) {
		// A null view is skipped without error.
		if (textView != null) {
			textView.setTypeface(typeface);
		}
	}

	public void applyFont(TextView textView) {
		applyTo(textView);
	}
}
