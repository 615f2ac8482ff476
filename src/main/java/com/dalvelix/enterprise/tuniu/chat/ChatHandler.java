/*
 * Concrete BaseChatHandler type that ChatActivityManager casts its delegate to.
 */
package com.dalvelix.enterprise.tuniu.chat;

import com.dalvelix.enterprise.tuniu.chat.delegate.BaseChatHandler;

public class ChatHandler extends BaseChatHandler {
	
}
