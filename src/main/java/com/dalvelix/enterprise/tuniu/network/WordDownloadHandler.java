/*
 * Handles the result of a custom word book fetch started by WordSyncTask. On message 10 it imports
 * the book, resets sync data and starts the DY sync. On message 12 it reports 7 to the task's
 * handler.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalvelix.enterprise.tuniu.bean.sync.SynData;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

class WordDownloadHandler extends Handler {

	final WordSyncTask owner;
	final SynData data;

	WordDownloadHandler(WordSyncTask owner, Looper looper, SynData data) {
		super(looper);
		this.owner = owner;
		this.data = data;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			AppLogger.logDebug("下载完自定义单词书");
			// obj must be a decimal id string, or parseInt throws on this handler's looper thread.
			String word_book_id = (String) msg.obj;

			CustomWordBookManager
					.getInstance(owner.session.context)
					.importWordBook(
							Integer.parseInt(word_book_id));
			SynData.resetSynData(data, owner.session.context);
			new DyWordSyncTask(owner.session, owner.handler).start();
			break;
		case 12:
			owner.handler.sendMessage(owner.handler
					.obtainMessage(7));
			break;

		default:
			break;
		}
	}
}
