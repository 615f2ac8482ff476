/*
 * Extends ChatManager to keep a most-recent-first list of open activities, expose the inherited
 * delegate as a ChatHandler, and detect choice messages. getDelegate goes through getChatHandler,
 * so both depend on the delegate really being a ChatHandler.
 */
package com.dalvelix.enterprise.tuniu.chat;

import android.app.Activity;

import com.easemob.EMEventListener;
import com.easemob.chat.EMMessage;
import com.dalvelix.enterprise.tuniu.chat.core.ChatManager;
import com.dalvelix.enterprise.tuniu.chat.delegate.ChatDelegate;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ChatActivityManager extends ChatManager {

	protected EMEventListener eventListener = null;
	
	private List<Activity> activityStack = new ArrayList<Activity>();

	
	@Override
	public ChatDelegate getDelegate(){
		return this.getChatHandler();
	}

	
	/**
	 * Inserts at the front, so the newest activity is first. An activity already in the list is
	 * neither duplicated nor moved.
	 */
	public void pushActivity(Activity activity){
		if(!activityStack.contains(activity)){
			activityStack.add(0, activity);
		}
	}
	
	/**
	 * Removing an activity that is not in the list has no effect.
	 */
	public void popActivity(Activity activity){
		activityStack.remove(activity);
	}
	
	
	/**
	 * A delegate of any other type throws ClassCastException here.
	 */
	public ChatHandler getChatHandler(){
		return (ChatHandler)delegate;
	}
	
	/**
	 * True only when the msgtype attribute parses as a JSON object with a "choice" key. Any
	 * exception, such as a missing attribute, yields false.
	 */
	public boolean isChoiceMessage(EMMessage message){
		boolean ret = false;
		try {
			JSONObject attrJson = message.getJSONObjectAttribute("msgtype");
			if(attrJson.has("choice")){
				ret = true;
			}
		} catch (Exception e) {
		}
		return ret;
	} 
	
}
