/*
 * Runnable that blocks whatever thread runs it for 500 ms and then sends empty message 3 to the
 * exam mode 2 fragment's handler; an interruption skips the message.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.word;

class ExamMode2DelayRunnable implements Runnable{
	public void run(){
		try {
			Thread.sleep(500L);
			fragment.handler.sendEmptyMessage(3);
		} catch(InterruptedException interruptedexception){
			interruptedexception.printStackTrace();
		}
	}

	ExamMode2DelayRunnable(ExamRunMode2Fragment examrunmode2fragment){
		fragment = examrunmode2fragment;
	}

	final ExamRunMode2Fragment fragment;
}
