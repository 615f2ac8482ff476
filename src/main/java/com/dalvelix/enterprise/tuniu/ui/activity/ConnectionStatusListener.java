/*
 * On connect, starts the chat session thread when contact and group listeners are both registered,
 * and otherwise registers whichever ones are missing. Disconnect codes go to DisconnectNotifyTask
 * on the UI thread.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import com.easemob.EMConnectionListener;
import com.dalvelix.enterprise.tuniu.chat.core.ChatManager;

public class ConnectionStatusListener implements EMConnectionListener {
    /**
     * Must be set before a disconnect arrives, as onDisconnected posts through it.
     */
    MainActivity activity;

    @Override
    public void onConnected() {
        boolean listenerReady = ChatManager.getInstance().isContactListenerRegistered();
        boolean groupReady = ChatManager.getInstance().isGroupListenerRegistered();

        if (listenerReady && groupReady) {
            new ChatSessionInitThread(this).start();
        }
        else {
            if (!listenerReady) {
                MainActivity.registerContactListener();
            }
            if (!groupReady) {
                MainActivity.registerGroupListener();
            }
            // Roster registration is checked only on this branch, not when both other listeners
            // are ready.
            if (!ChatManager.getInstance().isRosterListenerRegistered()) {
                MainActivity.registerRosterListener();
            }
        }
    }

    @Override
    public void onDisconnected(final int error) {
        activity.runOnUiThread(new DisconnectNotifyTask(this, error));
    }
}
