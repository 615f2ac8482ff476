/*
 * Drives the app under Robolectric to check the lock-screen word review, the lock wallpaper, study
 * reminders and the push receiver. Each test sets up state through settings rows, the vocabulary
 * database or AppSettings. It then fires a system event, such as a screen-off, battery or
 * close-dialogs broadcast, an alarm's PendingIntent or a call state. Finally it asserts on the
 * activity that starts, the notification posted or the texts shown. The JVM default time zone is
 * moved by clockAt to fake the hour, so the zone saved per test instance is put back after every
 * test.
 */
package com.dalvelix.enterprise.tuniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.service.LockService;
import com.dalvelix.enterprise.tuniu.ui.activity.ExamRunActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.LockActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.MainActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.SettingActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;


/** Review words on the lock screen, its wallpaper, study reminders and push messages. */
@RunWith(RobolectricTestRunner.class)
public class LockReminderJobsTest extends AppDriver.ServerTest {

	/**
	 * JUnit builds a new instance for each test, so this holds the zone as it was before that
	 * test's clockAt call.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void tearDown() {
		// Without this, a shifted zone would carry into later tests in the same JVM and change
		// their alarm hours and clock texts.
		TimeZone.setDefault(zone);
	}

	/** Sets the device clock's hour of day by choosing the time zone. */
	private static void clockAt(int hour) {
		// The offset is the wanted hour minus the current UTC hour, and the double modulo wraps it
		// into 0..23 even when the difference is negative. For example, UTC hour 20 and wanted
		// hour 12 give (12 - 20) % 24 = -8, then +24 = 16, then % 24 = 16.
		int off = ((hour - java.time.Instant.ofEpochMilli(System.currentTimeMillis()).atZone(java.time.ZoneOffset.UTC).getHour()) % 24 + 24) % 24;
		// Offsets above 14 are turned negative by subtracting 24, so 16 becomes GMT-08:00. The
		// %+03d format always writes a sign and two digits, as in +05 or -08.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", off > 14 ? off - 24 : off)));
	}

	/** A settings row as the list builds it. */
	private static View row(SettingActivity settings, int position) {
		// Only the hour is moved; the minutes still follow the real clock.
		ListView list = settings.findViewById(R.id.setting_listview);
		// A null convertView makes the adapter inflate a new row on every call, so the row's state
		// reflects the current settings rather than a stale on-screen child.
		return list.getAdapter().getView(position, null, list);
	}

	private static void tapRow(SettingActivity settings, int position) {
		ListView list = settings.findViewById(R.id.setting_listview);
		// Position is also passed as the row id, and the call runs the list's OnItemClickListener
		// just as a tap on that row would.
		list.performItemClick(row(settings, position), position, position);
	}

