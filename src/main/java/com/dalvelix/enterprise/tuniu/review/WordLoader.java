/*
 * Runs on its own thread, fetching the time-lock offset words and appending a progress entry for
 * each to the end of the given queue's pending list.
 */
package com.dalvelix.enterprise.tuniu.review;

import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.bean.exam.WordProgress;

import java.util.List;

class WordLoader extends Thread {
    final ReviewQueue2 queue;

    WordLoader(ReviewQueue2 queue) {
        this.queue = queue;
    }

    public void run() {
        List<Word> lw = queue.database.getWordsByTimeLockOffset();

        for(int i = 0; i < lw.size(); i++) {
            Word w = lw.get(i);
            queue.pending.add(new WordProgress(w,queue.context));
        }
    }
}
