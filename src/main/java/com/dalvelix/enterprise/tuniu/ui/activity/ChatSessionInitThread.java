/*
 * Background thread, started by ConnectionStatusListener once its listeners are registered, that
 * calls ChatManager.initChatSession off the caller's thread.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import com.dalvelix.enterprise.tuniu.chat.core.ChatManager;

class ChatSessionInitThread extends Thread {
    final ConnectionStatusListener parent;

    ChatSessionInitThread(ConnectionStatusListener this_) {
        parent = this_;
    }

    @Override
    public void run() {
        ChatManager.getInstance().initChatSession();
    }
}
