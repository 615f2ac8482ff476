/*
 * Launch routing, the guide, book choice, plan setup and the home screen, each run as a user
 * would, against the server that AppDriver.ServerTest provides. Screens are opened through
 * AppDriver, and the next screen is read from the Intent the app starts, waited for up to a time
 * limit. Settings and database rows are set directly where a step should be skipped, and taps go
 * to list items, dialog buttons and pickers. Dialogs are reached through
 * ShadowDialog.getLatestDialog, so each dialog has to be the latest one shown when its button is
 * tapped.
 */
package com.dalvelix.enterprise.tuniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.dalvelix.enterprise.tuniu.bean.pay.Order;
import com.dalvelix.enterprise.tuniu.bean.sync.StudyPlan;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.review.StudyPlanManager2;
import com.dalvelix.enterprise.tuniu.ui.activity.GuideActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.LoginActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.MainActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.RegisterActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.SelectBookActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.SelectStudyModeActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.SettingPlanActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.WelcomeActivity;
import com.dalvelix.enterprise.tuniu.ui.view.MyWheelView;


/** Launch and routing, the guide, choosing a word book, arranging the plan and the word home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends AppDriver.ServerTest {

	/** An account on the server, logged in as LoginTask leaves the settings. */
	private void logIn() {
		// Registers a fresh account on the server and stores its login in the app's settings.
		AppDriver.logIn(server.accounts.register("li.lei@yuanhang.example", "secret1"));
	}

	/**
	 * Returns the class name of the next activity the app starts within millis, or null if none
	 * starts, so a test can assert that a tap leads nowhere.
	 */
	private static String started(long millis) {
		Intent next = AppDriver.nextStarted(millis);
		return next == null ? null : next.getComponent().getClassName();
	}

	/**
	 * Opens the launcher and waits up to 10 seconds for where it routes, enough for it to finish
	 * its work before moving on.
	 */
	private String launch() throws Exception {
		AppDriver.open(WelcomeActivity.class);
		return started(10000);
	}

	@Test
	public void guideStartButtonSendsANewUserToRegister() throws Exception {
		GuideActivity guide = AppDriver.open(GuideActivity.class);
		guide.findViewById(R.id.start_button).performClick();
		// A tap with no account leads straight to registration.
		assertEquals(RegisterActivity.class.getName(), started(2000));
	}

	@Test
	public void launcherRoutesByLoginAndWordBook() throws Exception {
		// The first-guide flag is turned off so routing goes by login and word book instead of
		// showing the guide.
		AppSettings.setFirstGuidePage7(app, false);
		assertEquals(RegisterActivity.class.getName(), launch());
		logIn();
		// Logged in with no word book chosen, the launcher asks for a book; with book index 0 set
		// it opens the home screen.
		assertEquals(SelectBookActivity.class.getName(), launch());
		AppSettings.setWordBookIndex(app, 0);
		assertEquals(MainActivity.class.getName(), launch());
		// a logged-out id as the app reads it back from its settings file after a restart
		AppSettings.setLoginId(app, new String(""));
		assertEquals(LoginActivity.class.getName(), launch());
	}

	/**
	 * Builds the row view through the adapter and passes it to performItemClick, then idles the
	 * main looper so the click's work and any started activity are in place before the caller
	 * checks.
	 */
	private static void clickItem(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		AppDriver.idle();
	}

	@Test
	public void choosingAFreeWordBookStartsItsPlan() throws Exception {
		logIn();
		// startMode 0 opens the chooser in its first-time mode.
		Intent intent = new Intent(app, SelectBookActivity.class).putExtra("startMode", 0);
		SelectBookActivity select = AppDriver.open(intent);
		clickItem(select, R.id.list_book, 1); // 大学
		// goBack on the word list must return to the category list and keep the activity open, so
		// the same category can be chosen again.
		select.goBack(); // back to the categories, not out
		assertFalse(select.isFinishing());
		clickItem(select, R.id.list_book, 1);
		clickItem(select, R.id.list_word, 0); // 大学英语四级词汇, book index 0
		Intent next = AppDriver.nextStarted(2000);
		assertEquals(SelectStudyModeActivity.class.getName(), next.getComponent().getClassName());
		// The chosen book's index and category travel to the study-mode screen as extras.
		assertEquals(0, next.getIntExtra("bookIndex", -1));
		assertEquals("大学", next.getStringExtra("bookClass"));
	}

	@Test
	public void aPaidBookOpensOnlyAfterAPaidOrderAndGuestsAreSentToRegister() throws Exception {
		// startMode 1 with bookType 2 lists paid books; no one is logged in yet.
		Intent intent = new Intent(app, SelectBookActivity.class).putExtra("startMode", 1).putExtra("bookType", 2);
		SelectBookActivity select = AppDriver.open(intent);
		clickItem(select, R.id.list_word, 2); // 四级核心词组, book index 101, 30 牛币
		// For a guest, no activity starts within 500 ms; a dialog offering to log in is shown
		// instead.
		assertNull(started(500));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog2).performClick(); // 前往登录
		assertEquals(RegisterActivity.class.getName(), started(1000));

		logIn();
		VocabularyDao dao = VocabularyDao.getInstance(app);
		// The two orders differ only in id and fourth argument; with only this one stored the book
		// stays locked and the coin dialog is shown.
		dao.insertOrder(new Order(1, AppSettings.getStudentId(app), 101, 0, 3.0, 0, 0, 0, 1)); // still processing
		clickItem(select, R.id.list_word, 2);
		assertNull(started(500));
		TextView price = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_price);
		assertEquals("30牛币", price.getText().toString()); // the coin dialog
		// With this second order stored, the same tap opens the study-mode screen for book 101.
		dao.insertOrder(new Order(2, AppSettings.getStudentId(app), 101, 1, 3.0, 0, 0, 0, 1));
		clickItem(select, R.id.list_word, 2);
		Intent next = AppDriver.nextStarted(1000);
		assertEquals(SelectStudyModeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(101, next.getIntExtra("bookIndex", -1));
	}

	@Test
	public void aDailyCountPlanIsSavedAndOpensTheHomeScreen() throws Exception {
		logIn();
		Intent intent = new Intent(app, SelectStudyModeActivity.class).putExtra("bookIndex", 0)
				.putExtra("bookClass", "大学").putExtra("bookType", 1);
		SelectStudyModeActivity mode = AppDriver.open(intent);
		// The expected total on the plan screen is read from the database before the plan is set
		// up.
		int words = VocabularyDao.getInstance(app).countUnlearnedByBookType(0);
		mode.findViewById(R.id.llyt_mode2).performClick(); // 固定词量
		AppDriver.idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		MyWheelView wheel = (MyWheelView) dialog.findViewById(R.id.wv_number_picker);
		// Scrolling to 0 selects the first count; the ACTION_UP then ends the touch, and the 200
		// ms idle gives the wheel time to settle before the positive button reads the value.
		wheel.scrollTo(0, 0); // the first count, "5"
		wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idle();

		// The plan screen must show the book's unlearned count and the chosen 5 per day.
		SettingPlanActivity plan = AppDriver.open(AppDriver.nextStarted(1000));
		assertEquals(words + "", ((TextView) plan.findViewById(R.id.word_count)).getText().toString());
		assertEquals("5", ((TextView) plan.findViewById(R.id.phrase_count)).getText().toString());
		plan.findViewById(R.id.start_button).performClick();
		AppDriver.idle();
		// the voice packs of the book are offered; the user skips them
		ShadowDialog.getLatestDialog().findViewById(R.id.download_read_cancle_button).performClick();
		assertEquals(MainActivity.class.getName(), started(1000));
		// Once the plan starts, the book index, study mode 2 and the count of 5 must be saved in
		// the settings.
		assertEquals(0, AppSettings.getWordBookIndex(app));
		assertEquals(2, AppSettings.getWordStudyMode(app));
		assertEquals(5, AppSettings.getWordEveryDayNumber(app));
	}

	@Test
	public void anEndDatePlanSpreadsTheBookOverTheDaysLeftAndKeepsToAYear() throws Exception {
		Intent intent = new Intent(app, SelectStudyModeActivity.class).putExtra("bookIndex", 0).putExtra("bookType", 1);
		SelectStudyModeActivity mode = AppDriver.open(intent);
		mode.findViewById(R.id.llyt_mode1).performClick(); // 截止日期
		AppDriver.idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		DatePicker picker = (DatePicker) dialog.findViewById(R.id.datePicker);
		Calendar end = Calendar.getInstance();
		// Two years ahead is beyond the allowed span: the picker shows a toast and is pulled back
		// by one year.
		end.add(Calendar.YEAR, 2);
		picker.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
		assertEquals("学习周期不能超过一年", ShadowToast.getTextOfLatestToast());
		assertEquals(end.get(Calendar.YEAR) - 1, picker.getYear());

		end = Calendar.getInstance();
		end.add(Calendar.DATE, 10);
		picker.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		SettingPlanActivity plan = AppDriver.open(AppDriver.nextStarted(1000));
		// Calendar months start at 0, hence the +1 to match the summary's date.
		String date = end.get(Calendar.YEAR) + "-" + (end.get(Calendar.MONTH) + 1) + "-" + end.get(Calendar.DAY_OF_MONTH);
		// the book's 23 words over 10 days
		assertEquals(date + "截止\n预计每日学习新词3个",
				((TextView) plan.findViewById(R.id.plan_summary)).getText().toString());
	}

	@Test
	public void homeScreenShowsThePlanProgressFromTheDatabase() throws Exception {
		logIn();
		StudyPlan plan = new StudyPlan();
		plan.setBookIndex(0);
		plan.setType(1);
		plan.setStudyMode(2);
		plan.setEveryDayNumber(5);
		plan.setBookLearning(true);
		// Builds the words_log rows for book 0 with daily count 5, as a saved plan would.
		StudyPlanManager2.getInstance().addUnlearnedWords(app, plan); // as SettingPlanActivity saves a plan
		// 5 of the book's 23 words learned since
		VocabularyDao.getInstance(app).getDbHelper().getDatabase().execSQL("update words_log set degree_fm=10,"
				+ " sense_degree_fm=10 where index_word_id in (select index_word_id from words_levels where book_id=2 limit 5)");

		MainActivity main = AppDriver.open(MainActivity.class);
		// The main looper runs 3 seconds ahead so the progress ring's animation reaches its final
		// value.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the ring's animation
		List<String> texts = AppDriver.texts(main);
		assertTrue(texts.toString(), texts.contains("未学 23"));
		// getField reads the views' private fields. Progress 21 matches 5 learned of 23 as
		// 5*100/23 = 21.7, cut down to a whole number.
		assertEquals(21, (int) ReflectionHelpers.getField(main.findViewById(R.id.roundProgress), "progress"));
		assertEquals("4", ReflectionHelpers.getField(main.findViewById(R.id.variableTextView), "wordCount"));
		// The second tab's tap must turn the main pager to page 1.
		main.findViewById(R.id.tab_two_layout).performClick();
		assertEquals(1, ((ViewPager) main.findViewById(R.id.main_viewpager)).getCurrentItem());
	}
}
