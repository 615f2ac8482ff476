/*
 * Singleton that runs word book downloads on DownloadTask threads and relays their results to the
 * Handler most recently passed to getInstance. Tasks call the send methods from their own thread.
 * Each send method builds a Message with the pack name as obj and a what code: 10 when a download
 * completes, 11 for progress with the percentage in arg1, and 12 for failure. showDownloadPrompt
 * shows a confirm dialog whose confirm button starts a download.
 */
package com.dalvelix.enterprise.tuniu.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.TextUtil;

/**
 * 下载管理单例，通过 private 构造器防止 new 关键字调用，使用 PackDownloader.getInstance() 获取实例
 * 
 */
public class PackDownloader {
	private Handler handler;
	private DownloadTask voiceTask= null;
	static PackDownloader instance = null;

	/**
	 * 获取该类的实例
	 */
	public static PackDownloader getInstance(Handler callback) {
		if (instance == null)
			instance = new PackDownloader();
		// Each call replaces the handler, so messages from tasks already running go to the newest
		// callback.
		instance.handler = callback;
		return instance;
	}

	private PackDownloader() {
	}


	/**
	 * 开始下载
	 * 
	 * @param url
	 *            要下载的文件名（不含扩展名）
	 */
	public void startDownload(String url) {
		voiceTask = new DownloadTask(this, url);
		voiceTask.start();

	}


	/**
	 * 提示流量消耗
	 */
	public static void showDownloadPrompt(final Context context, final String wordBookDownload) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_cancel, null);
		TextView tv_title = (TextView) view.findViewById(R.id.title);
		TextView tv_prompt = (TextView) view.findViewById(R.id.message);
		Button bt_confirm = (Button) view.findViewById(R.id.button_apply);
		Button bt_cancel = (Button) view.findViewById(R.id.button_cancel);

	
		tv_title.setText("提示");
		tv_prompt.setText(TextUtil.formatText("您的手机正在使用数据流量，下载语音包可能会耗费较多流量，确认继续吗？"));
		
		// ConfirmClickListener reads the static instance directly, so getInstance must have been
		// called before the confirm button is pressed.
		final SizedDialog dlg = new SizedDialog(context ,view,R.style.OptionsPopup,false);
		bt_confirm.setOnClickListener(new ConfirmClickListener(wordBookDownload ,dlg));
		bt_cancel.setOnClickListener(new CancelClickListener(dlg));
		dlg.show();
	}

	public void sendStartMessage(String name) {
		Message message = new Message();
		message.what = 10;
		message.obj = name;
		if (handler != null) {
			handler.sendMessage(message);
		}

	}

	public void sendFailMessage(String name) {
		Message message = new Message();
		message.what = 12;
		message.obj = name;
		if (handler != null) {
			handler.sendMessage(message);
		}

	}

	public void sendProgress(int progress, String name) {
		AppLogger.logError("progress=" + progress);
		Message message = new Message();
		message.what = 11;
		message.obj = name;
		message.arg1 = progress;
		if (handler != null) {
			handler.sendMessage(message);
		}
	}

}
