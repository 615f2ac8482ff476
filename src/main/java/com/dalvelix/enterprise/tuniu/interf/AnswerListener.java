package com.dalvelix.enterprise.tuniu.interf;

import android.os.Handler;

/**
 * 答题界面（Fragment）向所在 Activity 报告用户操作
 */
public interface AnswerListener {

	/**
	 * 用户作答
	 */
	public void onAnswer(AnswerResult result);

	/**
	 * 下载当前单词的语音，结果发给 handler
	 */
	public void downloadVoice(Handler handler);

	/**
	 * 显示答案（答案页或其覆盖层）
	 */
	public void showAnswerView();

	/**
	 * 弹出书写单词的窗口
	 */
	public void showWritePopup();
}
