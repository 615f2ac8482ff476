/*
 * Keeps UnlearnWordsActivity.selectedWords in step with one word's checkbox and tells the owning
 * screen through the adapter's handler.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.ui.activity.UnlearnWordsActivity;

class WordCheckedListener implements OnCheckedChangeListener {
	final UnlearnWordsAdapter adapter;
	final Word word;
	WordCheckedListener(UnlearnWordsAdapter adapter, Word word) {
		super();
		this.adapter = adapter;
		this.word = word;
	}
	/**
	 * The contains checks keep the list free of duplicates and skip removing an absent word. A
	 * message with what = 1 is still sent on every call, even when the list did not change.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		//根据是否被选择来改变当前选择类表.
		if(isChecked && !UnlearnWordsActivity.selectedWords.contains(word)) UnlearnWordsActivity.selectedWords.add(word);
		else if(!isChecked && UnlearnWordsActivity.selectedWords.contains(word)) UnlearnWordsActivity.selectedWords.remove(word);
		//向父界面发送消息, 来刷新选中个数.
		adapter.handler.sendMessage(adapter.handler.obtainMessage(1));
	}
}
