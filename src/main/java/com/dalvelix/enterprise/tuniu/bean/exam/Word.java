/*
 * Represents one vocabulary entry loaded from a database row: its text fields, study counters and
 * test timing. Display helpers split the slash-separated parts of the entry, colour them
 * alternately into a Spanned, and build altered hint spellings by swapping a first vowel or
 * consonant through a per-instance LetterSwapMap after sorting with LengthComparator. Favourite,
 * saved and affix checks query VocabularyDao.getInstance, and natural ordering follows sortOrder.
 */
package com.dalvelix.enterprise.tuniu.bean.exam;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.text.Spanned;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.db.BookLevelTable;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 单词类
 */

public class Word implements Serializable, Comparable<Word> {

	/**
	 * Natural ordering is ascending sortOrder, delegated to compareByOrder.
	 */
	@Override
	public int compareTo(Word another) {
		return compareByOrder((Word)another);
	}

	public int getHits() {
		return hits;
	}
	
	public void incrementHits() {
		hits++; 
	}

	/**
	 * Raised only by incrementHits; it starts at 0 and is not read from the cursor.
	 */
	private int hits; 

    private int rank;
	
    private int score;

    private int sortOrder;

	/**
	 * Built per instance with lowercase keys only, so the swap methods lower-case a character
	 * before lookup and restore its case afterwards.
	 */
	Map<Character, Character> letterSwaps = new LetterSwapMap(this);

	public Word() {
	}

	/**
	 * Reads every column by name from the cursor's current row, so the cursor must be positioned
	 * on a row whose query selects all of these columns. Note the mappings: lemma_mark fills
	 * meanings, senses_senior fills explanation and degree_fm fills familiarity.
	 */
	public Word(Cursor cur) {
		this(cur.getInt(cur.getColumnIndex("index_word_id")), cur.getString(cur
				.getColumnIndex("lemma")), cur.getString(cur
				.getColumnIndex("lemma_mark")), cur.getString(cur
				.getColumnIndex("senses_senior")), cur.getString(cur
				.getColumnIndex("senses_sch")), cur.getString(cur
				.getColumnIndex("phonetic")), cur.getInt(cur
				.getColumnIndex("lemma_type")), cur.getInt(cur
				.getColumnIndex("level_min")), cur.getString(cur
				.getColumnIndex("aff_content")),
				cur.getInt(cur
						.getColumnIndex("haveaudio_us")), cur.getInt(cur
						.getColumnIndex("time_set")), cur.getInt(cur
						.getColumnIndex("degree_fm")), cur.getInt(cur
						.getColumnIndex("voice_degree_fm")), cur.getInt(cur
						.getColumnIndex("last_huanbo_time")), cur.getInt(cur
						.getColumnIndex("sense_degree_fm")), cur.getInt(cur
						.getColumnIndex("last_test_time")), cur.getInt(cur
						.getColumnIndex("time_forget")), cur.getInt(cur
						.getColumnIndex("time_lock")), cur.getInt(cur
						.getColumnIndex("next_test_time")), cur.getInt(cur
						.getColumnIndex("test_count")), 
						cur.getInt(cur
						.getColumnIndex("difficulty")), cur.getInt(cur
								.getColumnIndex("search_sign")));
	}

	/**
	 * Reads only the ten descriptive columns, so progress fields such as familiarity, senseDegree
	 * and nextTestTime stay 0.
	 */
	public Word(Cursor cur, boolean simple) {
		this(cur.getInt(cur.getColumnIndex("index_word_id")), cur.getString(cur
				.getColumnIndex("lemma")), cur.getString(cur
				.getColumnIndex("lemma_mark")), cur.getString(cur
				.getColumnIndex("senses_senior")), cur.getString(cur
				.getColumnIndex("senses_sch")), cur.getString(cur
				.getColumnIndex("phonetic")), cur.getInt(cur
				.getColumnIndex("lemma_type")), cur.getInt(cur
				.getColumnIndex("level_min")), cur.getString(cur
				.getColumnIndex("aff_content")),
				cur.getInt(cur
						.getColumnIndex("haveaudio_us")));
	}
	
	/**
	 * Does the full row read and also stores a category, which getCategoryName matches against
	 * BookLevelTable level sums.
	 */
	public Word(Cursor cur, int cat) {
		this(cur);

		this.category = cat;
	}

