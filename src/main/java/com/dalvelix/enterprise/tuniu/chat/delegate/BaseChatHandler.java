package com.dalvelix.enterprise.tuniu.chat.delegate;

/**
 * ChatDelegate 的默认实现，应用的 ChatHandler 继承它。
 */
public class BaseChatHandler implements ChatDelegate {
}
