/*
 * Holds one study plan, either for a word book (type 1) or a phrase book (any other type), and
 * copies it to and from AppSettings. save writes the fields under the word or phrase keys chosen
 * by type, storing the end date only when studyMode is 1 and the daily count otherwise.
 * loadWordPlan and loadPhrasePlan rebuild a plan the same way and return null when the stored book
 * index is -1. The clear methods reset those keys so a later load returns null, and the static
 * query methods read AppSettings directly without building a plan.
 */
package com.dalvelix.enterprise.tuniu.bean.sync;

import android.content.Context;

import com.dalvelix.enterprise.tuniu.db.AppSettings;

import java.io.Serializable;

public class StudyPlan implements Serializable {
    /**
     * Stored next to the book index; isWordLearning and isPhraseLearning need both a stored index
     * other than -1 and this flag set to true.
     */
    private boolean bookIsLearning;
    private int bookIndex;
    /**
     * A value of 1 makes save use the word-book keys; any other value, including the default -1
     * and the 2 set by loadPhrasePlan, makes it use the phrase-book keys.
     */
    private int type = -1;
    //学习模式：1 按结束日期，其他按每天数量
    private int studyMode = -1;
    //学习计划结束日期
    private int endYear = -1;
    private int endMonth = -1;
    private int endDay = -1;
    //每天学习数量
    private int everyDayNumber = -1;
    //开始该计划的时间
    private int startDate = -1;

    public boolean isBookLearning() {
        return bookIsLearning;
    }

    public void setBookLearning(boolean bookIsLearning) {
        this.bookIsLearning = bookIsLearning;
    }

    public int getBookIndex() {
        return bookIndex;
    }

