/*
 * Blacklist fetch callback for the chat SDK. On success it stores the list and marks it saved in
 * ChatManager, and on error it marks it unsaved.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMContactManager;
import com.dalvelix.enterprise.tuniu.chat.core.ChatManager;

import java.util.List;

final class BlackListCallback implements EMValueCallBack {
    @Override
    public void onSuccess(Object result) {
        // The result must be a List of strings, or this cast throws ClassCastException.
        saveBlackList2((List<String>) result);
    }
    public void saveBlackList2( List<String> usernames){
        EMContactManager.getInstance().saveBlackList(usernames);
        ChatManager.getInstance().setBlackListSaved(true);
    }
    @Override
    public void onError(int errorCode, String errorMessage) {
        ChatManager.getInstance().setBlackListSaved(false);
    }
}
