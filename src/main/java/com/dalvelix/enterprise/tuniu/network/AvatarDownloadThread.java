/*
 * Downloads the current user's avatar over HTTP on a background thread and saves it through
 * BitmapUtils. The URL is built from the token AppSettings holds for the owner's context plus
 * "_h", the same key the upload thread sends with the file. Connect and read timeouts are each 30
 * seconds. Every failure is only printed, so no caller is told the outcome, and the finally block
 * closes the stream whether or not decoding ran.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.exception.FileSizeException;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.BitmapUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载用户头像请求
 *
 */
public class AvatarDownloadThread extends Thread {

    /**
     * Supplies the context used both to read the token and to save the decoded image.
     */
    final AvatarManager owner;

    public AvatarDownloadThread(AvatarManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        InputStream inputStream = null;
        try {
            String headFilePath = "http://avatars.example/"
                    + AppSettings.getToken(owner.context) + "_h";

            AppLogger.logDebug("调用下载头像线程");
            URL url = null;

            url = new URL(headFilePath);// 创建url对象

            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setConnectTimeout(30000);
            con.setReadTimeout(30000);
            con.connect();

            inputStream = (InputStream) con.getInputStream();// 创建输入流

            // getContentLength gives -1 when the server sends no length, so such replies, and
            // empty ones, end the run through FileSizeException before anything is decoded.
            long fileSize = con.getContentLength();
            if (fileSize <= 0) {
                throw new FileSizeException("无法获知文件大小 ");
            }

            if (inputStream == null || con.getURL() != url) {
                throw new FileNotFoundException("没有下载流");
            }
            // 获取返回码并判断
            int responseCode = con.getResponseCode();
            AppLogger.logDebug("responseCode=" + responseCode);
            // Only a 200 reply is decoded; any other status code ends the run with nothing saved
            // and no error.
            if (responseCode == 200) {
                // 读取数据
                Bitmap b = BitmapFactory.decodeStream(inputStream);
                // decodeStream returns null when the bytes are not a decodable image, and then
                // nothing is saved.
                if (b != null) {
                    BitmapUtils.saveHeadPortrait(b, owner.context);// 保存头像
                }
            }
        } catch (FileSizeException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // inputStream is assigned only once getInputStream succeeds, so it can still be null
            // here if connecting failed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
