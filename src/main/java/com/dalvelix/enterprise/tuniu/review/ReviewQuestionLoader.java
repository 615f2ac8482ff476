/*
 * On its own thread, fetches the due review words past the first five, count minus five of them,
 * and adds them shuffled to the owner's review list.
 */
package com.dalvelix.enterprise.tuniu.review;

import com.dalvelix.enterprise.tuniu.bean.word.Word;

import java.util.List;

class ReviewQuestionLoader extends Thread {

	final QuestionQueue owner;
	final int count;

	ReviewQuestionLoader(QuestionQueue owner, int count) {
		this.owner = owner;
		this.count = count;
	}

	@Override
	public void run() {
		List<Word> reviewWords = this.owner.database.getDywordsToReviewFrom5(this.count - 5);
		this.owner.addReviewQuestions(reviewWords);
	}
}
