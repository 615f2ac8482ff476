/*
 * Next-button listener for exam mode 1 that asks the exam activity to download voice data, handing
 * it the fragment's handler.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.word;

import android.view.View;

class ExamMode1NextListener implements View.OnClickListener{
    ExamMode1NextListener(ExamRunMode1Fragment examrunmode1fragment){
    	 fragment = examrunmode1fragment; //匿名内部类属性
    }

    public void onClick(View view){
        fragment.examActivity.downloadVoice(fragment.handler);
    }

	ExamRunMode1Fragment fragment;         //将ExamRunMode1Fragment实例存储在属性中
}
