/*
 * Forwards the login-succeeded callback to the login activity's syncLogin and holds no state
 * besides that activity.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import com.dalvelix.enterprise.tuniu.ui.activity.base.LoginWeixinBaseActivity;

/**
 * 微信登录成功后，和账号登录一样同步用户数据，再按来源跳转（LoginSyncHandler）
 */
class LoginCallback implements LoginWeixinBaseActivity.OnWeixinLoginListener {

	final LoginActivity activity;

	LoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginSucceeded() {
		activity.syncLogin();
	}
}