	/**
	 * explanation must be non-null because every #n in it is replaced by two spaces before it is
	 * stored.
	 */
	public Word(int word_id, String lemma, String lemma_mark, String explanation,
			String school_senses, String phonetic, int lemma_type, int level_min,
			String aff_content, int haveaudio_us, int time_set, int degree,
			int voice_degree, int last_huanbo_time, int sense_degree,
			int last_test_time, int time_forget, int time_lock,
			int next_test_time, int test_count, int difficulty_degree, int search_sign) {
		this.wordId = word_id;
		this.lemma = lemma;
		this.meanings = lemma_mark;
		this.explanation = explanation.replace("#n", "  ");
		this.schoolSenses = school_senses;
		this.phonetic = phonetic;
		this.lemmaType = lemma_type;
		this.levelMin = level_min;
		this.affContent = aff_content;
		this.haveAudioUs = haveaudio_us;
		this.timeSet = time_set;
		this.familiarity = degree;
		this.voiceDegree = voice_degree;
		this.lastHuanboTime = last_huanbo_time;
		this.senseDegree = sense_degree;
		this.lastTestTime = last_test_time;
		this.timeForget = time_forget;
		this.timeLock = time_lock;
		this.nextTestTime = next_test_time;
		this.testCount = test_count;
		this.difficulty = difficulty_degree; 
		this.searchSign = search_sign;
	}

	/**
	 * Same descriptive setup as the full constructor but without progress data; explanation gets
	 * the same #n replacement and must be non-null.
	 */
	public Word(int wordId, String lemma, String lemmaMark, String explanation, String schoolSenses,
			String phonetic, int lemmaType, int levelMin, String affContent, int haveAudio) {
		this.wordId = wordId;
		this.lemma = lemma;
		this.meanings = lemmaMark;
		this.explanation = explanation.replace("#n", "  ");
		this.schoolSenses = schoolSenses;
		this.phonetic = phonetic;
		this.lemmaType = lemmaType;
		this.levelMin = levelMin;
		this.affContent = affContent;
		this.haveAudioUs = haveAudio;
	}

	/**
	 * 单词id
	 */
	private int wordId;

	/**
	 * 原型
	 */
	private String lemma;
	/**
	 * 是否保存单词
	 */
	private int searchSign;

	public int getSenseDegree() {
		return senseDegree;
	}

	public int getTimeLock() {
		return timeLock;
	}

	/**
	 * 以“/”分隔的各部分
	 */
	private String meanings;

	/**
	 * 释义
	 */
	private String explanation;

	/**
	 * 是否有美式发音
	 */
	private int haveAudioUs;

	private int timeSet;

	private int nextTestTime;

	private int testCount;

	private int difficulty; 
	
	private int familiarity;

	private int senseDegree;
	
	private int reviewStep = 2;

	public void setSenseDegree(int senseDegree) {
		this.senseDegree = senseDegree;
	}

	public int getWordId() {
		return wordId;
	}

	/**
	 * Zero unless set by the Cursor-and-int constructor; read only by getCategoryName.
	 */
	private int category;
	
	private int weight;
	

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public String getLemma() {
		return lemma;
	}

	public String getPhonetic() {
		return phonetic;
	}

	public String getExplanation() {
		return explanation;
	}

	private String schoolSenses;

	/**
	 * 音标
	 */
	private String phonetic;

	private int lemmaType;

	private int levelMin;

	private String affContent;

	private int voiceDegree;

	private int lastHuanboTime;

	private int lastTestTime;

	private int timeForget;

	private int timeLock;

	public int getLemmaType() {
		return lemmaType;
	}

	public String getAffContent() {
		return affContent;
	}

	/**
	 * Counts slash-separated parts: a/b/c gives 3 and text with no slash gives 1. split drops
	 * trailing empty parts, so ab/ also gives 1.
	 */
	public int getMeaningCount() {
		return meanings.split("/").length;
	}

	/**
	 * With one part or fewer the lemma stands alone; otherwise the split parts come back as a
	 * fresh array.
	 */
	public String[] getMeanings() {
		return (getMeaningCount() <= 1 ? new String[] { getLemma() }
				: meanings.split("/"));
	}

