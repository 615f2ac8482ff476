/*
 * Invite screen that loads the user's invite data on a background thread. It then shows the user's
 * own code, either the input for a friend's code or the inviter's name, and the list of invitees.
 * Network work runs on threads started with InviteInfoTask and InviteSubmitTask, and InviteHandler
 * is created alongside on the UI thread. showInviteInfo renders whatever inviteInfo holds, and the
 * refresh layout doubles as a retry button that reruns loadInviteInfo.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.InviteInfo;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.dialog.SizedDialog;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 邀请好友：显示我的邀请码和我邀请的人，填写好友的邀请码领取牛币
 */
public class InviteActivity extends WordBaseActivity implements View.OnClickListener {

	Gson gson = new Gson();
	InviteInfo inviteInfo;
	/** invitation_info 接口返回的原始数据 */
	String inviteCode;
	/** 提交邀请码的返回结果 */
	JSONObject jsonResult;
	EditText codeInput;
	View submitButton;
	ProgressDialog progressDialog;
	View canBeInvitedLayout;
	View beInvitedLayout;
	View refreshLayout;
	TextView beInvitedText;
	TextView statusText;
	Handler handler = new InviteHandler(this);
	/**
	 * Backing list for listAdapter; showInviteInfo clears and refills it before notifying the
	 * adapter.
	 */
	List<InviteItem> invitationItems = new ArrayList<InviteItem>();
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;

	private TextView myCodeText;
	private View listLayout;
	private InviteListAdapter listAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarMode(1);
		setTitleText("邀请好友");
		setContentView(R.layout.activity_invite);

		myCodeText = (TextView) findViewById(R.id.invite_code);
		codeInput = (EditText) findViewById(R.id.invite_input_code_et);
		submitButton = findViewById(R.id.submit_invite_code_bt);
		canBeInvitedLayout = findViewById(R.id.invite_input_code_layout);
		beInvitedLayout = findViewById(R.id.invited_info_layout);
		beInvitedText = (TextView) findViewById(R.id.invited_info_tv);
		statusText = (TextView) findViewById(R.id.invite_instruction_tv);
		refreshLayout = findViewById(R.id.empty_layout);
		listLayout = findViewById(R.id.invite_list_layout);
		ListView listView = (ListView) findViewById(R.id.invite_list);

		// Initializes the shared ImageLoader with default settings. The options show the default
		// avatar while loading, for empty URIs and on failure, and cache images in memory and on
		// disk.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_default_avatar)
				.showImageForEmptyUri(R.drawable.ic_default_avatar)
				.showImageOnFail(R.drawable.ic_default_avatar)
				.cacheInMemory()
				.cacheOnDisc()
				.build();
		listAdapter = new InviteListAdapter(this);
		listView.setAdapter(listAdapter);

		submitButton.setOnClickListener(this);
		refreshLayout.setOnClickListener(this);
		findViewById(R.id.invite_btn).setOnClickListener(this);

