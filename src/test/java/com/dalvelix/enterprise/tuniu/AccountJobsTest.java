/*
 * Robolectric tests of the account flows, each run against the server that AppDriver.ServerTest
 * starts before every test. The user types into fields and taps buttons through small helpers, and
 * AppDriver runs the main looper until a toast, a screen text or a started activity appears. The
 * assertions then read back both the app's AppSettings and the server's account records, which are
 * the same objects the server changes. Some tests seed the server first with accounts, avatar
 * files, schools or third-party sign-ins. Others log in directly with signedIn, which writes the
 * settings without going through the login screen.
 */
package com.dalvelix.enterprise.tuniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.ui.activity.*;

import server.Accounts.User;

/** Account jobs: register, log in (mail, WeChat, QQ/Weibo), passwords, the account screen, school, profiles. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppDriver.ServerTest {

	/**
	 * Address used by most tests. The login screen's address check accepts its domain and refuses
	 * the one used in bothGatesRefuseAnAddressOutsideTheEnterprise.
	 */
	private static final String MAIL = "han.mei@client.example";

	/** The user taps a field and types. */
	private static void type(Activity a, int id, String text) {
		EditText field = (EditText) a.findViewById(id);
		field.requestFocus();
		// Records the focus on the activity's shadow too, so app code that asks for the current
		// focus sees this field, as it would after a real tap.
		shadowOf(a).setCurrentFocus(field);
		field.setText(text);
	}

	private static void click(Activity a, int id) {
		// The listener runs at once, but anything it posts to the main looper only runs at the
		// next AppDriver.idle or runUntil.
		a.findViewById(id).performClick();
	}

	private static String toast() {
		// The latest toast of the whole test, so an older toast can still be returned. Tests that
		// expect a new message wait for its exact text with runUntil.
		return ShadowToast.getTextOfLatestToast();
	}

	/** The class name of the next activity the app starts, or null. */
	private static String next(long millis) {
		// Runs the looper for up to millis. Null means nothing was started in that time, which the
		// refusal tests use to prove the app stayed on the current screen.
		Intent next = AppDriver.nextStarted(millis);
		return next == null ? null : next.getComponent().getClassName();
	}

	/** An account on the server, logged in as LoginTask leaves the settings. */
	private User signedIn() {
		// Creates the account on the server, then writes the login settings directly, skipping the
		// login screen and its request.
		return AppDriver.logIn(server.accounts.register(MAIL, "secret12"));
	}

	private static byte[] png() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A 60 by 40 image. The QQ test later checks for a drawable 60 wide to know that this
		// image is the one that arrived.
		Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	private LoginActivity logIn(String mail, String password) throws Exception {
		LoginActivity login = AppDriver.open(LoginActivity.class);
		type(login, R.id.login_email, mail);
		type(login, R.id.login_password, password);
		// Returns right after the tap; callers wait for the toast or the next activity themselves.
		click(login, R.id.login_normal);
		return login;
	}

	/** Picks a line of the list on the school picker's current page. */
	private static void pick(AddSchoolActivity a, int page, String name) {
		// Each picker stage has its own container holding a list with the same id, so the stage's
		// container is searched first.
		ListView list = (ListView) a.findViewById(page).findViewById(R.id.lv_school_list);
		// Waits for the stage's list to fill from the server. The return value is not checked, so
		// an empty list just leaves the loop below with nothing to tap.
		AppDriver.runUntil(() -> list.getCount() > 0, 5000);
		// Clicks each row whose adapter item equals the name, so the items must be the plain
		// strings that are shown. A name that is not in the list taps nothing.
		for (int i = 0; i < list.getCount(); i++)
			if (name.equals(list.getAdapter().getItem(i)))
				shadowOf(list).performItemClick(i);
		AppDriver.idle();
	}

	@Test
	public void registerSendsTheNewAccountToTheServerAndATakenAddressIsRefused() throws Exception {
		// The same address twice: attempt 1 must register and attempt 2 must be refused as taken,
		// which leaves exactly one account on the server.
		for (int attempt = 1; attempt <= 2; attempt++) {
			RegisterActivity register = AppDriver.open(RegisterActivity.class);
			type(register, R.id.as_email_input, "li.lei@yuanhang.example");
			type(register, R.id.as_password_input, "secret12");
			click(register, R.id.as_submit_button);
			// Submitting first opens a confirmation dialog, and its OK button is what sends the
			// request.
			ShadowDialog.getLatestDialog().findViewById(R.id.rd_ok_button).performClick();
			if (attempt == 1)
				assertTrue(AppDriver.runUntil(() -> AppDriver.texts(register).contains("恭喜你，注册成功!\n请到邮箱中点击验证链接"), 5000));
			else
				assertTrue(AppDriver.runUntil(() -> "已被注册，请登录或换邮箱注册".equals(toast()), 5000));
		}
		assertEquals(1, server.accounts.users().size());
		assertEquals("secret12", server.accounts.user("li.lei@yuanhang.example").password);
	}

	@Test
	public void bothGatesRefuseAnAddressOutsideTheEnterprise() throws Exception {
		RegisterActivity register = AppDriver.open(RegisterActivity.class);
		type(register, R.id.as_email_input, "li.lei@mail.example");
		type(register, R.id.as_password_input, "secret12");
		click(register, R.id.as_submit_button);
		// Checked without waiting, so the refusal must come from the app's own address check
		// before any request is made.
		assertEquals("此app为企业定制版，请使用远航邮箱", toast());
		// The account exists on the server, so the login refusal below can only come from the
		// app's address check and not from an unknown account.
		server.accounts.register("li.lei@mail.example", "secret12");
		logIn("li.lei@mail.example", "secret12");
		assertEquals("此app为企业定制版，请使用示例公司邮箱", toast());
		assertNull(next(1000));
		// The login id keeps its default of "guest", which is also what a refused login leaves.
		assertEquals("guest", AppSettings.getLoginId(register));
	}

	@Test
	public void loginStoresTheAccountFetchesTheAvatarAndRoutesOn() throws Exception {
		User u = server.accounts.register(MAIL, "secret12");
		// The avatar sits under the token plus "_h" on the avatars host, and login downloads it
		// from there.
		server.site.putFile("avatars.example", "/" + u.token + "_h", png());
		LoginActivity login = logIn(MAIL, "secret12");
		assertEquals(SelectBookActivity.class.getName(), next(10000));
		assertEquals(u.token, AppSettings.getToken(login));
		assertEquals(u.id, AppSettings.getStudentId(login));
		// The avatar path is written after the download, some time after the next screen has
		// started.
		assertTrue(AppDriver.runUntil(() -> AppSettings.getHeadPortraitPic(login) != null, 5000));
		assertTrue(new File(AppSettings.getHeadPortraitPic(login)).length() > 0);
	}

	@Test
	public void loginRefusesAWrongPassword() throws Exception {
		server.accounts.register(MAIL, "secret12");
		LoginActivity login = logIn(MAIL, "secret13");
		assertTrue(AppDriver.runUntil(() -> "邮箱或密码错误".equals(toast()), 5000));
		assertEquals("guest", AppSettings.getLoginId(login));
	}

	@Test
	public void forgottenPasswordIsResetByTheMailedCodeAndTheNewOneLogsIn() throws Exception {
		server.accounts.register(MAIL, "secret12");
		click(AppDriver.open(LoginActivity.class), R.id.login_link_login_forget_password);
		// The forget-password link starts the next screen, and the test opens it from the intent
		// the app sent.
		ForgetPwdActivity forget = AppDriver.open(AppDriver.nextStarted(2000));
		type(forget, R.id.forget_pwd_email_input, MAIL);
		click(forget, R.id.forget_pwd_btn_reset);
		ConfirmCodeActivity confirm = AppDriver.open(AppDriver.nextStarted(5000));
		// Uses the code from the first mail the server sent, so this test expects exactly one
		// reset mail at this point.
		type(confirm, R.id.confirmcode_code, server.accounts.outbox().get(0).code);
		click(confirm, R.id.confirmcode_confirmbutton);
		ChangePwdWithCodeActivity change = AppDriver.open(AppDriver.nextStarted(5000));
		type(change, R.id.changepwd_password, "newpass99");
		click(change, R.id.changepwd_confirmbutton);
		LoginActivity login = AppDriver.open(AppDriver.nextStarted(5000));
		// After the change the app returns to login with the address already filled in, so only
		// the password is typed.
		assertEquals(MAIL, ((EditText) login.findViewById(R.id.login_email)).getText().toString());
		type(login, R.id.login_password, "newpass99");
		click(login, R.id.login_normal);
		assertEquals(SelectBookActivity.class.getName(), next(10000));
	}

	@Test
	public void resetRefusesAnUnknownAddressAndAWrongCode() throws Exception {
		server.accounts.register(MAIL, "secret12");
		ForgetPwdActivity forget = AppDriver.open(ForgetPwdActivity.class);
		type(forget, R.id.forget_pwd_email_input, "nobody@client.example");
		click(forget, R.id.forget_pwd_btn_reset);
		assertTrue(AppDriver.runUntil(() -> "该邮箱尚未注册，不存在".equals(toast()), 5000));
		type(forget, R.id.forget_pwd_email_input, MAIL);
		click(forget, R.id.forget_pwd_btn_reset);
		ConfirmCodeActivity confirm = AppDriver.open(AppDriver.nextStarted(5000));
		// A code the server did not send. Neither the password nor the screen may change.
		type(confirm, R.id.confirmcode_code, "0000000");
		click(confirm, R.id.confirmcode_confirmbutton);
		assertTrue(AppDriver.runUntil(() -> "验证码错误".equals(toast()), 5000));
		assertNull(next(500));
		assertEquals("secret12", server.accounts.user(MAIL).password);
		// once the countdown is over, a resend that fails leaves the button to try again
		java.lang.reflect.Field countdown = ConfirmCodeActivity.class.getDeclaredField("countdown");
		countdown.setAccessible(true);
		// Setting countdown to 1 makes the next tick end the countdown, so the resend button
		// enables without waiting through the full period.
		countdown.setInt(confirm, 1);
		assertTrue(AppDriver.runUntil(() -> confirm.findViewById(R.id.confirmcode_resendbutton).isEnabled(), 3000));
		// With the server stopped, the resend request fails. Only the error toast and the still
		// enabled button are checked after this.
		server.stop();
		click(confirm, R.id.confirmcode_resendbutton);
		assertTrue(AppDriver.runUntil(() -> "服务器太忙，请稍后再试".equals(toast()), 5000));
		assertTrue(confirm.findViewById(R.id.confirmcode_resendbutton).isEnabled());
	}

	@Test
	public void passwordIsChangedFromTheAccountScreenAndAWrongOldOneIsRefused() throws Exception {
		User u = signedIn();
		PersonalAccountActivity account = AppDriver.open(PersonalAccountActivity.class);
		// The wrong old password comes first and the right one second, and each round opens a new
		// modify screen from the account screen.
		for (String old : new String[] { "wrong123", "secret12" }) {
			click(account, R.id.change_password);
			ModifyPasswordActivity modify = AppDriver.open(AppDriver.nextStarted(2000));
			type(modify, R.id.reset_password_old_input, old);
			type(modify, R.id.reset_password_new_input, "newpass99");
			type(modify, R.id.reset_password_confirm_input, "newpass99");
			click(modify, R.id.reset_password_submit);
			if (old.startsWith("wrong")) {
				assertTrue(AppDriver.runUntil(() -> "原密码输入错误".equals(toast()), 5000));
				// u is the server's own record, so this shows the server kept the old password.
				assertEquals("secret12", u.password);
			} else {
				// Success closes the modify screen before the toast is read.
				assertTrue(AppDriver.runUntil(modify::isFinishing, 5000));
				assertEquals("修改密码成功", toast());
			}
		}
		assertEquals("newpass99", u.password);
	}

	@Test
	public void accountScreenShowsTheAccountSetsGenderOpensItsPagesAndLogsOut() throws Exception {
		User u = signedIn();
		PersonalAccountActivity account = AppDriver.open(PersonalAccountActivity.class);
		assertTrue(AppDriver.texts(account).contains(MAIL));
		click(account, R.id.sex_layout);
		// The sex dialog's female row must store 2 on the server and show the matching label.
		ShadowDialog.getLatestDialog().findViewById(R.id.female_layout).performClick();
		assertTrue(AppDriver.runUntil(() -> AppDriver.texts(account).contains("女生"), 5000));
		assertEquals(2, u.sex);
		click(account, R.id.exchange_layout);
		assertEquals(ExchangeActivity.class.getName(), next(1000));
		click(account, R.id.consume_record_layout);
		assertEquals(ConsumeRecordActivity.class.getName(), next(1000));
		click(account, R.id.logout);
		// Logging out without sync finishes at once. It leaves an empty login id and student id
		// -1, which is not the "guest" default seen before any login.
		ShadowDialog.getLatestDialog().findViewById(R.id.logout_without_sync_confirm_button).performClick();
		assertTrue(account.isFinishing());
		assertEquals("", AppSettings.getLoginId(account));
		assertEquals(-1, AppSettings.getStudentId(account));
	}

	@Test
	public void avatarFromTheGalleryIsUploadedAndLogOutSyncsFirst() throws Exception {
		User u = signedIn();
		PersonalAccountActivity account = AppDriver.open(PersonalAccountActivity.class);
		click(account, R.id.modify_avatar_layout);
		// Item 0 of the avatar dialog starts a gallery pick for result. The result below returns a
		// content URI whose stream is registered as the test PNG.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent gallery = shadowOf(account).getNextStartedActivityForResult().intent;
		Uri photo = Uri.parse("content://media/external/images/media/7");
		shadowOf(account.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png()));
		shadowOf(account).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
		assertTrue(AppDriver.runUntil(() -> AppSettings.getHeadPortraitPic(account) != null, 5000));
		// The upload is stored under the same token path that the login test reads from.
		assertNotNull(server.site.file("avatars.example", "/" + u.token + "_h"));
		click(account, R.id.logout);
		ShadowDialog.getLatestDialog().findViewById(R.id.logout_with_sync_confirm_button).performClick();
		// Logging out with sync sends data before finishing, so it gets a longer wait of 8
		// seconds.
		assertTrue(AppDriver.runUntil(account::isFinishing, 8000));
		assertEquals("", AppSettings.getLoginId(account));
	}

	@Test
	public void nicknameAndSignatureAreSavedAndATakenNicknameIsRefused() throws Exception {
		User u = signedIn();
		// A second account already holds the first nickname, so that nickname must be refused.
		server.accounts.register("li.lei@client.example", "secret12").nickName = "李雷";
		PersonalAccountActivity account = AppDriver.open(PersonalAccountActivity.class);
		// The taken nickname comes first and then a free one, and each round opens the change
		// screen again.
		for (String nick : new String[] { "李雷", "梅梅" }) {
			click(account, R.id.nickname_layout);
			ChangeNickNameActivity change = AppDriver.open(AppDriver.nextStarted(2000));
			type(change, R.id.changenn_input, nick);
			click(change, R.id.changenn_confirm);
			if (nick.equals("李雷"))
				assertTrue(AppDriver.runUntil(() -> "已经有一位同学捷足先登了".equals(toast()), 5000));
			else
				assertTrue(AppDriver.runUntil(change::isFinishing, 5000));
		}
		assertEquals("梅梅", u.nickName);
		assertEquals("梅梅", AppSettings.getNickName(account));
		click(account, R.id.sign_layout);
		ChangeDescriptionActivity sign = AppDriver.open(AppDriver.nextStarted(2000));
		// The description screen uses the same input and confirm ids as the nickname screen.
		type(sign, R.id.changenn_input, "每天十个词");
		click(sign, R.id.changenn_confirm);
		assertTrue(AppDriver.runUntil(() -> "每天十个词".equals(AppSettings.getSign(sign)), 5000));
		assertEquals("每天十个词", u.description);
	}

	@Test
	public void aUniversityIsPickedByProvinceAndSaved() throws Exception {
		User u = signedIn();
		// Seeds school 10 on the server; the picks below must reach it.
		server.social.putSchool(10, "浙江大学", 1, 5, 501, 50101);
		PersonalAccountActivity account = AppDriver.open(PersonalAccountActivity.class);
		click(account, R.id.school_layout);
		// The picker is opened for result from the account screen, so the school it saves comes
		// back to that screen.
		AddSchoolActivity picker = AppDriver.open(shadowOf(account).getNextStartedActivityForResult().intent);
		pick(picker, R.id.eduLayout, "大学及以上");
		pick(picker, R.id.proLayout, "浙江省");
		// A university is reached by stage, province and school, with no city or district step.
		pick(picker, R.id.schoolLayout, "浙江大学");
		assertTrue(AppDriver.runUntil(picker::isFinishing, 5000));
		assertEquals(10, u.schoolId);
		assertEquals("浙江大学", AppSettings.getSchoolName(picker));
	}

	@Test
	public void aHighSchoolIsFoundThroughCityAndDistrict() throws Exception {
		User u = signedIn();
		server.social.putSchool(26, "杭州学军中学", 2, 5, 501, 50101);
		AppDriver.open(AddSchoolActivity.class);
		// Recreates the picker as a rotation would, so the picks below test the rebuilt screen.
		AddSchoolActivity picker = AppDriver.recreate(); // as after a rotation
		pick(picker, R.id.eduLayout, "高中");
		pick(picker, R.id.proLayout, "浙江省");
		pick(picker, R.id.cityLayout, "杭州市");
		pick(picker, R.id.disLayout, "西湖区");
		pick(picker, R.id.schoolLayout, "杭州学军中学");
		// Only the server record is checked here, because the high-school path through city and
		// district has no result screen.
		assertTrue(AppDriver.runUntil(() -> u.schoolId == 26, 5000));
	}

	@Test
	public void anotherLearnersProfileIsShown() throws Exception {
		User other = server.accounts.register("li.lei@client.example", "secret12");
		other.nickName = "李雷";
		other.exp = 30000;
		other.sex = 1;
		other.description = "hi";
		other.schoolId = 10;
		server.social.putSchool(10, "浙江大学", 1, 5, 501, 50101);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class);
		// The user id is passed as a long extra.
		PersonalInfoActivity info = AppDriver.open(intent.putExtra("userId", (long) other.id));
		assertTrue(AppDriver.runUntil(() -> AppDriver.texts(info).contains("李雷"), 5000));
		// Expects the level and title that follow from the exp set above, plus the sign, sex,
		// school and the text for having no class.
		assertTrue(AppDriver.texts(info).containsAll(java.util.Arrays.asList("Lv.2", "秀才", "hi", "男", "浙江大学", "暂无小班")));
	}

	@Test
	public void theWeChatButtonLogsInWhoeverIsSignedInOnWeChat() throws Exception {
		LoginActivity login = AppDriver.open(LoginActivity.class);
		click(login, R.id.login_weixin);
		// With nobody signed in on WeChat, login fails and no account is created.
		assertTrue(AppDriver.runUntil(() -> "微信登录失败".equals(toast()), 5000));
		assertTrue(server.accounts.users().isEmpty());
		server.signIn.signInWeChat("微信小明", png());
		click(login, R.id.login_weixin);
		assertEquals(SelectBookActivity.class.getName(), next(10000));
		// WeChat login creates the account, so it is the only user on the server.
		User u = server.accounts.users().get(0);
		assertEquals("微信小明", u.nickName);
		assertEquals(u.token, AppSettings.getToken(login));
		// The WeChat avatar is uploaded under the new account's token after routing.
		assertTrue(AppDriver.runUntil(() -> server.site.file("avatars.example", "/" + u.token + "_h") != null, 5000));
	}

	@Test
	public void qqShowsTheNicknameAndAvatarAndWeiboStoresItsToken() throws Exception {
		server.signIn.signInQq("QQ小红", png());
		server.signIn.signInWeibo("微博小刚");
		ThirdLoginActivity third = AppDriver.open(ThirdLoginActivity.class);
		click(third, R.id.third_login_qq);
		ImageView avatar = (ImageView) third.findViewById(R.id.third_login_headImg);
		// A width of 60 shows that the drawable is the PNG the QQ sign-in was seeded with.
		assertTrue(AppDriver.runUntil(() -> avatar.getDrawable() != null && avatar.getDrawable().getIntrinsicWidth() == 60, 5000));
		assertTrue(AppDriver.texts(third).contains("QQ小红"));
		click(third, R.id.third_login_weibo);
		assertTrue(AppDriver.runUntil(() -> "授权成功".equals(toast()), 5000));
		// The stored Weibo token must map to a uid on the server.
		assertNotNull(server.signIn.weiboUid(AppSettings.getSinaAccessToken(third)));
	}

	@Test
	public void signedOutQqAndWeiboClientsLetNobodyIn() throws Exception {
		ThirdLoginActivity third = AppDriver.open(ThirdLoginActivity.class);
		click(third, R.id.third_login_qq);
		click(third, R.id.third_login_weibo);
		assertTrue(AppDriver.runUntil(() -> toast() != null, 5000));
		// Only the latest toast is seen, so this checks that it starts with the auth error text.
		assertTrue(toast().startsWith("Auth exception"));
		// Runs the looper for another half second so that late callbacks could still change the
		// screen or the settings before the checks.
		AppDriver.runUntil(() -> false, 500);
		assertEquals("", ((TextView) third.findViewById(R.id.third_login_nickname)).getText().toString());
		assertEquals("", AppSettings.getSinaAccessToken(third));
	}
}
