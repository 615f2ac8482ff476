/*
 * Shows one mode-1 exam item: the word's explanation goes into wordView, its lemma is highlighted
 * inside meaningView, both inherited flippers go back to their first child, and the options are
 * filled from the example's full text. loadData hands the stored exam to resetData, which can also
 * be called directly to switch items; it replaces the exam field first so the inherited views and
 * any later logic read the new item.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.dyword;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dalvelix.enterprise.tuniu.bean.word.StudyProgress;
import com.dalvelix.enterprise.tuniu.bean.word.Word;
import com.dalvelix.enterprise.tuniu.ui.activity.base.BaseActivity;
import com.dalvelix.enterprise.tuniu.ui.fragment.dyword.base.ExamDYMode1BaseFragment;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.LearningMode;
import com.dalvelix.enterprise.tuniu.util.ViewUtils;

public class ExamDYMode1Fragment extends ExamDYMode1BaseFragment {
    public ExamDYMode1Fragment() {
    }

    @SuppressLint("ValidFragment")
    public ExamDYMode1Fragment(StudyProgress exam, Context context) {
        super(exam, context);
    }

    @Override
    protected void loadData() {
        resetData(exam);
    }

    /**
     * 重置数据
     */
    public void resetData(StudyProgress exam) {
        // Start time is taken here so the final debug line can report how many milliseconds the
        // reset took.
        long currentTime = System.currentTimeMillis();
        AppLogger.logDebug("调用模式1的resetData");
        this.exam = exam;
        Word word = exam.getWord();
        wordView.setText(word.getExplain());
        // The highlight colour for the lemma depends on whether mode two is enabled; the second
        // colour is the same in both modes.
        ViewUtils.highlightWords((BaseActivity) activity, meaningView, word.getLemma(), getResources().getColor(LearningMode.getModeTwoEnabled() ? 2131230846 : 2131230825), getResources().getColor(2131230752));
        // Showing child 0 on both flippers returns them to their first child, so the previous
        // item's answer side does not stay visible.
        questionFlipper.setDisplayedChild(0);
        answerFlipper.setDisplayedChild(0);
        showOptions(exam.getExample().getExampleAll());
        AppLogger.logDebug("花费时间:" + (System.currentTimeMillis() - currentTime));
    }
}
