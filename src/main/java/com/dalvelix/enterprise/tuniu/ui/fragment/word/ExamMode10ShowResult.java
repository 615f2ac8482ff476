/*
 * Runnable that switches the exam mode 10 fragment to its answer view. Both flippers move to child
 * 1 and the explanation is shown. Every option is disabled and the next button is enabled.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.word;

class ExamMode10ShowResult implements Runnable
{
    ExamMode10ShowResult(ExamRunMode10Fragment examrunmode10fragment)
    {
        fragment = examrunmode10fragment;
    }

    public void run()
    {
        fragment.questionFlipper.setDisplayedChild(1);
        fragment.contentFlipper.setDisplayedChild(1);
        fragment.meaningText.setText(fragment.question.getExplanation());
        for (int i = 0; i < fragment.optionTexts.length; i++){
           fragment.optionTexts[i].setEnabled(false);
        }

        fragment.nextButton.setEnabled(true);
    }

    final ExamRunMode10Fragment fragment;
}
