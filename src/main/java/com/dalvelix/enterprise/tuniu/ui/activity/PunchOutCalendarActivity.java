/*
 * Shows a calendar of punch-out days, one month per ViewPager page, with the total number of
 * logged days underneath. onCreate sets up the title bar, then findViews, then setupPager; this
 * order matters because setupPager uses the buttons and text views that findViews binds. For a
 * logged-in, non-guest user whose punch data is not yet marked as downloaded, requestPunchIn posts
 * message 0 to calendarHandler and then asks PunchManager to fetch. When a cell is tapped, a
 * logged-out user is sent to registration, and a logged-in user gets a punch request sent through
 * makeupHandler.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.CalendarPagerAdapter;
import com.dalvelix.enterprise.tuniu.callback.OnViewClickListener;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.network.AccountManager;
import com.dalvelix.enterprise.tuniu.network.PunchManager;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.ui.view.CalendarDayState;
import com.dalvelix.enterprise.tuniu.ui.view.CalendarDelegate;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;

import java.util.Calendar;

/**
 * 打卡日历
 */
public class PunchOutCalendarActivity extends WordBaseActivity implements
        View.OnClickListener, CalendarDelegate {
    private TextView monthText, yearText, totalDaysText;
    private ViewPager pager;
    private ImageView prevButton, nextButton;
    private CalendarPagerAdapter pagerAdapter;
    ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_out_calendar);
        initActionBar();
        findViews();
        setupPager();

        // The fetch is skipped for the "guest" login id, for an empty login id, or when
        // AppSettings already reports the punch data as downloaded.
        if (!"guest".equals(AppSettings.getLoginId(this))
                && !"".equals(AppSettings.getLoginId(this))
                && !AppSettings.isDownloadPunchData(this)) {
            requestPunchIn();
        }
    }

    private void initActionBar() {
        setTitleBarMode(1);
        setTitleText("打卡日历");
        setRightButton("帮助", R.drawable.im_top_icon_help, clickListener);
    }

    /**
     * 日历月份控制器
     */
    final void setupPager() {
        // The adapter is given this activity, which implements CalendarDelegate, so onCellTapped
        // and onDateOutOfMonth are the methods it can call back into.
        pagerAdapter = new CalendarPagerAdapter(getSupportFragmentManager(),
                this);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new PunchOutPageChangeListener(this));
        // A page index is a month offset from DateTimeHelper's base, so the pager opens on the
        // current month; the label is set directly for that same offset.
        pager.setCurrentItem(DateTimeHelper.monthsSinceBase(Calendar
                .getInstance()));
        showMonthLabel(DateTimeHelper.monthsSinceBase(Calendar.getInstance()));

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        updateTotalDays();
    }

    /**
     * 更新打卡天数统计
     */
    final void updateTotalDays() {
        // The total comes from the local database's punch-out log count, not from any server
        // reply.
        int totalDays = 0;

        totalDays = VocabularyDao.getInstance(this).countPunchOutLogs();
        totalDaysText.setText("总共打卡天数：" + totalDays + "天");
    }

    /**
     * 找控件
     */
    private void findViews() {
        monthText = (TextView) findViewById(R.id.date_picker_month_text);
        yearText = (TextView) findViewById(R.id.date_picker_year_text);
        pager = (ViewPager) findViewById(R.id.date_picker_pager);
        prevButton = (ImageView) findViewById(R.id.picker_prev_button);
        nextButton = (ImageView) findViewById(R.id.picker_next_button);
        totalDaysText = (TextView) findViewById(R.id.punch_out_calendar_total_days);
    }

    /**
     * 显示年份月份
     */
    final void showMonthLabel(int position) {
        // position / 12 gives the years after minYear and position % 12 the zero-based month; for
        // example, position 27 shows minYear() + 2 and the name of month 4.
        yearText.setText("" + (DateTimeHelper.minYear() + position / 12));
        monthText.setText(DateTimeHelper.monthName((position % 12) + 1));
    }

    @Override
    public void onClick(View v) {
        // Prev and next move by exactly one month; ViewPager clamps an index past either end to
        // the adapter's range.
        switch (v.getId()) {
            case R.id.picker_prev_button:
                pager.setCurrentItem(pager.getCurrentItem() - 1);
                break;
            case R.id.picker_next_button:
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                break;
        }
    }

    /**
     * This handler is passed to PunchManager.punchIn, and requestPunchIn queues what = 0 on it
     * before the request starts.
     */
    Handler calendarHandler = new PunchOutCalendarHandler(this);

    /**
     * 获取打卡信息
     */
    protected void requestPunchIn() {
        // Message 0 is queued before punchIn runs, so it sits ahead of anything that call posts to
        // the same handler.
        calendarHandler.sendMessage(calendarHandler.obtainMessage(0));
        PunchManager.getInstance(this).punchIn(calendarHandler);
    }

    // 点击事件
    OnViewClickListener viewClickListener;
    CalendarDayState dayState;

    @Override
    public void onCellTapped(CalendarDayState state, OnViewClickListener listener) {
        // The listener and the tapped state are stored on the activity so they outlive this call.
        this.viewClickListener = listener;
        dayState = state;
        // A logged-out user gets the listener callback with the state and is sent to
        // RegisterActivity with next operation 6; no punch request is made.
        if (!AccountManager.getInstance(this).isLoggedIn()) {
            // 未登录
            listener.onViewClick(state);
            RegisterActivity.start(PunchOutCalendarActivity.this, 6);
        } else {
            // A logged-in user gets an empty message 0 on makeupHandler before punchToday is asked
            // to punch the tapped day's state.
            makeupHandler.sendEmptyMessage(0);
            PunchManager.getInstance(this).punchToday(makeupHandler, state);
        }
    }

    Handler makeupHandler = new PunchOutMakeupHandler(this);

    @Override
    public void onDateOutOfMonth(int calDate) {
        // Prefixing "20" turns the six-digit yyMMdd value into yyyyMMdd, so characters 0-3 are the
        // year, 4-5 the month and 6-7 the day.
        String yyyyMMdd = "20" + calDate;
        int year = Integer.valueOf(yyyyMMdd.substring(0, 4));
        int month = Integer.valueOf(yyyyMMdd.substring(4, 6));
        int day = Integer.valueOf(yyyyMMdd.substring(6, 8));

        Calendar setDate = Calendar.getInstance();
        // Calendar months are zero-based, hence month - 1; the time of day is kept from now, and
        // only the month offset is used afterwards.
        setDate.set(year, month - 1, day);

        // The adapter's pages are refreshed before the pager jumps to the month that contains the
        // tapped date.
        pagerAdapter.notifyDataSetChanged();

        pager.setCurrentItem(DateTimeHelper.monthsSinceBase(setDate));
    }

    /**
     * This is the title bar help button's listener; as a field initializer it already exists when
     * initActionBar runs in onCreate.
     */
    View.OnClickListener clickListener = new RegularClickListener(this);

    public static void start(Context context) {
        Intent intent = new Intent(context, PunchOutCalendarActivity.class);

        context.startActivity(intent);
    }
}
