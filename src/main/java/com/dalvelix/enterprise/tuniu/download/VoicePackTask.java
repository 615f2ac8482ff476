/*
 * Keeps one download task per pack name in a static map and runs each download on a
 * DownloadThread. getOrCreate returns the existing task or registers a new one, and decides
 * whether its messages go to the caller's handler or to its own TaskHandler. When a download ends,
 * the task posts code 1 or 2 with the pack name, removes itself from the map and starts a pending
 * task, preferring non-silent ones. Progress is posted as code 0 with the percent in arg1.
 */
package com.dalvelix.enterprise.tuniu.download;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.bean.VocabPack;
import com.dalvelix.enterprise.tuniu.bean.holder.WordCardHolder;
import com.dalvelix.enterprise.tuniu.review.VoiceFiles;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;
import com.dalvelix.enterprise.tuniu.util.TextUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class VoicePackTask {
	/**
	 * Keyed by pack name; an entry stays until its download succeeds or fails, so isRunning is
	 * also true for tasks that are registered but not yet started.
	 */
	private static Map<String, VoicePackTask> tasks = new HashMap<String, VoicePackTask>();

	public static boolean isRunning(String voicePack) {
		return tasks.get(voicePack) != null;
	}

	public static void removeTask(String voicePack) {
		tasks.remove(voicePack);
	}

	WordCardHolder viewHolder;

	private String key;

	VocabPack voicePack;

	boolean silent = false;

	/**
	 * Incremented by launch; silent tasks start only while it is zero.
	 */
	static int activeCount = 0;

	Context context;

	private Handler callback;

	// Download thread
	private DownloadThread worker;

	Handler handler = new TaskHandler(this);

	private VoicePackTask(Context context, String key, Handler callback,
			boolean silent) {
		this.key = key;
		this.context = context;
		this.callback = callback;
		this.silent = silent;
		voicePack = VocabPack.fromName(key);
	}

	public static VoicePackTask getOrCreate(Context context, String key,
			Handler callback, boolean silent) {
		VoicePackTask task = null;
		// For an existing task the silent flag and handler are replaced: a silent task reports to
		// its own TaskHandler, any other task to the given callback.
		if (tasks.get(key) != null) {
			task = tasks.get(key);
			task.setSilent(silent);
			if (silent) {
				task.setHandler(task.handler);
			} else {
				task.setHandler(callback);
			}
		} else {
			task = new VoicePackTask(context, key, callback, silent);
			if (silent) {
				task.setHandler(task.handler);
			}
			tasks.put(key, task);
		}

		return task;
	}

	/**
	 * Calls start on at most one task: the first idle non-silent task, otherwise the first idle
	 * silent one, in HashMap iteration order.
	 */
	public static void startPending() {
		Set<String> keys = tasks.keySet();
		for (String key : keys) {
			VoicePackTask task = tasks.get(key);
			if (!task.isDownloading() && !task.silent) {
				task.start();
				return;
			}
		}

		for (String key : keys) {
			VoicePackTask task = tasks.get(key);
			if (!task.isDownloading() && task.silent) {
				task.start();
				return;
			}
		}

	}

	private void setHandler(Handler callback2) {
		callback = callback2;
	}

	public void setSilent(boolean b) {
		silent = b;
	}

	public void start() {
		// Non-silent tasks may run alongside others, while a silent task starts only when
		// activeCount is zero.
		if (!silent || (silent && activeCount == 0)) {
			if (!isDownloading()) {
				launch();
			}
		}
	}

	public void launch() {
		activeCount++;
		worker = new DownloadThread(this);
		worker.start();
	}

	public boolean isDownloading() {
		if (worker != null) {
			return worker.running;
		}
		return false;
	}

	public static boolean isMissing(VocabPack voicePack) {
		return !VoiceFiles.isPackComplete(voicePack, false);
	}

	/**
	 * Shows a mobile data warning. OK cancels the dialog, which runs listener; the other button
	 * only dismisses it, so listener does not run, and it also finishes the activity when
	 * finishWhenCancel is set.
	 */
	public static void showCellularWarning(Context context,
			DialogInterface.OnCancelListener listener, boolean finishWhenCancel) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View dlgView = inflater.inflate(2130903201, null);
		TextView title = (TextView) dlgView.findViewById(2131297141);
		TextView message = (TextView) dlgView.findViewById(2131297142);
		Button okButton = (Button) dlgView.findViewById(2131297143);
		Button cancelButton = (Button) dlgView.findViewById(2131297145);
		title.setText("提示");
		message.setText(TextUtil.localize("您的手机正在使用数据流量，下载语音包可能会耗费较多流量，确认继续吗？"));

		SizedDialog dialog = new SizedDialog(context, dlgView,
				2131492902, false);
		dialog.setOnCancelListener(listener);
		okButton.setOnClickListener(new CancelClickListener2(dialog));

		cancelButton.setOnClickListener(new ExitClickListener(dialog,
				finishWhenCancel, context));

		dialog.show();
	}

	/**
	 * Binds a word card so TaskHandler can show progress and results on it; this also replaces the
	 * pack whose name gets reported.
	 */
	public void bindViews(WordCardHolder holder, VocabPack voicePack) {
		viewHolder = holder;
		this.voicePack = voicePack;
	}

	public void onDownloadSuccess() {
		// Notify the callback of the success
		Message msg = new Message();
		msg.what = 1;
		msg.obj = voicePack.getName();
		if (callback != null) {
			callback.sendMessage(msg);
		}
		// Removing the entry before startPending keeps this finished task out of the next pick.
		VoicePackTask.removeTask(voicePack.getName());
		VoicePackTask.startPending();
	}

	public void onDownloadFailed() {

		// Notify the callback of the failure
		Message msg = new Message();
		msg.what = 2;
		msg.obj = voicePack.getName();
		if (callback != null) {
			callback.sendMessage(msg);
		}

		VoicePackTask.removeTask(voicePack.getName());
		VoicePackTask.startPending();
	}

	/**
	 * msg is sent as obj; ProgressHandler expects it in the form "title:name".
	 */
	public void sendProgress(int percent, String msg) {
		Message m = new Message();
		m.what = 0;
		m.obj = msg;
		m.arg1 = percent;
		if (callback != null) {
			callback.sendMessage(m);
		}
	}

}
