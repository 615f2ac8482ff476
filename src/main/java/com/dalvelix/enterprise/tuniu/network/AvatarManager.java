/*
 * Lazily created singleton that starts avatar upload and download threads only when Wi-Fi or
 * mobile data is connected, as reported by NetworkState. Each thread receives this manager so it
 * can reach the shared context.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.dalvelix.enterprise.tuniu.util.NetworkState;

/**
 * 头像网络请求管理类
 *
 */
public class AvatarManager extends NetworkManager {

    private static AvatarManager instance = null;

    /**
     * Only the first call's context is kept; later calls return the stored instance and ignore
     * their argument.
     */
    public static AvatarManager getInstance(Context context) {
        if (instance == null) {
            instance = new AvatarManager(context);
        }
        return instance;
    }

    private AvatarManager(Context context) {
        super(context);
    }

    /**
     * 上传头像
     *
     * @param bitmap  要上传的头像
     * @param handler 处理上传头像返回结果
     */
    public void uploadAvatar(Bitmap bitmap, Handler handler) {
        if (NetworkState.initialize(this.context).getWifiConnected() || NetworkState.initialize(this.context).getMobileConnected()) {
            // 调用上传头像的网络请求
            new AvatarUploadThread(this, bitmap, handler).start();
        } else {
            // Offline, the handler gets what 2 at once, the same code the upload thread sends when
            // an exception is caught.
            handler.sendMessage(handler.obtainMessage(2));
        }
    }

    /**
     * 下载头像的网络请求
     */
    public void downloadAvatar() {
        // Offline, the download is skipped silently, since this method has no handler to notify.
        if (NetworkState.initialize(this.context).getWifiConnected() || NetworkState.initialize(this.context).getMobileConnected()) {
            // 调用下载头像的网络请求
            new AvatarDownloadThread(this).start();
        }
    }

}
