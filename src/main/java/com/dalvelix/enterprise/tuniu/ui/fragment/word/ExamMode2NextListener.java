/*
 * Starts a pronunciation download through the fragment's listener, passing the fragment's handler
 * to receive the result.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.word;

import android.view.View;

/**
 * 单词缺少发音文件时，点击下载发音
 */
class ExamMode2NextListener implements View.OnClickListener {
	final ExamRunMode2Fragment fragment;

	ExamMode2NextListener(ExamRunMode2Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.listener.downloadVoice(fragment.handler);
	}
}
