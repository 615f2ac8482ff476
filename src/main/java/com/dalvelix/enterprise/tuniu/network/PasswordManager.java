/*
 * Singleton that starts the three steps of password recovery, each as a PasswordThread posting to
 * its own endpoint: sending a reset mail code, checking that code, and changing the password with
 * it. Each call first checks that Wi-Fi or mobile data is connected and otherwise sends code 2 to
 * the handler. Only the password change encrypts its fields with CryptoHelper; the other two send
 * them as they are. The fields pass through the shared params field, which each call replaces with
 * a new map before starting its thread.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.content.Context;
import android.os.Handler;

import com.dalvelix.enterprise.tuniu.util.NetworkState;
import com.dalvelix.enterprise.tuniu.util.crypto.CryptoHelper;

import java.util.HashMap;
import java.util.Map;

public class PasswordManager extends NetworkManager {

    private static PasswordManager instance = null;

    public static PasswordManager getInstance(Context context) {
        if (instance == null) {
            instance = new PasswordManager(context);
        }
        return instance;
    }

    /**
     * Each call assigns a fresh map, so a thread already started keeps the map it was given even
     * if another call follows.
     */
    private Map<String, Object> params;

    private PasswordManager(Context context) {
        super(context);
    }

    public void sendForgetMailCode(String username, Handler handler) {
        if (NetworkState.initialize(this.context).getWifiConnected()
                || NetworkState.initialize(this.context).getMobileConnected()) {
            this.params = new HashMap();
            this.params.put("loginId", username);
            // The URL passed here also tells PasswordThread how to interpret the reply.
            new PasswordThread(this, this.params, handler,
                    "http://203.0.113.10:8080/app/sendForgetMailInner.htm").start();
            return;
        }

        handler.sendMessage(handler.obtainMessage(2));
    }

    public void validateCode(String username, String token, Handler handler) {
        if (NetworkState.initialize(this.context).getWifiConnected()
                || NetworkState.initialize(this.context).getMobileConnected()) {
            this.params = new HashMap();
            this.params.put("loginId", username);
            // The code the user received is sent as code; the reply's valid flag then decides the
            // result.
            this.params.put("code", token);
            new PasswordThread(this, this.params, handler,
                    "http://203.0.113.10:8080/app/validateCodeInner.htm").start();
            return;
        }

        handler.sendMessage(handler.obtainMessage(2));
    }

    // 修改密码
    public void changePassword(String username, String code, String newPassword, Handler handler) {
        if (NetworkState.initialize(this.context).getWifiConnected()
                || NetworkState.initialize(this.context).getMobileConnected()) {
            this.params = new HashMap();
            // Username, code and new password are each encrypted before sending, and
            // PasswordThread decrypts the reply for this URL.
            this.params.put("loginId",
                    CryptoHelper.getInstance().encrypt(username));
            this.params.put("code", CryptoHelper.getInstance().encrypt(code));
            this.params.put("newPwd",
                    CryptoHelper.getInstance().encrypt(newPassword));
            new PasswordThread(this, this.params, handler,
                    "http://203.0.113.10:8080/app/changePwdWithCode.htm").start();
            return;
        }

        handler.sendMessage(handler.obtainMessage(2));
    }

}
