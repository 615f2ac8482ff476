/*
 * Click handler for the confirm button: it starts downloading the named pack through the shared
 * PackDownloader instance, then dismisses the prompt dialog.
 */
package com.dalvelix.enterprise.tuniu.download;

import android.view.View;

import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

final class ConfirmClickListener implements View.OnClickListener{
	final String wordBookDownload;
	final SizedDialog dlg;

	ConfirmClickListener(final String wordBookDownload,final SizedDialog dlg) {
		this.wordBookDownload = wordBookDownload;
		this.dlg = dlg;
	}

	@Override
	public void onClick(View v) {
		PackDownloader.instance.startDownload(wordBookDownload);
		dlg.dismiss();
	}
}
