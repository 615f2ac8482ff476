/*
 * Background thread that fetches the rest of the queue's words for the review page, shuffles them,
 * appends them to the same list the queue serves from, then has the queue tally new and review
 * counts.
 */
package com.dalvelix.enterprise.tuniu.review;

import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.bean.exam.WordProgress;

import java.util.Collections;
import java.util.List;

class WordLoader2 extends Thread {
	final WordQueue owner;
	final boolean fullRefresh;

	WordLoader2(WordQueue owner,boolean fullRefresh) {
		this.owner = owner;
		this.fullRefresh = fullRefresh;
	}

	@Override
	public void run() {
		List<Word> wordList = owner.wordDb.getWordsForReviewPage(owner.context,owner.mode, owner.unitId, fullRefresh);
		Collections.shuffle(wordList);
		for (int i = 0; i < wordList.size(); i++) {
			Word oneWord = wordList.get(i);
			owner.words.add(new WordProgress(oneWord, owner.context));
		}
		owner.tallyWordCounts();
	}
}
