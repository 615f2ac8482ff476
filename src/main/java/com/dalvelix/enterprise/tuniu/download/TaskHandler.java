/*
 * Default handler of a VoicePackTask, used when the task runs silently: it shows success or
 * failure toasts and updates the bound word card, if there is one.
 */
package com.dalvelix.enterprise.tuniu.download;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class TaskHandler extends Handler {

	final VoicePackTask task;

	public TaskHandler(VoicePackTask voicePackTask) {
		task = voicePackTask;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			String failedPack = (String) msg.obj;
			Toast.makeText(task.context,
					failedPack + "下载失败，请确保网络连接正常，并保证sd卡有足够的可用空间！",
					Toast.LENGTH_SHORT).show();

			// Both outcomes set the card's flipper back to child 0; a success also swaps the
			// card's icon.
			if (task.viewHolder != null) {
				task.viewHolder.flipper.setDisplayedChild(0);
			}
			break;
		case 1:
			String voicePackName = (String) msg.obj;
			Toast.makeText(task.context, voicePackName + "下载成功",
					Toast.LENGTH_SHORT).show();

			// Update card view if it is bound to one
			if (task.viewHolder != null) {
				task.viewHolder.flipper.setDisplayedChild(0);
				task.viewHolder.icon.setImageResource(2130837709);
			}
			break;
		case 0:
			// Progress reaches the card's bar only after bindViews has attached a holder;
			// otherwise the message is ignored.
			if (task.viewHolder != null) {
				task.viewHolder.progressBar.setProgress(msg.arg1);
			}
			break;
		}
	}

}
