/*
 * Application subclass that, once created, publishes itself as the static appContext and singleton
 * instance. It holds an in-memory contacts map and the username and password set through its
 * setters.
 */
package com.dalvelix.enterprise.tuniu.chat;

import android.app.Application;
import android.content.Context;

import com.easemob.EMCallBack;
import com.dalvelix.enterprise.tuniu.chat.domain.ChatContact;

import java.util.Map;

public class ZMApplication extends Application{
	public static Context appContext;
	private static ZMApplication instance;
	private Map<String, ChatContact> contacts;
	private String username;
	private String password;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Both statics stay null until onCreate runs, so getInstance returns null before that
		// point.
		ZMApplication.appContext = this;
		instance = this;
		
	}
	
	public static ZMApplication getInstance(){
		return instance;
	}
	
	
	/**
	 * Keeps the map reference passed in, so later changes made by the caller are visible here.
	 */
	public void setContacts(Map<String, ChatContact> userlist){
		contacts = userlist;
	}
	
	public String getUsername(){
		return username;
	}
	
	public String getPassword(){
		return password;
	}
	
	public void setUsername(String username){
		this.username = username;
	}
	
	public void setPassword(String pwd){
		password = pwd;
	}
	
	public void setLoginCallback(EMCallBack emCallBack){
	}
}
