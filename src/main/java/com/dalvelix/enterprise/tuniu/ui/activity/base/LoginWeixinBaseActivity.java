/*
 * Runs WeChat sign-in for the login and registration screens. A tap sends an authorization
 * request, and the code in WeChat's response goes to a background thread. The server login and a
 * user-data sync then follow, each reporting through its own Handler. Message 0 is posted before
 * each network call, and message 5 when WeChat returns a non-OK result. A subclass can register a
 * listener to take over after the server login; otherwise the page syncs and then leaves for the
 * home or book-selection screen.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.network.AccountManager;
import com.dalvelix.enterprise.tuniu.network.AvatarManager;
import com.dalvelix.enterprise.tuniu.ui.activity.MainActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.SelectBookActivity;
import com.dalvelix.enterprise.tuniu.util.EventTracker;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 登录、注册页面的基类：微信登录。
 * 两个页面的微信登录按钮请微信授权（onWeixinLoginClick），
 * 微信授权得到 code 后（onResp）：code 换 access_token、取用户信息（WeixinAccessTokenThread）
 * → 服务器微信登录（WeixinLoginHandler）→ 同步用户数据（SyncUserDataHandler）。
 */
public abstract class LoginWeixinBaseActivity extends WordBaseActivity implements IWXAPIEventHandler {

	private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

	/** 微信登录完成后由子类决定去向 */
	public interface OnWeixinLoginListener {
		/** 服务器登录成功 */
		void onLoginSucceeded();
	}

	/** 微信头像地址与头像 */
	String headImgUrl;
	Bitmap headBitmap;
	/** 是已有账号登录（true）还是新注册（false） */
	boolean isLogin;

	private OnWeixinLoginListener loginCallback;

	Handler weixinLoginHandler = new WeixinLoginHandler(this);
	Handler syncHandler = new SyncUserDataHandler(this);
	Handler uploadHandler = new LoginWeixinNoopHandler(this);

	public void setLoginCallback(OnWeixinLoginListener callback) {
		this.loginCallback = callback;
	}

	/** 注销后打开的登录页没有可以返回的页面 */
	protected void prepareAfterLogout() {
		hideBackButton();
	}

	/** 微信登录按钮（布局里的 onClick）：请微信授权 */
	public void onWeixinLoginClick(View view) {
		EventTracker.trackWeixinLogin(this, "尝试微信登录");
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		// A new API object is created on each tap. The result arrives later through onResp, which
		// this activity implements as the IWXAPIEventHandler.
		WXAPIFactory.createWXAPI(this, WEIXIN_APP_ID).sendReq(req);
	}

	/** 微信授权的结果：得到 code 就登录，否则提示微信登录失败 */
	@Override
	public void onResp(BaseResp resp) {
		// Only an OK result is cast to SendAuth.Resp. Any other error code, including a user
		// cancel, posts message 5 and never reaches the cast.
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			loginWithAuthCode(((SendAuth.Resp) resp).code);
		} else {
			weixinLoginHandler.sendEmptyMessage(5);
		}
	}

	/**
	 * 微信授权回来的 code
	 */
	public void loginWithAuthCode(String authCode) {
		// The token exchange and profile fetch run on their own thread, so the network calls stay
		// off the UI thread.
		new WeixinAccessTokenThread(this, authCode).start();
	}

	/**
	 * 用微信账号登录服务器
	 */
	void loginWithWeixin(String unionId, String headImgUrl, String nickname) {
		// Message 0 is queued before the request starts, so the handler sees it before any result
		// that the request later posts to the same handler.
		weixinLoginHandler.sendMessage(weixinLoginHandler.obtainMessage(0));
		// 参数依次交给 WeChatLoginTask 的 unionId、pictureUrl、nickname（uid、p、n）
		AccountManager.getInstance(this).weiboLogin(unionId, headImgUrl, nickname, weixinLoginHandler);
	}

	/** 服务器登录成功：同步用户数据 */
	void onLoginSucceeded() {
		// A registered listener replaces the sync step entirely. Without one, message 0 goes to
		// syncHandler before sync starts, the same pattern as the login step.
		if (loginCallback != null) {
			loginCallback.onLoginSucceeded();
		} else {
			syncHandler.sendMessage(syncHandler.obtainMessage(0));
			AccountManager.getInstance(this).sync(syncHandler);
		}
	}

	/** 登录结束，收起软键盘 */
	public void onLoginFinished() {
		// getCurrentFocus returns null when no view holds focus, and then there is no window token
		// to hide the keyboard from.
		View focus = getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/** 同步成功：进入首页，没有选词书时先选词书 */
	void onSyncSucceeded() {
		if (AppSettings.hasAnyBookIndex(this)) {
			MainActivity.start2(this);
		} else {
			SelectBookActivity.start(this, 0);
		}
		// finish closes the login page, so Back from the next screen does not return to it.
		finish();
	}

	/** 新注册的微信用户上传微信头像 */
	void uploadPhoto(Bitmap bitmap) {
		AvatarManager.getInstance(this).uploadAvatar(bitmap, uploadHandler);
	}
}
