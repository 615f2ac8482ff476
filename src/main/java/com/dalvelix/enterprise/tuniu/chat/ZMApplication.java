package com.dalvelix.enterprise.tuniu.chat;

import android.app.Application;
import android.content.Context;

import com.easemob.EMCallBack;
import com.dalvelix.enterprise.tuniu.chat.model.ChatContact;

import java.util.Map;

public class ZMApplication extends Application{
	public static Context appContext;
	private static ZMApplication instance;
	
	@Override
	public void onCreate() {
		super.onCreate();
		ZMApplication.appContext = this;
		instance = this;
		
	}
	
	public static ZMApplication getInstance(){
		return instance;
	}
	
	
	public void setContacts(Map<String, ChatContact> userlist){
		
	}
	
	public String getUsername(){
		return null;
	}
	
	public String getPassword(){
		return null;
	}
	
	public void setUsername(String username){
		
	}
	
	public void setPassword(String pwd){
		
	}
	
	public void setLoginCallback(EMCallBack emCallBack){
	}
}
