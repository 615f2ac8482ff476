/*
 * Runs a voice pack download that the user confirms first. showDownloadDialog totals the packs and
 * asks for confirmation according to the network state; its buttons' listeners then open the
 * progress dialog and start a VoicePackTask for each pack, and ProgressHandler reports the
 * results. Dialogs, views, pendingCount and resultHandler are package-private fields shared with
 * those listeners and that handler. The caller hears outcomes only as message codes on
 * resultHandler.
 */
package com.dalvelix.enterprise.tuniu.download;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.bean.VocabPack;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.review.VoiceFiles;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;
import com.dalvelix.enterprise.tuniu.util.NetworkState;

import java.util.Set;

public class VoicePackDownloader {
	/**
	 * Static byte total shared by every downloader; the constructors reset it to zero and
	 * computeSize only adds to it.
	 */
	public static int totalBytes = 0;
	public static int sizeCounter = 0;
	double totalSizeMb;
	Context context;
	/**
	 * When true, packs come from packInfo, and ProgressHandler reports each success at once
	 * instead of waiting for the last pack.
	 */
	boolean batchMode = false;
	ProgressBar progressBar;
	TextView messageView;
	TextView titleView;
	Set<String> voicePackNames;
	/**
	 * Packs not yet finished; set by computeSize and decremented by ProgressHandler on each
	 * success or failure.
	 */
	int pendingCount;
	Handler resultHandler;
    SizedDialog confirmDialog;
    SizedDialog progressDialog;
    StringBuilder namesText = null;
    private Button cancelButton;
    private Word packInfo;

    private Handler progressHandler = new ProgressHandler(this);

    public VoicePackDownloader(Context context, Handler h) {
		this.context = context;
		resultHandler = h;
		new NetworkState(context);
		resetState();
	}

	public VoicePackDownloader(Context context, Handler h, boolean batchMode,
			Word packInfo) {
		this.context = context;
		resultHandler = h;
		this.batchMode = batchMode;
		this.packInfo = packInfo;
		new NetworkState(context);
		resetState();
	}

	private void resetState() {
		VoicePackDownloader.totalBytes = 0;
		VoicePackDownloader.sizeCounter = 0;
		namesText = null;
	}

	/**
	 * computeSize runs on each call, refreshing the pack set and pendingCount, but the size text
	 * and network texts are set only when the dialog is first built.
	 */
	public void showDownloadDialog() {
		computeSize();
		if (confirmDialog == null) {
			View dlgView = View.inflate(context, 2130903275,
					null);

			TextView titleView = (TextView) dlgView.findViewById(2131297419);

			TextView messageView = (TextView) dlgView
					.findViewById(2131297420);

			confirmDialog = new SizedDialog(context, dlgView,
					2131492902, false);
			confirmDialog.setCanceledOnTouchOutside(false);

			if (NetworkState.initialize(context).getWifiConnected()) {
				titleView.setText("当前网络连接正常");
				messageView.setText("点击确定开始下载");
			} else if (NetworkState.initialize(context).getMobileConnected()) {
				titleView
						.setText("您的手机正在使用非wifi网络，可能会耗费较多的流量");
				messageView.setText("确定继续下载吗？");
			} else {
				titleView.setText("当前网络连接不正常，无法下载语音包");
				messageView.setText("请打开网络连接后，在设置页面下载");
			}

			TextView downloadMessage = (TextView) dlgView
					.findViewById(2131297418);

			downloadMessage.setText("语音包下载 (共"
					+ String.format("%.1f", totalSizeMb) + "MB)");

			Button okButton = (Button) dlgView.findViewById(2131297421);
			Button cancelButton = (Button) dlgView
					.findViewById(2131297422);

			// With neither wifi nor mobile data, a container view is hidden and a back button
			// wired to CancelDownloadListener is shown, and OK gets no start listener.
			if (!NetworkState.initialize(context).getWifiConnected()
					&& !NetworkState.initialize(context).getMobileConnected()) {

				View buttonContainer = dlgView
						.findViewById(2131297173);
				buttonContainer.setVisibility(View.GONE);

				Button backButton = (Button) dlgView.findViewById(2131297175);
				backButton.setVisibility(View.VISIBLE);
				backButton
						.setOnClickListener(new CancelDownloadListener(this));
			} else {
				okButton.setOnClickListener(new StartDownloadListener(this));
			}
			cancelButton.setOnClickListener(new SkipDownloadListener(this));
		}
		confirmDialog.show();
	}

	/**
	 * Builds the progress dialog once and reuses it afterwards; the returned view is null on every
	 * later call because it is set only while building.
	 */
	public View showProgressDialog() {
		View progressView = null;
		if (progressDialog == null) {
			progressView = View.inflate(context, 2130903281,
					null);
			progressDialog = new SizedDialog(context, progressView,
					2131492902, false);
			progressDialog.setCanceledOnTouchOutside(false);

			LinearLayout btnContainer = (LinearLayout) progressView
					.findViewById(2131297443);
			btnContainer.setOnKeyListener(new KeyIgnoreListener(this));

			cancelButton = (Button) progressView.findViewById(2131297447);
			progressBar = (ProgressBar) progressView
					.findViewById(2131297445);
			progressBar.setMax(100);
			titleView = (TextView) progressView.findViewById(2131297446);
			messageView = (TextView) progressView.findViewById(2131297444);

			cancelButton
					.setOnClickListener(new BackgroundDownloadListener(this));
		}
		progressDialog.show();
		return progressView;
	}

	void computeSize() {
		// Collect the packs to download and total up their sizes
		if (!batchMode) {
			voicePackNames = VoiceFiles.getPendingVoicePacks(false, true,
					context);
		} else {
			voicePackNames = VoiceFiles.getPacksForWord(packInfo, context);
		}

		int i = 0;
		totalSizeMb = 0;
		namesText = new StringBuilder();
		for (String pack : voicePackNames) {
			totalSizeMb += VocabPack.sizeMbOf(pack);
			totalBytes += VocabPack.sizeBytesOf(pack);

			if (i == 0) {
				namesText.append(pack);
			}

			++i;
		}
		// Names come from a Set, so duplicates cannot inflate pendingCount; with no packs it is
		// zero and namesText stays empty.
		pendingCount = voicePackNames.size();
		// For three packs, namesText becomes the first name followed by the count suffix with 3; a
		// single pack keeps just its name.
		if (pendingCount > 1) {
			namesText.append("等").append(pendingCount).append("个语音包");
		}

	}

	/**
	 * getOrCreate reuses any existing task for the pack and points it at progressHandler; start
	 * skips a task that is already downloading.
	 */
	void startDownloads() {
		for (String pack : voicePackNames) {
			VoicePackTask task = VoicePackTask.getOrCreate(context, pack,
					progressHandler, false);
			task.start();
		}
	}
}
