/*
 * Runs the main screen: a pager of four fragment pages under a bottom tab bar whose colors and
 * icons follow the pager. It also holds chat connection and group listeners, analytics hooks,
 * sharing helpers and a status-bar notification. onCreate, onNewIntent and onResume each finish
 * the activity when the stored login id is empty or both book indexes are -1. Otherwise onCreate
 * inflates the layout, binds views in findViews before initPager wires the pager and tab clicks,
 * registers chat listeners that onDestroy removes, and starts a background fetch. Static fields
 * let other classes reach the running activity and its context.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.util.HanziToPinyin;
import com.umeng.analytics.MobclickAgent;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.MainPageAdapter;
import com.dalvelix.enterprise.tuniu.bean.share.SharePlatform;
import com.dalvelix.enterprise.tuniu.broadcast.AlarmReceiver;
import com.dalvelix.enterprise.tuniu.chat.core.ChatManager;
import com.dalvelix.enterprise.tuniu.chat.domain.ChatContact;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.network.AccountManager;
import com.dalvelix.enterprise.tuniu.ui.activity.base.BaseActivity;
import com.dalvelix.enterprise.tuniu.ui.view.MyViewPager;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.RequestManager;
import com.dalvelix.enterprise.tuniu.util.share.ShareHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {
	/**
	 * Time of the back press that last showed the exit toast; a second press within 3000 ms of it
	 * finishes the activity.
	 */
	private long lastBackPressTime;
	/**
	 * Set only when onCreate passes both checks and never cleared here, so getInstance returns
	 * null before the first such onCreate.
	 */
	private static MainActivity instance;
	/**
	 * Assigned at the very start of every onCreate, even one that then finishes; the share methods
	 * and handleStartMode read it.
	 */
	private static Context appContext;

	private LinearLayout tabOneLayout;
	private TextView tabOneText;
	private ImageView tabOneIconActive;
	private ImageView tabOneIconInactive;

	private LinearLayout tabTwoLayout;
	private TextView tabTwoText;
	private ImageView tabTwoIconActive;
	private ImageView tabTwoIconInactive;
	
	private LinearLayout tabThreeLayout;
	private ImageView tabThreeIconActive;
	private ImageView tabThreeIconInactive;
	private TextView tabThreeText;
	private ImageView hintIconLeft;
	private ImageView hintIconRight;

	private View dividerView;

	private LinearLayout tabFourLayout;
	private TextView tabFourText;
	private ImageView tabFourIconActive;
	private ImageView tabFourIconInactive;

	JSONObject resultJson;
	String resultTitle;
	String resultMessage;
	String firstItemText;
	int firstItemValue;
	String secondItemText;
	int secondItemValue;
	String thirdItemText;
	int thirdItemValue;
	String fourthItemText;
	int fourthItemValue;

	/**
	 * Last time read from AppSettings in onResume; -1 means none is stored and forces a refetch.
	 */
	private long savedTime;

	private NotificationManager notificationManager;
	MyViewPager viewPager;
	MainPageAdapter pagerAdapter;
	/**
	 * Reset to 0 in onCreate so the onResume that directly follows it skips the refetch, because
	 * onCreate has already started FetchWebItemsTask.
	 */
	private int resumeCount;
	long resumeTime;

	/**
	 * While false, every onResume calls checkClassStatus again.
	 */
	public boolean classInfoLoaded = false;
	/**
	 * When set, the next onResume recreates the activity, selects page 2 and clears the flag.
	 */
	public boolean needsRefresh = false;
	public boolean needsReload = false;

	Handler handler = new MainConfigHandler(this);

	private ConnectionStatusListener connectionListener;
	private GroupChangeListener groupListener;
	
	/**
	 * Starts this activity from any context, then finishes the guide screen if GuideActivity still
	 * holds an instance.
	 */
	public static void start2(Context context) {
		AppLogger.logDebug("调用MainActivity.startActivity()");
		context.startActivity(new Intent(context, MainActivity.class));
		if (GuideActivity.instance != null)
			GuideActivity.instance.finishGuide();
	}
	
	public void selectPage(int index) {
		viewPager.setCurrentItem(index);
	}

	/**
	 * Returns null until initPager has created the adapter.
	 */
	public Fragment getPageFragment( int position ) {
		if ( pagerAdapter != null ) {
			return pagerAdapter.getItem(position);
		}
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		notificationManager = (NotificationManager) this.getSystemService( Context.NOTIFICATION_SERVICE );

		// An empty login id counts as logged out, and a -1 in both book indexes counts as no book
		// chosen; either way the screen closes without building its views.
		if ("".equals(AppSettings.getLoginId(this))) {
			Log.e("not login", "not login");
			finish();
		} else if (AppSettings.getWordBookIndex(this) == -1 && AppSettings.getPhraseBookIndex(this) == -1) {
			Log.e("not set book", "not set book");
			finish();
		} else {
			setContentView(R.layout.activity_main);
			instance = this;
			findViews();
			initPager();
			resumeCount = 0;
			resumeTime = System.currentTimeMillis();			

			// Each listener gets a back-reference to this activity; onDestroy unregisters both so
			// the chat SDK stops calling into a finished activity.
			connectionListener = new ConnectionStatusListener();
			connectionListener.activity = this;
			EMChatManager.getInstance().addConnectionListener(connectionListener);
			groupListener = new GroupChangeListener();
			groupListener.activity = this;
			EMGroupManager.getInstance().addGroupChangeListener(groupListener);
			new Thread(new FetchWebItemsTask(this)).start();
		}
	}

	/**
	 * Must run before initPager, which sets click listeners and tab states on the views bound
	 * here.
	 */
	@SuppressLint("NewApi")
	private void findViews() {
		viewPager = (MyViewPager) findViewById( R.id.main_viewpager );

		tabOneLayout = (LinearLayout) findViewById(R.id.tab_one_layout);
		tabOneIconActive = (ImageView) findViewById(R.id.tab_one_image_active);
		tabOneIconInactive = (ImageView) findViewById(R.id.tab_one_image_inactive);
		tabOneText = (TextView) findViewById(R.id.tab_one_text);

		tabTwoLayout = (LinearLayout) findViewById(R.id.tab_two_layout);
		tabTwoIconActive = (ImageView) findViewById(R.id.tab_two_image_two_active);
		tabTwoIconInactive = (ImageView) findViewById(R.id.tab_two_image_two_inactive);
		tabTwoText = (TextView) findViewById(R.id.tab_two_text);
		
		tabFourLayout = (LinearLayout) findViewById(R.id.tab_four_layout);
		tabFourIconActive = (ImageView) findViewById( R.id.tab_four_image_active );
		tabFourIconInactive = (ImageView) findViewById( R.id.tab_four_image_inactive );
		tabFourText = (TextView) findViewById( R.id.tab_four_text );
		
		tabThreeLayout = (LinearLayout) findViewById(R.id.tab_three_layout);
		tabThreeIconActive = (ImageView) findViewById( R.id.tab_three_image_active );
		tabThreeIconInactive = (ImageView) findViewById( R.id.tab_three_image_inactive );
		tabThreeText = (TextView) findViewById( R.id.tab_three_text );

		dividerView = (View) findViewById( R.id.divider_line );
		hintIconLeft = (ImageView) findViewById( R.id.main_hint_icon_left );
		hintIconRight = (ImageView) findViewById( R.id.main_hint_icon_right );
	}

	/**
	 * Splits each ARGB int into four 8-bit channels, moves each channel linearly by fraction and
	 * packs them again; the int casts truncate toward zero. Example at 0.5 from 0xFF05BF8D to
	 * 0xFF999999: red 5 + (int)(0.5*148) = 79, green 191 + (int)(0.5*-38) = 172, blue 141 +
	 * (int)(0.5*12) = 147, alpha stays 255. Fraction 0 returns the start color and 1 the end
	 * color.
	 */
	public Object evaluateColor( float fraction, Object startValue,
			Object endValue ) {
		int startInt = (Integer) startValue;
		int startA = ( startInt >> 24 ) & 0xFF;
		int startR = ( startInt >> 16 ) & 0xFF;
		int startG = ( startInt >> 8 ) & 0xFF;
		int startB = startInt & 0xFF;

		int endInt = (Integer) endValue;
		int endA = ( endInt >> 24 ) & 0xFF;
		int endR = ( endInt >> 16 ) & 0xFF;
		int endG = ( endInt >> 8 ) & 0xFF;
		int endB = endInt & 0xFF;

		return (int) ( ( startA + (int) ( fraction * ( endA - startA ) ) ) << 24 ) |
				(int) ( ( startR + (int) ( fraction * ( endR - startR ) ) ) << 16 ) |
				(int) ( ( startG + (int) ( fraction * ( endG - startG ) ) ) << 8 ) |
				(int) ( ( startB + (int) ( fraction * ( endB - startB ) ) ) );
	}

	/**
	 * Crossfades two neighbouring tabs: the tab at index goes from green to grey and from its
	 * active icon to its inactive one as percent goes 0 to 1, while the tab after it does the
	 * reverse. Example: percent 0.25 on index 1 gives tab two an active icon alpha of 0.75 and tab
	 * three an active icon alpha of 0.25. Index 3 and any other value change nothing, because no
	 * tab follows the last one.
	 */
	@TargetApi(11)
	void blendTabColors( int index, float percent ) {
		int activeColor = (Integer) evaluateColor( percent, 0xFF05BF8D, 0xFF999999 );
		int inactiveColor = (Integer) evaluateColor( percent, 0xFF999999, 0xFF05BF8D );
		switch ( index ) {
			case 0:
				tabOneText.setTextColor( activeColor );
				tabOneIconActive.setAlpha( 1f - percent );
				tabOneIconInactive.setAlpha( percent );

				tabTwoText.setTextColor( inactiveColor );
				tabTwoIconInactive.setAlpha( 1f - percent );
				tabTwoIconActive.setAlpha( percent );
				break;

			case 1:
				tabTwoText.setTextColor( activeColor );
				tabTwoIconActive.setAlpha( 1f - percent );
				tabTwoIconInactive.setAlpha( percent );

				tabThreeText.setTextColor( inactiveColor );
				tabThreeIconInactive.setAlpha( 1f - percent );
				tabThreeIconActive.setAlpha( percent );
				break;

			case 2:
				tabThreeText.setTextColor( activeColor );
				tabThreeIconActive.setAlpha( 1f - percent );
				tabThreeIconInactive.setAlpha( percent );

				tabFourText.setTextColor( inactiveColor );
				tabFourIconInactive.setAlpha( 1f - percent );
				tabFourIconActive.setAlpha( percent );
				break;

			default:
				break;
		}
	}

	/**
	 * An offscreen limit of 4 keeps the neighbouring pages retained, so switching tabs does not
	 * rebuild their fragments. Below API 11, View.setAlpha does not exist, so the first tab is
	 * marked by visibility instead.
	 */
	public void initPager() {
		pagerAdapter = new MainPageAdapter( getSupportFragmentManager() );
		pagerAdapter.notifyDataSetChanged();

		viewPager.setAdapter( pagerAdapter );
		viewPager.setOffscreenPageLimit( 4 );
		viewPager.setOnPageChangeListener( new MainPageChangeListener( this ) );

		tabOneLayout.setOnClickListener( new FirstTabClickListener( this ) );
		tabTwoLayout.setOnClickListener( new SecondTabClickListener( this ) );
		tabThreeLayout.setOnClickListener( new FourthTabClickListener( this ) );
		tabFourLayout.setOnClickListener( new ThirdTabClickListener( this ) );

		if ( Build.VERSION.SDK_INT < 11 ) {
			updateTabState( 0 );
		}
	}

	// 通过可见性切换底部标签的选中状态
	final void updateTabState( int index ) {
		tabOneText.setTextColor( Color.parseColor( "#999999" ) );
		tabOneIconActive.setVisibility( View.GONE );
		tabOneIconInactive.setVisibility( View.VISIBLE );

		tabTwoText.setTextColor( Color.parseColor( "#999999" ) );
		tabTwoIconActive.setVisibility( View.GONE );
		tabTwoIconInactive.setVisibility( View.VISIBLE );

		tabFourText.setTextColor( Color.parseColor( "#999999" ) );
		tabFourIconActive.setVisibility( View.GONE );
		tabFourIconInactive.setVisibility( View.VISIBLE );
		
		tabThreeText.setTextColor( Color.parseColor( "#999999" ) );
		tabThreeIconActive.setVisibility( View.GONE );
		tabThreeIconInactive.setVisibility( View.VISIBLE );

		switch ( index ) {
			case HOME: {
				tabOneText.setTextColor( Color.parseColor( "#05bf8d" ) );
				tabOneIconActive.setVisibility( View.VISIBLE );
				tabOneIconInactive.setVisibility( View.GONE );
				break;
			}
			case WORDLIST: {
				tabTwoText.setTextColor( Color.parseColor( "#05bf8d" ) );
				tabTwoIconActive.setVisibility( View.VISIBLE );
				tabTwoIconInactive.setVisibility( View.GONE );
				break;
			}
			case EXAMPAGE: {
				tabThreeText.setTextColor( Color.parseColor( "#05bf8d" ) );
				tabThreeIconActive.setVisibility( View.VISIBLE );
				tabThreeIconInactive.setVisibility( View.GONE );
				break;
			}
			case USERINFO: {
				tabFourText.setTextColor( Color.parseColor( "#05bf8d" ) );
				tabFourIconActive.setVisibility( View.VISIBLE );
				tabFourIconInactive.setVisibility( View.GONE );
				break;
			}
		}
	}

	// 通过透明度切换底部标签的选中状态
	@TargetApi(11)
	final void updateTabAlpha( int index ) {
		tabOneText.setTextColor( Color.parseColor( "#999999" ) );
		tabOneIconActive.setAlpha( 0f );
		tabOneIconInactive.setAlpha( 1f );

		tabTwoText.setTextColor( Color.parseColor( "#999999" ) );
		tabTwoIconActive.setAlpha( 0f );
		tabTwoIconInactive.setAlpha( 1f );

		tabFourText.setTextColor( Color.parseColor( "#999999" ) );
		tabFourIconActive.setAlpha( 0f );
		tabFourIconInactive.setAlpha( 1f );
		
		tabThreeText.setTextColor( Color.parseColor( "#999999" ) );
		tabThreeIconActive.setAlpha( 0f );
		tabThreeIconInactive.setAlpha( 1f );

		switch ( index ) {
			case HOME: {
				tabOneText.setTextColor( Color.parseColor( "#05bf8d" ) );
				tabOneIconActive.setAlpha( 1f );
				tabOneIconInactive.setAlpha( 0f );
				break;
			}
			case WORDLIST: {
				tabTwoText.setTextColor( Color.parseColor( "#05bf8d" ) );
				tabTwoIconActive.setAlpha( 1f );
				tabTwoIconInactive.setAlpha( 0f );
				break;
			}
			case EXAMPAGE: {
				tabThreeText.setTextColor( Color.parseColor( "#05bf8d" ) );
				tabThreeIconActive.setAlpha( 1f );
				tabThreeIconInactive.setAlpha( 0f );
				break;
			}
			case USERINFO: {
				tabFourText.setTextColor( Color.parseColor( "#05bf8d" ) );
				tabFourIconActive.setAlpha( 1f );
				tabFourIconInactive.setAlpha( 0f );
				break;
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if ("".equals(AppSettings.getLoginId(this))) {
			Log.e("not login", "not login");
			finish();
		} else if (AppSettings.getWordBookIndex(this) == -1 && AppSettings.getPhraseBookIndex(this) == -1) {
			Log.e("not set book", "not set book");
			finish();
		} else {
			Log.i( "onNewIntent", "onNewIntent" );

			setIntent(intent);
			handleStartMode();
		}
	}

	/**
	 * A start_mode of 1 opens ExamRunActivity with 10 and 0; a missing extra reads as 0, and any
	 * value other than 1 does nothing.
	 */
	void handleStartMode() {
		if ( getIntent().getIntExtra ("start_mode", 0) == 1) {
			ExamRunActivity.start( appContext, 10, 0 );
			return;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels requests tagged getClassInfo, the tag checkClassStatus uses, so a response
		// cannot arrive while the screen is stopped.
		RequestManager.getInstance(this).cancelRequests("getClassInfo");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needsRefresh) {
			// recreate rebuilds the activity, so onDestroy and onCreate run again before page 2
			// (EXAMPAGE) is chosen.
			this.reload();
			this.getInstance().selectPage(2);
			needsRefresh = false;
		}
		AppLogger.logDebug("getClassinfo=" + classInfoLoaded);
		if (!classInfoLoaded)
			this.checkClassStatus();		

		if ("".equals(AppSettings.getLoginId(this))) {
			Log.e("not login", "not login");
			finish();
		} else if (AppSettings.getWordBookIndex(this) == -1 && AppSettings.getPhraseBookIndex(this) == -1) {
			Log.e("not set book", "not set book");
			finish();
		} else {
			MobclickAgent.onResume(this);
			AlarmReceiver.cancelNotification(this);
			// The refetch runs only on resumes after the first, when no time is stored or the
			// elapsed whole minutes exceed 5. Integer division truncates: 359,999 ms gives 359 s
			// and 5 minutes, so no fetch; 360,000 ms gives 6 minutes and fetches.
			if (resumeCount == 0) {
				resumeCount = 1;
			} else {
				savedTime = AppSettings.getLastDisTime(this);
				resumeTime = System.currentTimeMillis();
				Log.i("time", savedTime + "," + resumeTime);
				if (savedTime == -1 || ((resumeTime - savedTime) / 1000 / 60) > 5) {
					new Thread(new FetchWebItemsAltTask(this)).start();
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The null checks cover an onCreate that finished early and never registered the
		// listeners; nulling the fields makes a second call harmless.
		if (connectionListener != null) {
			EMChatManager.getInstance().removeConnectionListener(connectionListener);
			connectionListener = null;
		}
		if (groupListener != null) {
			EMGroupManager.getInstance().removeGroupChangeListener(groupListener);
			groupListener = null;
		}
		super.onDestroy();
	}

	public static MainActivity getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return appContext;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is intercepted: the first press, or one more than 3000 ms after the
		// last toast, shows the toast and records the time; a press within that window finishes.
		// Both paths return true to consume the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (System.currentTimeMillis() - lastBackPressTime > 3000) {
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
				return true;
			} else {
				finish();
				return true;
			}
		} else
			return super.onKeyDown(keyCode, event);
	}

	public void reload() {
		recreate();
	}

	final String appName = "乐词背单词";
	public String shareLogoUrl = "http://www.wordshare.example/mobile/image/share_logo.png";

	/**
	 * Decodes the launcher icon and hands it, with the logo URL, app name, title and url, to a
	 * ShareHelper for the WeChat platform; the helper is not stored. The four methods below differ
	 * only in the platform passed.
	 */
	public void shareToWechat( String title, String url ) {
		Bitmap logo = BitmapFactory.decodeResource( appContext.getResources(), R.drawable.ic_launcher );
		@SuppressWarnings("unused")
		ShareHelper helper = new ShareHelper( this, SharePlatform.wechat,
				logo, shareLogoUrl, appName, title, url );
	}

	public void shareToWechatTimeline( String title, String url ) {
		Bitmap logo = BitmapFactory.decodeResource( appContext.getResources(), R.drawable.ic_launcher );
		@SuppressWarnings("unused")
		ShareHelper helper = new ShareHelper( this, SharePlatform.wechatTimeline,
				logo, shareLogoUrl, appName, title, url );
	}

	public void shareToQQ( String title, String url ) {
		Bitmap logo = BitmapFactory.decodeResource( appContext.getResources(), R.drawable.ic_launcher );
		@SuppressWarnings("unused")
		ShareHelper helper = new ShareHelper( this, SharePlatform.QQ,
				logo, shareLogoUrl, appName, title, url );
	}

	public void shareToQZone( String title, String url ) {
		Bitmap logo = BitmapFactory.decodeResource( appContext.getResources(), R.drawable.ic_launcher );
		@SuppressWarnings("unused")
		ShareHelper helper = new ShareHelper( this, SharePlatform.QZone,
				logo, shareLogoUrl, appName, title, url );
	}

	public void shareToWeibo( String title, String url ) {
		Bitmap logo = BitmapFactory.decodeResource( appContext.getResources(), R.drawable.ic_launcher );
		@SuppressWarnings("unused")
		ShareHelper helper = new ShareHelper( this, SharePlatform.weibo,
				logo, shareLogoUrl, appName, title, url );
	}

	public void hideHints() {
		hintIconLeft.setVisibility( View.GONE );
		hintIconRight.setVisibility( View.GONE );
	}
	
	/**
	 * Tab indexes in pager order; updateTabState and updateTabAlpha switch on them, and page 2 in
	 * onResume is EXAMPAGE.
	 */
	private static final int HOME = 0;
	private static final int WORDLIST = 1;
	private static final int EXAMPAGE = 2;
	private static final int USERINFO = 3;	

	/**
	 * Sends nothing unless the account is logged in and a student id is stored; posts the token as
	 * t under the tag getClassInfo, which onStop cancels, with replies going to
	 * UserInfoResponseListener and errors to MainErrorListener.
	 */
	public void checkClassStatus() {
		if (AccountManager.getInstance(this).isLoggedIn() && AppSettings.getStudentId(this) != -1) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("t", AppSettings.getToken(this));
			RequestManager.getInstance(this).createPostRequestWithTag("http://203.0.113.10:8080/youqu/checkIsOrJoinClass.htm",
					new UserInfoResponseListener(this), new MainErrorListener(this), params, "getClassInfo");
		}
	}

	/**
	 * 通栏消息
	 * @param content
	 */
	public void showNotification(String content) {
		// The first Notification object only supplies the icon and time to the builder. Recreating
		// an existing channel id is allowed, so calling this repeatedly is fine, and the fixed id
		// 123 makes each call replace the previous notification. Tapping it opens NotifyActivity
		// with the NEW_TASK and CLEAR_TOP flags.
		AppLogger.logInfo(content);
		// 构建Notification对象
		Notification notification = new Notification(R.drawable.notification_icon_xhdpi, content, System.currentTimeMillis());
		Intent intent = new Intent(this, NotifyActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		notificationManager.createNotificationChannel(new NotificationChannel("class_message", "小班消息", NotificationManager.IMPORTANCE_DEFAULT));
		notification = new Notification.Builder(this, "class_message").setSmallIcon(notification.icon).setTicker(content).setWhen(notification.when)
				.setContentTitle("乐词消息").setContentText(content).setContentIntent(contentIntent).build();
		// 设置默认声音
		notification.defaults |= Notification.DEFAULT_SOUND;
		// 设置默认震动
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		// 设置默认指示灯
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		// 设置通知为点击后自动删除
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// 发动通知，其中的int参数是通知的标识符，之后可以通过这个标识符来进行更新
		notificationManager.notify(123, notification);
	}

	/**
	 * Registers a ChatConnectCallback with ChatManager.
	 */
	static void registerContactListener() {
		ChatManager.getInstance().registerCallback(new ChatConnectCallback());
	}

	/**
	 * Sets the index letter of a contact from its nick, or from its username when the nick is
	 * empty. The item_new_friends entry gets an empty header, and a name starting with a digit
	 * gets #. Otherwise the pinyin of the first character supplies an upper-cased first letter,
	 * and anything outside a to z falls back to #. Example: 7Days gives #, and a nick whose first
	 * character's pinyin starts with w gives W.
	 */
	static void assignContactLetter(String chatName, ChatContact contact) {
		String name = "";
		if (!TextUtils.isEmpty(contact.getNick())) {
			name = contact.getNick();
		} else {
			name = contact.getUsername();
		}
		if (chatName.equals("item_new_friends")) {
			contact.setHeader("");
		} else if (Character.isDigit(name.charAt(0))) {
			contact.setHeader( "#" );
		} else {
			contact.setHeader((HanziToPinyin.getInstance().get(name.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase()));
			char header = contact.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				contact.setHeader("#");
			}
		}
	}

	/**
	 * Registers a RosterCallback with ChatManager.
	 */
	static void registerGroupListener() {
		ChatManager.getInstance().registerCallback(new RosterCallback());
	}

	/**
	 * Registers a BlackListCallback with ChatManager.
	 */
	static void registerRosterListener() {
		ChatManager.getInstance().registerBlackListCallback(new BlackListCallback());
	}
}
