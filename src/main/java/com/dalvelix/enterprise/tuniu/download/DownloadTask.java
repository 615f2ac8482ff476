/*
 * Background thread that downloads one word book text file over HTTP into the download directory.
 * The constructor derives the remote URL and local path from the pack name. run creates any
 * missing directories, then downloadFile streams the body to disk while reporting progress to the
 * owning PackDownloader. Success sends the start message, and every failure goes through
 * handleFailure.
 */
package com.dalvelix.enterprise.tuniu.download;

import com.dalvelix.enterprise.tuniu.exception.FileSizeException;
import com.dalvelix.enterprise.tuniu.review.VoiceFiles;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * 自定义单词书下载任务，将远程文本文件保存到本地
 * 
 */

public class DownloadTask extends Thread {
	/**
	 * Set true when the transfer begins and cleared by stopDownloading; the completion check reads
	 * it, so clearing it mid-transfer turns a finished read into a failure.
	 */
	public boolean downloading = false;
	private String remoteUrl;
	private String packName;
	private String localPath;
	final PackDownloader owner;

	public DownloadTask(PackDownloader owner,String packName) {
		super();
		this.owner = owner;
		this.packName = packName;
		initPaths();
	}

	private void initPaths() {
		AppLogger.logDebug("开始下载自定义单词书");
		remoteUrl = "http://wordbook.example/" + packName+".txt";
		localPath = VoiceFiles.getDownloadPath(packName+".txt");
	}

	@Override
	public void run() {
		File downloadDir = new File(VoiceFiles.downloadDir);
		File parentFile = new File(VoiceFiles.baseDir);
		if (!parentFile.exists()) {
			AppLogger.logDebug("parentFile文件夹不存在");
			parentFile.mkdirs();
		}
		if (!downloadDir.exists()) {
			AppLogger.logDebug("文件夹不存在");

			downloadDir.mkdirs();

			if (downloadDir.exists()) {
				AppLogger.logDebug("文件夹创建成功");
			}

		}
		downloadFile();
	}

	private void downloadFile() {
		InputStream inputStream = null;
		HttpURLConnection urlConnection = null;
		BufferedOutputStream bufferedOutputStream = null;
		downloading = true;

		try {
			URL url = new URL(remoteUrl);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(15 * 1000);
			urlConnection.setReadTimeout(60 * 1000);
			// Asking for identity encoding keeps the reported content length equal to the number
			// of bytes read, which the size check and progress rely on.
			urlConnection.setRequestProperty("Accept-Encoding", "identity");
			urlConnection.connect();
			int allSize = urlConnection.getContentLength();

			inputStream = urlConnection.getInputStream();

			AppLogger.logDebug("allSize=" + allSize);
			// A missing or zero length is treated as failure, because progress divides by this
			// size and the completion test compares against it.
			if (allSize <= 0) {
				AppLogger.logError("allSize<=0");

				throw new FileSizeException("无法获知文件大小 ");
			}
			if (inputStream == null) {
				AppLogger.logError("inputStream==null");

				throw new FileNotFoundException("没有下载流");
			}

			int responseCode = urlConnection.getResponseCode();
			AppLogger.logDebug("responseCode=" + responseCode);
			if (responseCode == HttpURLConnection.HTTP_OK) {
				File downloadFile = new File(localPath);

				bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(downloadFile));

				byte buffer2[] = new byte[2048];
				int tempSize = 0;
				int sizeSoFarOfDownloadingFile = 0;
				while ((tempSize = inputStream.read(buffer2)) != -1) {
					bufferedOutputStream.write(buffer2, 0, tempSize);
					sizeSoFarOfDownloadingFile += tempSize;
					int progress = 0;
					if (allSize==0) {
						progress = 0;
					} else {
						VoicePackDownloader.sizeCounter += tempSize;
						// Example: 1024 of 4096 bytes read gives 1.0 * 1024 / 4096 * 100 = 25; the
						// double arithmetic keeps integer division from truncating it to zero.
						progress = (int) (1.0 * sizeSoFarOfDownloadingFile / allSize * 100);
					}
					StringBuilder packNameInPro = new StringBuilder();
					// The label reads sent/total KB using integer division, so 3000 counted bytes
					// shows as 2KB, followed by a colon and the pack name.
					packNameInPro.append(VoicePackDownloader.sizeCounter/ 1024).append("KB").append("/")
					.append(VoicePackDownloader.totalBytes / 1024)
					.append("KB").append(":").append(packName);
					owner.sendProgress(progress, packNameInPro.toString());
				}

				bufferedOutputStream.flush();

				// Success needs the flag still set and at least allSize bytes written; anything
				// shorter falls through to handleFailure.
				if (downloading && sizeSoFarOfDownloadingFile >= allSize) {
					stopDownloading();
					owner.sendStartMessage(packName);
				} else {
					AppLogger.logError("返回不是200……");

				handleFailure();
				}

			} else {
				AppLogger.logError("返回不是200");

				handleFailure();
			}

		} catch (FileNotFoundException e) {
			// The narrower IOException subclasses must be caught before IOException itself; each
			// path logs and ends in handleFailure.
			AppLogger.logError("FileNotFoundException " + e.getMessage() + "："+"下载" + packName + ":" + remoteUrl + "失败");

	handleFailure();
	
		} catch (FileSizeException e) {
			AppLogger.logError("NoContentException " + e.toString());

			handleFailure();
		} catch (UnknownHostException e) {
			AppLogger.logError("UnknownHostException " + e.getMessage() + "："+"下载" + packName + ":" + remoteUrl + "失败");

			handleFailure();
		} catch (SocketException e) {
			AppLogger.logError("SocketException" + e.getMessage() + "："+"下载" + packName + ":" + remoteUrl + "失败");

			handleFailure();
		} catch (MalformedURLException e) {
			AppLogger.logError("MalformedURLException " + e.getMessage());

			handleFailure();
		} catch (IOException e) {
			AppLogger.logError("IOException " + e.getMessage() + "："+"下载" + packName + ":" + remoteUrl + "失败");

			handleFailure();
		} catch (Exception e) {
			AppLogger.logError("Exception " + e.getMessage());

			handleFailure();
		} finally {
			// Resources are closed in finally so they are released on both success and failure; an
			// error while closing is only printed.
			try {
			
				if (bufferedOutputStream != null) {
					bufferedOutputStream.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends the fail message before deleting the partial file at the same path downloadFile wrote
	 * to; any error during deletion is only printed.
	 */
	public void handleFailure() {
		stopDownloading();
		owner.sendFailMessage(packName);
		try {
			File downloadFile = new File(VoiceFiles.getDownloadPath(packName+".txt"));
			if (downloadFile.exists()) {
				downloadFile.delete();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopDownloading() {
		downloading = false;

	}

}
