/*
 * Robolectric tests of class group chat, the message centre, share rewards and invitation codes.
 * Each test builds its situation through the server's HTTP endpoints with post: it creates
 * classes, applies, approves, refuses and quits. Messages go through the chat library's
 * EMChatManager. It logs users in by writing settings, then drives the home screen, the class
 * page, the chat screen, the message centre or the invite screen. The checks cover screen texts,
 * started intents, posted notifications, coins and the server's class and message records.
 */
package com.dalvelix.enterprise.tuniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import com.dalvelix.enterprise.tuniu.chat.activity.ChatActivity;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.activity.InviteActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.MainActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.NotifyActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.small_classes.MySmallClassActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import server.Accounts.User;

/** Class group chat, the message centre, sharing and invitations. */
@RunWith(RobolectricTestRunner.class)
public class ChatShareJobsTest extends AppDriver.ServerTest {

	private User user(String nick) {
		// Each user's address is built from the nickname, which is also written to the server
		// record.
		User u = server.accounts.register(nick + "@yuanhang.example", "secret1");
		u.nickName = nick;
		return u;
	}

	private void logIn(User u) {
		AppDriver.logIn(u);
		// Also stores word book index 0 in the settings before any screen opens.
		AppSettings.setWordBookIndex(app, 0);
	}

	/** A request to the account server, as the app sends it. */
	private String post(String path, String form) throws Exception {
		// setDoOutput turns the request into a POST with the form as its body. The whole reply is
		// read as UTF-8, and any HTTP failure throws, which ends the test.
		HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.10:8080" + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	private int newClass(User monitor, String name) throws Exception {
		// The name is URL-encoded because it is not plain ASCII. The new class id is read from the
		// id field of the JSON reply.
		String made = post("/app/createSmallClass.htm", "token=" + monitor.token + "&name=" + URLEncoder.encode(name, "UTF-8"));
		return com.google.gson.JsonParser.parseString(made).getAsJsonObject().get("id").getAsInt();
	}

	/** The home screen, once it has fetched the user's class and signed in to chat. */
	private MainActivity openMain() throws Exception {
		MainActivity main = AppDriver.open(MainActivity.class);
		// Waits for the chat connection without asserting it, so a slow connection does not stop
		// the test here.
		AppDriver.runUntil(() -> EMChatManager.getInstance().isConnected(), 5000);
		return main;
	}

	/** The class page as launched from the home screen, once it shows the class. */
	private ActivityController<MySmallClassActivity> openClassPage(int classId) throws Exception {
		// The class page is started from the home screen and then built from the intent that was
		// sent. The controller is returned so tests can pause, stop and restart the page.
		MySmallClassActivity.launch(openMain(), classId);
		ActivityController<MySmallClassActivity> page = Robolectric
				.buildActivity(MySmallClassActivity.class, AppDriver.nextStarted(2000)).setup();
		// Waits for the name 晨读班, which every caller gives to the class it opens.
		AppDriver.runUntil(() -> shows(page.get(), "晨读班"), 5000);
		return page;
	}

	private Activity openMessageCentre() throws Exception {
		MainActivity main = openMain();
		// Page 2 is the tab that holds the notification icon.
		main.selectPage(2);
		AppDriver.idle();
		main.findViewById(R.id.emoji_btn_notify_icon).performClick();
		return AppDriver.open(AppDriver.nextStarted(2000));
	}

	private static boolean shows(Activity a, String text) {
		return AppDriver.texts(a).contains(text);
	}

