/*
 * Keeps one app-wide manager for user-defined word books. refresh() stores a Handler and calls
 * fetchCustomBooks(), which checks for a connection and a login before starting
 * WordBookFetchThread. That thread hands the server's text back through deliverBookList() to
 * saveBooks(), which parses it, stores it through VocabularyDao and signals the Handler. upload()
 * picks a download path from the network type, and importWordBook() loads word ids from a
 * downloaded text file into a book.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.bean.exam.BookInfo;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.review.VoiceFiles;
import com.dalvelix.enterprise.tuniu.download.PackDownloader;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.NetworkState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomWordBookManager extends NetworkManager implements
		Thread.UncaughtExceptionHandler {
	/**
	 * Created lazily on first request without locking. The context from that first call is kept
	 * for the life of the instance.
	 */
	public static CustomWordBookManager instance;
	private Handler handler;
	Context context2;

	// 供获取线程调用私有的保存方法
	static void deliverBookList(CustomWordBookManager manager, String customBookStr) {
		manager.saveBooks(customBookStr);
	}

	public static CustomWordBookManager getInstance(Context context) {
		if (instance == null) {
			instance = new CustomWordBookManager(context);
		}
		return instance;
	}

	private CustomWordBookManager(Context context) {
		super(context);
		this.context2 = context;
	}

	/**
	 * Each call replaces the stored Handler, so only the most recent caller gets the result. A
	 * direct call to fetchCustomBooks() reuses whichever Handler was set last, or none.
	 */
	public void refresh(Handler handler) {
		this.handler = handler;
		fetchCustomBooks();
	}

	/**
	 * If neither mobile nor Wi-Fi is connected, it shows a toast and returns without starting any
	 * thread.
	 */
	public void fetchCustomBooks() {
		if ((!NetworkState.initialize(context2).getMobileConnected())
				&& (!NetworkState.initialize(context2).getWifiConnected())) {
			Toast.makeText(context2, "请确认网络是否连接", Toast.LENGTH_LONG).show();
			return;
		}
		if (AccountManager.getInstance(context2).isLoggedIn())
			new WordBookFetchThread(this).start();
		else
			Toast.makeText(context2, "请先登录", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ex.printStackTrace();
	}

	/**
	 * Every element must have "bookid", "wordcount" and "name". One bad element throws, nothing is
	 * saved and the Handler gets 0. An empty array "[]" saves an empty list and sends 1.
	 */
	private void saveBooks(String customBookStr) {
		List<BookInfo> books = new ArrayList<BookInfo>();
		try {
			JSONArray jsonArray = new JSONArray(customBookStr);
			AppLogger.logDebug("jsonArray.length=" + jsonArray.length());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				BookInfo book = new BookInfo();
				book.setBookId(jsonObj.getInt("bookid"));
				book.setBookName(jsonObj.getString("name"));
				book.setWordCount(jsonObj.getInt("wordcount"));
				AppLogger.logDebug("自定义单词书:" + book.toString());
				books.add(book);
			}
			VocabularyDao.getInstance(context2).saveWordBookList(books);
			if (handler != null)
				handler.sendEmptyMessage(1);
		} catch (JSONException e) {
			e.printStackTrace();
			if (handler != null)
				handler.sendEmptyMessage(0);
		}
	}

	/**
	 * On Wi-Fi the download starts and 13 is sent. On mobile data with prompt false, only the
	 * confirmation dialog is shown and no message is sent. With prompt true, the download starts
	 * and 13 is sent. With no connection, 12 is sent.
	 */
	public void upload(Context context, String packageUrl, Handler handler,
			boolean prompt) {
		NetworkState networkState = NetworkState.initialize(context);
		PackDownloader packDownloader = PackDownloader.getInstance(handler);
		// wifi 网络，直接下载
		if (networkState.getWifiConnected()) {
			packDownloader.startDownload(packageUrl);
			handler.sendEmptyMessage(13);
		}
		// 流量模式
		else if (networkState.getMobileConnected()) {
			// 显示下载提示框
			if (!prompt)
				PackDownloader.showDownloadPrompt(context, packageUrl);
			else {
				packDownloader.startDownload(packageUrl);
				handler.sendEmptyMessage(13);
			}
		} else {
			// 无网络连接
			handler.sendEmptyMessage(12);
		}
	}

	public void importWordBook(int customBookId) {
		// The file is named after the book id, so book 42 reads "42.txt" from the download
		// directory.
		String txt = VoiceFiles.getDownloadPath(customBookId + ".txt");
		AppLogger.logDebug("zipFilePath=" + txt);
		List<Integer> wordIds = this.readWordIds(txt);
		VocabularyDao.getInstance(context2).saveWordsToBook(wordIds,	customBookId);
	}

	/**
	 * Expects one integer per line and skips lines that don't parse. For example, lines "12",
	 * "abc", "7" give [12, 7]. On an IOException it returns whatever was read so far, so a missing
	 * file gives an empty list.
	 */
	private List<Integer> readWordIds(String filePath) {
		List<Integer> wordIds = new ArrayList<Integer>();
		File f = new File(filePath);
		try {
			BufferedReader br = new BufferedReader(new FileReader(f));
			String currentLine = null;
			while ((currentLine = br.readLine()) != null) {
				try {
					wordIds.add(Integer.parseInt(currentLine));
				} catch (NumberFormatException e) {
					AppLogger.logDebug("skip line: " + currentLine);
				}
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return wordIds;
	}
}
