/*
 * Runs one badge upload on its own thread. The bitmap is written as a full-quality JPEG into the
 * app's private files, then posted as multipart data, and the server's JSON reply becomes a
 * Handler message. Codes: 1 with the server message on success, 7 when the server reports failure,
 * 6 for a non-200 status or an encoding error, 9 when the image cannot be written, and 2 for any
 * other failure.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dalvelix.enterprise.tuniu.util.AppLogger;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 上传小班logo的线程
 */
public class BadgeUploadThread extends Thread {

	final BadgeManager host;
	Bitmap bitmap;
	Handler handler;
	String classId;

	BadgeUploadThread(BadgeManager host, Bitmap bitmap, Handler handler,
			String classId) {
		this.host = host;
		this.bitmap = bitmap;
		this.handler = handler;
		this.classId = classId;
	}

	@Override
	public void run() {
		try {
			// The file name is fixed, so each upload replaces the last temporary image.
			// openFileOutput writes into getFilesDir, which is where the File below reads it back.
			bitmap.compress(CompressFormat.JPEG,
					100,
					host.context.openFileOutput("temp_small_class_badge.jpg",
							Context.MODE_PRIVATE));
		} catch (OutOfMemoryError error) {
			// An OutOfMemoryError is not an Exception, so it has its own catch. Both write
			// failures end the run with code 9 before any request is made.
			handler.sendMessage(handler.obtainMessage(9));
			return;
		} catch (Exception e) {
			handler.sendMessage(handler.obtainMessage(9));
			return;
		}

		File file = new File(host.context.getFilesDir(), "temp_small_class_badge.jpg");
		DefaultHttpClient httpClient = new DefaultHttpClient();
		NetworkManager.configureTimeouts(httpClient);

		MultipartEntity entity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			FileBody cbFile = new FileBody(file);
			entity.addPart("Filedata", cbFile);
			// The key part is left out entirely when classId is null. Its value is the key
			// argument given to BadgeManager.uploadBadge.
			if (classId != null) {
				entity.addPart("key", new StringBody(classId));
			}

			HttpPost httppost = new HttpPost(
					"http://203.0.113.10:8080/youqu/upload_small_class_logo.htm");
			httppost.setEntity(entity);
			HttpResponse response = httpClient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String str = EntityUtils.toString(response.getEntity(),
						"utf-8");
				AppLogger.logDebug("上传班级logo，str--->" + str + ",传的classId=" + classId);
				JSONObject json = new JSONObject(str);
				String message = json.getString("message");
				boolean success = json.getBoolean("success");
				if (success) {
					Message msg = handler
							.obtainMessage(1);
					// The server's message string reaches the handler in the message's data
					// bundle, under the name "key".
					Bundle bdl = msg.getData();
					bdl.putString("key", message);
					msg.setData(bdl);
					handler.sendMessage(msg);
				} else {
					handler.sendMessage(handler
							.obtainMessage(7));
				}
			} else {
				handler.sendMessage(handler
						.obtainMessage(6));
			}
		} catch (UnsupportedEncodingException e) {
			handler.sendMessage(handler
					.obtainMessage(6));
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendMessage(handler
					.obtainMessage(2));
		}
	}
}
