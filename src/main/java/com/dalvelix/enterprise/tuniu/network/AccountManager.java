/*
 * Keeps one shared instance per process and starts account-related requests to the server. Each
 * request method first asks NetworkState whether mobile or Wi-Fi is connected. If so, it starts a
 * worker thread that reports back through the caller's Handler; if not, it sends code 2 to that
 * Handler at once and starts nothing. Login state lives in AppSettings: isLoggedIn reads the
 * stored login id, and logout resets that id along with the other account, book and progress
 * settings.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.review.StudyPlanManager;
import com.dalvelix.enterprise.tuniu.review.StudyPlanManager2;
import com.dalvelix.enterprise.tuniu.util.EventTracker;
import com.dalvelix.enterprise.tuniu.util.NetworkState;
import com.dalvelix.enterprise.tuniu.util.share.weibo.WeiboAuthHelper;

public class AccountManager extends NetworkManager {

	/**
	 * Created lazily by getInstance. Later calls return the same object and ignore their context
	 * argument.
	 */
	private static AccountManager instance;

	public static AccountManager getInstance(Context context) {
		if (instance == null) {
			instance = new AccountManager(context);
		}

		return instance;
	}

	private AccountManager(Context context) {
		super(context);
	}

	/**
	 * 是否登陆了
	 * 
	 * @return
	 */
	public boolean isLoggedIn() {
		// An empty login id or the literal "guest" both mean not logged in. Logout stores the
		// empty string, so this returns false right after it.
		return !("".equals(AppSettings.getLoginId(context))
				|| "guest".equals(AppSettings.getLoginId(context)));
	}

	/**
	 * 注销
	 */
	public void logout() {
		// Student and school ids go back to -1, text values go to the empty string or null, and
		// the sync and experience counters go back to 0.
		AppSettings.setStudentId(context, -1);
		AppSettings.setLoginId(context, "");
		AppSettings.setSyncVc(context, 0);
		AppSettings.setDySyncVc(context, 0);
		AppSettings.setExp(context, 0);
		AppSettings.setSevenDaysExp(context, "");

		// 清空账号相关信息
		AppSettings.setNickName(context, null);
		AppSettings.setSchoolName(context, null);
		AppSettings.setSchoolId(context, -1);
		AppSettings.setHeadPortraitPic(context, null);

		// Third-party bindings are cleared too: the Weibo data through its helper, and the WeChat
		// union id and open id through AppSettings.
		WeiboAuthHelper.clear(context);
		AppSettings.setUnionIdWechat(context, null);
		AppSettings.setWechatOpenid(context, null);

		AppSettings.setNoPunchDate(context, "");

		// 恢复词书状态
		AppSettings.setDyBookId(context, -1);
		// Both the current and the last book go back to no book (-1), each with an every-day
		// number of 5.
		AppSettings.setDyBookEveryDayNumber(context, 5);
		AppSettings.setLastDyBookId(context, -1);
		AppSettings.setLastDyBookEveryDayNumber(context, 5);
		// 重置打卡进度
		StudyPlanManager2.getInstance().resetAllProgress(context);
		StudyPlanManager.getInstance().clearAllData(context);
		
		// Showing a Toast needs a thread with a Looper, so logout must be called on such a thread,
		// for example the main thread.
		Toast.makeText(context, "已注销", Toast.LENGTH_SHORT).show();
		
		// 注销
		EventTracker.trackLogout(context);
	}

	/**
	 * 注册过程
	 * 
	 * @param nickName
	 *            用户名
	 * @param password
	 *            密码
	 * @param handler
	 */
	public void register(String nickName, String password, Handler handler) {
		// The worker thread sends its result to the handler later. The offline branch instead
		// sends code 2 synchronously on the calling thread. The register event is tracked in both
		// cases.
		if (NetworkState.initialize(context).getMobileConnected()
				|| NetworkState.initialize(context).getWifiConnected()) {
			RegisterTask thread = new RegisterTask(this, nickName, password,
					handler);
			thread.start();
		} else {
			handler.sendMessage(handler
					.obtainMessage(2));
		}

		// 埋点
		EventTracker.trackRegister(context, "尝试注册");
	}

	/**
	 * 登陆过程
	 * 
	 * @param nickName
	 *            用户名
	 * @param password
	 *            密码
	 * @param handler
	 */
	public void login(String nickName, String password, Handler handler) {
		if (NetworkState.initialize(context).getMobileConnected()
				|| NetworkState.initialize(context).getWifiConnected()) {
			LoginTask thread = new LoginTask(this, nickName, password, handler);
			thread.start();
		} else {
			handler.sendMessage(handler
					.obtainMessage(2));
		}
		// 埋点
		EventTracker.trackLogin(context, "尝试登录");
	}

	/**
	 * 获取用户Id
	 */
	public void fetchUserId() {
		// This request takes no handler. When offline it does nothing, and the thread stores the
		// fetched id in AppSettings without reporting back.
		if (NetworkState.initialize(context).getWifiConnected()
				|| NetworkState.initialize(context).getMobileConnected()) {
			UserIdFetchThread thread = new UserIdFetchThread(this);
			thread.start();
		}
	}

	/**
	 * 微信登录过程
	 * 
	 * @param nickName
	 *            用户名
	 * @param unionId
	 * @param headPortraitPic
	 * @param handler
	 */
	public void weiboLogin(String nickName, String unionId,
			String headPortraitPic, Handler handler) {
		if (NetworkState.initialize(context).getWifiConnected()
				|| NetworkState.initialize(context).getMobileConnected()) {
			WeChatLoginTask thread = new WeChatLoginTask(this, nickName,
					unionId, headPortraitPic, handler);
			thread.start();
		} else {
			handler.sendMessage(handler
					.obtainMessage(2));
		}
		// 微信登录埋点
		EventTracker.trackWeixinLogin(context, "尝试微信登录");
	}

	/**
	 * 与服务器进行数据同步
	 * 
	 * @param handler
	 */
	public void sync(Handler handler) {
		// When online, a WordSyncTask reports to the handler. When offline, code 2 is sent and a
		// failure event is recorded before the attempt event that both branches share.
		if (NetworkState.initialize(context).getWifiConnected()
				|| NetworkState.initialize(context).getMobileConnected()) {
			WordSyncTask thread = new WordSyncTask(this, handler);
			thread.start();
		} else {
			handler.sendMessage(handler
					.obtainMessage(2));
			// 同步埋点
			EventTracker.trackSync(context, "同步失败，未检测到网络连接");
		}
		// 同步埋点
		EventTracker.trackSync(context, "尝试同步");
	}

	/**
	 * 修改密码
	 * 
	 * @param oldPassword
	 * @param newPassword
	 * @param handler
	 */
	public void resetPassword(String oldPassword, String newPassword,
			Handler handler) {
		if (NetworkState.initialize(context).getWifiConnected()
				|| NetworkState.initialize(context).getMobileConnected()) {
			ChangePasswordTask thread = new ChangePasswordTask(this,
					oldPassword, newPassword, handler);
			thread.start();
		} else {
			handler.sendMessage(handler
					.obtainMessage(2));
		}

		// 修改密码埋点
		EventTracker.trackModifyPassword(context);
	}

	/**
	 * 修改昵称
	 * 
	 * @param params
	 * @param handler
	 */
	public void fetchProfile(String params, Handler handler) {
		if (NetworkState.initialize(context).getWifiConnected()
				|| NetworkState.initialize(context).getMobileConnected()) {
			NickNameSaver thread = new NickNameSaver(this, params, handler);
			thread.start();
		} else {
			handler.sendMessage(handler
					.obtainMessage(2));
		}

		// 修改昵称埋点
		EventTracker.trackChangeNickName(context);
	}

	/**
	 * 设置学校
	 * 
	 * @param schoolId
	 * @param handler
	 */
	public void fetchAchievements(int schoolId, Handler handler) {
		if (NetworkState.initialize(context).getWifiConnected()
				|| NetworkState.initialize(context).getMobileConnected()) {
			SetSchoolTask thread = new SetSchoolTask(this, schoolId, handler);
			thread.start();
		} else {
			handler.sendMessage(handler
					.obtainMessage(2));
		}
		// 修改昵称埋点
		EventTracker.trackChangeNickName(context);
	}
}
