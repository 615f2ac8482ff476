/*
 * Downloads one voice pack over HTTP into a local file ending in .nc, then either hands it on for
 * background unzipping or deletes it. The constructor fixes the URL and path, and run creates the
 * base and download folders before calling download on this thread. Byte counts go into the static
 * VoicePackDownloader.sizeCounter, which all threads share. Both outcomes call finish, which
 * lowers VoicePackTask.activeCount and clears running, and failures pass through discard.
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
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * 下载线程
 */
public class DownloadThread extends Thread {
	
	/**
	 * Supplies the pack to fetch, the silent flag and the success, failure and progress callbacks.
	 */
	final VoicePackTask task;
	private String url;
	private String localPath;
	/**
	 * Set at the start of download and cleared by finish; the completion check needs it still
	 * true.
	 */
	public boolean running = false;

	public DownloadThread(VoicePackTask task) {
		this.task = task;
		prepare();
	}

	/**
	 * Runs once from the constructor, so the URL and path are fixed for the life of this thread.
	 */
	private void prepare() {
		url = "http://cdn.voicepack.example/" + task.voicePack.getUrlPath();
		localPath = VoiceFiles.getPackPath(task.voicePack) + ".nc";
	}

	@Override
	public void run() {
		File file = new File(VoiceFiles.downloadDir);
		File parentFile = new File(VoiceFiles.baseDir);
		if (!parentFile.exists()) {
			AppLogger.logDebug("parentFile文件夹不存在");
			parentFile.mkdirs();
		}
		if (!file.exists()) {
			AppLogger.logDebug("文件夹不存在");
			file.mkdirs();
			if (file.exists()) {
				AppLogger.logDebug("文件夹创建成功");
			}
		}
		download();
	}

	private void download() {
		URL mUrl = null;
		InputStream is = null;
		OutputStream os = null;
		try {
			running = true;
			mUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
			// Waits up to 5 seconds to connect and 10 seconds per read; a timeout is an
			// IOException and ends in discard.
			conn.setConnectTimeout(5 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.connect();
			is = conn.getInputStream();
			final int length = conn.getContentLength();
			
			// A missing or zero Content-Length counts as failure, so a response without a known
			// length is rejected.
			if (length <= 0) {
				throw new FileSizeException("无法获知文件大小 ");
			} else if (is == null) {
				throw new FileNotFoundException("没有下载流");
			}
			if (conn.getResponseCode() != 200) {
				AppLogger.logError("返回不是200");
				discard();
				return;
			}
			File f = new File(localPath);
			os = new BufferedOutputStream(new FileOutputStream(f));
			int has_read = 0;
			byte[] buffer = new byte[2048];
			int len = 0;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
				has_read += len;
				int progress;
				if(length == 0) {
					progress = 0;
				} else {
					// Other download threads add to this same counter, so it holds bytes for the
					// whole batch.
					VoicePackDownloader.sizeCounter += len;
					if(task.silent) {
						// Silent tasks report this file alone, e.g. 512000 of 1024000 bytes gives
						// 50.
						progress = (int)(has_read * 1.0D / length * 100.0D);
					} else {
						// Otherwise progress spans the batch: the shared counter over
						// VoicePackDownloader.totalBytes.
						progress = (int)(VoicePackDownloader.sizeCounter * 1.0D / VoicePackDownloader.totalBytes * 100.0D);
					}
				}
				
				StringBuilder sb = new StringBuilder();
				sb.append(VoicePackDownloader.sizeCounter / 1024).append("KB/").append(VoicePackDownloader.totalBytes / 1024).append("KB").append(":").append(task.voicePack.getName());
				task.sendProgress(progress, sb.toString());
			}
			os.flush();
			// 检查
			// 通过mb的整数判断完整性
			if (running && has_read / 1024 / 1024 >= (int) task.voicePack.getSizeMb()) {
				// Reached when running is still true and the whole megabytes read reach the pack
				// size cut to an int; e.g. 3500000 bytes gives 3500000/1024=3417, then
				// 3417/1024=3, which passes for a size of 3.7.
				File f_nc = new File(localPath);
				String targetPath = VoiceFiles.stripNcExtension(f_nc);
				VoiceFiles.unzipInBackground(new File(targetPath));
				finish();
				task.onDownloadSuccess();
			} else {
				AppLogger.logError("返回不是200");
				discard();
			}
		} catch (FileSizeException e) {
			AppLogger.logError("NoContentException" + e.toString());
			discard();
		} catch (FileNotFoundException e) {
			AppLogger.logError("FileNotFoundException" + e.getMessage() + "："
					+ "下载" + task.voicePack.getName() + ":" + url + "失败");
			discard();
		} catch (UnknownHostException e) {
			AppLogger.logError("UnknownHostException" + e.getMessage() + "："
					+ "下载" + task.voicePack.getName() + ":" + url + "失败");
			discard();
		} catch (SocketException e) {
			AppLogger.logError("SocketException" + e.getMessage() + "："
					+ "下载" + task.voicePack.getName() + ":" + url  + "失败");
			discard();
		} catch (MalformedURLException e) {
			AppLogger.logError("MalformedURLException" + e.getMessage());
			discard();
		} catch (IOException e) {
			AppLogger.logError("IOException " + e.getMessage() + "："
					+ "下载" + task.voicePack.getName() +":" + url+ "失败");
			discard();
		} catch (Exception e) {
			AppLogger.logError("Exception" + e.getMessage());
			discard();
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Handles every failure: finish runs first, then the task is told, then the partial .nc file
	 * is removed if present; an exception while deleting is only logged.
	 */
	public void discard() {
		finish();
		task.onDownloadFailed();
		try {
			File f = new File(localPath);
			if (f.exists())
				f.delete();
		} catch (Exception e) {
			AppLogger.logError("删除语音包失败" + e);
		}
	}

	/**
	 * Each call lowers the shared count by one and logs the old and new values.
	 */
	public void finish() {
		VoicePackTask.activeCount--;
		AppLogger.logDebug("正在下载的线程 由" + (VoicePackTask.activeCount + 1) + "个变为" + VoicePackTask.activeCount + "个");
		running = false;
	}
}
