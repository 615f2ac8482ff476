/*
 * Replaces the confirmation dialog with the progress dialog before calling startDownloads, so the
 * first progress messages find the progress views already in place.
 */
package com.dalvelix.enterprise.tuniu.download;

import android.view.View;

class StartDownloadListener implements View.OnClickListener {

	final VoicePackDownloader owner;

	StartDownloadListener(VoicePackDownloader downloader) {
		owner = downloader;
	}

	@Override
	public void onClick(View v) {
		owner.confirmDialog.dismiss();
		owner.showProgressDialog();
		owner.confirmDialog = null;
		owner.startDownloads();
	}

}
