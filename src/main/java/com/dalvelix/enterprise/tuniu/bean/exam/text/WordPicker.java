/*
 * Builds fill-in-the-blank collocation questions. formatWord starts a question, records the tested
 * word and blanks its slot; getWordText returns the word as written in the collocation;
 * pickRandomWord adds same-type distractors, each kept out of later picks. Both text methods
 * locate the word through findWordPosition.
 */
package com.dalvelix.enterprise.tuniu.bean.exam.text;

import android.content.Context;

import com.dalvelix.enterprise.tuniu.bean.exam.ExamQuestion;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 搭配填空题：挖去搭配中的考查单词，并挑选干扰选项
 */
public class WordPicker {

	private static final String BLANK = "____";

	private VocabularyDao dao;

	// 当前题目已用过的单词 id（正确答案和已选的干扰项）
	private List<Integer> usedIds = new ArrayList<Integer>();

	public WordPicker(Context context) {
		dao = VocabularyDao.getInstance(context);
	}

	/**
	 * 考查单词在搭配中的位置，找不到时为 -1
	 */
	private int findWordPosition(ExamQuestion question, String[] words) {
		// Tries word_pos first: for "12,0;15,1" and word id 15 the position is 1. A non-numeric id
		// or position throws NumberFormatException; an out-of-range position is passed over and
		// the case-insensitive lemma match runs instead.
		String ids = question.getWordIds();
		if (ids != null) {
			for (String pair : ids.split(";")) {
				String[] temp = pair.split(",");
				if (temp.length == 2
						&& Integer.parseInt(temp[0].trim()) == question.getWordId()) {
					int position = Integer.parseInt(temp[1].trim());
					if (position >= 0 && position < words.length) {
						return position;
					}
				}
			}
		}
		Word word = dao.findWordById(question.getWordId());
		if (word != null) {
			for (int i = 0; i < words.length; i++) {
				if (words[i].equalsIgnoreCase(word.getLemma())) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * 题面：挖去考查单词的搭配。开始一道新题。
	 */
	public String formatWord(ExamQuestion question) {
		usedIds.clear();
		usedIds.add(question.getWordId());
		String[] words = question.getWord().split(" ");
		int position = findWordPosition(question, words);
		// When no slot is found the collocation is shown whole, with no blank.
		if (position == -1) {
			return question.getWord();
		}
		StringBuilder builder = new StringBuilder();
		// For "take a break" at position 2 the prompt becomes "take a ____".
		for (int i = 0; i < words.length; i++) {
			if (i > 0) {
				builder.append(' ');
			}
			builder.append(i == position ? BLANK : words[i]);
		}
		return builder.toString();
	}

	/**
	 * 正确选项：考查单词在搭配中的写法
	 */
	public String getWordText(ExamQuestion question) {
		String[] words = question.getWord().split(" ");
		int position = findWordPosition(question, words);
		// Falls back to the dictionary lemma, or an empty string if the word id is unknown.
		if (position == -1) {
			Word word = dao.findWordById(question.getWordId());
			return word != null ? word.getLemma() : "";
		}
		return words[position];
	}

	/**
	 * 干扰选项：与考查单词同类型、本题未用过的随机单词
	 */
	public Word pickRandomWord(ExamQuestion question) {
		// Relies on formatWord having seeded usedIds with the tested word, which keeps the right
		// answer out of the draw.
		StringBuilder condition = new StringBuilder("index_word_id not in (");
		for (int i = 0; i < usedIds.size(); i++) {
			if (i > 0) {
				condition.append(',');
			}
			condition.append(usedIds.get(i));
		}
		condition.append(')');
		Word correctWord = dao.findWordById(question.getWordId());
		if (correctWord != null) {
			condition.append(" and lemma_type=").append(correctWord.getLemmaType());
		}
		condition.append(" order by random() limit 1");
		Word word = dao.findWord(condition.toString());
		// A null result, when no candidate remains, is returned as is and not recorded.
		if (word != null) {
			usedIds.add(word.getWordId());
		}
		return word;
	}
}