	/** Taps the visible text view showing the text. */
	private static boolean click(View v, String text) {
		// Matches only shown text views with exactly this text, searching depth first and tapping
		// only the first match.
		if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()))
			return v.performClick();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (click(((ViewGroup) v).getChildAt(i), text))
				return true;
		return false;
	}

	// ------------------------------------------------------------------ class group chat

	@Test
	public void classChatMessageShowsInConversationAndInTheClassPreview() throws Exception {
		User me = user("小明");
		int classId = newClass(me, "晨读班");
		logIn(me);
		ActivityController<MySmallClassActivity> page = openClassPage(classId);
		assertEquals(classId, AppSettings.getSmallClassId(app));
		page.get().findViewById(R.id.chatbutton).performClick();
		Intent chatIntent = AppDriver.nextStarted(2000);
		// Chat type 2 together with the class id as the group id.
		assertEquals(2, chatIntent.getIntExtra("chatType", 0));
		assertEquals(String.valueOf(classId), chatIntent.getStringExtra("groupId"));
		// Pauses and stops the page as the chat would cover it, so that the restart below makes it
		// refresh its preview.
		page.pause().stop();
		ChatActivity chat = AppDriver.open(chatIntent);
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("今天一起背完第三单元");
		chat.findViewById(R.id.btn_send).performClick();
		AppDriver.idle();
		assertTrue(shows(chat, "今天一起背完第三单元"));
		chat.finish();
		page.restart().resume();
		AppDriver.idle();
		assertTrue(shows(page.get(), "小明"));
		assertTrue(shows(page.get(), "今天一起背完第三单元"));
	}

	@Test
	public void afterMovingClassTheChatButtonOpensTheNewClassGroup() throws Exception {
		User me = user("小明");
		User mate = user("小红");
		int oldClass = newClass(me, "早读班");
		logIn(me);
		openMain();
		// The user quits the old class and is then approved into the mate's class with type 2,
		// before the new class page is opened.
		post("/youqu/quitClass.htm", "classId=" + oldClass + "&userId=" + me.id);
		int classId = newClass(mate, "晨读班");
		post("/app/sendApply.htm", "classId=" + classId + "&userId=" + me.id);
		post("/youqu/checkAgreeOrRefuse.htm", "classId=" + classId + "&userId=" + me.id + "&type=2");
		ActivityController<MySmallClassActivity> page = openClassPage(classId);
		page.get().findViewById(R.id.chatbutton).performClick();
		assertEquals(String.valueOf(classId), AppDriver.nextStarted(2000).getStringExtra("groupId"));
	}

	@Test
	public void messagesFromClassmatesCountAsUnreadUntilTheChatShowsThemUnderTheirNicknames() throws Exception {
		User me = user("小明");
		User mate = user("小红");
		int classId = newClass(me, "晨读班");
		post("/app/sendApply.htm", "classId=" + classId + "&userId=" + mate.id);
		post("/youqu/checkAgreeOrRefuse.htm", "classId=" + classId + "&userId=" + mate.id + "&type=2");
		logIn(me);
		ActivityController<MySmallClassActivity> page = openClassPage(classId);
		for (String text : new String[] { "早上好", "打卡了吗" }) {
			EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
			m.setChatType(EMMessage.ChatType.GroupChat);
			m.setReceipt(String.valueOf(classId));
			// The sender id is "11" followed by the user id, the same form as the chat
			// conversation key used for the applicant later.
			m.setFrom("11" + mate.id);
			m.addBody(new TextMessageBody(text));
			EMChatManager.getInstance().receiveMessage(m);
		}
		AppDriver.idle();
		TextView unread = page.get().findViewById(R.id.latestmessagecounttext);
		// Both incoming messages count as unread on the class page.
		assertEquals("2", unread.getText().toString());
		assertTrue(unread.isShown() && shows(page.get(), "小红") && shows(page.get(), "打卡了吗"));

		page.get().findViewById(R.id.latestchatlayout).performClick();
		page.pause().stop();
		ChatActivity chat = AppDriver.open(AppDriver.nextStarted(2000));
		assertTrue(shows(chat, "早上好") && shows(chat, "小红")); // the sender by nickname, as the class page names them
		// The raw sender id must not appear in the chat; only the nickname is shown.
		assertFalse(shows(chat, "11" + mate.id));
		chat.finish();
		page.restart().resume();
		AppDriver.idle();
		// Once the chat has shown the messages, the unread counter is hidden.
		assertEquals(View.GONE, unread.getVisibility());
	}

	// ------------------------------------------------------------------ message centre

	@Test
	public void monitorApprovesAJoinRequestFromTheMessageCentre() throws Exception {
		User me = user("小明");
		User applicant = user("小红");
		int classId = newClass(me, "晨读班");
		post("/app/sendApply.htm", "classId=" + classId + "&userId=" + applicant.id);
		logIn(me);
		Activity centre = openMessageCentre();
		AppDriver.runUntil(() -> shows(centre, "嘿，我想加入你们来一起学习英语！"), 5000);
		assertTrue(shows(centre, "小红"));
		click(centre.getWindow().getDecorView(), "同意加入");
		AppDriver.runUntil(() -> !shows(centre, "小红"), 5000);
		// Approving adds the applicant to the class, marks the monitor's request as read and sends
		// the applicant a type 2 message.
		assertTrue(server.social.classes().get(0).members.containsKey(applicant.id));
		assertTrue(server.social.messages(me.loginId).get(0).read);
		assertEquals(2, server.social.messages(applicant.loginId).get(0).type);
		// the applicant is told through chat too
		EMMessage notice = EMChatManager.getInstance().getAllConversations().get("11" + applicant.id).getLastMessage();
		assertEquals("成功加入小班 晨读班", ((TextMessageBody) notice.getBody()).getMessage());
	}

	@Test
	public void declinedInvitationAndTheMonitorsNoticeOfItAreMarkedRead() throws Exception {
		User monitor = user("小明");
		User me = user("小红");
		server.social.inviteToClass(newClass(monitor, "晨读班"), me.loginId);
		logIn(me);
		Activity centre = openMessageCentre();
		AppDriver.runUntil(() -> shows(centre, "加入我的小组一起学习英语吧！"), 5000);
		click(centre.getWindow().getDecorView(), "婉言谢绝");
		AppDriver.runUntil(() -> !shows(centre, "小明"), 5000);
		assertFalse(server.social.classes().get(0).members.containsKey(me.id));
		assertTrue(server.social.messages(me.loginId).get(0).read);

		// The same test switches to the monitor by rewriting the settings.
		logIn(monitor);
		Activity monitorCentre = openMessageCentre();
		AppDriver.runUntil(() -> shows(monitorCentre, "小红 拒绝加入小班"), 5000);
		click(monitorCentre.getWindow().getDecorView(), "知道了");
		AppDriver.runUntil(() -> !shows(monitorCentre, "小红 拒绝加入小班"), 5000);
		assertTrue(server.social.messages(monitor.loginId).get(0).read);
	}

	/** The class message the home screen posted within the time (null if none), cleared for the next. */
	private String told(long millis) {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager notifications = shadowOf(manager);
		// Waits for any notification; null means the home screen posted none in the time given.
		if (!AppDriver.runUntil(() -> notifications.size() > 0, millis))
			return null;
		Notification posted = notifications.getAllNotifications().get(0);
		// The notification must open NotifyActivity.
		assertEquals(NotifyActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
		// Clears the notifications so the next call only sees new ones.
		manager.cancelAll();
		return posted.extras.getString(Notification.EXTRA_TEXT);
	}

	@Test
	public void applicationsAreToldToTheMonitorAndTheAnswersToTheApplicantsOnce() throws Exception {
		User monitor = user("小明");
		User me = user("小红");
		User refused = user("小刚");
		int classId = newClass(monitor, "晨读班");
		logIn(monitor);
		openMain();
		// No notice before anyone applies.
		assertEquals(null, told(1500));
		post("/app/sendApply.htm", "classId=" + classId + "&userId=" + me.id);
		assertEquals("学号11" + me.id + " 申请加入小班：晨读班", told(5000));

		post("/youqu/checkAgreeOrRefuse.htm", "classId=" + classId + "&userId=" + me.id + "&type=2");
		logIn(me);
		openMain();
		assertEquals("成功加入小班晨读班", told(5000));
		// Opening the home screen again must not repeat a notice that was already shown.
		openMain();
		assertEquals(null, told(1500));

		post("/app/sendApply.htm", "classId=" + classId + "&userId=" + refused.id);
		// Type 3 refuses the application, and the refused user is told once on their next home
		// screen.
		post("/youqu/checkAgreeOrRefuse.htm", "classId=" + classId + "&userId=" + refused.id + "&type=3");
		logIn(refused);
		openMain();
		assertEquals("你被拒绝加入小班晨读班", told(5000));
	}

	// ------------------------------------------------------------------ sharing

	/** Opens the share dialog from the "我" tab and taps one of its five apps; what was handed on. */
	private Intent shareFromMineTab(MainActivity main, int app) {
		main.findViewById(R.id.show).performClick();
		int[] icons = { R.id.shareIcon0, R.id.shareIcon1, R.id.shareIcon2, R.id.shareIcon3, R.id.shareIcon4 };
		// The icons are indexed 0 to 4 in this order; the dialog is whichever one opened last.
		ShadowDialog.getLatestDialog().findViewById(icons[app]).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private MainActivity openMineTab() throws Exception {
		MainActivity main = openMain();
		main.selectPage(2);
		AppDriver.idle();
		return main;
	}

	@Test
	public void sharingTheAppToMomentsFromTheMineTabEarnsCoins() throws Exception {
		User me = user("小明");
		logIn(me);
		Intent sent = shareFromMineTab(openMineTab(), 1);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", sent.getComponent().getClassName());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://m.studyshare.example/app/appintro.html?type=partner"));
		// The reward also shows up locally through VocabularyDao, at 10 after one share.
		assertTrue(AppDriver.runUntil(() -> VocabularyDao.getInstance(app).getZmd() == 10, 5000));
		assertEquals(10, me.coins);
		Dialog reward = ShadowDialog.getLatestDialog();
		assertEquals("牛币+10", ((TextView) reward.findViewById(R.id.reward_goodie)).getText().toString());
	}

	@Test
	public void onlySharesToMomentsQZoneOrWeiboEarn() throws Exception {
		User me = user("小明");
		logIn(me);
		MainActivity main = openMineTab();
		// Icon 2 goes to the QQ package and icon 0 to another app; neither earns coins.
		assertEquals("com.tencent.mobileqq", shareFromMineTab(main, 2).getPackage());
		shareFromMineTab(main, 0);
		// Gives a late reward half a second to arrive before checking that none came.
		AppDriver.runUntil(() -> false, 500);
		assertEquals(0, me.coins);
		assertEquals("com.sina.weibo", shareFromMineTab(main, 4).getPackage());
		// Weibo earns 10, and icon 3 then earns 10 more, for a total of 20.
		assertTrue(AppDriver.runUntil(() -> me.coins == 10, 5000));
		shareFromMineTab(main, 3);
		assertTrue(AppDriver.runUntil(() -> me.coins == 20, 5000));
	}

	// ------------------------------------------------------------------ invitations

	private InviteActivity enterInvitationCode(User me, String code) throws Exception {
		logIn(me);
		InviteActivity invite = AppDriver.open(InviteActivity.class);
		// Waits until the user's own code, "LC" followed by the id, shows before typing the other
		// code.
		AppDriver.runUntil(() -> shows(invite, "LC" + me.id), 5000);
		((EditText) invite.findViewById(R.id.invite_input_code_et)).setText(code);
		invite.findViewById(R.id.submit_invite_code_bt).performClick();
		return invite;
	}

	@Test
	public void inviteeEntersTheInvitersCodeAndBothEarnCoins() throws Exception {
		User me = user("小明");
		User friend = user("小红");
		InviteActivity invite = enterInvitationCode(me, "LC" + friend.id);
		// An accepted code gives 20 coins to both the user and the inviter.
		assertTrue(AppDriver.runUntil(() -> shows(invite, "通过你的朋友小红邀请,获得20牛币"), 5000));
		assertEquals(20, me.coins);
		assertEquals(20, friend.coins);
	}

	@Test
	public void unknownInvitationCodeIsRefused() throws Exception {
		User me = user("小明");
		InviteActivity invite = enterInvitationCode(me, "LC99999");
		assertTrue(AppDriver.runUntil(() -> "无效邀请码，请核对后输入".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// After a refusal the code input stays visible so another code can be entered.
		assertTrue(invite.findViewById(R.id.invite_input_code_layout).isShown());
		assertEquals(0, me.coins);
	}
}
