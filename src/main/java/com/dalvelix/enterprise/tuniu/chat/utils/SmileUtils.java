/*
 * Returns a spannable copy of the text with an image span over each recognised emoticon code,
 * where code i of smileCodes maps to the drawable named ee_(i+1), looked up by name at run time.
 */
package com.dalvelix.enterprise.tuniu.chat.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;

/**
 * 把消息文字里的环信表情代码（如 "[):]"）换成表情图片 drawable/ee_1 … ee_35；
 * 没有对应图片的代码保留原文字。
 */
public class SmileUtils {

	private static final String[] smileCodes = { "[):]", "[:D]", "[;)]", "[:-o]", "[:p]", "[(H)]", "[:@]",
			"[:s]", "[:$]", "[:(]", "[:'(]", "[:|]", "[(a)]", "[8o|]", "[8-|]", "[+o(]", "[<o)]", "[|-)]",
			"[*-)]", "[:-#]", "[:-*]", "[^o)]", "[8-)]", "[(|)]", "[(u)]", "[(S)]", "[(*)]", "[(#)]",
			"[(R)]", "[({)]", "[(})]", "[(k)]", "[(F)]", "[(W)]", "[(D)]" };

	public static Spannable getSmiledText(Context context, String text) {
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
		for (int i = 0; i < smileCodes.length; i++) {
			// The drawable is resolved by name, so the first code, at index 0, looks up ee_1; an
			// id of 0 means there is no such drawable.
			int resId = context.getResources().getIdentifier("ee_" + (i + 1), "drawable", context.getPackageName());
			if (resId == 0) {
				continue;
			}
			String code = smileCodes[i];
			// The search resumes just after each match, so every non-overlapping occurrence gets a
			// span; for "[:D][:D]" the spans cover 0–4 and 4–8.
			for (int start = text.indexOf(code); start >= 0; start = text.indexOf(code, start + code.length())) {
				// Each span gets its own drawable, with bounds set to its intrinsic size so the
				// span has a size to draw at.
				Drawable drawable = context.getResources().getDrawable(resId);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				spannable.setSpan(new CenteredImageSpan(drawable), start, start + code.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
