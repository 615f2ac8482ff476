/*
 * Robolectric tests that drive the discovery tab, banners, the listening-app entry, app
 * recommendations, night mode, settings rows, sync, help, feedback and the rules pages through
 * real clicks against the test server inherited from AppDriver.ServerTest. Helpers sign a user in,
 * open the discovery tab and read back the next started activity in one of two ways. next waits
 * for the intent with AppDriver.nextStarted and launches it, while started only idles and pops the
 * intent the shadow application recorded. installMarket registers a fake market handler so market
 * links resolve, and marketLink unwraps the chooser the app sends. Settings rows are addressed by
 * adapter position, so the positions in these tests follow the order of the settings list.
 */
package com.dalvelix.enterprise.tuniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.activity.AboutUsActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.AppRecommendActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.ContactServiceActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.FeedBackActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.FeedBackForUMengActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.HelpCenterActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.HelpCenterAnswerActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.MainActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.RanksActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.RechargeActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.RegisterActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.SettingActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.ShowListenApp;
import com.dalvelix.enterprise.tuniu.ui.activity.ShowRegularActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.WebViewActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.small_classes.SmallClassHomeActivity;
import com.dalvelix.enterprise.tuniu.ui.view.AdViewPager;

import server.Accounts.User;

