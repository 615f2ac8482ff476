/*
 * Runs a full-screen lock screen that shows the clock, the date, the charge status and a swipeable
 * set of today's vocabulary words over a chosen wallpaper. onCreate binds the views of the
 * inflated home page first. initData then registers the time, battery and system-dialog receivers,
 * starts listening for call state, and builds three pagers: the word pager inside the home page, a
 * nested horizontal pager holding the home page, and the outer vertical pager holding that. The
 * clock texts live in static fields, so the static update methods can refresh them without an
 * activity reference. finishLock unregisters the receivers before finishing.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.WordDetailForLockAdapter;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.broadcast.SystemDialogReceiver;
import com.dalvelix.enterprise.tuniu.broadcast.TimeTickReceiver;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.fragment.WordDetailForLockFragment;
import com.dalvelix.enterprise.tuniu.ui.view.HorizontalViewPager;
import com.dalvelix.enterprise.tuniu.ui.view.NestedHorizontalViewPager;
import com.dalvelix.enterprise.tuniu.ui.view.PageControl;
import com.dalvelix.enterprise.tuniu.ui.view.VerticalViewPager;
import com.dalvelix.enterprise.tuniu.util.BitmapUtils;
import com.dalvelix.enterprise.tuniu.util.ViewUtils;

import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LockActivity extends FragmentActivity {
	boolean active = true;
	List<Word> words;

	private View homePage;
	private ImageView overlayImage;
	private ImageView wallpaperImage;
	private TimeTickReceiver tickReceiver;
	private SystemDialogReceiver dialogReceiver;
	private LinearLayout timeLayout;
	HorizontalViewPager horizontalPager;
	private NestedHorizontalViewPager innerPager;
	private VerticalViewPager verticalPager;
	int currentPage = 1;
	PageControl pageControl;
	/**
	 * Static so updateTime, updateDate and updateCharge can also be static; they stay null until
	 * initTimeBar runs, so those methods must not be called before it.
	 */
	private static TextView timeView;
	private static TextView dateView;
	private static TextView chargeView;
	private PhoneStateListener phoneStateListener = new LockPhoneStateListener(this);
	private TelephonyManager telephonyManager;
	private static boolean screenLocked;
	/**
	 * Holds the most recently created LockActivity, set in onCreate and returned by
	 * getLockContext.
	 */
	public static Context context;
	int pageIndex = 0;
	int selectedPage = 0;
	boolean unlocking = false;
	ArrayList<View> verticalPages;
	ArrayList<View> horizontalPages;
	private ArrayList<Fragment> fragments;
	FragmentStatePagerAdapter pagerAdapter;
	float brightness = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lock_layout);
		// initViews must come first: initData uses pageControl, horizontalPager and timeLayout,
		// and loadWallpaper uses wallpaperImage, and all of these are bound there.
		initViews();
		initData();
		loadWallpaper();
		ViewUtils.setMiuiStatusBarDarkMode(this);
	}

	private void initViews() {
		verticalPager = (VerticalViewPager) findViewById(R.id.vertical_view_pager);
		inflateHomePage();
	}

	/**
	 * Inflates the home page with no parent; it is attached only later, as the first page of
	 * innerPager in initNestedPager.
	 */
	public View inflateHomePage() {
		homePage = View.inflate(this, R.layout.activity_lock_horizontal, null);
		horizontalPager = (HorizontalViewPager) homePage.findViewById(R.id.horizontal_view_pager);
		timeLayout = (LinearLayout) homePage.findViewById(R.id.lock_time_layout);
		overlayImage = (ImageView) homePage.findViewById(R.id.overlay_image);
		wallpaperImage = (ImageView) homePage.findViewById(R.id.lock_image);
		pageControl = (PageControl) homePage.findViewById(R.id.word_page_control);
		return homePage;
	}

	private void initData() {
		registerReceivers();
		telephonyManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		// The same setting sets the number of indicator dots here and the number of word fragments
		// in initWordPager, so the two counts match.
		int wordCount = AppSettings.getLockScreenWordsNum(this);
		pageControl.setPointCount(wordCount);
		initTimeBar();
		initWordPager();
		// initNestedPager must run before initVerticalPager, which adds innerPager to its page
		// list; in the other order a null would be added.
		initNestedPager();
		initVerticalPager();

		boolean firstLock = AppSettings.isFirstVisitLockScreen(context);
		if (firstLock) {
			showTutorial();
			// The flag is cleared as soon as the tutorial is shown, so it appears on the first
			// lock screen only, even if its start button is never pressed.
			AppSettings.setFirstVisitLockScreen(context, false);
		}
	}

	/**
	 * Chooses the source from the saved setting: the literal "default", the literal "system", or
	 * otherwise a content Uri string.
	 */
	void loadWallpaper() {
		String wallpaper = AppSettings.getLockScreenWallpaper(this);
		// 默认壁纸
		if (wallpaper.equals("default")) {
			wallpaperImage.setImageDrawable(getResources().getDrawable(AppSettings.getDefaultWallpaperImg(this)));
		}
		// 系统壁纸
		else if (wallpaper.equals("system")) {
			wallpaperImage.setImageDrawable(BitmapUtils.getSystemWallpaper(this, true));
		}
		// 自定义壁纸
		else {
			try {
				// 加载壁纸图片
				Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(Uri.parse(wallpaper)), null, getDecodeOptions(2));
				wallpaperImage.setImageBitmap(bitmap);
			} catch (FileNotFoundException e) {
				// If the file is missing, the image view stays empty, and the overlay below is
				// still made visible.
				e.printStackTrace();
			}
		}

		// The overlay is shown for the system and custom wallpapers and left as laid out for the
		// built-in default.
		if (!wallpaper.equals("default")) {
			overlayImage.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Decodes at 1/scale of each side in RGB_565 at 2 bytes per pixel. For example, with scale 2 a
	 * 1080x1920 image becomes 540x960, which is 540*960*2 = 1,036,800 bytes. The 100 KB array is
	 * the scratch buffer used while decoding.
	 */
	private BitmapFactory.Options getDecodeOptions(int scale) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inTempStorage = new byte[100 * 1024];
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inSampleSize = scale;

		return options;
	}

	private void showTutorial() {
		final LinearLayout helpLayout = (LinearLayout) findViewById(R.id.lock_screen_help_layout);
		View tutorial = View.inflate(this, R.layout.lock_tutorial, null);
		final ImageView roller = (ImageView) tutorial.findViewById(R.id.roller);
		final ImageView speedometer = (ImageView) tutorial.findViewById(R.id.speedometer);
		final Button startButton = (Button) tutorial.findViewById(R.id.start_button);
		final LinearLayout contentLayout = (LinearLayout) tutorial.findViewById(R.id.lock_start_layout);
		Animation fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		final Animation animation = AnimationUtils.loadAnimation(this, R.anim.roll_arc);
		contentLayout.startAnimation(fadeAnimation);
		startButton.setOnClickListener(new LockStepClickListener(this,roller,speedometer,contentLayout,animation,startButton,helpLayout));
		helpLayout.addView(tutorial);
		helpLayout.setVisibility(View.VISIBLE);
	}

	private void initTimeBar() {
		View time_bar = View.inflate(this, R.layout.fragment_layout_lock_time, null);
		timeView = (TextView) time_bar.findViewById(R.id.lock_time_text);
		dateView = (TextView) time_bar.findViewById(R.id.lock_date_text);
		chargeView = (TextView) time_bar.findViewById(R.id.lock_charge_text);
		// The texts are filled before the bar is added. The charge text starts empty until a
		// battery update arrives.
		updateTime();
		updateDate();
		updateCharge("");
		timeLayout.addView(time_bar);
	}

	private void initWordPager() {
		words = VocabularyDao.getInstance(this).getDailyWordPlan(this);
		fragments = new ArrayList<Fragment>();
		int wordCount = AppSettings.getLockScreenWordsNum(this);

		// Reads words.get(i) for every index below wordCount, so the daily plan must hold at least
		// that many words.
		for (int i = 0; i < wordCount; i++) {
			WordDetailForLockFragment fragment = new WordDetailForLockFragment(words.get(i));
			fragments.add(fragment);
		}

		pagerAdapter = new WordDetailForLockAdapter(this, getSupportFragmentManager(), fragments);
		horizontalPager.setAdapter(pagerAdapter);
		horizontalPager.setCurrentItem(0);
		setScreenLocked(false);
		// Records the first word directly, because the page-change listener is attached only
		// below, after setCurrentItem(0), so page 0 never reaches it.
		VocabularyDao.getInstance(this).updateTimeLock(words.get(0));
		// 缓存起来的Fragment的总数，要比一次显示多一些
		horizontalPager.setOffscreenPageLimit(8);
		// Keeps up to 8 pages on each side of the current one alive, so swiping back and forth
		// does not rebuild word fragments.
		horizontalPager.setOnPageChangeListener(new LockPageChangeListener(this,wordCount));
		horizontalPager.setOnTouchListener(new LockTouchListener(this));

	}

	private void initVerticalPager() {
		View indicator = new View(this);
		verticalPages = new ArrayList<View>();
		// Page order matters: index 0 is the nested pager with the home page, and index 1 is a
		// blank view.
		verticalPages.add(innerPager);
		verticalPages.add(indicator);
		verticalPager.setAdapter(new LockItemAdapter(this));
		verticalPager.setOnPageChangeListener(new LockPageStateListener(this));
	}

	private void initNestedPager() {
		innerPager = new NestedHorizontalViewPager(this);
		View indicator = new View(this);
		horizontalPages = new ArrayList<View>();
		horizontalPages.add(homePage);
		horizontalPages.add(indicator);
		innerPager.setAdapter(new LockPagerAdapter(this));
		innerPager.setOnPageChangeListener(new LockPagerListener(this));
	}

	/**
	 * Maps the text it is given to the label. "100%" shows the full message, any other non-empty
	 * value such as "80%" becomes 正在充电80%, and "" clears the label.
	 */
	public static void updateCharge(String battery) {
		if (battery.equals("100%")) {
			chargeView.setText("电量已满");
		} else if (!battery.equals("")) {
			chargeView.setText("正在充电" + battery);
		} else {
			chargeView.setText("");
		}
	}

	public static void updateDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		// Calendar numbers the days from Sunday as 1 to Saturday as 7, so a Wednesday gives "4"
		// and maps to 三.
		String day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
		if ("1".equals(day)) {
			day = "日";
		} else if ("2".equals(day)) {
			day = "一";
		} else if ("3".equals(day)) {
			day = "二";
		} else if ("4".equals(day)) {
			day = "三";
		} else if ("5".equals(day)) {
			day = "四";
		} else if ("6".equals(day)) {
			day = "五";
		} else if ("7".equals(day)) {
			day = "六";
		}


		// Month and day with two-digit padding, then two spaces and 星期 plus the weekday character.
		String curTime = formatter.format(curDate) + "  星期" + day;
		dateView.setText(curTime);
	}

	public static void updateTime() {
		// HH is the 24-hour clock, so 2:05 pm shows as 14:05.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String curTime = formatter.format(curDate);
		timeView.setText(curTime);
	}

	@Override
	public void onAttachedToWindow() {
		// 在系统锁屏之上显示并解除键盘锁
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽返回、搜索和菜单键
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_SEARCH:
		case KeyEvent.KEYCODE_MENU:
			// Returning true marks the key as handled, so the framework's default action, such as
			// finishing on back, never runs.
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		if (telephonyManager != null) {
			// Stops call-state callbacks, which would otherwise keep a reference to this activity
			// through the listener.
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Returns the instance stored in onCreate; it is null before any LockActivity has been
	 * created.
	 */
	public static Context getLockContext() {
		return context;
	}

	public void setScreenLocked(boolean screenLocked) {
		LockActivity.screenLocked = screenLocked;
	}

	public void finishLock() {

		Log.i("finish LockActivity", "success");
		// The receivers are removed before finish so they stop updating the static views of a
		// closing screen.
		unregisterReceivers();
		finish();
	}

	private void registerReceivers() {
		// 注册广播接收者
		dialogReceiver = new SystemDialogReceiver();
		// The system broadcasts CLOSE_SYSTEM_DIALOGS when dialogs should be dismissed, for example
		// when the home key is pressed.
		IntentFilter aIntentFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
		registerReceiver(dialogReceiver, aIntentFilter);
		tickReceiver = new TimeTickReceiver();
		IntentFilter tickFilter = new IntentFilter();
		// TIME_TICK fires once a minute and is delivered only to receivers registered in code.
		// BATTERY_CHANGED is sticky, so the current battery state is delivered as soon as this
		// registers.
		tickFilter.addAction(Intent.ACTION_TIME_TICK);
		tickFilter.addAction(Intent.ACTION_DATE_CHANGED);
		tickFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(tickReceiver, tickFilter);
	}

	private void unregisterReceivers() {
		try {
			if (dialogReceiver != null) {
				unregisterReceiver(dialogReceiver);
				// Setting the field to null makes a second call skip this receiver instead of
				// unregistering it twice.
				dialogReceiver = null;
			}
			if (tickReceiver != null) {
				unregisterReceiver(tickReceiver);
				tickReceiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
