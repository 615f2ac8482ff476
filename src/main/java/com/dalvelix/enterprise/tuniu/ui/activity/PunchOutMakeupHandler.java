/*
 * Reacts to a make-up punch by message code, sharing the progress dialog stored on the activity
 * instead of keeping its own. Code 0 opens it and any other code closes it first. Success updates
 * the stored dates, the calendar view, the day total and a reward. Codes 2, 6 and 7 redraw the day
 * through onViewClick and toast a failure.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.bean.share.UserAction;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.network.WealthRewardDialog;

class PunchOutMakeupHandler extends Handler {
		final PunchOutCalendarActivity activity;

		PunchOutMakeupHandler(PunchOutCalendarActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 0 && activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			switch (msg.what) {
			case 0:
				activity.progressDialog = ProgressDialog.show(activity,
						null, "正在补打卡...");
				break;
			case 1:
				// arg1 carries the child position of the made-up day, which is passed on to
				// onViewItemClick.
				int childPosition = msg.arg1;
				Toast.makeText(activity, "补打卡成功", Toast.LENGTH_SHORT)
						.show();
				// The date is removed from the stored no-punch list for activity.dayState before
				// the view and the total refresh.
				AppSettings.removeNoPunchDateFor(activity, activity.dayState);
				activity.viewClickListener.onViewItemClick(activity.dayState, childPosition);
				activity.updateTotalDays();
				WealthRewardDialog rewardDialog = new WealthRewardDialog();
				rewardDialog.earn(activity, UserAction.punch.id,true);
				break;
			case 2:
				activity.viewClickListener.onViewClick(activity.dayState);
				Toast.makeText(activity, "补打卡失败,请确认网络是否连接",
						Toast.LENGTH_SHORT).show();
				break;

			case 6:
				activity.viewClickListener.onViewClick(activity.dayState);
				Toast.makeText(activity, "补打卡失败,服务器太忙，请稍后再试",
						Toast.LENGTH_SHORT).show();
				break;
			case 7:
				activity.viewClickListener.onViewClick(activity.dayState);
				Toast.makeText(activity, "补打卡失败", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	}