/**
 * The discovery tab, banners, the listening app and rating, app recommendations, settings (night mode
 * and the rows no other area covers), sync, help, feedback, about and the rules pages.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverySettingsJobsTest extends AppDriver.ServerTest {

	/** Signs in as LoginTask leaves it, with a word book chosen (MainActivity needs both). */
	private User signIn(User u) {
		AppSettings.setWordBookIndex(app, 0);
		// Returns the user AppDriver.logIn hands back, so tests can match server-side records
		// against its loginId or id.
		return AppDriver.logIn(u);
	}

	/**
	 * Registers a new account on the test server on every call, so each test that calls it signs
	 * in as its own fresh user.
	 */
	private User signIn() {
		return signIn(server.accounts.register("li@yuanhang.example", "secret1"));
	}

	/**
	 * Opens MainActivity and clicks the fourth tab's layout, so the discovery views exist before
	 * tests look them up on the returned activity.
	 */
	private MainActivity discoveryTab() throws Exception {
		MainActivity main = AppDriver.open(MainActivity.class);
		main.findViewById(R.id.tab_four_layout).performClick();
		return main;
	}

	/**
	 * Waits up to 3000 ms for the next started intent and fails unless its component class is
	 * exactly type. It then launches that intent, so the caller gets the live screen to drive.
	 */
	private <T extends Activity> T next(Class<T> type) throws Exception {
		Intent intent = AppDriver.nextStarted(3000);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return AppDriver.open(intent);
	}

	/**
	 * Unlike next, this neither waits nor launches: it idles once and pops the intent the shadow
	 * application recorded. If nothing was started it returns null, and callers that call
	 * getComponent on it then fail.
	 */
	private static Intent started() {
		AppDriver.idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** A market app that takes market:// links, as the rate and listening-app entries look for. */
	private void installMarket() {
		ResolveInfo market = new ResolveInfo();
		market.activityInfo = new ActivityInfo();
		market.activityInfo.packageName = "com.market.example";
		market.activityInfo.name = "com.market.example.Details";
		for (String id : new String[] { "cn.edu.zjicm.wordsnet_d", "cn.edu.zjicm.listen" })
			shadowOf(app.getPackageManager()).addResolveInfoForIntent(
					new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)), market);
	}

	/**
	 * The app wraps its market intent in a chooser. This checks the chooser action, takes the
	 * wrapped intent from EXTRA_INTENT, checks it targets the fake market package and returns its
	 * data URI for comparison.
	 */
	private static Uri marketLink(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent chosen = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.market.example", chosen.getPackage());
		return chosen.getData();
	}

	/**
	 * Builds the row's view and fires the list's item click with it, so the activity's item-click
	 * listener runs as if the row were tapped. The position doubles as the row id.
	 */
	private static void tapRow(SettingActivity settings, int position) {
		ListView list = settings.findViewById(R.id.setting_listview);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/**
	 * Returns a freshly built row view (no convertView). Clicking it runs listeners set on the row
	 * view itself, not the list's item-click listener that tapRow reaches.
	 */
	private static View row(SettingActivity settings, int position) {
		ListView list = settings.findViewById(R.id.setting_listview);
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Dumps words_log ordered by word id, with columns joined by commas and one newline per row,
	 * so two dumps compare as plain strings. An empty table gives "", and a NULL column shows as
	 * "null" because a null String is appended that way. For example, a row (3,10,20,…) becomes
	 * "3,10,20,…\n".
	 */
	private static String wordsLog() {
		Cursor c = VocabularyDao.getInstance(RuntimeEnvironment.getApplication()).getDbHelper().getDatabase()
				.rawQuery("select * from words_log order by index_word_id", null);
		StringBuilder rows = new StringBuilder();
		while (c.moveToNext()) {
			for (int i = 0; i < c.getColumnCount(); i++)
				rows.append(c.getString(i)).append(i + 1 < c.getColumnCount() ? "," : "\n");
		}
		c.close();
		return rows.toString();
	}

	// ------------------------------------------------------------------ discovery, banners, listening app

	@Test
	public void discoveryMarksASectionTheServerBumpedAndOpensItsPage() throws Exception {
		signIn();
		server.site.putWebItem("XueXiZiLiao", "http://m.studysite.example/app/learn-2.html", 3);
		// Both local versions are zeroed, and their badges must still stay hidden while only the
		// learning section's badge appears for the server's version 3.
		AppSettings.setActivityAreaVersion(app, 0);
		AppSettings.setNeceAppVersion(app, 0);
		MainActivity main = discoveryTab();
		View learnBadge = main.findViewById(R.id.study_data_remind);
		// The page config arrives asynchronously, so the test polls for up to 5000 ms before
		// checking the other badges.
		assertTrue(AppDriver.runUntil(() -> learnBadge.getVisibility() == View.VISIBLE, 5000));
		assertEquals(View.GONE, main.findViewById(R.id.activity_area_remind).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.app_remind).getVisibility());
		main.findViewById(R.id.learn).performClick();
		WebViewActivity page = next(WebViewActivity.class);
		assertEquals("学习资料", page.getIntent().getStringExtra("title"));
		// The web view is found by walking the decor view tree rather than by id, and its last
		// loaded URL must be the one the server published.
		assertEquals("http://m.studysite.example/app/learn-2.html", shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());
		assertEquals(View.GONE, learnBadge.getVisibility());
		// Opening the page hides the badge and stores the server's version 3 locally, which is
		// what keeps the badge from coming back.
		assertEquals(3, AppSettings.getStudyDataVersion(app));
	}

	/**
	 * Depth-first search that returns the first WebView in the tree, or null. The loop condition
	 * re-checks instanceof on each pass, so a leaf view simply ends the loop.
	 */
	private static WebView webView(View view) {
		if (view instanceof WebView)
			return (WebView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			WebView found = webView(((ViewGroup) view).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void discoveryShortcutsOpenTheClassRanksShareAndRating() throws Exception {
		signIn();
		installMarket();
		MainActivity main = discoveryTab();
		// The small-class click is made only after classInfoLoaded is set, so it acts on loaded
		// class data.
		assertTrue(AppDriver.runUntil(() -> main.classInfoLoaded, 5000)); // the user has no class yet
		main.findViewById(R.id.smallcalss).performClick();
		assertEquals(SmallClassHomeActivity.class.getName(), started().getComponent().getClassName());
		main.findViewById(R.id.excellent).performClick();
		assertEquals(RanksActivity.class.getName(), started().getComponent().getClassName());
		main.findViewById(R.id.share).performClick();
		// Share opens a dialog instead of an activity, so the check is for the first share icon in
		// the latest dialog.
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.shareIcon0));
		main.findViewById(R.id.group_buy).performClick();
		// The rating entry goes to the market details link for the app's own id, via a chooser.
		assertEquals("market://details?id=cn.edu.zjicm.wordsnet_d", marketLink(started()).toString());
	}

	@Test
	public void ranksAskAGuestToSignIn() throws Exception {
		// A "guest" login id plus a chosen word book is enough to reach the tab without a
		// registered account.
		AppSettings.setLoginId(app, "guest");
		AppSettings.setWordBookIndex(app, 0);
		discoveryTab().findViewById(R.id.excellent).performClick();
		Intent register = started();
		assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
	}

	@Test
	public void bannersOfThePageConfigShowOnTheClassHomeAndOpenTheirPages() throws Exception {
		signIn();
		// The banners are added in order, so image 1 (the second) must open the second page's URL.
		server.site.addBanner("http://avatars.example/b1.png", "http://m.studysite.example/app/b1.html");
		server.site.addBanner("http://avatars.example/b2.png", "http://m.studysite.example/app/b2.html");
		SmallClassHomeActivity home = AppDriver.open(SmallClassHomeActivity.class);
		AdViewPager banner = AppDriver.find(home.getWindow().getDecorView(), AdViewPager.class);
		// getImageViews stays null until the banner data is loaded, so the test polls for it.
		assertTrue(AppDriver.runUntil(() -> banner.getImageViews() != null, 5000));
		assertEquals(2, banner.getImageViews().size());
		banner.getImageViews().get(1).performClick();
		Intent page = started();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://m.studysite.example/app/b2.html", page.getStringExtra("url"));
	}

	@Test
	public void listeningAppOpensIfInstalledElseItsIntroLeadsToTheMarket() throws Exception {
		signIn();
		installMarket();
		MainActivity main = discoveryTab();
		main.findViewById(R.id.listen).performClick();
		ShowListenApp intro = next(ShowListenApp.class);
		// Before the app is installed, the entry opens an intro pager of five pages.
		assertEquals(5, ((ViewPager) intro.findViewById(R.id.view_pager)).getAdapter().getCount());
		intro.findViewById(R.id.open_listen_app).performClick();
		assertEquals("market://details?id=cn.edu.zjicm.listen", marketLink(started()).toString());
		// Installing a package with the listening app's name makes the same entry launch that app
		// directly, at its welcome activity.
		PackageInfo listen = new PackageInfo();
		listen.packageName = "cn.edu.zjicm.listen";
		shadowOf(app.getPackageManager()).installPackage(listen);
		main.findViewById(R.id.listen).performClick();
		assertEquals("cn.edu.zjicm.listen.activity.WelcomeActivity", started().getComponent().getClassName());
	}

	@Test
	public void appRecommendationsLoadTheirPageWithTheAppBridge() throws Exception {
		// This runs without signing in; the page loads a fixed URL and registers a JavaScript
		// bridge named "android".
		AppRecommendActivity page = AppDriver.open(AppRecommendActivity.class);
		WebView web = page.findViewById(R.id.ug_content);
		assertEquals("http://www.apphost.example/mobile/tuijian/app_tj.html", shadowOf(web).getLastLoadedUrl());
		assertNotNull(shadowOf(web).getJavascriptInterface("android"));
		// Finishing the page load by hand must leave the most recent dialog no longer showing.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	// ------------------------------------------------------------------ night mode

	@Test
	public void nightModeFromTheWordTabAndBackFromThePhraseTabRebuildsTheHome() throws Exception {
		signIn();
		MainActivity main = AppDriver.open(MainActivity.class);
		// The menu and item views are addressed by raw resource ids. Choosing night mode recreates
		// the whole activity, so getInstance must return a new object and the old one must be
		// destroyed.
		main.findViewById(2131296834).performClick(); // the word tab's menu
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(2131297236).performClick(); // 夜间
		AppDriver.idle();
		// The stored mode is 2 after choosing night and 1 after choosing day (the menu then reads
		// "日间").
		assertEquals(2, AppSettings.getDayNightMode(app));
		MainActivity night = MainActivity.getInstance();
		assertTrue(night != main && main.isDestroyed());
		assertEquals(2130837961, themeIcon(night)); // the night icon of the rebuilt word tab
		View learnBadge = night.findViewById(R.id.study_data_remind); // the rebuilt tabs still take the page config
		assertTrue(AppDriver.runUntil(() -> learnBadge.getVisibility() == View.VISIBLE, 5000));
		night.findViewById(R.id.tab_two_layout).performClick();
		night.findViewById(R.id.dyword_fragment_menu_icon).performClick();
		View menu = shadowOf(app).getLatestPopupWindow().getContentView();
		assertEquals("日间", ((TextView) menu.findViewById(R.id.textview_night)).getText().toString());
		menu.findViewById(R.id.rl_popup01).performClick();
		AppDriver.idle();
		assertEquals(1, AppSettings.getDayNightMode(app));
		// Switching back from the phrase tab (pager item 1) keeps the rebuilt home on that same
		// tab.
		assertEquals(1, ((ViewPager) MainActivity.getInstance().findViewById(R.id.main_viewpager)).getCurrentItem());
	}

	@Test
	public void nightModeChosenInSettingsRebuildsTheHomeOnReturn() throws Exception {
		signIn();
		// The controller lets the test pause and stop the home, then restart and resume it, as
		// when the user returns from settings.
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		AppDriver.idle();
		MainActivity day = home.get();
		assertEquals(2130837960, themeIcon(day));
		home.pause().stop();
		SettingActivity settings = AppDriver.open(SettingActivity.class);
		// Row 5's own click listener switches the mode immediately; the home only rebuilds once it
		// is resumed.
		row(settings, 5).performClick();
		assertEquals(2, AppSettings.getDayNightMode(app));
		settings.finish();
		home.restart().resume();
		AppDriver.idle();
		MainActivity night = MainActivity.getInstance();
		assertTrue(night != day && day.isDestroyed());
		assertEquals(2130837961, themeIcon(night));
		assertEquals(2, ((ViewPager) night.findViewById(R.id.main_viewpager)).getCurrentItem());
	}

	/** The day/night icon the word tab drew when it was built. */
	private static int themeIcon(MainActivity main) {
		// Reads the resource id the tab icon's drawable was created from, which the tests compare
		// against the day and night icon ids.
		return shadowOf(((android.widget.ImageView) main.findViewById(2131297220)).getDrawable()).getCreatedFromResId();
	}

	// ------------------------------------------------------------------ settings, sync

	@Test
	public void settingsTogglePronunciationAndOpenHelpFeedbackAndAbout() throws Exception {
		SettingActivity settings = AppDriver.open(SettingActivity.class);
		// The current value is read rather than assumed, so the test holds whichever default is
		// stored. The expected toast is chosen from it.
		boolean auto = AppSettings.isAutoPronunciation(app);
		row(settings, 4).performClick();
		assertEquals(!auto, AppSettings.isAutoPronunciation(app));
		assertEquals(auto ? "关闭自动发音" : "开启自动发音", ShadowToast.getTextOfLatestToast());
		// Rows 17, 18 and 20 go through the list's item click; row 20 also shows the version that
		// the about page repeats.
		tapRow(settings, 17);
		assertEquals(HelpCenterActivity.class.getName(), started().getComponent().getClassName());
		tapRow(settings, 18);
		assertEquals(FeedBackForUMengActivity.class.getName(), started().getComponent().getClassName());
		assertEquals("1.0", ((TextView) row(settings, 20).findViewById(R.id.settings_details)).getText().toString());
		tapRow(settings, 20);
		AboutUsActivity about = next(AboutUsActivity.class);
		assertTrue(AppDriver.texts(about).contains("版本号：1.0"));
	}

	private void syncFromSettings() throws Exception {
		ShadowToast.reset(); // the toast of an earlier sync must not count
		SettingActivity settings = AppDriver.open(SettingActivity.class);
		// Row 1 starts a sync; a confirmation popup comes first, and its hint_sure button
		// confirms.
		tapRow(settings, 1);
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.hint_sure).performClick();
		// The sync runs against the server asynchronously, so the test polls up to 10 s for the
		// success toast.
		assertTrue(AppDriver.runUntil(() -> "同步成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
	}

	@Test
	public void syncUploadsTheWordsLogAndAnotherInstallOfTheAccountDownloadsIt() throws Exception {
		User u = signIn();
		// Two learning records are inserted and snapshotted before the upload, so the server must
		// then hold exactly 2 words.
		LearningJobsTest.exec("insert into words_log (index_word_id, degree_fm, sense_degree_fm, last_test_time, next_test_time, test_count)"
				+ " values (3, 10, 20, 100, 200, 2); insert into words_log (index_word_id, degree_fm, sense_degree_fm, last_test_time,"
				+ " next_test_time, test_count) values (5, 20, 60, 110, 210, 4)");
		String log = wordsLog();
		syncFromSettings();
		assertEquals(2, server.learning.syncedWords(u.loginId).wordCount);
		// another install: no database, no settings
		VocabularyDao.getInstance(app).getDbHelper().getDatabase().close();
		for (File f : app.getDatabasePath("wordsrec.s3db").getParentFile().listFiles())
			f.delete();
		for (String prefs : new File(app.getApplicationInfo().dataDir, "shared_prefs").list())
			app.getSharedPreferences(prefs.replace(".xml", ""), 0).edit().clear().commit();
		AppDriver.reset();
		// Shows the table is empty before the second sync, so any rows afterwards came from the
		// server.
		assertEquals("", wordsLog());
		signIn(u);
		syncFromSettings();
		// the uploaded rows come back as they were; the downloaded plan then adds today's new words after them
		assertTrue(wordsLog().startsWith(log));
	}

	@Test
	public void syncAsksAGuestToSignInAndReportsAServerFailure() throws Exception {
		// No one is signed in yet, so the sync row leads to registration instead.
		SettingActivity settings = AppDriver.open(SettingActivity.class);
		tapRow(settings, 1);
		assertEquals(RegisterActivity.class.getName(), started().getComponent().getClassName());
		signIn();
		// With this flag set the tap syncs without the confirmation popup. With the server
		// stopped, the sync ends in the busy toast.
		AppSettings.setShowSyncHint(app, true); // 不再提示
		server.stop();
		tapRow(settings, 1);
		assertTrue(AppDriver.runUntil(() -> "服务器太忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()), 10000));
	}

	// ------------------------------------------------------------------ help, feedback

	@Test
	public void helpCentreAnswersAQuestionAndLeadsToFeedback() throws Exception {
		HelpCenterActivity help = AppDriver.open(HelpCenterActivity.class);
		ListView questions = help.findViewById(R.id.help_center_list);
		assertEquals(12, questions.getAdapter().getCount()); // 11 questions and the feedback button
		// A null view at position 0 is enough to open the first question's answer.
		questions.performItemClick(null, 0, 0);
		HelpCenterAnswerActivity answer = next(HelpCenterAnswerActivity.class);
		assertEquals(app.getString(R.string.faq_list_1), ((TextView) answer.findViewById(R.id.question_tv)).getText().toString());
		assertEquals(app.getString(R.string.faq_answer_1), ((TextView) answer.findViewById(R.id.answer_tv)).getText().toString());
		answer.findViewById(R.id.to_feedback_btn).performClick();
		assertEquals(FeedBackForUMengActivity.class.getName(), started().getComponent().getClassName());
		// Moving on to feedback finishes both the answer page and the help list.
		assertTrue(answer.isFinishing() && help.isFinishing());
	}

	@Test
	public void contactServiceLeadsToTheFeedbackConversationWhichSendsTheMessage() throws Exception {
		signIn();
		ContactServiceActivity contact = AppDriver.open(ContactServiceActivity.class);
		contact.findViewById(R.id.contactservice_email).performClick();
		FeedBackForUMengActivity feedback = next(FeedBackForUMengActivity.class);
		ListView messages = feedback.findViewById(R.id.feedback_umeng_content_listview);
		assertEquals(1, messages.getAdapter().getCount()); // the greeting
		((EditText) feedback.findViewById(R.id.feedback_umeng_input_edittext)).setText("生词本能按字母排序吗？");
		feedback.findViewById(R.id.feedback_umeng_contact).performClick();
		AppDriver.idle();
		assertEquals(2, messages.getAdapter().getCount());
		com.umeng.fb.model.Reply sent = (com.umeng.fb.model.Reply) messages.getAdapter().getItem(1);
		assertEquals("生词本能按字母排序吗？", sent.content);
		assertEquals("sent", sent.status);
		assertEquals("", ((EditText) feedback.findViewById(R.id.feedback_umeng_input_edittext)).getText().toString());
		assertEquals("", AppSettings.getSaveFeedback(app));
	}

	@Test
	public void feedbackFormReachesTheServerWithTheContact() throws Exception {
		User u = signIn();
		FeedBackActivity form = AppDriver.open(FeedBackActivity.class);
		EditText content = form.findViewById(R.id.feedback_input_content);
		// "太短" has 2 characters, below the 5-character minimum, so the form only toasts and sends
		// nothing.
		content.setText("太短");
		form.findViewById(R.id.feedback_btn_submit).performClick();
		assertEquals("输入内容少于5个字", ShadowToast.getTextOfLatestToast());
		content.setText("希望增加单词的例句发音");
		((EditText) form.findViewById(R.id.feedback_input_contact)).setText("qq 12345");
		form.findViewById(R.id.feedback_btn_submit).performClick();
		// The form finishes only after the submission completes; the server then records the
		// content, the contact and the user's numeric id.
		assertTrue(AppDriver.runUntil(form::isFinishing, 5000));
		assertEquals("谢谢您提供的反馈！", ShadowToast.getTextOfLatestToast());
		assertEquals("希望增加单词的例句发音", server.site.feedback().get(0).content);
		assertEquals("qq 12345", server.site.feedback().get(0).contact);
		assertEquals(Integer.valueOf(u.id), server.site.feedback().get(0).userId);
	}

	// ------------------------------------------------------------------ rules

	@Test
	public void rulesPagesExplainEachModeAndTheRechargeAgreement() throws Exception {
		// The exp value of 120 must appear on the experience page (mode 2). Modes 0 to 4 each show
		// the heading at the same index of shown.
		AppSettings.setExp(app, 120);
		String[] shown = { "什么是经验值", "什么是打卡", "经验值", "校园排行榜规则", "牛币" };
		for (int mode = 0; mode < shown.length; mode++) {
			ShowRegularActivity rules = AppDriver.open(new Intent(app, ShowRegularActivity.class).putExtra("showType", mode));
			List<String> texts = AppDriver.texts(rules);
			assertTrue(mode + ": " + texts, texts.contains(shown[mode]));
			if (mode == 1)
				assertTrue(texts.contains(app.getString(R.string.checkin_desc)));
			if (mode == 2) {
				shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)); // the number rises
				assertTrue(AppDriver.texts(rules).contains("120"));
				// The button reveals the level table, whose rows include Lv.9 at 1000000 with its
				// title.
				rules.findViewById(R.id.button_show_exp).performClick();
				assertTrue(AppDriver.texts(rules).containsAll(java.util.Arrays.asList("Lv.9", "1000000", "翰林")));
			}
		}
		RechargeActivity recharge = AppDriver.open(RechargeActivity.class);
		// The agreement link on the recharge screen opens the agreement page with its full text.
		recharge.findViewById(R.id.rc_agreement_link).performClick();
		assertTrue(AppDriver.texts(next(com.dalvelix.enterprise.tuniu.ui.activity.AgreementActivity.class))
				.contains(app.getString(R.string.byrequest_agreement)));
	}
}
