/*
 * When the mobile-data warning dialog is cancelled, this starts or reuses the voice pack download
 * for the row that opened the dialog. It then binds the task's progress to that row and flips the
 * row to its progress view.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.content.DialogInterface;

import com.dalvelix.enterprise.tuniu.download.VoicePackTask;

class DownloadCancelListener implements DialogInterface.OnCancelListener {

	final DownloadClickListener parent;

	DownloadCancelListener(DownloadClickListener downloadClickListener) {
		this.parent = downloadClickListener;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		final VoicePackTask task = VoicePackTask.getOrCreate(
				parent.adapter.activity, parent.item.getName(), null,
				true);

		task.start();
		task.bindViews(parent.holder, parent.item);
		parent.holder.flipper.setDisplayedChild(1);
	}
}