	private static void choose(int item) {
		// Acts on the newest AlertDialog, so call it only right after a tap that opens a list
		// dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** Two words in learning, the first shown on the lock screen longest ago; returns their lemmas. */
	private String[] learningWords() {
		// The inserts go into the app's own SQLCipher database, so the lock screen code reads
		// these rows.
		net.sqlcipher.database.SQLiteDatabase db = VocabularyDao.getInstance(app).getDbHelper().getDatabase();
		// Takes the two lowest index_word_id rows; with fewer rows, the unused array slots stay
		// null.
		Cursor c = db.rawQuery("select index_word_id, lemma from words order by index_word_id limit 2", null);
		String[] lemmas = new String[2];
		for (int i = 0; c.moveToNext(); i++) {
			lemmas[i] = c.getString(1);
			// Both words get the same degrees, but time_lock is 100 for the first and 101 for the
			// second. The smaller value makes the first word the one shown longest ago.
			db.execSQL("insert into words_log (index_word_id, degree_fm, sense_degree_fm, time_lock) values ("
					+ c.getInt(0) + ", 10, 30, " + (100 + i) + ")");
		}
		c.close();
		return lemmas;
	}

	/** The screen goes off; returns the lock screen the app shows, or null. */
	private LockActivity screenOff() throws Exception {
		// Robolectric delivers the broadcast only to receivers already registered, such as one set
		// up when LockService is created.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Intent next = AppDriver.nextStarted(500);
		// A null intent within 500 ms means no lock screen was started.
		return next == null ? null : AppDriver.open(next);
	}

	@Test
	public void settingsTurnsLockReviewOnAndScreenOffShowsTheWordDue() throws Exception {
		String[] lemmas = learningWords();
		SettingActivity settings = AppDriver.open(SettingActivity.class);
		// Row 14 opens the dialog for how many words to review.
		tapRow(settings, 14);
		choose(0); // 复习1个单词
		// The switch starts on, so the first click turns it off and the second turns it back on,
		// which should start LockService.
		row(settings, 13).performClick(); // on by default
		assertFalse(AppSettings.isLockScreen(app));
		row(settings, 13).performClick();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(LockService.class.getName(), service.getComponent().getClassName());
		// Robolectric records started services but does not run them, so the test builds one from
		// the captured intent to make screen-off handling live.
		Robolectric.buildService(LockService.class, service).create();

		List<String> shown = AppDriver.texts(screenOff());
		// With a quota of one word, only the first word, which has the smaller time_lock, may
		// show.
		assertTrue(shown.toString(), shown.contains(lemmas[0]) && !shown.contains(lemmas[1]));
		assertTrue(shown.contains(new SimpleDateFormat("HH:mm").format(new Date())));
	}

	@Test
	public void lockScreenRotatesWordsAndStaysAwayWhenSwitchedOff() throws Exception {
		String[] lemmas = learningWords();
		// Sets the quota directly instead of through the settings dialog.
		AppSettings.setLockScreenWordsNum(app, 1);
		Robolectric.buildService(LockService.class).create();
		assertTrue(AppDriver.texts(screenOff()).contains(lemmas[0]));
		assertTrue(AppDriver.texts(screenOff()).contains(lemmas[1])); // now the one shown longest ago
		AppSettings.setLockScreen(app, false);
		// With lock review off, no activity starts, so screenOff returns null.
		assertNull(screenOff());
	}

	@Test
	public void lockScreenShowsChargeTeachesOnceAndUnlocksBySwipe() throws Exception {
		LockActivity lock = AppDriver.open(LockActivity.class);
		// A level of 50 on a scale of 100 is expected to show as 50%.
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
				.putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
		AppDriver.idle();
		assertTrue(AppDriver.texts(lock).contains("正在充电50%"));
		View help = lock.findViewById(R.id.lock_screen_help_layout);
		assertEquals(View.VISIBLE, help.getVisibility());
		// The test expects three taps of the start button to dismiss the help overlay.
		for (int i = 0; i < 3; i++)
			lock.findViewById(R.id.start_button).performClick();
		assertEquals(View.GONE, help.getVisibility());

		View root = lock.getWindow().getDecorView();
		// Measuring and laying out the decor at 720x1280 gives the pager a real size; a zero-size
		// view would not place these touch points inside it.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		View pager = lock.findViewById(R.id.vertical_view_pager);
		long t = SystemClock.uptimeMillis();
		// These y values make an upward drag at x 360 from 1100 to 200, spanning 900 px.
		int[] ys = { 1100, 1000, 700, 400, 200 };
		// Events are 20 ms apart, so the swipe lasts 80 ms. The first event is DOWN, the last is
		// UP, and those between are MOVE.
		for (int i = 0; i < ys.length; i++)
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN
					: i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 360, ys[i], 0));
		AppDriver.idle();
		assertTrue(lock.isFinishing());
		// A fresh LockActivity also keeps the help hidden, so the dismissal outlives the instance.
		assertEquals(View.GONE, AppDriver.open(LockActivity.class).findViewById(R.id.lock_screen_help_layout).getVisibility());
	}

	@Test
	public void homeKeyOrCallClosesTheLockScreen() throws Exception {
		LockActivity lock = AppDriver.open(LockActivity.class);
		// Only some close-dialog reasons end the lock screen: "globalactions" must leave it open,
		// while "homekey" must finish it.
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "globalactions"));
		AppDriver.idle();
		assertFalse(lock.isFinishing());
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		AppDriver.idle();
		assertTrue(lock.isFinishing());
		lock = AppDriver.open(LockActivity.class);
		// A ringing call state alone must finish the lock screen as well.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
		AppDriver.idle();
		assertTrue(lock.isFinishing());
	}

	@Test
	public void wallpaperFromTheRecommendedOnesOrTheGallery() throws Exception {
		SettingActivity settings = AppDriver.open(SettingActivity.class);
		// Row 15 starts the wallpaper selection screen.
		tapRow(settings, 15);
		Activity select = AppDriver.open(AppDriver.nextStarted(1000));
		// The view with this id launches, for a result, the screen that shows the recommended
		// grid.
		select.findViewById(R.id.choose_wallpaper_in_camera).performClick();
		IntentForResult pick = shadowOf(select).getNextStartedActivityForResult();
		Activity recommended = AppDriver.open(pick.intent);
		GridView grid = recommended.findViewById(R.id.wallpaperGrid);
		grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
		assertTrue(recommended.isFinishing());
		// Robolectric does not route results back on its own, so the recommended screen's result
		// code is handed to the select screen with no data.
		shadowOf(select).receiveResult(pick.intent, shadowOf(recommended).getResultCode(), null);
		ImageView wallpaper = AppDriver.open(LockActivity.class).findViewById(R.id.lock_image);
		// The grid's adapter items are compared with the resource id the lock image's drawable was
		// built from.
		assertEquals(grid.getAdapter().getItem(2), shadowOf(wallpaper.getDrawable()).getCreatedFromResId());

		select.findViewById(R.id.choose_wallpaper_in_gallery).performClick();
		pick = shadowOf(select).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		File photo = new File(app.getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// A 1080x1920 PNG in the cache dir stands in for the photo picked from the gallery.
			Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(select).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// The stored path must point to the app's own copy under files/lock_wallpaper.jpg, not to
		// the picked file.
		assertTrue(AppSettings.getLockScreenWallpaper(app).endsWith("/files/lock_wallpaper.jpg"));
		LockActivity lock = AppDriver.open(LockActivity.class);
		assertEquals(View.VISIBLE, lock.findViewById(R.id.overlay_image).getVisibility());
		assertTrue(((ImageView) lock.findViewById(R.id.lock_image)).getDrawable() instanceof BitmapDrawable);
	}

	/** A learner sets a word plan: the app schedules the reminder. */
	private ScheduledAlarm planAndAlarm() {
		AppDriver.planWords();
		// The next scheduled alarm after planning is taken as the reminder alarm.
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
	}

	/** The alarm goes off; returns the reminder it posted, or null. */
	private Notification fire(ScheduledAlarm alarm) throws Exception {
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clearing first stops a notification from an earlier fire from passing the check.
		notifications.cancelAll();
		// Sending the PendingIntent runs the reminder at once, without waiting for its trigger
		// time.
		alarm.operation.send();
		AppDriver.idle();
		// Looks up the notification posted under id 10; null means no reminder.
		return shadowOf(notifications).getNotification(10);
	}

	private int nextAlarmHour() {
		Calendar c = Calendar.getInstance();
		// Calendar uses the default zone that clockAt shifted, so the hour matches the faked
		// clock.
		c.setTimeInMillis(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().getTriggerAtMs());
		return c.get(Calendar.HOUR_OF_DAY);
	}

	@Test
	public void reminderNotificationOpensStudy() throws Exception {
		clockAt(12);
		Notification reminder = fire(planAndAlarm());
		assertEquals("您有5个单词需要学习", reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// At noon the next reminder is expected at 14:00.
		assertEquals(14, nextAlarmHour());
		Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		AppDriver.idle();
		// Clearing activities started by MainActivity's own setup keeps them from being taken for
		// the reminder's launch.
		shadowOf(app).clearNextStartedActivities();
		// The reminder's intent is delivered as a new intent to the running MainActivity, as a tap
		// on the notification would do to an existing task.
		main.newIntent(open);
		Intent study = AppDriver.nextStarted(2000);
		assertEquals(ExamRunActivity.class.getName(), study.getComponent().getClassName());
		assertEquals(10, study.getIntExtra("familiar_degree", 0));
	}

	@Test
	public void noReminderAtNightOrWhileTheAppIsInFront() throws Exception {
		clockAt(3);
		ScheduledAlarm alarm = planAndAlarm();
		// At 3 o'clock no reminder is posted, and the next alarm moves to 8 o'clock.
		assertNull(fire(alarm));
		assertEquals(8, nextAlarmHour());
		clockAt(12);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, SettingActivity.class);
		// Making an app activity the top task makes the app count as in front, which must suppress
		// the reminder even at noon.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
		assertNull(fire(alarm));
	}

	@Test
	public void settingsChooseTheReminderRingOrTurnItOff() throws Exception {
		// The expected ringtone URI is built from the raw resource id of ding.
		String bell = "android.resource://" + app.getPackageName() + "/" + R.raw.ding;
		clockAt(12);
		ScheduledAlarm alarm = planAndAlarm();
		SettingActivity settings = AppDriver.open(SettingActivity.class);
		tapRow(settings, 11);
		choose(0); // 静音
		// After choosing silent, the reminder is still posted but carries no sound.
		assertNull(fire(alarm).sound);
		tapRow(settings, 11);
		choose(1); // 默认铃声
		assertEquals("默认铃声", ((TextView) row(settings, 11).findViewById(R.id.settings_details)).getText().toString());
		assertEquals(Uri.parse(bell), fire(alarm).sound);
		row(settings, 10).performClick(); // 学习提醒 off
		assertNull(fire(alarm));
	}

	@Test
	public void pushReceiverKeepsWhatTheServiceHandsIt() throws Exception {
		Intent push = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName());
		// The receiver is found through the manifest by action and package, and the first match is
		// used.
		String name = app.getPackageManager().queryBroadcastReceivers(push, 0).get(0).activityInfo.name;
		// It is created by reflection with its no-argument constructor and called directly, with
		// no push service involved.
		BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(name).getDeclaredConstructor().newInstance();
		MiPushCommandMessage command = new MiPushCommandMessage();
		command.setCommand("register");
		command.setCommandArguments(Arrays.asList("reg-1"));
		// Message type 3 carries a command under key_command. A successful register must keep its
		// first argument as the registration id.
		receiver.onReceive(app, new Intent(push).putExtra("message_type", 3).putExtra("key_command", command));
		command.setCommand("set-alias");
		command.setCommandArguments(Arrays.asList("li"));
		// The same command object is reused and changed to set-alias.
		command.setResultCode(70000001); // failed: nothing kept
		receiver.onReceive(app, new Intent(push).putExtra("message_type", 3).putExtra("key_command", command));
		MiPushMessage message = new MiPushMessage();
		message.setContent("今天的单词已准备好");
		message.setTopic("daily");
		// Message type 1 carries a pushed message under key_message, whose content and topic are
		// kept.
		receiver.onReceive(app, new Intent(push).putExtra("message_type", 1).putExtra("key_message", message));
		assertEquals(Arrays.asList("reg-1", null, "今天的单词已准备好", "daily"), Arrays.asList(kept(receiver, "registrationId"),
				kept(receiver, "alias"), kept(receiver, "content"), kept(receiver, "topic")));
	}

	private static Object kept(Object receiver, String name) throws Exception {
		// getDeclaredField sees only fields declared on the receiver's own class, not inherited
		// ones.
		Field field = receiver.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(receiver);
	}
}
