/*
 * Builds root questions from the vocabulary database. formatAffix starts a question and records
 * the word's own root, getAffixName reads that root again as the right option, and each
 * pickRandomAffix draws one root not yet used in the question, so formatAffix must run first.
 */
package com.dalvelix.enterprise.tuniu.bean.exam.text;

import android.content.Context;

import com.dalvelix.enterprise.tuniu.bean.exam.Affix;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 词根题：给出单词和词根含义，在几个词根中选出单词所含的那个
 */
public class AffixPicker {

	private VocabularyDao dao;

	// 当前题目已用过的词根 id（正确答案和已选的干扰项）
	private List<Integer> usedIds = new ArrayList<Integer>();

	public AffixPicker(Context context) {
		dao = VocabularyDao.getInstance(context);
	}

	/**
	 * 题面：单词所含词根的含义。开始一道新题。
	 */
	public String formatAffix(Word word) {
		usedIds.clear();
		Affix affix = dao.findAffixByWordId(word.getWordId());
		if (affix == null) {
			return "";
		}
		usedIds.add(affix.getId());
		return affix.getMeaning();
	}

	/**
	 * 正确选项：单词所含的词根
	 */
	public String getAffixName(Word word) {
		Affix affix = dao.findAffixByWordId(word.getWordId());
		return affix != null ? affix.getName() : "";
	}

	/**
	 * 干扰选项：本题未用过的随机词根
	 */
	public String pickRandomAffix(Word word) {
		StringBuilder condition = new StringBuilder();
		if (!usedIds.isEmpty()) {
			// With used ids 3 and 7 the clause becomes "aff_id not in (3,7) order by random()
			// limit 1"; an empty list uses 1=1 so the order clause still follows a valid
			// condition.
			condition.append("aff_id not in (");
			for (int i = 0; i < usedIds.size(); i++) {
				if (i > 0) {
					condition.append(',');
				}
				condition.append(usedIds.get(i));
			}
			condition.append(") ");
		} else {
			condition.append("1=1 ");
		}
		condition.append("order by random() limit 1");
		Affix affix = dao.findAffix(condition.toString());
		if (affix == null) {
			return "";
		}
		usedIds.add(affix.getId());
		return affix.getName();
	}
}
