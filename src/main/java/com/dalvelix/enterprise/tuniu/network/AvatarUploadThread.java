/*
 * Uploads a bitmap as the user's avatar and reports the outcome to a Handler as a message code.
 * The bitmap is first written as a JPEG at quality 100 into the app's private files, and that file
 * is then posted as a multipart form with a key made of the token plus "_h". A 200 reply is parsed
 * as JSON, and its success flag gives 1 or 7. A non-200 status or encoding error gives 6, a
 * failure while writing the file gives 9, and any other exception gives 2. Each path sends a
 * single message.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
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
 * 上传用户头像请求
 *
 */
public class AvatarUploadThread extends Thread {

    final AvatarManager owner;
    String token;

    Bitmap bitmap;
    Handler handler;

    AvatarUploadThread(AvatarManager owner,Bitmap bitmap, Handler handler) {
        this.owner = owner;
        this.token = AppSettings.getToken(owner.context);
        this.bitmap = bitmap;
        this.handler = handler;
    }

    @Override
    public void run() {
        // 把bitmap保存到文件
        try {
            // Mode 0 is MODE_PRIVATE, so each upload overwrites the temp file left by the previous
            // one.
            FileOutputStream localFileOutputStream = owner.context.openFileOutput(
                    "temp_head_portrait.jpg", 0);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                    localFileOutputStream);
        } catch (Exception e) {
            // Any exception while opening or compressing ends the run with code 9 before any
            // network work starts.
            handler.sendMessage(handler
                    .obtainMessage(9));
            return;
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is not an Exception, so a bitmap too large to compress needs this
            // separate catch to still report 9.
            handler.sendMessage(handler
                    .obtainMessage(9));
            return;
        }

        // Refers to the file openFileOutput just wrote, since that method stores files under
        // getFilesDir.
        File file = new File(owner.context.getFilesDir(),"temp_head_portrait.jpg");

        DefaultHttpClient request = new DefaultHttpClient();
        NetworkManager.configureTimeouts(request);

        MultipartEntity entity = new MultipartEntity(
                HttpMultipartMode.BROWSER_COMPATIBLE);

        HttpPost httpPost;
        try {
            // The server gets the image as Filedata and its storage name as key; the download
            // thread later fetches the same token plus _h name.
            entity.addPart("Filedata", new FileBody(file));
            entity.addPart("key", new StringBody(AppSettings.getToken(owner.context)
                    + "_h"));

            httpPost = new HttpPost("http://203.0.113.10:8080/app/upload.htm");
            httpPost.setEntity(entity);

            HttpResponse response = request.execute(httpPost);
            // A non-200 status is reported as 6 without reading the body.
            if (response.getStatusLine().getStatusCode() != 200) {
                handler.sendMessage(handler.obtainMessage(6));
                return;
            }

                       String result = EntityUtils.toString(response.getEntity(), "utf-8");
            AppLogger.logDebug("上传头像:" + result);
            JSONObject obj = new JSONObject(result);

            // getString and getBoolean throw JSONException when a field is absent, and the general
            // catch below turns that into code 2.
            String msg = obj.getString("message");
            boolean flag = obj.getBoolean("success");
            if (flag) {
                handler.sendMessage(handler.obtainMessage(1));
            } else {
                handler.sendMessage(handler.obtainMessage(7));
            }

        } catch (UnsupportedEncodingException e1) {
            // StringBody's constructor declares this exception; it is reported as 6, like a bad
            // HTTP status.
            Log.e("", "Failed to add form field.", e1);
            handler.sendMessage(handler.obtainMessage(6));
        } catch (Exception e1) {
            e1.printStackTrace();
            handler.sendMessage(handler.obtainMessage(2));
            return;
        }

    }

}
