/*
 * Requests a reward from the server and can show a short popup naming the action and its points.
 * earn() saves the context, type and display flag on the instance and posts the request.
 * WealthResponseListener then reads those fields and calls showRewardDialog(). The dialog field is
 * shared with DismissClickListener and DismissTimerTask, and both close the dialog and set the
 * field to null.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.share.UserAction;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;
import com.dalvelix.enterprise.tuniu.util.RequestManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class WealthRewardDialog {
	Context context;
	boolean showReward;
	int type;
	SizedDialog dialog;
	com.android.volley.Response.Listener<String> successListener;
	com.android.volley.Response.ErrorListener errorListener;
	{
		successListener = new WealthResponseListener(this);
		errorListener = new WealthErrorListener(this);
	}

	/**
	 * 赚取牛币
	 * 
	 * @param type
	 *            赚取牛币的类型
	 */
	public void earn(Context context, int type, boolean showDialog) {
		// These are saved before the request because the response arrives later. A second earn()
		// before the reply overwrites them.
		this.context = context;
		showReward = showDialog;
		this.type = type;
		Map<String, String> params = new HashMap<String, String>();
		params.put("t", AppSettings.getToken(context));
		params.put("type", "" + type);
		params.put("p", "true");
		RequestManager.getInstance(context).createPostRequest(
				"http://203.0.113.10:8080/api/earnUserWealth.htm", successListener, errorListener, params);
	}

	/**
	 * 显示获得的奖励
	 */
	final void showRewardDialog(int type) {
		// Both the point amount and the label come from UserAction for the given type.
		int reward = UserAction.pointsOf(type);
		String name = UserAction.labelOf(type);
		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.dialog_wealth_reward, null);
		((TextView) dialogView.findViewById(R.id.action_name)).setText(name);
		((TextView) dialogView.findViewById(R.id.reward_goodie))
				.setText("牛币+" + reward);

		dialog = new SizedDialog(context, dialogView,
				R.style.transparent_wealth_reward);
		dialogView.setOnClickListener(new DismissClickListener(this));
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// Each display creates its own Timer that closes the dialog after 1000 ms unless a tap has
		// already closed it.
		Timer timer = new Timer();
		timer.schedule(new DismissTimerTask(this), 1000L);
	}
}
