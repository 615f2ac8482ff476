/*
 * Shows the answered question again in result form: the second child of both flippers, the word's
 * explanation, the example sentences as options, and the lemma highlighted in a colour picked by
 * correctness. onNext passes that same flag to ExamDYActivity.answerCurrent.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.dyword;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dalvelix.enterprise.tuniu.bean.word.StudyProgress;
import com.dalvelix.enterprise.tuniu.bean.word.Word;
import com.dalvelix.enterprise.tuniu.ui.activity.ExamDYActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.base.BaseActivity;
import com.dalvelix.enterprise.tuniu.ui.fragment.dyword.base.ExamDYMode1BaseFragment;
import com.dalvelix.enterprise.tuniu.util.ViewUtils;

public class ExamDYModeResultFragment extends ExamDYMode1BaseFragment{

	/**
	 * Stays true when the fragment is built with the no-argument constructor.
	 */
	private boolean isCorrect = true;

	public ExamDYModeResultFragment(){
		super();
	}

	@SuppressLint("ValidFragment")
	public ExamDYModeResultFragment(StudyProgress question,Context mContext, boolean correct) {
		super(question,mContext);
		isCorrect = correct;
	}

	@Override
	protected void loadData() {
		showResult(exam, isCorrect);
	}

	/**
	 * Also stores exam and isCorrect, so a later onNext reports the flag from the most recent
	 * call.
	 */
	public void showResult(StudyProgress question, boolean isCorrect){
		exam = question;
		this.isCorrect = isCorrect;

		//显示回答结果
		questionFlipper.setDisplayedChild(1);
		Word word = question.getWord();
		//显示单词的释义
		meaningView.setText(word.getExplain());
		answerFlipper.setDisplayedChild(1);
		//更新选项
		showOptions(question.getExample().getExampleAll());
		//高亮显示单词
		ViewUtils.highlightWords((BaseActivity)activity, wordView, word.getLemma(), getResources().getColor(isCorrect ? 2131230827 : 2131230800), getResources().getColor(2131230752));
	}

	@Override
	protected void onNext() {
		((ExamDYActivity)(activity)).answerCurrent(isCorrect);
	}
}
