/*
 * Posts a form built from the given map to one of the password endpoints and reports one result
 * code to a Handler, choosing how to read the reply by comparing its URL with each endpoint
 * string. For the change-password endpoint the body is decrypted with CryptoHelper before JSON
 * parsing. A success reply gives 1, except for code validation, where the valid flag gives 9 or
 * 11. A failure reply gives 7, or for the mail endpoint 3 or 7 by message prefix. A non-200 status
 * or any exception gives 6.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.os.Handler;

import com.dalvelix.enterprise.tuniu.util.crypto.CryptoHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class PasswordThread extends Thread {

    Map<String, Object> params;
    Handler handler;
    String url;
    /**
     * Holds the code until the single send at the end; it starts at 0 and keeps that value only if
     * a mail-failure message matches neither prefix.
     */
    int result;
    final PasswordManager owner;

    public PasswordThread(PasswordManager owner,Map<String, Object> params, Handler handler,
                          String url) {
        this.owner = owner;
        this.params = params;
        this.handler = handler;
        this.url = url;
    }

    @Override
    public void run() {
        DefaultHttpClient request = new DefaultHttpClient();
        NetworkManager.configureTimeouts(request);

        List params = new ArrayList();
        Iterator httpPost = this.params.entrySet().iterator();

        while (httpPost.hasNext()) {
            // Values must be Strings; the cast runs before the try block, so any other type ends
            // the thread without a message.
            Entry e = (Entry) httpPost.next();
            NameValuePair e1 = new BasicNameValuePair((String) e.getKey(),
                    (String) e.getValue());
            params.add(e1);
        }

        try {
            // No charset argument, so the form is encoded with the library's default charset.
            UrlEncodedFormEntity e = new UrlEncodedFormEntity(params);

            HttpPost httpPost1 = new HttpPost(this.url);
            httpPost1.setEntity(e);

            HttpResponse response = request.execute(httpPost1);
            if (response.getStatusLine().getStatusCode() != 200) {
                this.result = 6;
            } else {
                           String message = EntityUtils.toString(
                        response.getEntity(), "utf-8");
                System.out.println("服务器传来：" + message);
                // 判断是否需要解密
                if (this.url
                        .equals("http://203.0.113.10:8080/app/changePwdWithCode.htm")) {
                    // Only the change-password reply is decrypted; the other replies are parsed as
                    // they arrive.
                    message = CryptoHelper.getInstance().decrypt(message);
                }
                JSONObject obj = new JSONObject(message);

                boolean flag = obj.getBoolean("success");
                if (flag) {
                    // For code validation, success only means the request was handled: the valid
                    // flag then gives 9 when true and 11 when false.
                    if (this.url
                            .equals("http://203.0.113.10:8080/app/validateCodeInner.htm")) {
                        boolean msg = obj.getBoolean("valid");
                        if (msg) {
                            this.result = 9;
                        } else {
                            this.result = 11;
                        }
                    } else {
                        this.result = 1;
                    }
                } else if (this.url
                        .equals("http://203.0.113.10:8080/app/sendForgetMailInner.htm")) {
                    String msg1;

                        msg1 = obj.getString("message");

                    // A message starting with "no" gives 3 and one starting with "send" gives 7;
                    // any other text leaves result at 0.
                    if (msg1.startsWith("no")) {
                        this.result = 3;
                    } else if (msg1.startsWith("send")) {
                        this.result = 7;
                    }
                } else {
                    // Failure replies from the validation and change-password endpoints give 7.
                    this.result = 7;
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            this.result = 6;
        }

        this.handler.sendMessage(this.handler.obtainMessage(this.result));
    }
}
