/*
 * Applies a configuration result when a what of 0 arrives; other codes are ignored. It saves
 * activity.resumeTime as the last discovery time, then copies the banner strings and four
 * text/version pairs from activity.resultJson into the activity. The first, second and fourth
 * pairs go to the DiscoveryFragment at pager item 3. The third pair goes to the MineFragment at
 * item 2 as a message URL and an unread count. Any exception, such as a missing key or a failed
 * cast, is printed and stops the update.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.ui.fragment.home.DiscoveryFragment;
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
				// The time is saved before any parsing, so it is recorded even when the JSON lacks
				// a key.
				AppSettings.setLastDisTime(activity, activity.resumeTime);
				activity.resultTitle = activity.resultJson.getString("banner");
				activity.resultMessage = activity.resultJson.getString("banner_url");
				activity.firstItemText = activity.resultJson.getString("XueXiZiLiao");
				// getInt throws on a missing or non-numeric value. Fields assigned before the
				// failing key keep their new values, and the fragments are not updated.
				activity.firstItemValue = activity.resultJson.getInt("XueXiZiLiao_version");
				activity.secondItemText = activity.resultJson.getString("HuoDongZhuanQu");
				activity.secondItemValue = activity.resultJson.getInt("HuoDongZhuanQu_version");
				activity.thirdItemText = activity.resultJson.getString("XiaoXiZhongXin");
				activity.thirdItemValue = activity.resultJson.getInt("XiaoXiZhongXin_version");
				activity.fourthItemText = activity.resultJson.getString("BiBeiYingYong");
				activity.fourthItemValue = activity.resultJson.getInt("BiBeiYingYong_version");
				((DiscoveryFragment) activity.pagerAdapter.getItem(3)).updateItems(activity.firstItemText, activity.firstItemValue,
						activity.secondItemText, activity.secondItemValue, activity.fourthItemText, activity.fourthItemValue);
				((MineFragment) activity.pagerAdapter.getItem(2)).setMessageUrl(activity.thirdItemText);
				((MineFragment) activity.pagerAdapter.getItem(2)).updateUnreadCount(activity.thirdItemValue);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
