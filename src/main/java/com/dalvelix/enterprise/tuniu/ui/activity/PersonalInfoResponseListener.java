/*
 * Fills the personal-info screen from a Volley string reply. The raw text is logged and the
 * loading dialog closed first; the JSON's message object then feeds the nickname, level, school,
 * avatar, description, sex and class views. A false success flag ends in a failure toast and a
 * visible error view. So does any exception while parsing or reading a field, such as a missing
 * key or a non-numeric exp.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

import com.android.volley.Response;
import com.dalvelix.enterprise.tuniu.ui.fragment.home.MineFragment;

import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

import org.json.JSONObject;

 class PersonalInfoResponseListener implements Response.Listener<String>{
	final PersonalInfoActivity activity;

	PersonalInfoResponseListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

		@Override
		public void onResponse(String response) {
			AppLogger.logInfo(response);
			activity.loadingDialog.dismiss();
			try {
				JSONObject object = new JSONObject(response);
				if (object.getBoolean("success")) {
					JSONObject accuJsonObject = object
							.getJSONObject("message");
					activity.nickNameText.setText(accuJsonObject
							.getString("nick_name"));
					
					// exp arrives as text and is parsed here. The activity turns it into a level,
					// which labels the badge as Lv.N and also indexes MineFragment.levelTitles, so
					// the level must fall within that array.
					int exp = Integer.parseInt(accuJsonObject.getString("exp"));
					int level = activity.getLevel(exp);
					activity.levelText.setVisibility(View.VISIBLE);
					activity.levelText.setText("Lv." + level);
					activity.levelTitleText.setText(MineFragment.levelTitles[level]);
					
					// A JSON null reads back through getString as the text "null", so that text
					// marks an unset school and shows the not-filled placeholder.
					if (accuJsonObject.getString("school_name").equals(
							"null")) {
						activity.schoolText.setText("未填写");
					} else {
						activity.schoolText.setText(accuJsonObject
								.getString("school_name"));
					}
					// The avatar URL is the base address plus the access_token field plus an _h
					// suffix, loaded into avatarImage with the activity's display options.
					activity.imageLoader.displayImage(
							"http://avatars.example/"
									+ accuJsonObject
											.getString("access_token") + "_h",
							activity.avatarImage, activity.avatarOptions);
					if (accuJsonObject.getString("description") == null
							|| accuJsonObject.getString("description")
									.equals("null")) {
						activity.descriptionText.setText("这个人很懒 什么都没有留下");
					} else {
						activity.descriptionText.setText(accuJsonObject
								.getString("description"));
					}
					// Sex code 1 shows male, 2 shows female, and any other value shows the
					// kept-private label.
					if (accuJsonObject.getInt("sex") == 1) {
						activity.sexText.setText("男");
					} else if (accuJsonObject.getInt("sex") == 2) {
						activity.sexText.setText("女");
					} else {
						activity.sexText.setText("保密");
					}
					String className = accuJsonObject
							.getString("className");
					activity.classNameText.setText(className);
					// The class name picks the rows to show. The invite value shows only the
					// invite row. The no-class value hides all three rows and disables classView.
					// Any other name shows the detail row and enables classView.
					if (className.equals("邀请加入")) {

						activity.classView.setVisibility(View.GONE);
						activity.inviteView.setVisibility(View.VISIBLE);
					} else if (className.equals("暂无小班")) {
						activity.classDetailView.setVisibility(View.GONE);
						activity.classView.setVisibility(View.GONE);
						activity.inviteView.setVisibility(View.GONE);
						activity.classView.setEnabled(false);
					} else {
						activity.classView.setEnabled(true);
						activity.classDetailView.setVisibility(View.VISIBLE);
						activity.inviteView.setVisibility(View.GONE);
						activity.classView.setVisibility(View.GONE);
					}

				} else {
					ToastUtil.show(activity, "获取失败，请检查网络");
					activity.errorView.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				// JSON errors and number-format errors alike land here and take the same failure
				// path.
				e.printStackTrace();
				ToastUtil.show(activity, "获取失败，请检查网络");
				activity.errorView.setVisibility(View.VISIBLE);
			}
		}
	}
