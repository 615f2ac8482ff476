/*
 * Sends an edit of a small class's name, description or rules to the server and, on reply, writes
 * it into the shared MySmallClassInfo. submitEdit stores the mode, builds a form with the classId
 * taken from classInfo and posts it through RequestManager. The response listener picks the
 * handler that matches the stored mode. Each handler copies the EditText's current text, not the
 * submitted content, into classInfo when success is true. Replies are routed by the most recently
 * stored mode, so one submit should finish before the next starts.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.content.Context;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.MySmallClassInfo;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.RequestManager;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassInfoEditor{
	MySmallClassInfo classInfo;
	Context context;
	EditText editText;
	/**
	 * Written by submitEdit and read when the reply arrives to choose the result handler.
	 */
	int mode;
	/**
	 * @param editText 编辑输入区域
	 */
	public ClassInfoEditor(Context context,MySmallClassInfo classInfo,EditText editText){
		this.context=context;
		this.classInfo=classInfo;
		this.editText=editText;
	}
	/**
	 * @param content 准备提交的内容
	 * @param mode 0:编辑小班名；1：编辑小班描述；2：编辑班规
	 */
	public void submitEdit(String content,int mode){
		this.mode=mode;
		// Stays empty for a mode other than 0, 1 or 2, and the request is then still sent with an
		// empty parameter map.
		String classInfoUrl="";
		Map<String, String> majorQuestMap = new HashMap<String, String>();
		switch (mode) {
		case 0:
			//小班名编辑
			majorQuestMap.put("classId", "" + classInfo.classinfo.cid);
			majorQuestMap.put("cname", content);
			classInfoUrl = "http://203.0.113.1:8080/youqu/modifyClassName.htm";
			break;
		case 1:
			//小班介绍编辑
			majorQuestMap.put("classId", "" + classInfo.classinfo.cid);
			// Description and rules use the same endpoint and differ only in the type field.
			majorQuestMap.put("type", "desc");
			majorQuestMap.put("content", content);
			classInfoUrl = "http://203.0.113.1:8080/youqu/modifyClassInfo.htm";
			break;
		case 2:
			//小班班规编辑
			majorQuestMap.put("classId", "" + classInfo.classinfo.cid);
			majorQuestMap.put("type", "rule");
			majorQuestMap.put("content", content);
			classInfoUrl = "http://203.0.113.1:8080/youqu/modifyClassInfo.htm";
			break;
		}
		RequestManager.getInstance(context).createPostRequest(classInfoUrl, responseListener, errorListener, majorQuestMap);
	}
	/**
	 * Dispatches on the value of mode at the time the reply arrives; a mode outside 0 to 2 leaves
	 * the reply unhandled.
	 */
	Response.Listener<String> responseListener = new Response.Listener<String>() {
		@Override
		public void onResponse(String response) {
			switch (mode) {
			case 0:
				handleNameResult(response);
				break;
			case 1:
				handleDescResult(response);
				break;
			case 2:
				handleRuleResult(response);
				break;
			}
		}
	};

	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
		}
	};
	/**
	 * 处理班名编辑结果
	 */
	final void handleNameResult(String response){
		try {
			JSONObject json = new JSONObject(response);
			if (json.getBoolean("success")) {
				// Takes the field's text when the reply arrives, so text typed after submitting is
				// what gets stored.
				classInfo.classinfo.name = editText.getText().toString();
			}else{
				String message = json.getString("message");
				// Two known server messages get their own toast, and every failure, known or not,
				// resets the field to the last accepted name.
				if (StringUtils.equals(message, "class name already")) {
					ToastUtil.showToast(context, "该小班名称已被使用，换一个吧");
				}else if(StringUtils.equals(message, "class name ban")){
					ToastUtil.showToast(context, "该小班名称有敏感字符，换一个吧");
				}
				editText.setText(classInfo.classinfo.name);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 处理班级简介编辑结果
	 */
	final void handleDescResult(String response){
		AppLogger.logDebug("小班介绍：" + response);
		try {
			JSONObject json = new JSONObject(response);

			// On failure the field keeps the rejected text, unlike the name handler, which
			// restores the old value.
			if (json.getBoolean("success")) {
				classInfo.classinfo.description = editText.getText().toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 处理班规编辑结果
	 */
	final void handleRuleResult(String response){
		AppLogger.logDebug("班规：" + response);
		try {
			JSONObject json = new JSONObject(response);

			if (json.getBoolean("success")) {
				classInfo.classinfo.rule = editText.getText().toString();
				AppLogger.logDebug("ChangeClassInfoInterface.mMySmallClassInfo="
						+ classInfo.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
