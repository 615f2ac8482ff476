/*
 * Tops up a ReviewScheduler's queue in the background. It fetches due words and orders them by
 * bucket with buildShuffledQueue, starting at the position after all queued and answered words. It
 * then appends each word whose id is not already queued.
 */
package com.dalvelix.enterprise.tuniu.review;

import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.bean.exam.WordProgress;

import java.util.ArrayList;
import java.util.List;

class ReviewLoaderThread extends Thread {
	
	final ReviewScheduler scheduler;
	
	ReviewLoaderThread(ReviewScheduler scheduler){
		this.scheduler = scheduler;
	}
	
	@Override
	public void run(){
		int queueSize = scheduler.queue.size();
		int answerCount = scheduler.getAnsweredCount();
		int index = queueSize + answerCount;
		List<Word> words = scheduler.database.getDueWordsFrom(0, 100);
		if(words != null && words.size() > 0){
			// 获取已经按照类别排序的单词列表
			List<Word> orderedList = scheduler.buildShuffledQueue(words, index);
			for(int i= 0; i < orderedList.size(); i++){
				Word word = orderedList.get(i);
				boolean flag = true;
				// A fresh copy of the queue is scanned for each word, so ids already queued,
				// including ones added earlier in this loop, are skipped.
				List<WordProgress> oldList = new ArrayList<WordProgress>();
				oldList.addAll(scheduler.queue);
				for(int j= 0; j < oldList.size(); j++){
					WordProgress item = oldList.get(j);
					if(item.getWord().getWordId() == word.getWordId()){
						flag = false;
						break;
					}
				}
				if(flag){
					WordProgress progress = new WordProgress(word,scheduler.context);
					scheduler.queue.add(progress);
				}
			}
			// Clearing the reference lets startLoader launch another loader later.
			scheduler.loader = null;
		}else{
			scheduler.loader = null;
		}
	}
}
