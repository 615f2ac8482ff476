package com.dalvelix.enterprise.tuniu.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.ui.fragment.home.MineFragment;

import org.json.JSONException;

class MainConfigHandler extends Handler {

	final MainActivity activity;

	MainConfigHandler(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			try {
				AppSettings.setLastDisTime(activity, activity.resumeTime);
				activity.classTitle = activity.classInfo.getString("banner");
				activity.classCode = activity.classInfo.getString("banner_url");
				activity.classNotice = activity.classInfo.getString("XueXiZiLiao");
				activity.classMembers = activity.classInfo.getInt("XueXiZiLiao_version");
				activity.className = activity.classInfo.getString("HuoDongZhuanQu");
				activity.classCount = activity.classInfo.getInt("HuoDongZhuanQu_version");
				activity.classOwner = activity.classInfo.getString("XiaoXiZhongXin");
				activity.classLevel = activity.classInfo.getInt("XiaoXiZhongXin_version");
				activity.classDesc = activity.classInfo.getString("BiBeiYingYong");
				activity.classStatus = activity.classInfo.getInt("BiBeiYingYong_version");
				((MineFragment) activity.pagerAdapter.getItem(2)).setMessageUrl(activity.classOwner);
				((MineFragment) activity.pagerAdapter.getItem(2)).updateUnreadCount(activity.classLevel);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
