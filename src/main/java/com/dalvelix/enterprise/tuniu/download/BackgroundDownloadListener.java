/*
 * Handles the progress dialog's button by sending message codes 2 and then 110 to the downloader's
 * result handler, and closing the dialog without stopping any started task.
 */
package com.dalvelix.enterprise.tuniu.download;

import android.view.View;

class BackgroundDownloadListener implements View.OnClickListener {

	final VoicePackDownloader owner;

	BackgroundDownloadListener(VoicePackDownloader downloader) {
		owner = downloader;
	}

	@Override
	public void onClick(View v) {
		owner.resultHandler
				.sendMessage(owner.resultHandler
						.obtainMessage(2));
		owner.resultHandler
				.sendMessage(owner.resultHandler
						.obtainMessage(110));
		owner.progressDialog.dismiss();
	}

}
