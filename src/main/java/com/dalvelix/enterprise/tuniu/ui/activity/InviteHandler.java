/*
 * Applies the results that InviteInfoTask and InviteSubmitTask leave in InviteActivity fields.
 * Code 0 parses activity.inviteCode as InviteInfo and shows it; code 1 re-enables the code form,
 * closes the progress dialog and reads activity.jsonResult; codes 2 and 3 report a poor network
 * for the info load and the submit respectively.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.InviteInfo;

class InviteHandler extends Handler {

	final InviteActivity	activity;

	InviteHandler(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity == null) return;
		if (msg.what == 0) {
			try {
				// A parse failure is only printed, so inviteInfo keeps its earlier value and
				// showInviteInfo is not called.
				activity.inviteInfo = activity.gson.fromJson(activity.inviteCode, InviteInfo.class);
				activity.showInviteInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (msg.what == 1) {
			// Re-enabling the input and button before reading the JSON lets the user retry even if
			// a key below is missing and throws.
			activity.codeInput.setEnabled(true);
			activity.submitButton.setEnabled(true);
			if (activity.progressDialog != null) activity.progressDialog.dismiss();
			try {
				if (activity.jsonResult.getBoolean("success")) {
					int zmd = activity.jsonResult.getInt("zmd");
					JSONObject invitor = activity.jsonResult.getJSONObject("invitor");
					String name = invitor.getString("nickName");
					activity.canBeInvitedLayout.setVisibility(View.GONE);
					activity.beInvitedLayout.setVisibility(View.VISIBLE);
					activity.beInvitedText.setText("通过你的朋友" + name + "邀请,获得" + zmd + "牛币");
				} else {
					// Maps the server's message to a toast; any message not listed falls back to
					// the same text as mac_limit.
					String message = activity.jsonResult.getString("message");
					if (message.equals("code_wrong"))
						Toast.makeText(
								activity,
								"无效邀请码，请核对后输入",
								Toast.LENGTH_SHORT).show();
					else if (message.equals("mac_limit"))
						Toast.makeText(
								activity,
								"本手机已获得过奖励",
								Toast.LENGTH_SHORT).show();
					else if (message.equals("invite_count_limit"))
						Toast.makeText(
								activity,
								"超过邀请人数限制",
								Toast.LENGTH_SHORT).show();
					else if (message.equals("invitor_equal_me"))
						Toast.makeText(
								activity,
								"邀请人不能是自己",
								Toast.LENGTH_SHORT).show();
					else if (message.equals("time_limit"))
						Toast.makeText(
								activity,
								"注册时间已经超过七天，不能被邀请",
								Toast.LENGTH_SHORT).show();
					else Toast.makeText(activity, "本手机已获得过奖励", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (msg.what == 2) {
			// Swaps the status text for refreshLayout when the invitation info could not be
			// fetched.
			activity.statusText.setVisibility(View.GONE);
			activity.refreshLayout.setVisibility(View.VISIBLE);
			Toast.makeText(
					activity,
					"网络情况不太好",
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == 3) {
			activity.codeInput.setEnabled(true);
			activity.submitButton.setEnabled(true);
			if (activity.progressDialog != null) activity.progressDialog.dismiss();
			Toast.makeText(
					activity,
					"网络情况不太好",
					Toast.LENGTH_SHORT).show();
		}
	}
}