		loadInviteInfo();
	}

	private void loadInviteInfo() {
		// Hiding the retry layout also removes it as a click target until showInviteInfo reveals
		// it again on failure.
		refreshLayout.setVisibility(View.GONE);
		statusText.setVisibility(View.VISIBLE);
		statusText.setText("正在获取邀请信息...");
		new Thread(new InviteInfoTask(this)).start();
	}

	/**
	 * 显示邀请信息：我的邀请码、邀请我的人、我邀请的人
	 */
	void showInviteInfo() {
		statusText.setVisibility(View.GONE);
		// A null result or success false both show only the retry layout; nothing else on screen
		// changes.
		if (inviteInfo == null || !inviteInfo.success) {
			refreshLayout.setVisibility(View.VISIBLE);
			return;
		}
		myCodeText.setText(inviteInfo.code);
		// A non-null inviter means the user was already invited, so the code input is replaced by
		// the inviter message.
		if (inviteInfo.invitor != null) {
			canBeInvitedLayout.setVisibility(View.GONE);
			beInvitedLayout.setVisibility(View.VISIBLE);
			beInvitedText.setText("你已通过朋友" + inviteInfo.invitor.nickName + "的邀请获得牛币");
		} else {
			canBeInvitedLayout.setVisibility(View.VISIBLE);
			beInvitedLayout.setVisibility(View.GONE);
		}
		// Cleared first so a repeated load doesn't append duplicates of earlier invitees.
		invitationItems.clear();
		if (inviteInfo.invitations != null) {
			for (InviteInfo.Invitee invitee : inviteInfo.invitations) {
				InviteItem item = new InviteItem(this);
				item.nickName = invitee.nickName;
				item.avatarUrl = invitee.avatarUrl;
				item.signature = invitee.signature;
				invitationItems.add(item);
			}
		}
		// The list section is hidden when no invitees came back, including when the invitations
		// field is null.
		listLayout.setVisibility(invitationItems.isEmpty() ? View.GONE : View.VISIBLE);
		listAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_invite_code_bt:
			submitCode();
			break;
		case R.id.empty_layout:
			loadInviteInfo();
			break;
		case R.id.invite_btn:
			showInstruction();
			break;
		}
	}

	private void submitCode() {
		// Trimmed input of two characters or fewer is rejected: "ab " trims to length 2 and fails,
		// while "abc" passes.
		if (codeInput.getText().toString().trim().length() <= 2) {
			Toast.makeText(this, "请输入正确的邀请码", Toast.LENGTH_SHORT).show();
			return;
		}
		// Input and button are disabled before the thread starts so the code can't be submitted
		// twice. The dialog is kept in a field so it can still be reached after this method
		// returns.
		codeInput.setEnabled(false);
		submitButton.setEnabled(false);
		progressDialog = ProgressDialog.show(this, null, "正在提交邀请码...");
		new Thread(new InviteSubmitTask(this)).start();
	}

	/**
	 * 邀请规则说明
	 */
	private void showInstruction() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_invite_instruction, null);
		SizedDialog dialog = new SizedDialog(this, contentView, R.style.CustomDialog);
		// The cancel button's listener is given the dialog so it can dismiss it.
		contentView.findViewById(R.id.dialog_btn_cancel).setOnClickListener(new InviteDismissListener(this, dialog));
		dialog.show();
	}

	/**
	 * 从系统文件读取 wlan0 的 MAC 地址
	 */
	String getSysMacAddress() {
		BufferedReader reader = null;
		// Any failure, including a missing file, returns null. The reader is closed in finally on
		// both paths, and a close failure is only printed.
		try {
			reader = new BufferedReader(new FileReader("/sys/class/net/wlan0/address"));
			String line = reader.readLine();
			// Only the first line is read; an empty file gives null.
			return line == null ? null : line.trim();
		} catch (Exception e) {
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 从 WifiManager 读取 MAC 地址
	 */
	String getWifiMacAddress() {
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		// A null connection info gives null instead of throwing.
		return info == null ? null : info.getMacAddress();
	}

	/**
	 * 从网络接口读取 wlan0 的 MAC 地址
	 */
	String getMacAddress2() throws Exception {
		for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			// Only the interface named wlan0, compared ignoring case, is used. The first match
			// returns, and no match returns null.
			if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
				continue;
			}
			byte[] address = networkInterface.getHardwareAddress();
			if (address == null) {
				return null;
			}
			StringBuilder builder = new StringBuilder();
			for (byte b : address) {
				// Each byte becomes two lowercase hex digits and a colon; the formatter treats a
				// negative byte as unsigned, so bytes 0x0a and 0xff give "0a:ff:".
				builder.append(String.format("%02x:", b));
			}
			// Drops the trailing colon, so "0a:ff:" becomes "0a:ff"; the length check covers an
			// empty address array.
			if (builder.length() > 0) {
				builder.deleteCharAt(builder.length() - 1);
			}
			return builder.toString();
		}
		return null;
	}
}
