package com.dalvelix.enterprise.tuniu.chat.delegate;

/**
 * 聊天模块的委托（由 ChatManager 持有，见 ChatManager.getDelegate()）。
 */
public interface ChatDelegate {
}
