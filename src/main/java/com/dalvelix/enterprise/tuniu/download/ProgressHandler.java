/*
 * Handles the messages that VoicePackTask instances post for the downloader, turning them into
 * progress-dialog updates and toasts. Each finished pack, failed or successful, decrements the
 * shared pendingCount; at zero the outcome code goes to the result handler and the dialog closes.
 */
package com.dalvelix.enterprise.tuniu.download;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ProgressHandler extends Handler {

	final VoicePackDownloader owner;

	ProgressHandler(VoicePackDownloader downloader) {
		owner = downloader;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// These views stay null until showProgressDialog has run, so progress messages that
			// arrive earlier are dropped.
			if (owner.progressBar != null && owner.titleView != null
					&& owner.progressDialog.isShowing()) {
				// msg.obj is split on ':'; part 0 becomes the title, and part 1 names the pack
				// only when namesText is empty.
				String[] namePercentPair = ((String) msg.obj).split(":");
				int percentDone = msg.arg1;
				owner.progressBar.setProgress(percentDone);
				owner.titleView.setText(namePercentPair[0]);

				String voicePackName = owner.namesText != null
						&& owner.namesText.length() > 0 ? owner.namesText
						.toString() : namePercentPair[1];

				owner.messageView
						.setText("正在下载" + voicePackName
								+ "... \n语音包下载可能需要较长时间，请稍候...");
			}
			break;
		case 2:
			String failedPack = (String) msg.obj;
			Toast.makeText(owner.context, failedPack + "下载失败，请确保网络连接正常，并保证sd卡有足够的可用空间！",
					Toast.LENGTH_SHORT).show();
			--owner.pendingCount;
			if (owner.pendingCount == 0) {
				owner.resultHandler
						.sendMessage(owner.resultHandler
								.obtainMessage(2));
				owner.resultHandler
						.sendMessage(owner.resultHandler
								.obtainMessage(-111));
				owner.progressDialog.dismiss();
			}
			break;
		case 1:
			String voicePackName = (String) msg.obj;
			Toast.makeText(owner.context, voicePackName + "下载成功",
					Toast.LENGTH_SHORT).show();
			--owner.pendingCount;

			// In batch mode each success sends codes 2 and 111; otherwise only the last pending
			// pack sends them.
			if (owner.batchMode || owner.pendingCount == 0) {
				owner.resultHandler
						.sendMessage(owner.resultHandler
								.obtainMessage(2));
				owner.resultHandler
						.sendMessage(owner.resultHandler
								.obtainMessage(111));
			}

			if (owner.pendingCount == 0) {
				owner.progressDialog.dismiss();
			}
			break;
		}
	}

}
