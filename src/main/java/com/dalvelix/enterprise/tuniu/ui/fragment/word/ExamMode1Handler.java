/*
 * Handler for exam mode 1 that acts only on message code 2, by calling refreshState(false) on the
 * fragment; any other code is ignored.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.word;

import android.os.Handler;
import android.os.Message;

class ExamMode1Handler extends Handler{
	
	ExamMode1Handler(ExamRunMode1Fragment examrunmode1fragment){
		fragment = examrunmode1fragment;
	}

	public void handleMessage(Message message){
		switch(message.what){
		case 2:
			fragment.refreshState(false);
			break;

		default:
			break;
		}
	}

	final ExamRunMode1Fragment fragment;
}
