/*
 * Drives the custom word book download on the main thread through message codes. A start message
 * (13) opens a cancelable progress dialog stored on the activity; finish (10) and failure (12)
 * dismiss it, so they expect start to have come first, though both check for null. On finish the
 * book is imported, the list adapter is refreshed and the book opens if it has unlearned words.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.network.CustomWordBookManager;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

class SelectBookDownloadMessageHandler extends Handler {
    final SelectBookActivity activity;

    SelectBookDownloadMessageHandler(SelectBookActivity activity) {
        this.activity = activity;
    }

    // 10: download finished, 11: progress, 12: download failed, 13: download started
    public void handleMessage(Message message) {
        switch (message.what) {
            case 10:
                // The message object must be the book id as a decimal string; a non-numeric value
                // makes Integer.parseInt throw NumberFormatException.
                String packName = (String) message.obj;
                AppLogger.logDebug("packName=" + packName);
                int packId = Integer.parseInt(packName);
                CustomWordBookManager.getInstance(SelectBookActivity.instance).importWordBook(Integer.parseInt(packName));
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                }
                Toast.makeText(SelectBookActivity.instance, "下载成功", Toast.LENGTH_SHORT).show();
                // Counts unlearned words in the newly imported book, so import must run before
                // this query.
                int unLearnedWordCount = this.activity.wordDatabase.countUnlearnedByBookType(packId);
                AppLogger.logDebug("下载完自定义单词书,unLearnedWordCount=" + unLearnedWordCount);
                this.activity.wordAdapter.notifyDataSetChanged();
                // A book that downloads with zero unlearned words stays closed; only the list is
                // refreshed.
                if (unLearnedWordCount > 0) {
                    this.activity.openBook(Integer.valueOf(packId));
                }
                break;
            case 11:
                // Only logs; message.obj must be non-null here or toString throws.
                AppLogger.logError("progress = " + message.arg1 + "  str=" + message.obj.toString());
                break;
            case 12:
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                }
                // Failure toast asks the user to check the network and free space on the SD card.
                Toast.makeText(SelectBookActivity.instance, "请确保网络连接正常，并保证sd卡有足够的可用空间！", Toast.LENGTH_SHORT).show();
                break;
            case 13:
                // The dialog is cancelable, so the user may close it before finish or failure
                // arrives; the later dismiss still runs on the stored reference.
                this.activity.progressDialog = ProgressDialog.show(SelectBookActivity.instance, "下载自定义单词书", "下载中，请稍后……");
                this.activity.progressDialog.setCancelable(true);
                break;
            default:
                break;
        }
    }
}
