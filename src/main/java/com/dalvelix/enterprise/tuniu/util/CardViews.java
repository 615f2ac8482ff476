/*
 * Builds the word-card views of a study screen: word rows with lemma, phonetic and explanation,
 * unit and example-sentence blocks with highlighted text, filtered word lists and a header. Each
 * public method inflates its own views and fills them from Word, ExamQuestion or ExampleSentence
 * beans, looking up further words through VocabularyDao or StudyPlanManager2. Word rows all come
 * from inflateWordItem. Highlighted text goes through ViewUtils.highlightWords, which needs the
 * context to be a BaseActivity.
 */
package com.dalvelix.enterprise.tuniu.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.exam.ExamQuestion;
import com.dalvelix.enterprise.tuniu.bean.exam.ExampleSentence;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.bean.sync.StudyPlan;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.review.StudyPlanManager2;
import com.dalvelix.enterprise.tuniu.review.VoiceFiles;
import com.dalvelix.enterprise.tuniu.ui.activity.base.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardViews {
	/**
	 * Adds the question's main word first, then each other word it references, then its note. The
	 * layout is emptied first so repeated calls do not stack views.
	 */
	public static void populateUnitLayout(LinearLayout unitLayout,
			LayoutInflater mInflater, ExamQuestion question,
			VocabularyDao dao, Context context) {
		unitLayout.removeAllViews();
		Word word = dao.findWordById(question.getWordId());
		String[] others = question.getWord().split(" ");
		String[] other_ids = question.getWordIds().split(";");
		View v;
		// Maps a token position in the question's word text to a word id, read from ';'-separated
		// 'id,position' pairs, and skips pairs without exactly two parts. Example: '12,0;34,1'
		// gives {0→12, 1→34}.
		Map<Integer, Integer> other_map = new HashMap<Integer, Integer>();
		for (int j = 0; j < other_ids.length; j++) {
			String[] temp = other_ids[j].split(",");
			if (temp.length == 2) {
				other_map.put(Integer.valueOf(temp[1]),
						Integer.valueOf(temp[0]));
			}
		}
		v = inflateWordItem(mInflater, word, context);
		unitLayout.addView(v);

		if (others.length > 0) {
			// Walks the token positions of the space-split word text, so only pairs whose position
			// is below the token count are used. With the example above and main word 12, only
			// word 34 gets a row, and ids the DAO does not find are dropped.
			for (int j = 0; j < others.length; j++) {
				if (!other_map.containsKey(j)) {
					continue;
				}
				if (other_map.get(j).intValue() != word.getWordId()) {
					Word w = dao.findWordById(other_map.get(j).intValue());
					if (w != null) {
						final View wv = inflateWordItem(mInflater, w, context);
						unitLayout.addView(wv);
					}
				}
			}
		}
		// notes
		ExampleSentence note = question.getNote();
		if (note != null) {
			unitLayout.addView(createNoteView(note, context));
		}

	}

	/**
	 * Returns a row inflated without a parent, so the caller picks the container. The phonetic
	 * line gets the app font from FontUtil.
	 */
	public static View inflateWordItem(final LayoutInflater mInflater,
			final Word w, final Context context) {
		final View v = mInflater.inflate(R.layout.common_word_item, null);
		TextView name = ((TextView) v.findViewById(R.id.word_name));
		TextView phonics = ((TextView) v.findViewById(R.id.word_phonics));
		FontUtil.getInstance(context).applyTo(phonics);
		TextView meaning = ((TextView) v.findViewById(R.id.word_meaning));
		LinearLayout ll = (LinearLayout) v.findViewById(R.id.common_word_item);
		name.setText(w.getLemma());
		phonics.setText(w.getPhonetic());
		meaning.setText(w.getExplanation());
		long l = System.currentTimeMillis();
		// Rows with a voice file play it on tap through ItemClickListener. Rows without one stay
		// unclickable, and the phonetic text loses its compound drawables.
		if (VoiceFiles.hasVoiceFile(context, w)) {
			ll.setOnClickListener(new ItemClickListener(context, w));
		} else {
			phonics.setCompoundDrawables(null, null, null, null);
		}
		// Logs how many milliseconds the voice-file check and listener setup took.
		AppLogger.logInfo("加载时间----" + (System.currentTimeMillis() - l));
		return v;
	}

	/**
	 * Replaces the children with one unit block per question that StudyPlanManager2 returns for
	 * the word id. A null container does nothing, and a null list leaves the container empty.
	 */
	public static void addRelatedWords(LinearLayout linearLayoutContainer,
			Word word, Context context) {
		if (linearLayoutContainer == null) {
			return;
		}
		linearLayoutContainer.removeAllViews();
		List<ExamQuestion> words = StudyPlanManager2.getInstance().getWordList(
				context, word.getWordId());
		View v = null;
		if (null != words) {
			for (int i = 0; i < words.size(); i++) {
				ExamQuestion question = words.get(i);
				v = createUnitView(question, context);
				linearLayoutContainer.addView(v);
			}
		}
	}

	/**
	 * Shares the note block's layout: the translation is the heading, the word text is highlighted
	 * below it, and there is 10 px bottom padding.
	 */
	private static View createUnitView(ExamQuestion word, Context context) {
		View v = View.inflate(context, R.layout.cardview_unit_note, null);
		((TextView) v.findViewById(R.id.related_words_number))
				.setText(word.getTranslation());
		String unitContent = word.getWord();
		setLinkText((TextView) v.findViewById(R.id.related_words_words),
				unitContent, context);
		v.setPadding(0, 0, 0, 10);
		return v;
	}

	static void setLinkText(final TextView target, String content,
			Context context) {
		// Uses the mode-2 colour when mode two is on and red otherwise, with the mode-1 colour as
		// the last argument. The cast requires context to be a BaseActivity.
		ViewUtils.highlightWords((BaseActivity) context, target, content,
				LearningMode.getModeTwoEnabled() ? context.getResources()
						.getColor(R.color.mode_2_main)
						: context.getResources().getColor(
								R.color.material_color_red_500), context
						.getResources().getColor(R.color.mode_1_main));
		final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Converts a 10 dp right margin to pixels, for example 30 px at density 3.0, with the
		// fraction truncated.
		lp.rightMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
		target.setLayoutParams(lp);
	}

	private static View createNoteView(ExampleSentence note, Context context) {
		final View v = View.inflate(context, R.layout.cardview_unit_note, null);

		((TextView) v.findViewById(R.id.related_words_number)).setText(note
				.getTranslation());
		setLinkText((TextView) v.findViewById(R.id.related_words_words),
				note.getSentence(), context);
		// The 100 px top padding sets the note apart from the word rows above it.
		v.setPadding(0, 100, 0, 10);
		return v;
	}

	/**
	 * When fragmentIndex is 1 and isMistake is true, words whose minimum level is above the
	 * current book level are left out; in every other case all words are shown.
	 */
	public static void populateWordList(LinearLayout v, List<Word> words,
			boolean isMistake, Context context, View line, int fragmentIndex) {
		if (v == null) {
			return;
		}
		v.removeAllViews();

		int recentWordBookId = 0;
		// The book level is looked up only for fragment 1 while word learning is on. Otherwise it
		// stays 0, so in the filtered case only words with levelMin at most 0 pass.
		if (fragmentIndex == 1 && StudyPlan.isWordLearning(context)) {
			recentWordBookId = ViewUtils.mapLegacyId(AppSettings
					.getWordBookIndex(context));
			recentWordBookId = VocabularyDao.getInstance(context)
					.getBookLevel(recentWordBookId);
		}

		for (int i = 0; i < words.size(); i++) {
			Word temp = words.get(i);
			if (fragmentIndex != 1 || !isMistake || (temp.getLevelMin() <= recentWordBookId)) {
				View newV = createWordView(temp, context);
				v.addView(newV);
			}

		}
		// The divider is only ever hidden here and never made visible again.
		if (v.getChildCount() == 0) {
			line.setVisibility(View.GONE);
		}
	}

	private static View createWordView(Word temp, Context context) {
		View v = LayoutInflater.from(context).inflate(
				R.layout.listitem_searchwords, null);
		TextView tv = (TextView) v.findViewById(R.id.sw_word);
		TextView tvDetail = (TextView) v.findViewById(R.id.sw_detail);
		TextView tvNotes = (TextView) v.findViewById(R.id.sw_notes);
		tv.setText(temp.getLemma());
		tvDetail.setText(temp.getExplanation());
		// The notes line is shown, with the '[记]' prefix, only for non-empty aff content.
		// Otherwise it keeps the layout's own visibility.
		if (temp.getAffContent() != null && temp.getAffContent().length() > 0) {
			tvNotes.setVisibility(View.VISIBLE);
			tvNotes.setText("[记]" + temp.getAffContent());
		}
		v.setPadding(0, 0, 0, 30);
		return v;
	}

	/**
	 * Rebuilds ll with a word row for every entry except the one at index. An index outside the
	 * array adds them all.
	 */
	public static void addOtherWords(LayoutInflater mInflater, Context context,
			LinearLayout ll, Word[] others, int index) {
		ll.removeAllViews();
		for (int i = 0; i < others.length; i++) {
			if (i != index) {
				final View v = inflateWordItem(mInflater, others[i], context);
				ll.addView(v);
			}
		}
	}

	/**
	 * Highlights the name like setLinkText but in blue when mode two is off, and sets no layout
	 * params. The phonetic text is set unchanged.
	 */
	public static View inflateHeaderView(Context context, String name,
			String phonics) {
		View v = LayoutInflater.from(context).inflate(
				R.layout.result_detail_head, null);
		TextView tv = (TextView) v.findViewById(R.id.resultdetailhead_name);
		TextView tvPhonics = (TextView) v
				.findViewById(R.id.resultdetailhead_phonics);
		tvPhonics.setText(phonics);
		ViewUtils.highlightWords((BaseActivity) context, tv, name, LearningMode
				.getModeTwoEnabled() ? context.getResources().getColor(
				R.color.mode_2_main) : context.getResources().getColor(
				R.color.material_color_blue_500), context.getResources()
				.getColor(R.color.mode_1_main));
		return v;
	}

}
