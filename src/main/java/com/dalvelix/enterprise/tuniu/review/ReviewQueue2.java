/*
 * Keeps the list of words an exam review screen shows, filled once at construction according to
 * mode and consumed from its head as the user answers. Learned and too-easy answers drop the head,
 * report progress to the context (which must be an ExamReviewActivity) and update the word's
 * stored state. Postponed words are put back later in the list, except in mode 20, where they are
 * re-rated instead.
 */
package com.dalvelix.enterprise.tuniu.review;

import android.content.Context;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.bean.exam.WordProgress;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.activity.ExamReviewActivity;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ReviewQueue2 {
    List<WordProgress> pending;
    VocabularyDao database;
    int mode;
    private int remaining;
    Context context;



    public ReviewQueue2(Context context,int mode) {
        // Synchronized because mode 20 also starts a WordLoader holding this queue.
        this.pending = Collections.synchronizedList(new LinkedList<WordProgress>());
        this.context=context;
        this.mode=mode;
        database= VocabularyDao.getInstance(context);
        loadWords();
    }
    /**
     * After the head is removed, index 9 puts a postponed word tenth, so nine others come first.
     */
    public int reinsertOffset = 9;

    // mode 10: review words due for repetition; mode 20: words released by time lock
    void loadWords(){
        if(mode== 10) {
            List<Word> list = database.getWordsToRepeat();
            for(int i = 0; i < list.size(); i++) {
                Word w = list.get(i);
                pending.add(new WordProgress(w,context));
            }

            // Taken from the database count, not from the loaded list's size.
            remaining = database.countWordsToRepeat();
        } else if (mode == 20) {
            List<Word> lw = database.getWordsByTimeLock();
            for(int i = 0; i < lw.size(); i++) {
                Word w = lw.get(i);
                pending.add(new WordProgress(w,context));
            }

            new WordLoader(this).start();

            remaining = database.getPendingWordCount();
        }
    }

    public WordProgress currentWord() {
        // Returns null once the list is empty.
        if(pending.size() > 0)
            return pending.get(0);

        return null;
    }
    public void markLearned(WordProgress wp) {
        // Always removes the head; wp is assumed to be the current word and is not searched for.
        if(pending.size() > 0)
            pending.remove(0);
        ((ExamReviewActivity)context).incrementProgress();
        database.updateTimeLock(wp.getWord());
    }

    public void postpone(WordProgress wp) {
        if(pending.size() > 0)
            pending.remove(0);
        // Mode 20 never reinserts; it re-rates the word and counts progress.
        if(mode== 20) {
            Word word = StudyPlanManager2.getInstance().getAdjustedWord(wp.getWord(), context);
            if(word!=null) {
                StudyPlanManager2.getInstance().markWordFamiliar(word,context);
                Toast.makeText(context, wp.getWordText() + "已降级为生词", Toast.LENGTH_SHORT).show();
            }
            ((ExamReviewActivity)context).incrementProgress();
        } else {
            insertAt(reinsertOffset, wp);
        }
    }

    public void markTooEasy(WordProgress wp) {
        if(pending.size() > 0)
            pending.remove(0);
        ((ExamReviewActivity)context).incrementProgress();
        Word word=StudyPlanManager2.getInstance().getAdjustedWord(wp.getWord(),context);
        if(word!=null) {
            StudyPlanManager2.getInstance().markWordHard(word,context);
            Toast.makeText(context, wp.getWordText() + "已设为太简单", Toast.LENGTH_SHORT).show();
        }
    }

    void insertAt(int idx, WordProgress wp) {
        // With four words left and idx 9, the word is appended at the end.
        if(idx < pending.size())
            pending.add(idx, wp);
        else
            pending.add(wp);
    }

    public int getRemaining() {
        // Set only in loadWords; the answer methods do not change it.
        return remaining;
    }
}
