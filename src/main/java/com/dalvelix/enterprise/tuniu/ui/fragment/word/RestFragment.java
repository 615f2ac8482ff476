/*
 * Card shown when a study session pauses or ends, driven by the shared WordsBookSettings state.
 * When the state is checked, it shows the completion panel with a punch or finish button,
 * depending on whether a punch-out is already logged today. Otherwise it shows how long was
 * studied and focuses the rest or punch button by minutes. Recording a no-punch date and punching
 * both pick today or yesterday the same way: after 3 am counts as today, and before it only if the
 * exam activity's start calendar is also today.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.word;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.network.AccountManager;
import com.dalvelix.enterprise.tuniu.network.PunchManager;
import com.dalvelix.enterprise.tuniu.ui.activity.ExamRunActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.RegisterActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.ShowRegularActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.WordsBookSettings;
import com.dalvelix.enterprise.tuniu.ui.fragment.base.BaseFragment;
import com.dalvelix.enterprise.tuniu.ui.view.CalendarDayState;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;
import com.dalvelix.enterprise.tuniu.util.EventTracker;
import com.dalvelix.enterprise.tuniu.util.ScreenUtil;

import java.util.Calendar;

public class RestFragment extends BaseFragment implements View.OnClickListener {
	TextView titleText, countText, remainText, hintText, dayCountText, secondaryText;
	Button punchButton, restButton, completeButton;
	/**
	 * Shared singleton state, assigned in bindViews; it supplies the checked flag, total days,
	 * count, position and study timestamp.
	 */
	WordsBookSettings state;
	RelativeLayout panelLayout, secondaryLayout;
	ImageView ruleIcon, statusIcon;
	ExamRunActivity activity11;
	private View rootView;
	/**
	 * Only mode 0 shows the position column. The no-argument constructor leaves mode at 0.
	 */
	int mode;
	/**
	 * doPunch sends message 0 to this handler before punching, and also passes it to PunchManager.
	 */
	private Handler handler = new RestFragmentHandler(this);

	public RestFragment() {

	}

	public RestFragment(int mode) {
		this.mode = mode;
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
		rootView = paramLayoutInflater.inflate(R.layout.layout_fragment_card_rest, null);
		// The inherited activity must be an ExamRunActivity. bindViews must run before refresh,
		// which reads every bound view and the state.
		activity11 = (ExamRunActivity) activity;
		bindViews();
		refresh();
		return rootView;
	}

	public void refresh() {
		// A finished session that has no punch-out logged today records a no-punch date each time
		// refresh runs.
		if (state.isChecked() && !VocabularyDao.getInstance(activity11).isPunchedOutToday()) {
			savePunchTime();
		}
		// The body gets one eleventh of the screen height as top and bottom padding. For example,
		// a 2200 px screen gives 200 px on each side.
		int paddingVertical = ScreenUtil.getScreenHeight(activity) * 1 / 11;
		rootView.findViewById(R.id.ll_rest_body).setPadding(0, paddingVertical, 0, paddingVertical);
		dayCountText.setText("" + state.getTotal());
		if (state.isChecked()) {
			AppSettings.setFirstTimeStudyNewBook(activity, false);
			titleText.setText(getResources().getString(R.string.complete_study_hint_title));
			// Once punched today, the punch button reads as finish and the separate complete
			// button is hidden. Before that, both are offered and a "show" punch event is tracked.
			if (VocabularyDao.getInstance(activity11).isPunchedOutToday()) {
				punchButton.setText("完成");
				completeButton.setVisibility(View.GONE);
			} else {
				punchButton.setText("打卡");
				EventTracker.trackPunch(activity, "show");
				completeButton.setVisibility(View.VISIBLE);
			}
			panelLayout.setVisibility(View.VISIBLE);
			showPunchState();
			hintText.setVisibility(View.GONE);
			restButton.setVisibility(View.GONE);
			statusIcon.setImageResource(R.drawable.icon_today_task_finish);
		} else {
			completeButton.setVisibility(View.GONE);
			// The millisecond timestamp becomes whole seconds. The remainder is taken only when
			// minutes is above 0, because modulo by zero would throw. For example, 1,250,000 ms
			// gives 1250 s and 20 minutes, and 1250 % 1200 leaves 50, so the label is 20分50秒.
			int timespan = (int) (state.getTimestamp() / 1000);
			int minutes = timespan / 60;
			if (minutes > 0) {
				timespan = timespan % (minutes * 60);
			}
			String timeString = minutes == 0 ? timespan + "秒" : minutes + "分" + timespan + "秒";
			// Only exactly 20, 40, 60 or 80 minutes get the dedicated texts. A value such as 21
			// falls to the default, which shows the elapsed time and uses the punch state because
			// it is 20 or more.
			switch (minutes) {
			case 20:
				titleText.setText(getResources().getString(R.string.rest_hint_title_20min));
				hintText.setText(getResources().getString(R.string.fatigue_hint_title_20min));
				showPunchState();
				break;
			case 40:
				titleText.setText(getResources().getString(R.string.rest_hint_title_40min));
				hintText.setText(getResources().getString(R.string.fatigue_hint_title_40min));
				showPunchState();
				break;
			case 60:
				titleText.setText(getResources().getString(R.string.rest_hint_title_60min));
				hintText.setText(getResources().getString(R.string.fatigue_hint_title_60min));
				showPunchState();
				break;
			case 80:
				titleText.setText(getResources().getString(R.string.rest_hint_title_80min));
				hintText.setText(getResources().getString(R.string.fatigue_hint_title_80min));
				showPunchState();
				break;
			default:
				titleText.setText("您刚才学习了" + timeString);
				if (minutes < 20) {
					showRestState();
				} else {
					showPunchState();
				}
				hintText.setVisibility(View.GONE);
				break;
			}
		}
		countText.setText(state.getCount() + "");
		// Other modes hide both the secondary column and its description text.
		if (this.mode == 0) {
			remainText.setText(state.getPosition() + "");
		} else {
			secondaryLayout.setVisibility(View.GONE);
			secondaryText.setVisibility(View.GONE);
		}
		// Listeners are set again on every refresh; each call replaces the previous one.
		punchButton.setOnClickListener(this);
		restButton.setOnClickListener(this);
		completeButton.setOnClickListener(this);
		ruleIcon.setOnClickListener(this);
	}

	/**
	 * Makes the punch button the only focusable one of the pair and gives it focus, so it becomes
	 * the default target.
	 */
	private void showPunchState() {
		hintText.setVisibility(View.VISIBLE);
		statusIcon.setImageResource(R.drawable.icon_not_task_finish);
		punchButton.setFocusable(true);
		restButton.setFocusable(false);
		punchButton.setFocusableInTouchMode(true);
		restButton.setFocusableInTouchMode(false);
		punchButton.requestFocus();
	}

	/**
	 * Mirror of showPunchState, which moves focus to the rest button for sessions under 20
	 * minutes.
	 */
	private void showRestState() {
		statusIcon.setImageResource(R.drawable.icon_review_finish);
		punchButton.setFocusable(false);
		restButton.setFocusable(true);
		punchButton.setFocusableInTouchMode(false);
		restButton.setFocusableInTouchMode(true);
		restButton.requestFocus();
	}

	private void bindViews() {
		titleText = (TextView) rootView.findViewById(R.id.tv_rest_title);
		countText = (TextView) rootView.findViewById(R.id.tv_rest_count);
		remainText = (TextView) rootView.findViewById(R.id.tv_rest_remain);
		hintText = (TextView) rootView.findViewById(R.id.tv_rest_hint);
		punchButton = (Button) rootView.findViewById(R.id.btn_punch);
		restButton = (Button) rootView.findViewById(R.id.btn_rest);
		state = WordsBookSettings.getInstance();
		statusIcon = (ImageView) rootView.findViewById(R.id.iv_rest_status_icon);
		panelLayout = (RelativeLayout) rootView.findViewById(R.id.rl_rest_second_panel);
		dayCountText = (TextView) rootView.findViewById(R.id.tv_rest_day_count);
		ruleIcon = (ImageView) rootView.findViewById(R.id.iv_study_rule);
		secondaryLayout = (RelativeLayout) rootView.findViewById(R.id.rl_rest_second_column);
		secondaryText = (TextView) rootView.findViewById(R.id.tv_rest_secondary_desc_text);
		completeButton = (Button) rootView.findViewById(R.id.btn_complete_study);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// An unfinished session, or one already punched today, just closes the exam. Otherwise a
		// logged-in user punches, and a guest is sent to registration with a failure event
		// tracked.
		case R.id.btn_punch:
			if (!state.isChecked()) {
				this.activity11.closeExam();
			} else if (VocabularyDao.getInstance(this.activity11).isPunchedOutToday()) {
				this.activity11.closeExam();
			} else {
				EventTracker.trackPunch(activity, "click");
				if (AccountManager.getInstance(activity11).isLoggedIn()) {
					doPunch();
				} else {
					RegisterActivity.start(activity11, 0);
					EventTracker.trackPunch(activity, "fail_未登录");
				}
			}
			break;
		case R.id.btn_rest:
			// Lets the user keep studying by restarting the session in the exam activity.
			this.activity11.restartSession();
			break;
		case R.id.btn_complete_study:
			AppLogger.logDebug("点击完成记录时间");
			this.activity11.closeExam();
			break;
		case R.id.iv_study_rule:
			ShowRegularActivity.launch(activity11, 0);
			break;
		default:
			break;
		}
	}

	public void savePunchTime() {
		Calendar now = Calendar.getInstance();
		int startDate;
		// At or before 3 am today, a session started today still counts as today. For example,
		// starting at 0:30 and ending at 1:00 gives today, but starting the previous evening and
		// ending at 1:30 gives yesterday's compact date.
		if (now.after(DateTimeHelper.todayAt3am())) {
			AppLogger.logDebug("补打卡--学习时间超过三点");
			startDate = DateTimeHelper.todayCompact();
		} else {
			if (isSameDay(now)) {
				AppLogger.logDebug("补打卡--是今天开始学习");
				startDate = DateTimeHelper.todayCompact();
			} else {
				AppLogger.logDebug("补打卡--学习时间没超过三点");
				startDate = DateTimeHelper.yesterdayCompact();
			}
		}
		AppLogger.logDebug("保存的补打卡时间：" + startDate);
		AppSettings.addNoPunchDate(activity11, "" + startDate);
	}

	/**
	 * Compares only year, month and day of month of the activity's start calendar with now; the
	 * time of day is ignored.
	 */
	private boolean isSameDay(Calendar now) {
		int startYear = this.activity11.calendar.get(Calendar.YEAR);
		int startMonth = this.activity11.calendar.get(Calendar.MONTH);
		int startDay = this.activity11.calendar.get(Calendar.DAY_OF_MONTH);
		int nowYear = now.get(Calendar.YEAR);
		int nowMonth = now.get(Calendar.MONTH);
		int nowDay = now.get(Calendar.DAY_OF_MONTH);
		return startYear == nowYear && startMonth == nowMonth && startDay == nowDay;
	}

	protected void doPunch() {
		// Message 0 goes to the handler before the request is made.
		Message message = handler.obtainMessage(0);
		handler.sendMessage(message);
		Calendar now = Calendar.getInstance();
		// Uses the same today-or-yesterday rule as savePunchTime, but passes a CalendarDayState to
		// PunchManager instead of a compact date.
		if (now.after(DateTimeHelper.todayAt3am())) {
			AppLogger.logDebug("补打卡--学习时间超过三点");
			PunchManager.getInstance(activity).punchToday(handler, CalendarDayState.TODAY);
		} else {
			boolean isSameTodate = isSameDay(now);
			if (isSameTodate) {
				AppLogger.logDebug("补打卡--是今天开始学习");
				PunchManager.getInstance(activity).punchToday(handler, CalendarDayState.TODAY);
			} else {
				AppLogger.logDebug("补打卡--学习时间没超过三点");
				PunchManager.getInstance(activity).punchToday(handler, CalendarDayState.YESTERDAY);
			}
		}
	}

}
