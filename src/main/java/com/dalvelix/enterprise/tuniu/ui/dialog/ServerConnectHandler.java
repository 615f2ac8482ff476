/*
 * Reacts to the status messages of a coin purchase. Message 0, sent by CoinDialog.requestItem,
 * shows a "connecting" progress dialog. Any other code first closes that progress dialog. Code 1
 * reports sync success to DataSyncManager, shows a success toast and starts study on
 * SelectBookActivity if an instance exists. Codes 6, 2, 7 and 10 each show their own error toast
 * and cancel the coin dialog. Unknown codes only close the progress dialog.
 */
package com.dalvelix.enterprise.tuniu.ui.dialog;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.network.DataSyncManager;
import com.dalvelix.enterprise.tuniu.ui.activity.SelectBookActivity;

class ServerConnectHandler extends Handler {
    /**
     * Kept between messages so that a later result message can dismiss the progress dialog that
     * message 0 opened; it is reset to null after the dismiss.
     */
    private ProgressDialog progressDialog = null;

    private final CoinDialog coinDialog;

    ServerConnectHandler(CoinDialog coinDialog) {
        this.coinDialog = coinDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        // The dismiss happens before the switch, so even unknown result codes close the progress
        // dialog.
        if (msg.what != 0) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
        switch (msg.what) {
            case 0:
                progressDialog = ProgressDialog.show(coinDialog.context, null, "正在连接服务器");
                break;
            case 1:
                DataSyncManager.getInstance(coinDialog.context).onSyncSuccess();
                Toast.makeText(coinDialog.context, "获取成功", Toast.LENGTH_SHORT).show();
                // SelectBookActivity.instance is a static reference that may be null, so study
                // starts only when that activity has set it.
                if (SelectBookActivity.instance != null)
                    SelectBookActivity.instance.startStudy();
                break;
            case 6:
                Toast.makeText(coinDialog.context, "请确认网络是否连接", Toast.LENGTH_SHORT).show();
                coinDialog.dialog.cancel();
                break;
            case 2:
                Toast.makeText(coinDialog.context, "网络未连接，请稍后再试", Toast.LENGTH_SHORT).show();
                coinDialog.dialog.cancel();
                break;
            case 7:
                Toast.makeText(coinDialog.context, "获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
                coinDialog.dialog.cancel();
                break;
            case 10:
                Toast.makeText(coinDialog.context, "连接服务器失败，请稍后再试", Toast.LENGTH_SHORT)
                        .show();
                coinDialog.dialog.cancel();
                break;
            default:
                break;
        }
    }
}