	/**
	 * Wraps each part in a font tag, even indexes in the green resource colour and odd ones in the
	 * red, then parses the result with Html.fromHtml; three parts come out green, red, green.
	 */
	public Spanned toColoredSpanned(Context c) {
		String[] meanings = this.getMeanings();
		if (meanings[0].length() == 0) {
			// An empty first part is replaced with the lemma so something legible is shown.
			meanings[0] = this.getLemma();
		}
		String formattedString = "";

		for (int i = 0; i < meanings.length; ++i) {
			formattedString = formattedString
					+ "<font color='"
					+ (i % 2 == 0 ? c.getResources().getColor(
							R.color.color_green_up) : c.getResources()
							.getColor(R.color.color_red_down)) + "'>"
					+ meanings[i] + "</font>";
		}
		return Html.fromHtml(formattedString);
	}

	/**
	 * Sorts the parts with LengthComparator, then takes up to two vowel-swapped forms from the
	 * front and up to k consonant-swapped forms from the back. k is 0 below four parts, 1 for four
	 * or five, and 2 for six or more, so six parts yield at most four hints.
	 */
	public List<String> getHintWords() {
		List<String> meanings = Arrays.asList(getMeanings());
		Collections.sort(meanings, new LengthComparator(this));
		List<String> result = new ArrayList<String>();

		// create results
		int n = 2, k = 0;
		if (meanings.size() >= 4 && meanings.size() <= 5)
			k = 1;
		else if (meanings.size() >= 6)
			k = 2;

		// short words
		for (int i = 0; n > 0 && i < meanings.size(); ++i) {
			// A part with no vowel yields null and is skipped without using up one of the two
			// slots.
			String w = swapFirstVowel(meanings.get(i));
			if (w != null) {
				result.add(w);
				--n;
			}
		}
		// long words
		for (int i = meanings.size() - 1; k > 0 && i >= 2; --i) {
			if (meanings.get(i).length() == 1)
				continue;
			String w = swapFirstConsonant(meanings.get(i));
			if (w == null)
				continue;
			result.add(w);
			--k;
		}

		return result;
	}

	/**
	 * Replaces the first a, e, i, o or u, in either case, through letterSwaps and keeps its case,
	 * so cat becomes cet and Apple becomes Epple; returns null when there is no vowel.
	 */
	String swapFirstVowel(String s) {
		int i = 0;
		char firstVowel = 0;

		for (i = 0; i < s.length(); ++i) {
			firstVowel = Character.toLowerCase(s.charAt(i));
			if (firstVowel == 'a' || firstVowel == 'e' || firstVowel == 'i'
					|| firstVowel == 'o' || firstVowel == 'u')
				break;
		}
		if (i >= s.length())
			return null;

		char swappedVowel = letterSwaps.get(firstVowel);
		if (Character.isUpperCase(s.charAt(i)))
			swappedVowel = Character.toUpperCase(swappedVowel);

		return (i > 0 ? s.substring(0, i) : "")
				+ swappedVowel
				+ (i + 1 < s.length() ? s.substring(i + 1, s.length()) : "");
	}

	/**
	 * Finds the first character that is not a vowel, which may also be a digit, space or mark, and
	 * swaps it, so table becomes dable and apple becomes abple.
	 */
	String swapFirstConsonant(String s) {
		int i = 0;
		char firstC = 0;
		for (i = 0; i < s.length(); ++i) {
			firstC = Character.toLowerCase(s.charAt(i));
			if (firstC != 'a' && firstC != 'e' && firstC != 'i' && firstC != 'o' && firstC != 'u')
				break;
		}
		// The null test runs before unboxing, so an unmapped character such as a space returns
		// null instead of throwing.
		if (i >= s.length() || letterSwaps.get(firstC) == null)
			return null;
		char swappedC = letterSwaps.get(firstC);
		if (Character.isUpperCase(s.charAt(i))) {
			swappedC = Character.toUpperCase(swappedC);
		}
		return (i > 0 ? s.substring(0, i) : "")
				+ swappedC
				+ (i + 1 < s.length() ? s.substring(i + 1, s.length()) : "");
	}

	public int getLevelMin() {
		return this.levelMin;
	}

	public int getTimeSet() {
		return timeSet;
	}

	public void setFamiliarity(int familiarity) {
		this.familiarity = familiarity;
	}

	public int getFamiliarity() {
		return this.familiarity;
	}

	public int getHaveAudioUs() {
		return this.haveAudioUs;
	}

