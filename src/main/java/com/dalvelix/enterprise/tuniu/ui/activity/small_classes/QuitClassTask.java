/*
 * Applies a successful quit-class reply to the activity reached through owner.listener.activity.
 * With class role 1, the reply's message is read as the new monitorUid, and -1 there means the
 * class was dissolved, so the class screen is closed as well. Unless some other exception escapes,
 * each path then clears the stored class id and role, sets result 257 and finishes the activity.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import org.json.JSONException;
import org.json.JSONObject;

import com.dalvelix.enterprise.tuniu.chat.utils.ChatMessageSender;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

class QuitClassTask implements Runnable {
	final ExitSmallClassResponseRunnable owner;
	final JSONObject json;

	QuitClassTask(ExitSmallClassResponseRunnable exitSmallClassResponseRunnable, JSONObject object) {
		owner = exitSmallClassResponseRunnable;
		json = object;
	}

	public void run() {
		if (AppSettings.getClassRole(owner.listener.activity) == 1) {
			try {
				// A non-numeric message throws here, which skips the toast and chat notice, but
				// the cleanup below still runs.
				owner.listener.activity.monitorUid = json.getInt("message");
				AppLogger.logInfo(owner.listener.activity.monitorUid + "");
				if (owner.listener.activity.monitorUid == -1) {
					ToastUtil.show(owner.listener.activity, "退出成功，班级已经解散");
					if (MySmallClassActivity.getInstance() != null) {
						MySmallClassActivity.getInstance().finish();
					}
				} else {
					ToastUtil.show(owner.listener.activity, "退出成功");
					// The chat recipient is the text "11" followed by the uid, for example uid 42
					// gives "1142".
					ChatMessageSender.send("quit", "11" + owner.listener.activity.monitorUid,
							AppSettings.getNickName(owner.listener.activity) + " 退出了班级,你成为了新的班长");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			ToastUtil.show(owner.listener.activity, "退出成功");
			// This branch does not read the reply, so monitorUid is whatever value the activity
			// already held.
			ChatMessageSender.send("quit", "11" + owner.listener.activity.monitorUid,
					AppSettings.getNickName(owner.listener.activity) + " 退出了班级");
		}
		// Both settings are set to -1 so later reads find no class id and no class role.
		AppSettings.setSmallClassId(owner.listener.activity, -1L);
		AppSettings.setClassRole(owner.listener.activity, -1);
		// 257 is the result code handed back to the activity that started this one for a result.
		owner.listener.activity.setResult(257);
		owner.listener.activity.finish();
	}
}
