/*
 * Ties a word to its example sentence and its current Level, and moves the word between degrees.
 * reload reads the example through VocabularyDao and maps the word's degree to a Level.
 * startLearning and applyGrade change the word's degree but leave level unchanged until reload
 * runs again. For certain listed transitions, both methods also update the study plan through
 * StudyPlanManager, and both save the new degree.
 */
package com.dalvelix.enterprise.tuniu.bean.word;

import android.content.Context;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.review.StudyPlanManager;

public class StudyProgress {

    private Context context;

    private Level level;

    private int attempts;

    private Word word;

    private Example example;

    public StudyProgress(Word word, Context context, int attempts) {
        this.word = word;
        this.context = context;
        this.attempts = attempts;
        reload();
    }

    /**
     * Level.fromId returns null for a degree outside its ten ids, such as 100 after a grade from
     * NEW, and this leaves level null.
     */
    public void reload() {
        example = VocabularyDao.getInstance(context).getDywordExample(word.getDywordId());
        level = Level.fromId(word.getDegree());
    }

    /**
     * For example, a word at degree 30 has threshold 60, so its group moves to degree four in the
     * plan, a toast is shown, and 60 is stored. An unlisted transition, such as 5 to 10, only sets
     * and saves the degree.
     */
    public void applyGrade() {
        int oldLevel = word.getDegree();
        int newLevel = level.getThreshold();

        if (oldLevel == 0 && newLevel == 100) {
            StudyPlanManager.getInstance().moveToDegreeFive(word, context);
            Toast.makeText(context, word.getLemma() + "已升级为太简单", Toast.LENGTH_SHORT).show();

        } else if (oldLevel == 10 && newLevel == 20) {
            StudyPlanManager.getInstance().moveToDegreeTwo(word, context);

        } else if (oldLevel == 20 && newLevel == 30) {
            StudyPlanManager.getInstance().moveToDegreeThree(word, context);

        } else if (oldLevel == 30 && newLevel == 60) {
            StudyPlanManager.getInstance().moveGroupToDegreeFour(word, context);
            Toast.makeText(context, word.getLemma() + "已升级为熟词", Toast.LENGTH_SHORT).show();

        } else if (oldLevel == 60 && newLevel == 99) {
            StudyPlanManager.getInstance().moveDegreeFourToFive(this.word, context);
        }
        word.setDegree(newLevel);
        VocabularyDao.getInstance(context).updateDywordDegree(word);
    }

    /**
     * From NEW (0), nextId is 5, which also adds the word through moveToDegreeOne. Other levels
     * only save their nextId, so degree 10 becomes 11.
     */
    public void startLearning() {
        int oldLevel = word.getDegree();
        int newLevel = level.getNextId();
        word.setDegree(newLevel);
        if (oldLevel == 0 && newLevel == 5) {
            StudyPlanManager.getInstance().moveToDegreeOne(word, context);
        }
        VocabularyDao.getInstance(context).updateDywordDegree(word);
    }

    public Word getWord() {
        return word;
    }

    public Level getLevel() {
        return level;
    }

    public Example getExample() {
        return example;
    }

    public int getLevelId() {
        return level.getId();
    }

    public int getAttempts() {
        return attempts;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    /**
     * Looks up each id parsed from the word's word_ids and stops at the first whose meaning count
     * is above one. It uses the context passed in, not the stored field.
     */
    public boolean hasRelatedWords(Context context) {

        boolean hasRelatedWord = false;
        int[] wordIdList = getWord().getWordIdList();
        for (int i = 0; i < wordIdList.length; i++) {
            if (VocabularyDao.getInstance(context).findWordById(wordIdList[i]).getMeaningCount() > 1) {
                hasRelatedWord = true;
                break;
            }
        }

        return hasRelatedWord;
    }

}
