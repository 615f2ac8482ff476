/*
 * Picks other words to show alongside a current word, drawing them at random from the dyword and
 * dyword_log join. refreshCounts rebuilds a WHERE filter that always excludes the current word. It
 * tries the same degree band first, then any word with a degree between 0 and 99, then any word at
 * all, and keeps the first filter that gives at least five matches, along with that count.
 * nextWord samples with that filter and records picks in shownIds and wrongIds. wrongIds is never
 * cleared, while setCurrentWord clears shownIds. The constructor and explainProgress both rebind
 * the current word and recount.
 */
package com.dalvelix.enterprise.tuniu.bean.word;

import android.content.Context;
import android.util.Log;

import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.util.DbUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QuizSession {

	String activeWhere;
	String baseWhere;
	String degreeWhere;
	String levelWhere;
	int matchCount = -1;
	private Context context;

	private VocabularyDao dao;

	private StudyProgress progress;
	private Word currentWord;

	private Set<Integer> wrongIds = new HashSet<Integer>();
	private Set<Integer> shownIds = new HashSet<Integer>();

	public QuizSession(Context context, StudyProgress progress) {
		this.context = context;
		this.dao = VocabularyDao.getInstance(context);
		this.progress = progress;
		this.currentWord = progress.getWord();
		refreshCounts();
	}

	/**
	 * Replaces each #...# pair with seven underscores, recursing on the rest of the line. For
	 * example, "a #go# b #x#" becomes "a _______ b _______", and a lone # is left as it is.
	 */
	private String maskHashes(String line) {
		int p1 = line.indexOf("#", 0);
		int p2 = line.indexOf("#", p1 + 1);
		if (p1 >= 0 && p2 >= 0) {
			return new StringBuffer().append(line.substring(0, p1))
					.append("_______").append(maskHashes(line.substring(p2 + 1)))
					.toString();
		}
		return line;
	}

	/**
	 * Unlike setCurrentWord, this keeps shownIds. It returns the progress's single example
	 * sentence with each #-delimited span blanked.
	 */
	public String explainProgress(StudyProgress progress) {
		this.progress = progress;
		this.currentWord = progress.getWord();
		refreshCounts();
		String explain = progress.getExample().getExampleOne();
		Log.i("explain", explain);
		return maskHashes(explain);
	}

	private void refreshCounts() {
		baseWhere = "dyword_id!=" + currentWord.getDywordId();

		degreeWhere = "degree_fm>0 and degree_fm<99 and " + baseWhere;
		// Integer division groups degrees into bands of ten centered on multiples of ten. Degree
		// 20 gives (20+5)/10 = 2, which matches degree_fm 15 to 24.
		levelWhere = "(degree_fm + 5 ) / 10=" + (currentWord.getDegree() + 5) / 10
				+ " and " + degreeWhere;

		activeWhere = levelWhere;
		matchCount = DbUtil
				.queryInt(
						dao.getDbHelper()
								.getDatabase(),
						"select count(1) from dyword inner join dyword_log using (dyword_id) where "
								+ activeWhere);
		// With fewer than five matches, the filter widens. The same test applies before falling to
		// baseWhere, whose count is kept whatever it is, including 0.
		if (matchCount < 5) {
			activeWhere = degreeWhere;
			matchCount = DbUtil
					.queryInt(
							dao.getDbHelper()
									.getDatabase(),
							"select count(1) from dyword inner join dyword_log using (dyword_id) where "
									+ activeWhere);
			if (matchCount < 5) {
				activeWhere = baseWhere;
				matchCount = DbUtil
						.queryInt(
								dao.getDbHelper()
										.getDatabase(),
								"select count(1) from dyword inner join dyword_log using (dyword_id) where "
										+ activeWhere);
			}
		}

		Log.i("total", matchCount + "");
	}

	public void setCurrentWord(Word currentWord) {
		shownIds.clear();
		shownIds.add(currentWord.getDywordId());
		this.currentWord = currentWord;
		refreshCounts();
	}

	/**
	 * Makes up to ten random picks inside activeWhere, each at an offset from
	 * getRandomIndex(matchCount), and retries while the pick is null or already in wrongIds. The
	 * flag to findDyword is true only for the two narrower filters.
	 */
	public Word nextWord() {
		Word word = null;

		if (matchCount > 0) {

			for (int i = 0; i < 10
					&& (word == null || wrongIds.contains(word.getDywordId())); i++) {

				if (!activeWhere.equals(baseWhere)) {
					word = dao.findDyword(
							activeWhere
									+ " limit "
									+ VocabularyDao
											.getRandomIndex(matchCount)
									+ ",1", true);
				} else {
					word = dao.findDyword(
							activeWhere
									+ " limit "
									+ VocabularyDao
											.getRandomIndex(matchCount)
									+ ",1", false);
				}

			}
		}
		if (matchCount == 0 || word == null
				|| wrongIds.contains(word.getDywordId())) {

			// On each pass, a non-null word not in wrongIds is returned at once and recorded in
			// both sets. Otherwise a new pick is drawn from baseWhere at an offset from
			// getRandomIndex(50), for at most 500 passes, until the pick is non-null and not in
			// shownIds.
			int i = 0;
			do {
				if (word != null && !wrongIds.contains(word.getDywordId())) {
					shownIds.add(word.getDywordId());
					wrongIds.add(word.getDywordId());
					Log.i("wrong", word.getLemma());
					return word;
				}
				word = dao.findDyword(baseWhere
						+ " limit "
						+ VocabularyDao.getRandomIndex(50)
						+ ",1", false);
			} while (++i < 500 && (word == null || shownIds.contains(word.getDywordId())));
			// A word leaving the loop is added only to shownIds, not wrongIds.
			shownIds.add(word.getDywordId());
			return word;

		}
		shownIds.add(word.getDywordId());
		wrongIds.add(word.getDywordId());
		Log.i("wrong", word.getLemma());
		return word;
	}

	/**
	 * 取下两个
	 */
	public List<Word> nextWords() {
		List<Word> words = new ArrayList<Word>();
		words.add(nextWord());
		words.add(nextWord());
		return words;
	}

}