    public void setBookIndex(int bookIndex) {
        this.bookIndex = bookIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStudyMode() {
        return studyMode;
    }

    public void setStudyMode(int studyMode) {
        this.studyMode = studyMode;
    }

    public int getEndYear() {
        return endYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public int getEndMonth() {
        return endMonth;
    }

    public void setEndMonth(int endMonth) {
        this.endMonth = endMonth;
    }

    public int getEndDay() {
        return endDay;
    }

    public void setEndDay(int endDay) {
        this.endDay = endDay;
    }

    public int getEveryDayNumber() {
        return everyDayNumber;
    }

    public void setEveryDayNumber(int everyDayNumber) {
        this.everyDayNumber = everyDayNumber;
    }

    /**
     * startDate has no getter; only save, which stores it, and toString read it.
     */
    public void setStartDate(int startDate) {
        this.startDate = startDate;

    }

    /**
     * Writes only half of the date settings: a mode-1 plan does not store everyDayNumber, and any
     * other mode does not store the end date, so the key that is not written keeps its earlier
     * value.
     */
    public void save(Context context) {
        // Set on every save, for word and phrase plans alike, before the branch on type.
        AppSettings.setFirstTimeStudyNewBook(context, true);
        if (type == 1) {
            AppSettings.setWordBookIndex(context, bookIndex);
            AppSettings.setWordStudyMode(context, studyMode);
            AppSettings.setWordStartPlanDate(context, startDate);
            AppSettings.setLearningWordBook(context, bookIsLearning);
            // Mode 1 stores the end year, month and day; every other mode, including -1, stores
            // only the daily count.
            if (studyMode == 1) {
                AppSettings.setWordPlanEndYear(context, endYear);
                AppSettings.setWordPlanEndMonth(context, endMonth);
                AppSettings.setWordPlanEndDay(context, endDay);
            } else {
                AppSettings.setWordEveryDayNumber(context, everyDayNumber);
            }
        } else {
            AppSettings.setPhraseBookIndex(context, bookIndex);
            AppSettings.setPhraseStudyMode(context, studyMode);
            AppSettings.setPhraseStartPlanDate(context, startDate);
            AppSettings.setLearningPhraseBook(context, bookIsLearning);
            if (studyMode == 1) {
                AppSettings.setPhrasePlanEndYear(context, endYear);
                AppSettings.setPhrasePlanEndMonth(context, endMonth);
                AppSettings.setPhrasePlanEndDay(context, endDay);
            } else {
                AppSettings.setPhraseEveryDayNumber(context, everyDayNumber);
            }
        }
    }

    /**
     * Returns null when the stored word book index is -1, for example right after clearWordPlan; a
     * stored plan whose learning flag is false is still returned. Fields not read for the stored
     * mode keep their -1 defaults, so a mode-1 plan comes back with everyDayNumber -1.
     */
    public static StudyPlan loadWordPlan(Context context) {
        StudyPlan studyPlan = null;
        if (AppSettings.getWordBookIndex(context) != -1) {//如果书籍不为空，则返回数据
            studyPlan = new StudyPlan();
            studyPlan.setBookIndex(AppSettings.getWordBookIndex(context));
            studyPlan.setStudyMode(AppSettings.getWordStudyMode(context));
            studyPlan.setStartDate(AppSettings.getWordStartPlanDate(context));
            studyPlan.setBookLearning(AppSettings.isLearningWordBook(context));
            // Marks the result as a word plan, so calling save on it writes it back under the word
            // keys.
            studyPlan.setType(1);
            if (studyPlan.studyMode == 1) {
                studyPlan.setEndYear(AppSettings.getWordPlanEndYear(context));
                studyPlan.setEndMonth(AppSettings.getWordPlanEndMonth(context));
                studyPlan.setEndDay(AppSettings.getWordPlanEndDay(context));
            } else {
                studyPlan.setEveryDayNumber(AppSettings.getWordEveryDayNumber(context));
            }
        }
        return studyPlan;
    }

    /**
     * Mirrors loadWordPlan on the phrase keys; the result gets type 2, which save treats as a
     * phrase plan because it is not 1.
     */
    public static StudyPlan loadPhrasePlan(Context context) {
        StudyPlan studyPlan = null;
        if (AppSettings.getPhraseBookIndex(context) != -1) {//如果书籍不为空，则返回数据
            studyPlan = new StudyPlan();
            studyPlan.setBookIndex(AppSettings.getPhraseBookIndex(context));
            studyPlan.setStudyMode(AppSettings.getPhraseStudyMode(context));
            studyPlan.setStartDate(AppSettings.getPhraseStartPlanDate(context));
            studyPlan.setBookLearning(AppSettings.isLearningPhraseBook(context));
            studyPlan.setType(2);
            if (studyPlan.studyMode == 1) {
                studyPlan.setEndYear(AppSettings.getPhrasePlanEndYear(context));
                studyPlan.setEndMonth(AppSettings.getPhrasePlanEndMonth(context));
                studyPlan.setEndDay(AppSettings.getPhrasePlanEndDay(context));
            } else {
                studyPlan.setEveryDayNumber(AppSettings.getPhraseEveryDayNumber(context));
            }
        }
        return studyPlan;
    }

    /**
     * Setting the book index to -1 is what makes loadWordPlan return null and isWordLearning
     * return false afterwards; the other keys go back to the same -1 and false values a fresh plan
     * has.
     */
    public static void clearWordPlan(Context context) {
        AppSettings.setWordBookIndex(context, -1);
        AppSettings.setLearningWordBook(context, false);
        AppSettings.setWordStudyMode(context, -1);
        AppSettings.setWordEveryDayNumber(context, -1);
        AppSettings.setWordPlanEndDay(context, -1);
        AppSettings.setWordPlanEndMonth(context, -1);
        AppSettings.setWordPlanEndYear(context, -1);
        // The start date resets to 0 rather than -1, and the first-time-study flag set by save is
        // left as it is.
        AppSettings.setWordStartPlanDate(context, 0);
    }

    /**
     * Applies the same reset as clearWordPlan to the phrase keys, with the start date again set to
     * 0.
     */
    public static void clearPhrasePlan(Context context) {
        AppSettings.setPhraseBookIndex(context, -1);
        AppSettings.setLearningPhraseBook(context, false);
        AppSettings.setPhraseStudyMode(context, -1);
        AppSettings.setPhraseEveryDayNumber(context, -1);
        AppSettings.setPhrasePlanEndDay(context, -1);
        AppSettings.setPhrasePlanEndMonth(context, -1);
        AppSettings.setPhrasePlanEndYear(context, -1);
        AppSettings.setPhraseStartPlanDate(context, 0);
    }

    /**
     * Returns -1, the same value as an unset mode, unless isWordLearning holds, so a stored plan
     * whose learning flag is false reports no mode.
     */
    public static int getWordStudyMode(Context context) {
        if (isWordLearning(context)) {
            return AppSettings.getWordStudyMode(context);
        } else {
            return -1;
        }
    }

    /**
     * Same rule as getWordStudyMode, checked with isPhraseLearning against the phrase keys.
     */
    public static int getPhraseStudyMode(Context context) {
        if (isPhraseLearning(context)) {
            return AppSettings.getPhraseStudyMode(context);
        } else {
            return -1;
        }
    }

    /**
     * type is left out, so a word plan and a phrase plan with equal fields print the same text.
     */
    @Override
    public String toString() {
        return "bookIndex=" + bookIndex + ",bookIsLearning=" + bookIsLearning + ",studyMode=" + studyMode + ",everyDayNumber=" + everyDayNumber + ",endYear=" + endYear + ",endMonth=" + endMonth +
                ",endDay=" + endDay + ",startDate=" + startDate;
    }

    /**
     * True only when both conditions hold: a word book index other than -1 is stored and the word
     * learning flag is set.
     */
    public static boolean isWordLearning(Context context) {
        if (AppSettings.getWordBookIndex(context) != -1 && AppSettings.isLearningWordBook(context)) {
            return true;
        }
        return false;
    }

    /**
     * Phrase-key counterpart of isWordLearning, with the same two conditions.
     */
    public static boolean isPhraseLearning(Context context) {
        if (AppSettings.getPhraseBookIndex(context) != -1 && AppSettings.isLearningPhraseBook(context)) {
            return true;
        }
        return false;
    }

}
