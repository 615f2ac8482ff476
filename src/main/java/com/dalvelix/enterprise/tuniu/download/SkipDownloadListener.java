/*
 * Closes the confirmation dialog without downloading and clears its reference so it is rebuilt
 * next time, then sends message codes 0 and 2, in that order, to the result handler.
 */
package com.dalvelix.enterprise.tuniu.download;

import android.view.View;

class SkipDownloadListener implements View.OnClickListener {

	final VoicePackDownloader owner;

	SkipDownloadListener(VoicePackDownloader downloader) {
		owner = downloader;
	}

	@Override
	public void onClick(View v) {

		owner.confirmDialog.dismiss();
		owner.confirmDialog = null;

		owner.resultHandler
				.sendMessage(owner.resultHandler
						.obtainMessage(0));
		owner.resultHandler
				.sendMessage(owner.resultHandler
						.obtainMessage(2));
	}

}
