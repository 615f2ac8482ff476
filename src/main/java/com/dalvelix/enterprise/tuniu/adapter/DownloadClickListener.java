/*
 * Handles a tap on a pack row's progress area and decides from the download state and the network
 * type whether to download now, ask first, or refuse. It reaches the activity through the adapter
 * it was built with.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.view.View;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.bean.VocabPack;
import com.dalvelix.enterprise.tuniu.bean.holder.WordCardHolder;
import com.dalvelix.enterprise.tuniu.download.VoicePackTask;
import com.dalvelix.enterprise.tuniu.util.NetworkState;

class DownloadClickListener implements View.OnClickListener {
	final DownloadListAdapter adapter;
	final WordCardHolder holder;
	final VocabPack item;

	DownloadClickListener(DownloadListAdapter adapter, WordCardHolder holder, VocabPack item) {
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Taps act only while the row shows its icon (child 0) and the pack is not yet present;
		// otherwise they do nothing.
		if (holder.flipper.getDisplayedChild() == 0
				&& VoicePackTask.isMissing(item)) {
			final NetworkState state = NetworkState.initialize(adapter.activity);
			// A task that is already running is reattached whatever the network type; a fresh
			// download starts only on Wi-Fi.
			if (state.getWifiConnected()
					|| VoicePackTask.isRunning(item.getName())) {
				final VoicePackTask task = VoicePackTask.getOrCreate(
						adapter.activity, item.getName(), null, true);

				task.start();
				task.bindViews(holder, item);
				holder.flipper.setDisplayedChild(1);
			} else if (state.getMobileConnected()) {
				// On mobile data the download waits on the warning dialog, and cancelling that
				// dialog starts it through DownloadCancelListener.
				VoicePackTask.showCellularWarning(adapter.activity,
						new DownloadCancelListener(this), false);
			} else {
				Toast.makeText(adapter.activity, "网络未连接，无法下载", Toast.LENGTH_SHORT).show();
			}
		}

	}
}
