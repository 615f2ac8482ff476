/*
 * Parses the class-info JSON with Gson into the activity's classInfo and indexes the members in
 * memberMap by "11" plus uid. It then derives the user's role and the member with role 1, and asks
 * the activity to redraw its action view, class info, logo and members. A missing members list or
 * a parse failure shows a toast and finishes the activity.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.MySmallClassInfo;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.MySmallClassInfo.ClassMember;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

class MySmallClassInfoListener implements Response.Listener<String> {
	final MySmallClassActivity activity;

	MySmallClassInfoListener(MySmallClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		AppLogger.logInfo("我的小班:"+response);
		activity.loadingDialog.dismiss();
		Gson gson = new Gson();
		try {
			activity.classInfo = gson.fromJson(response,MySmallClassInfo.class );
			AppLogger.logDebug("MySmallClassActivity.mMySmallClassInfo="+activity.classInfo.toString());
			// memberMap is cleared first so that members from an earlier load do not linger.
			activity.memberMap.clear();
			if (activity.classInfo.members!=null) {
				
				
				for (ClassMember member : activity.classInfo.members) {
					activity.memberMap.put("11" + member.uid, member);
				}
				activity.refreshLatestMessage();
			} else {
				ToastUtil.show(activity,"无法获取小班信息");
				activity.finish();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.show(activity, "无法获取小班信息");
			activity.finish();
		}
		if (activity.classInfo != null) {
			//设置角色
			if (activity.classInfo.member!= null) {
				activity.userRole = activity.classInfo.member.role;
				// Status 0 or 1 overrides the server role with 2; for example, role 1 with status
				// 0 ends as userRole 2.
				if (activity.classInfo.member.status == 0 || activity.classInfo.member.status == 1) {
					activity.userRole = 2;
				} 
			}
			if (activity.classInfo.members!=null) {
				for (ClassMember member : activity.classInfo.members) {
					// Only the first member with role 1 is kept as currentMember.
					if (member.role == 1) {
						activity.currentMember=member;
						break;
					}
				}
			}
			activity.updateActionView();
			activity.bindClassInfo();
			activity.refreshLogoAndMembers();
		}
	}
	
}
