package com.dalvelix.enterprise.tuniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.activity.AddSchoolActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.LeaderboardActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.RanksActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.ShowRegularActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.WebViewActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.small_classes.ClassInnerRankActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.small_classes.ManageMembersActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.small_classes.MySmallClassActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.small_classes.SmallClassCreateActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.small_classes.SmallClassDataActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.small_classes.SmallClassHomeActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.small_classes.SmallClassListActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.small_classes.SmallClassRuleActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.small_classes.SmallClassSchoolRankActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.small_classes.SmallClassSearchActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.small_classes.SmallClassSystemActivity;
import com.dalvelix.enterprise.tuniu.ui.view.AdViewPager;
import com.dalvelix.enterprise.tuniu.ui.view.swipe.SwipeLayout;
import com.google.gson.JsonParser;

import server.Accounts.User;
import server.Social.Message;
import server.Social.SmallClass;

/**
 * Leaderboards and small classes: several users, schools and classes made through the
 * stand-in server's own requests, then the jobs driven from their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest extends AppDriver.ServerTest {

	private static final String H10 = "http://203.0.113.10:8080", H1 = "http://203.0.113.1:8080";

	@Before
	public void setUp() {
		server.social.putSchool(1, "东海大学", 1, 11, 0, 0);
		server.social.putSchool(2, "西山学院", 1, 11, 0, 0);
	}

	// ------------------------------------------------------------------ state on the server

	private User user(String nick, int school) {
		User u = server.accounts.register(nick + "@yuanhang.example", "secret1");
		u.nickName = nick;
		u.schoolId = school;
		return u;
	}

	/** What the app keeps after the user logged in and MainActivity.checkClassStatus ran. */
	private void logIn(User u) {
		AppSettings.setLoginId(app, u.loginId);
		AppSettings.setToken(app, u.token);
		AppSettings.setStudentId(app, u.id);
		AppSettings.setNickName(app, u.nickName);
		AppSettings.setSchoolId(app, u.schoolId);
		AppSettings.setSchoolName(app, u.schoolId == 1 ? "东海大学" : "西山学院");
		AppSettings.setWordBookIndex(app, 0);
		for (SmallClass c : server.social.classes())
			if (c.members.containsKey(u.id)) {
				AppSettings.setSmallClassId(app, c.cid);
				AppSettings.setSmallClassName(app, c.name);
				AppSettings.setClassRole(app, c.adminId == u.id ? 1 : 0);
			}
	}

	/** A request to the server as the app sends it (through the proxy setting). */
	private String post(String url, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	private void daysAgo(int days) {
		server.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(-days)));
	}

	/** The user punches in on each of the given days back from today. */
	private void punch(User u, int... daysBack) throws Exception {
		for (int back : daysBack) {
			daysAgo(back);
			post(H10 + "/youqu/punchInInner.htm", "t=" + u.token);
		}
		daysAgo(0);
	}

	/** The owner creates a class with one normal tag; its id. */
	private int newClass(User owner, String name, String tag) throws Exception {
		String made = post(H10 + "/app/createTag.htm", "token=" + owner.token + "&type=1&name=" + enc(tag));
		int tagId = JsonParser.parseString(made).getAsJsonObject().getAsJsonObject("tag").get("id").getAsInt();
		made = post(H10 + "/app/createSmallClass.htm", "token=" + owner.token + "&name=" + enc(name)
				+ "&description=" + enc(name + "的简介") + "&tagIds=" + tagId);
		return JsonParser.parseString(made).getAsJsonObject().get("id").getAsInt();
	}

	/** The monitor gives the class the tag of their school. */
	private void schoolTag(User monitor, int classId) throws Exception {
		post(H10 + "/youqu/modifyClassTagInfo.htm", "t=" + monitor.token + "&classId=" + classId + "&type=2&schoolId="
				+ monitor.schoolId);
	}

	private void apply(User u, int classId) throws Exception {
		post(H10 + "/app/sendApply.htm", "classId=" + classId + "&userId=" + u.id);
	}

	/** The user asks to join and the monitor lets them in. */
	private void join(User u, int classId) throws Exception {
		apply(u, classId);
		post(H10 + "/youqu/checkAgreeOrRefuse.htm", "classId=" + classId + "&userId=" + u.id + "&type=2");
	}

	private Message lastMessage(User u) {
		List<Message> all = server.social.messages(u.loginId);
		return all.get(all.size() - 1);
	}

	private SmallClass held(int classId) {
		for (SmallClass c : server.social.classes())
			if (c.cid == classId)
				return c;
		return null;
	}

	private MySmallClassActivity classPage(int classId, String waitFor) throws Exception {
		MySmallClassActivity page = AppDriver.open(new Intent(app, MySmallClassActivity.class).putExtra("classId", (long) classId));
		until(() -> shown(page).contains(waitFor));
		return page;
	}

	// ------------------------------------------------------------------ what a screen shows, taps

	/** Runs the app until the condition holds; fails if it doesn't within five seconds. */
	private static void until(BooleanSupplier done) {
		assertTrue(AppDriver.runUntil(done, 5000));
	}

	private static View screen(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	private static View dialog() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** The texts a window shows once laid out (at phone size if not yet), in layout order. */
	private static List<String> shown(View root) {
		int width = root.getWidth() > 0 ? root.getWidth() : 720, height = root.getHeight() > 0 ? root.getHeight() : 1280;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		List<String> texts = new ArrayList<String>();
		find(root, null, texts, false);
		return texts;
	}

	private static List<String> shown(Activity activity) {
		return shown(screen(activity));
	}

	/** Taps the first shown, enabled text whose tap reaches a click listener (its own or a parent's). */
	private static void click(View root, String text) {
		shown(root);
		View view = find(root, text, new ArrayList<String>(), true);
		assertTrue("no view shows " + text, view != null);
		while (!view.hasOnClickListeners())
			view = (View) view.getParent();
		view.performClick();
		AppDriver.idle();
	}

	private static void click(Activity activity, String text) {
		click(screen(activity), text);
	}

	/** Taps the text in the list row that shows the given name; a swipe row must be open to show its buttons. */
	private static void clickInRow(Activity activity, String name, String text) {
		shown(activity);
		View row = find(screen(activity), name, new ArrayList<String>(), false);
		while (!(row.getParent() instanceof AbsListView))
			row = (View) row.getParent();
		assertTrue(name + "'s row is closed", !(row instanceof SwipeLayout) || ((ViewGroup) row).getChildAt(1).getLeft() < 0);
		click(row, text);
	}

	private static View find(View view, String text, List<String> texts, boolean tap) {
		if (view.getVisibility() != View.VISIBLE)
			return null;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
			if (texts.get(texts.size() - 1).equals(text) && (!tap || view.isEnabled() && tappable(view)))
				return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text, texts, tap);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Whether {@link #click} finds the text shown and tappable. */
	private static boolean canTap(Activity activity, String text) {
		shown(activity);
		return find(screen(activity), text, new ArrayList<String>(), true) != null;
	}

	/**
	 * Forgets the activities started so far, so that nextStarted answers with the next one: it reads
	 * the newest and does not wait while an older one is queued (those read as started for a result stay).
	 */
	private void forgetStarted() {
		shadowOf((Application) app).clearNextStartedActivities();
	}

	private static boolean tappable(View view) {
		for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null)
			if (view.hasOnClickListeners())
				return true;
		return false;
	}

	/** Opens a field with its edit icon, types, and touches outside the field, which submits it. */
	private static void edit(Activity activity, int icon, int field, String text) {
		shown(activity);
		activity.findViewById(icon).performClick();
		((EditText) activity.findViewById(field)).setText(text);
		assertTrue(activity.findViewById(field).isFocused());
		shadowOf(activity).setCurrentFocus(activity.findViewById(field)); // Robolectric reports only the focus a test sets
		MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 700, 1270, 0);
		activity.dispatchTouchEvent(touch);
		touch.setAction(MotionEvent.ACTION_CANCEL);
		activity.dispatchTouchEvent(touch);
		AppDriver.idle();
	}

	/** Picks 选择本地图片 in the picture dialog and answers the gallery with a picture file. */
	private void pickPicture(Activity activity) throws Exception {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		File picture = new File(app.getCacheDir(), "badge.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture)));
	}

	private static void search(SmallClassSearchActivity search, String text) {
		search.searchInput.setText(text);
		search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	// ------------------------------------------------------------------ leaderboards

	@Test
	public void punchBoardRanksMySchoolmatesWhoPunchedThisWeek() throws Exception {
		User me = user("小明", 1);
		punch(me, 0, 1);
		punch(user("小红", 1), 0, 1, 2);
		punch(user("小刚", 1), 0);
		punch(user("小丽", 1), 1);
		punch(user("小强", 1), 7, 8, 9, 10); // not in the last seven days
		punch(user("外校", 2), 0, 1, 2, 3);
		logIn(me);
		RanksActivity ranks = AppDriver.open(RanksActivity.class);
		until(() -> shown(ranks).containsAll(Arrays.asList("小明", "小红", "小刚", "小丽")));
		// the podium (second, first, third), then the list
		assertEquals(Arrays.asList("小明", "2", "小红", "3", "小刚", "1", "名次", "名称", "打卡天数", "4", "小丽", "1"),
				shown(ranks).subList(5, 17));
		assertFalse(shown(ranks).contains("小强"));
		assertEquals(2, ranks.tabCounts[0]);
		// after a rotation the second tab is still the experience board
		assertTrue(AppDriver.texts(AppDriver.recreate()).contains("经验值"));
	}

	@Test
	public void leaderboardRanksExperienceInMySchoolAndSchoolsByStudents() throws Exception {
		User me = user("小明", 1), other = user("小红", 1);
		me.exp = 300;
		other.exp = 500;
		me.expTime = other.expTime = System.currentTimeMillis();
		for (String nick : new String[] { "甲", "乙", "丙" })
			user(nick, 2);
		logIn(me);
		LeaderboardActivity board = AppDriver.open(LeaderboardActivity.class);
		click(board, "单词学习榜");
		until(() -> shown(board).contains("小红"));
		// my own row first, then the board
		assertEquals(Arrays.asList("2", "小明", "300", "小红", "500", "小明", "300"),
				shown(board).subList(7, 14));
		click(board, "学校榜");
		until(() -> shown(board).contains("西山学院"));
		assertEquals(Arrays.asList("2", "东海大学", "2", "西山学院", "3", "东海大学", "2"),
				shown(board).subList(14, 21));
	}

	@Test
	public void withoutASchoolTheLeaderboardAsksForOneThenShowsItsRulesAndBoard() throws Exception {
		User me = user("小明", -1);
		punch(me, 0);
		logIn(me);
		LeaderboardActivity board = AppDriver.open(LeaderboardActivity.class);
		click(dialog(), "添加学校");
		Intent addSchool = shadowOf(board).getNextStartedActivityForResult().intent;
		assertEquals(AddSchoolActivity.class.getName(), addSchool.getComponent().getClassName());
		post(H10 + "/api/setSchoolID.htm", "t=" + me.token + "&sid=1"); // what AddSchoolActivity does
		AppSettings.setSchoolId(app, 1);
		shadowOf(board).receiveResult(addSchool, 10, new Intent());
		until(() -> shown(board).contains("小明"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		forgetStarted();
		click(board, "规则");
		ShowRegularActivity rules = AppDriver.open(AppDriver.nextStarted(1000));
		assertTrue(shown(rules).containsAll(Arrays.asList("校园排行榜规则", "上榜条件")));
	}

	// ------------------------------------------------------------------ find and join a class

	@Test
	public void classHomeShowsBannerAndClassesAndAnOutsiderAppliesToJoin() throws Exception {
		server.site.addBanner("http://avatars.example/banner.png", "http://www.example.com/week");
		newClass(user("班长甲", 1), "晨读小班", "四级");
		User monitor = user("班长乙", 2), me = user("小明", 1);
		int night = newClass(monitor, "夜猫小班", "考研");
		logIn(me);
		SmallClassHomeActivity home = AppDriver.open(SmallClassHomeActivity.class);
		until(() -> shown(home).containsAll(Arrays.asList("夜猫小班的简介", "换一批"))); // the newest classes and the hot tags
		assertTrue(shown(home).containsAll(Arrays.asList("四级", "考研", "换一批", "更多Pop小班", "更多Top小班")));
		AdViewPager ads = first(screen(home), AdViewPager.class);
		until(() -> ads.getImageViews() != null && !ads.getImageViews().isEmpty()); // none until the banner request answers
		ads.getImageViews().get(0).performClick();
		Intent banner = AppDriver.nextStarted(1000);
		assertEquals(WebViewActivity.class.getName(), banner.getComponent().getClassName());
		assertEquals("http://www.example.com/week", banner.getStringExtra("url"));

		ListView list = home.findViewById(R.id.scs_list);
		list.setSelection(4); // scrolled down to the newest classes, the newest first
		List<String> texts = shown(home);
		int newest = texts.lastIndexOf("更多Top小班") + 1;
		assertEquals(Arrays.asList("夜猫小班", "夜猫小班的简介", "考研", "1/20", "晨读小班"), texts.subList(newest, newest + 5));
		list.performItemClick(null, 4, 4);
		MySmallClassActivity page = AppDriver.open(AppDriver.nextStarted(1000));
		until(() -> shown(page).contains("申请加入"));
		click(page, "申请加入");
		until(() -> shown(page).contains("申请中"));
		assertTrue(held(night).applicants.containsKey(me.id));
		assertEquals(1, lastMessage(monitor).type); // the request reaches the monitor
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T first(View view, Class<T> type) {
		if (type.isInstance(view))
			return (T) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = first(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void hotTagListsItsClassesAndMoreListsPopularClasses() throws Exception {
		User morningMonitor = user("班长甲", 1);
		int morning = newClass(morningMonitor, "晨读小班", "四级");
		newClass(user("班长乙", 2), "夜猫小班", "考研");
		join(user("小刚", 1), morning);
		logIn(user("小明", 1));
		SmallClassHomeActivity home = AppDriver.open(SmallClassHomeActivity.class);
		until(() -> canTap(home, "考研") && canTap(home, "更多Pop小班")); // the hot tags come from their own request
		click(home, "考研");
		SmallClassListActivity byTag = AppDriver.open(AppDriver.nextStarted(1000));
		until(() -> shown(byTag).contains("夜猫小班"));
		assertFalse(shown(byTag).contains("晨读小班"));
		click(home, "更多Pop小班");
		SmallClassListActivity pop = AppDriver.open(AppDriver.nextStarted(1000));
		until(() -> shown(pop).contains("夜猫小班"));
		List<String> texts = shown(pop);
		assertTrue(texts.indexOf("晨读小班") < texts.indexOf("夜猫小班")); // two members before one
		assertTrue(texts.contains("2/20"));
	}

	@Test
	public void searchFindsClassesByNameOnTheFirstTabAndByTagOnTheSecond() throws Exception {
		newClass(user("班长甲", 1), "晨读小班", "四级");
		newClass(user("班长乙", 2), "夜猫小班", "考研");
		logIn(user("小明", 1));
		SmallClassSearchActivity search = AppDriver.open(SmallClassSearchActivity.class);
		View nothingFound = search.findViewById(R.id.iv_clear_class_search);
		search(search, "夜猫");
		until(() -> shown(search).contains("夜猫小班") && nothingFound.getVisibility() == View.GONE);
		search(search, "四级"); // a tag: nothing by that name
		until(() -> shown(search).contains("晨读小班") && nothingFound.getVisibility() == View.VISIBLE);
		click(search, "标签");
		assertEquals(View.GONE, nothingFound.getVisibility());
	}

	@Test
	public void aMemberOfAnotherClassIsNotOfferedToJoinAndCannotBeLetIn() throws Exception {
		User monitor = user("班长乙", 2), me = user("小明", 1);
		int night = newClass(monitor, "夜猫小班", "考研");
		apply(me, night);
		newClass(me, "晨读小班", "四级"); // meanwhile the applicant made a class of their own
		User member = user("小刚", 1);
		join(member, held(night).cid + 1);
		logIn(member);
		MySmallClassActivity page = classPage(night, "夜猫小班的简介");
		assertFalse(shown(page).contains("申请加入"));

		logIn(monitor);
		ManageMembersActivity manage = AppDriver.open(ManageMembersActivity.class);
		click(manage, "新人");
		until(() -> shown(manage).contains("小明"));
		click(manage, "管理");
		clickInRow(manage, "小明", "同意");
		until(() -> "同意失败,对方已经加入班级了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Arrays.asList(monitor.id), new ArrayList<Integer>(held(night).members.keySet()));
		assertTrue(held(night).applicants.isEmpty());
	}

	// ------------------------------------------------------------------ create a class

	@Test
	public void aLearnerWithAWeekOfPunchesCreatesAClassWithTagsAndBadge() throws Exception {
		newClass(user("班长甲", 1), "晨读小班", "四级");
		User me = user("小明", 1);
		logIn(me);
		for (int day = 1; day <= 7; day++)
			VocabularyDao.getInstance(app).insertPunchOutLog(20250100 + day);
		SmallClassHomeActivity home = AppDriver.open(SmallClassHomeActivity.class);
		home.getRightButton().performClick();
		SmallClassCreateActivity create = AppDriver.open(AppDriver.nextStarted(1000));
		click(dialog(), "我已经做好准备");
		((EditText) create.findViewById(R.id.create_small_class_name_edit)).setText("早起小班");
		((EditText) create.findViewById(R.id.create_small_class_description_edit)).setText("每天早上背单词");
		until(() -> shown(create).contains("四级"));
		click(create, "四级");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // TagChooserView hooks up its "+"
		click(create, "+");
		click(dialog(), "添加学校标签");
		Intent pickSchool = shadowOf(create).getNextStartedActivityForResult().intent;
		assertEquals(AddSchoolActivity.class.getName(), pickSchool.getComponent().getClassName());
		shadowOf(create).receiveResult(pickSchool, 4, new Intent().putExtra("result_schoolID", 1));
		until(() -> shown(create).contains("东海大学"));

		create.findViewById(R.id.create_small_class_pic_image).performClick();
		pickPicture(create);
		ViewFlipper uploading = create.findViewById(R.id.create_small_class_upload_flipper);
		until(() -> uploading.getDisplayedChild() == 0);
		forgetStarted(); // the school and gallery picks; the class page starts only when the server answers
		click(create, "创建小班");

		Intent page = AppDriver.nextStarted(5000);
		SmallClass made = server.social.classes().get(1);
		assertEquals(made.cid, page.getLongExtra("classId", -1));
		assertEquals(made.cid, AppSettings.getSmallClassId(app));
		assertEquals(me.id, made.adminId);
		assertEquals("早起小班", made.name);
		assertEquals("每天早上背单词", made.description);
		assertEquals("http://avatars.example/class_logo_1.jpg", made.logoUrl);
		assertEquals(2, made.tagIds.size()); // 四级 and 东海大学
	}

	@Test
	public void creatingAClassNeedsAWeekOfPunches() throws Exception {
		logIn(user("小明", 1));
		for (int day = 1; day <= 6; day++)
			VocabularyDao.getInstance(app).insertPunchOutLog(20250100 + day);
		SmallClassCreateActivity create = AppDriver.open(SmallClassCreateActivity.class);
		assertTrue(shown(dialog()).contains("创建小班需要打卡天数到达7天"));
		click(dialog(), "知道了");
		assertTrue(create.isFinishing());
	}

	// ------------------------------------------------------------------ my class

	@Test
	public void aMemberSeesTheRuleTheRankInsideTheClassAndTheSchoolRanking() throws Exception {
		User monitor = user("班长乙", 1), me = user("小明", 1), other = user("班长甲", 1);
		daysAgo(3);
		int night = newClass(monitor, "夜猫小班", "考研");
		join(me, night);
		int morning = newClass(other, "晨读小班", "四级");
		schoolTag(monitor, night);
		schoolTag(other, morning);
		daysAgo(0);
		punch(me, 2, 1, 0);
		punch(monitor, 0);
		post(H1 + "/youqu/modifyClassInfo.htm", "classId=" + night + "&type=rule&content=" + enc("每天打卡"));
		logIn(me);
		MySmallClassActivity page = classPage(night, "夜猫小班");
		assertTrue(shown(page).containsAll(Arrays.asList("2/20", "100%", "4", "打卡率：75%", "贡献打卡数:3")));
		assertEquals(View.VISIBLE, page.findViewById(R.id.ruleupdatedot).getVisibility());

		click(page, "班规");
		assertTrue(shown(AppDriver.open(AppDriver.nextStarted(1000))).contains("每天打卡"));
		assertEquals(held(night).ruleGmtModified, AppSettings.getLastChangeClassRuleTime(app));
		click(page, "班内排名");
		ClassInnerRankActivity inner = AppDriver.open(AppDriver.nextStarted(1000));
		assertEquals(Arrays.asList("1", "小明", "3", "75%", "2", "班长乙", "1", "25%"), shown(inner).subList(5, 13));
		click(page, "学校排名");
		SmallClassSchoolRankActivity school = AppDriver.open(AppDriver.nextStarted(1000));
		until(() -> shown(school).contains("晨读小班"));
		// the podium: second, first
		assertEquals(Arrays.asList("晨读小班", "0", "夜猫小班", "4"), shown(school).subList(3, 7));
	}

	// ------------------------------------------------------------------ administer my class

	@Test
	public void theMonitorRemovesAMemberAndApprovesAndRefusesJoinRequests() throws Exception {
		User monitor = user("班长乙", 2), member = user("小刚", 1), asker = user("小明", 1), other = user("小红", 1);
		int night = newClass(monitor, "夜猫小班", "考研");
		join(member, night);
		apply(asker, night);
		apply(other, night);
		logIn(monitor);
		MySmallClassActivity page = classPage(night, "成员管理");
		click(page, "成员管理");
		ManageMembersActivity manage = AppDriver.open(shadowOf(page).getNextStartedActivityForResult().intent);
		until(() -> shown(manage).contains("小刚"));
		click(manage, "管理");
		clickInRow(manage, "小刚", "请出");
		click(dialog(), "确定");
		until(() -> !held(night).members.containsKey(member.id));
		until(() -> !shown(manage).contains("小刚"));
		click(manage, "新人");
		until(() -> shown(manage).contains("小明"));
		click(manage, "管理");
		clickInRow(manage, "小明", "同意");
		until(() -> held(night).members.containsKey(asker.id));
		clickInRow(manage, "小红", "拒绝");
		until(() -> held(night).applicants.isEmpty());
		assertEquals(Arrays.asList(monitor.id, asker.id), new ArrayList<Integer>(held(night).members.keySet()));
		assertEquals(4, lastMessage(member).type); // 请出
		assertEquals(2, lastMessage(asker).type); // 同意
		assertEquals(3, lastMessage(other).type); // 拒绝
	}

	@Test
	public void theMonitorEditsNameDescriptionRuleAndTags() throws Exception {
		User monitor = user("班长乙", 2);
		int night = newClass(monitor, "夜猫小班", "考研");
		newClass(user("班长甲", 1), "晨读小班", "四级");
		logIn(monitor);
		MySmallClassActivity page = classPage(night, "成员管理");
		page.findViewById(R.id.classinfolayout).performClick();
		SmallClassDataActivity data = AppDriver.open(shadowOf(page).getNextStartedActivityForResult().intent);
		SmallClass held = held(night);
		edit(data, R.id.sc_iv_editName, R.id.sc_et_name, "晨读小班"); // taken
		until(() -> "该小班名称已被使用，换一个吧".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("夜猫小班", ((EditText) data.findViewById(R.id.sc_et_name)).getText().toString());
		edit(data, R.id.sc_iv_editName, R.id.sc_et_name, "夜读小班");
		until(() -> held.name.equals("夜读小班"));
		edit(data, R.id.sc_iv_editDesc, R.id.sc_et_desc, "晚上一起背单词");
		until(() -> "晚上一起背单词".equals(held.description));
		edit(data, R.id.sc_iv_editRule, R.id.sc_et_rule, "每天打卡");
		until(() -> "每天打卡".equals(held.rule));

		data.findViewById(R.id.sc_iv_edit).performClick();
		click(data, "+");
		click(dialog(), "添加自定义标签");
		((EditText) dialog().findViewById(R.id.et_tagName)).setText("雅思");
		click(dialog(), "确定");
		until(() -> shown(data).contains("雅思"));
		click(data, "考研");
		until(() -> !shown(data).contains("考研"));
		String tags = post(H10 + "/app/getClassInfo.htm", "classId=" + night);
		assertTrue(tags.contains("雅思") && !tags.contains("考研"));

		data.findViewById(R.id.sc_iv_head).performClick();
		pickPicture(data);
		until(() -> ("http://avatars.example/class_logo_1.jpg").equals(held.logoUrl));
		forgetStarted();
		data.findViewById(R.id.sc_iv_system).performClick();
		SmallClassSystemActivity levels = AppDriver.open(AppDriver.nextStarted(1000));
		assertEquals(Arrays.asList("Lv.0", "0-100(不包括100，下同)", "20"), shown(levels).subList(5, 8));
	}

	@Test
	public void theMonitorQuitsAndTheMemberWhoJoinedFirstLeadsTheClass() throws Exception {
		User monitor = user("班长乙", 2), first = user("小刚", 1), second = user("小明", 1);
		int night = newClass(monitor, "夜猫小班", "考研");
		join(first, night);
		join(second, night);
		logIn(monitor);
		MySmallClassActivity page = classPage(night, "成员管理");
		page.findViewById(R.id.classinfolayout).performClick();
		SmallClassDataActivity data = AppDriver.open(shadowOf(page).getNextStartedActivityForResult().intent);
		click(data, "退出小班");
		click(dialog(), "确定");
		until(data::isFinishing);
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, AppSettings.getSmallClassId(app));
		assertEquals(first.id, held(night).adminId);
		assertEquals(Arrays.asList(first.id, second.id), new ArrayList<Integer>(held(night).members.keySet()));
		assertEquals(5, lastMessage(first).type);
	}
}
