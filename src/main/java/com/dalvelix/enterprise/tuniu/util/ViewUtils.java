/*
 * Static view helpers: they choose header and footer drawables by learning mode, measure views and
 * list views before layout, map book level ids, and turn words of an English phrase into clickable
 * spans. highlightWords looks each word up in the vocabulary, falling back to an alias, and shares
 * one lazily made movement method across text views so the spans respond to touches.
 */
package com.dalvelix.enterprise.tuniu.util;

import android.app.Activity;
import android.os.Build;
import android.text.Spannable;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.ActivityClickSpan;
import com.dalvelix.enterprise.tuniu.bean.ClickSpanMovementMethod;
import com.dalvelix.enterprise.tuniu.bean.ProgressCounter;
import com.dalvelix.enterprise.tuniu.db.BookLevelTable;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.activity.base.BaseActivity;

import java.lang.reflect.Method;
import java.text.BreakIterator;
import java.util.Locale;

public class ViewUtils {

	private static ClickSpanMovementMethod movementMethod;

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	// Uses MIUI's hidden Window.setExtraFlags via reflection; returns false when not available
	public static boolean setMiuiStatusBarDarkMode(Activity activity) {
		boolean result = true;
		Window window = activity.getWindow();
		Class clazz = window.getClass();
		try {
			Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			int transparentFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_TRANSPARENT").getInt(layoutParams);
			int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
			Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
			extraFlagField.invoke(window, transparentFlag | darkModeFlag, transparentFlag | darkModeFlag);
			// clear the dark mode flag again, keeping the transparent one
			extraFlagField.invoke(window, 0, darkModeFlag);
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	public static void setHeaderBackground(final RelativeLayout header,
			final TextView headerLine) {
		// Mode two picks the mode_ drawables, otherwise the main_ ones; the divider line is hidden
		// in both cases.
		if (LearningMode.getModeTwoEnabled()) {
			header.setBackgroundResource(R.drawable.mode_small_header);
		} else {
			header.setBackgroundResource(R.drawable.main_small_header);
		}
		headerLine.setVisibility(View.GONE);
	}

	public static void setHeaderBackgroundAlt(final RelativeLayout header,
			final TextView headerLine) {
		if (LearningMode.getModeTwoEnabled()) {
			header.setBackgroundResource(R.drawable.mode_bottom_header);
		} else {
			header.setBackgroundResource(R.drawable.main_bottom_header);
		}
		headerLine.setVisibility(View.GONE);
	}

	public static void setFooterBackground(final RelativeLayout footer) {
		if (LearningMode.getModeTwoEnabled()) {
			footer.setBackgroundResource(R.drawable.mode_bottom_footer);
		} else {
			footer.setBackgroundResource(R.drawable.main_bottom_footer);
		}
	}

	public static int mapLegacyId(int legacyId) {
		if (!isExtendedId(legacyId)) {
			// Ids up to 10000 are indexes into BookLevelTable.levels, so id 3 returns levels[3];
			// ids above 10000 pass through unchanged. A legacy id must lie within that array.
			return BookLevelTable.levels[legacyId];
		} else {
			return legacyId;
		}
	}

	public static boolean isExtendedId(int id) {
		return id > 10000;
	}

	public static void measureView(final View view) {
		ViewGroup.LayoutParams param = view.getLayoutParams();
		if (param == null) {
			param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 is unspecified with size 0, so a fixed width becomes an exact spec
		// while MATCH_PARENT or WRAP_CONTENT leave the width unconstrained.
		int width = ViewGroup.getChildMeasureSpec(0, 0, param.width);
		int height;
		int tempHeight = param.height;
		// Only a positive height is enforced; 0, WRAP_CONTENT and MATCH_PARENT all measure at
		// natural height.
		if (tempHeight > 0) {
			height = MeasureSpec.makeMeasureSpec(tempHeight, MeasureSpec.EXACTLY);
		} else {
			height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		view.measure(width, height);
	}

	/**
	 * Measures every adapter row unconstrained and reports the list's full content height in the
	 * counter's score and the measured width of the last row in its total. Three 40px rows with a
	 * 2px divider give 40*3 + 2*2 = 124. Without an adapter both stay 0.
	 */
	public static ProgressCounter measureListView(final ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		final ProgressCounter counter = new ProgressCounter(0, 0);
		if (listAdapter != null) {
			int totalHeight = 0;
			final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, listView);
				listItem.setLayoutParams(params);
				listItem.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				totalHeight += listItem.getMeasuredHeight();
				counter.setTotal(listItem.getMeasuredWidth());
			}
			counter.setScore(totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1));
		}
		return counter;
	}

	public static ClickSpanMovementMethod getMovementMethod() {
		// One movement method instance is created on first use and handed to every highlighted
		// TextView.
		if (movementMethod == null) {
			movementMethod = new ClickSpanMovementMethod();
		}
		return movementMethod;
	}

	public static boolean isHighlightEnabled() {
		return false;
	}

	public static void highlightWords(final BaseActivity activity, final TextView textView, final String englishPhrase,
			final int color, final int highlightBgColor) {
		textView.setMovementMethod(ViewUtils.getMovementMethod());
		// The SPANNABLE buffer type makes getText return a Spannable, which the cast below relies
		// on.
		textView.setText(englishPhrase, BufferType.SPANNABLE);
		textView.setTextColor(color);
		Spannable spans = (Spannable) textView.getText();
		BreakIterator iterator = BreakIterator.getWordInstance(Locale.US);

		iterator.setText(englishPhrase);
		int start = iterator.first();
		// Word breaks split the phrase into words, spaces and punctuation; "Dogs run." yields
		// "Dogs", " ", "run" and ".".
		for (int end = iterator.next(); end != BreakIterator.DONE; start = end, end = iterator
				.next()) {
			String word = englishPhrase.substring(start, end);

			String wordToCheck = null;

			// A segment counts when its lower-cased form is a known lemma; otherwise its alias is
			// tried, and the span then carries the alias rather than the segment.
			if (VocabularyDao.getInstance(activity)
					.findLatestWordByLemma(word.toLowerCase()) != null) {
				wordToCheck = word;
			} else {
				String alias = WordAliasMap.getInstance(activity)
						.lookupAlias(word.toLowerCase());
				if (alias != null
						&& VocabularyDao.getInstance(activity)
						.findLatestWordByLemma(alias.toLowerCase()) != null) {
					wordToCheck = alias;
				}

			}

			// Only segments starting with a letter or digit get a span, which keeps spaces and
			// punctuation unclickable; the span covers the original text range from start to end.
			if (wordToCheck != null
					&& wordToCheck.length() > 0
					&& Character.isLetterOrDigit(word.charAt(0))) {
				spans.setSpan(new ActivityClickSpan(activity, color, activity
						.getResources().getColor(R.color.orange_red), highlightBgColor,
						wordToCheck), start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

}