	@Override
	public String toString() {
		return "" + lemma + "\n音标 " + phonetic + "\n释义 " + explanation + "\n学习时间 " + timeSet
				+ "\n熟悉度 " + familiarity + "\n";
	}

	public int compareByOrder(Word w2) {
		return sortOrder - w2.sortOrder;
	}

	/**
	 * Only a familiarity of exactly 10 or 20 is returned as is; any other value, such as 15, gives
	 * 0.
	 */
	public int getDegreeBand() {
		switch (getFamiliarity()) {
		case 10:
			return 10;
		case 20:
			return 20;
		}
		return 0;
	}

	public void setRank(int i) {
		rank = i;
	}

	public int getRank() {
		return rank;
	}

	public void setScore(int i) {
		score = i;
	}

	public int getScore() {
		return score;
	}

	public void setVoiceDegree(int voiceDegree) {
		this.voiceDegree = voiceDegree;
	}

	public int getVoiceDegree() {
		return voiceDegree;
	}

	public void setLastHuanboTime(int lastHuanboTime) {
		this.lastHuanboTime = lastHuanboTime;
	}

	public int getLastHuanboTime() {
		return lastHuanboTime;
	}

	public int getTimeForget() {
		return timeForget;
	}

	public int getLastTestTime() {
		return lastTestTime;
	}

	/**
	 * Asks the database each time instead of reading the local difficulty field.
	 */
	public boolean isFavorite(Context context) {
		return VocabularyDao.getInstance(context).isDifficult(wordId);
	}

	/**
	 * Sets the in-memory difficulty to 1 or 0 and writes the same value through the DAO for this
	 * wordId.
	 */
	public void setFavorite(boolean isFavorite, Context context) {
		if (isFavorite) {
			this.difficulty = 1;
		} else {
			this.difficulty = 0;
		}
		VocabularyDao.getInstance(context).updateDifficulty(
				this.difficulty, wordId);
	}
	
	public boolean isInDatabase(Context context){
		return VocabularyDao.getInstance(context).isSearchSign(wordId);
	}

	public void updateInDatabase(boolean inData, Context context){
		VocabularyDao.getInstance(context).saveWordLog(context, this, inData);
		
	}
	
	/**
	 * Treats category as a sum of BookLevelTable level values and tests the cases in order, so the
	 * first equal value wins. 0 gives the low-frequency label, and a value that matches no case
	 * gives an empty string.
	 */
	public String getCategoryName(){
		String str = "";
		if (category == 0){
			str = "低频单词";
		}else if (category == BookLevelTable.levels[6]){
			str = "高中单词";
		}else if (category == BookLevelTable.levels[0]) {
			str = "四级单词";
		}else if (category == BookLevelTable.levels[1]) {
			str = "六级单词";
		}else if (category == BookLevelTable.levels[2]) {
			str = "考研单词";
		}else if (category == BookLevelTable.levels[0] + BookLevelTable.levels[1]) {
			str = "四级,六级单词";
		}else if (category == BookLevelTable.levels[0] + BookLevelTable.levels[2]) {
			str = "四级,考研单词";
		}else if (category == BookLevelTable.levels[1] + BookLevelTable.levels[2]) {
			str = "六级,考研单词";
		}else if (category == BookLevelTable.levels[0] + BookLevelTable.levels[1] + BookLevelTable.levels[2]) {
			str = "四级,六级,考研单词";
		}
		return str;
	}
	
	/**
	 * The affix table is queried only when affContent is null or empty, because of short-circuit
	 * evaluation.
	 */
	public boolean hasRecord(Context ctx) {
		return hasAffContent() || (VocabularyDao.getInstance(ctx).findAffixByWordId(this.getWordId()) != null);
	}

	public boolean hasAffContent() {
		return this.getAffContent() != null && this.getAffContent().length() > 0;
	}

	public boolean hasRelatedWords(Context ctx, boolean sameRootOnly) {
		return VocabularyDao.getInstance(ctx).getSimilarShapeWords(ctx, this.wordId, lemmaType, sameRootOnly).size() > 0;
	}

	public int getNextTestTime() {
		return nextTestTime;
	}

	public void setNextTestTime(int nextTestTime) {
		this.nextTestTime = nextTestTime;
	}

	public int getTestCount() {
		return testCount;
	}

	public void setTestCount(int testCount) {
		this.testCount = testCount;
	}

}
