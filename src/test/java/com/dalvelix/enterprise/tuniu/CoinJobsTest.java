/*
 * Covers coins end to end. Each test registers and logs in one account, arranges products, prices,
 * promo codes and balances in the test server's commerce records, then drives the app's activities
 * and checks both the screens and the server's view of the user. Helpers let the server and app
 * balances differ, poll for toasts, and lay a screen out at phone size before reading it so that
 * list rows exist. The payment SDK's paid flag is static and is reset after each test.
 */
package com.dalvelix.enterprise.tuniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alipay.sdk.app.PayTask;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.activity.AgreementActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.ConsumeRecordActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.ExchangeActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.MainActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.PersonalAccountActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.RechargeActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.SelectBookActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.SelectStudyModeActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.WebViewActivity;

import server.Accounts.User;

/** Coins: earning and the balance, paid word books, recharge, the transaction history, promo codes, the credits mall. */
@RunWith(RobolectricTestRunner.class)
public class CoinJobsTest extends AppDriver.ServerTest {

	/**
	 * The account for each test; its coins field is the server's balance, compared with what the
	 * app shows.
	 */
	private User me;

	@Before
	public void setUp() {
		me = AppDriver.logIn(server.accounts.register("li.lei@yuanhang.example", "secret1"));
		AppSettings.setWordBookIndex(app, 0);
	}

	@After
	public void tearDown() {
		// PayTask's flag is static and lives outside the packages AppDriver.reset clears, so a
		// test that sets it would otherwise leave payments succeeding in the next test.
		PayTask.setPaidForTest(false);
	}

	private VocabularyDao dao() {
		return VocabularyDao.getInstance(app);
	}

	/** Coins on the server and, as the last balance sync left it, in the app. */
	private void coins(int onServer, int inApp) {
		// Lets the two balances disagree, as after a stale sync; coins(10, 40) makes the app think
		// a 30-coin book is affordable while the server still holds 10.
		server.commerce.setCoins(me.loginId, onServer);
		dao().setZmd(inApp);
	}

	private static String started(long millis) {
		Intent next = AppDriver.nextStarted(millis);
		return next == null ? null : next.getComponent().getClassName();
	}

	private static boolean toast(String text, long millis) {
		// Each poll compares only the latest toast's text.
		return AppDriver.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), millis);
	}

	/** What a screen shows once laid out at phone size (list rows exist only then). */
	private static List<String> shown(Activity a) {
		// Uses the same 720 by 1280 size as AppDriver.screenshot. Layout is redone on each call,
		// so a list filled after a fetch gets its rows.
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		return AppDriver.texts(a);
	}

	private static boolean shows(Activity a, String text, long millis) {
		return AppDriver.runUntil(() -> shown(a).contains(text), millis);
	}

	/** The phrase books screen with the coin dialog of 四级核心词组 (book 101, 30 牛币) open. */
	private Dialog coinDialogFor101() throws Exception {
		// Book 101 is put on the server at 30 coins before the screen loads its list.
		server.commerce.putProduct(101, "四级核心词组", 1, 30);
		SelectBookActivity select = AppDriver.open(new Intent(app, SelectBookActivity.class)
				.putExtra("startMode", 1).putExtra("bookType", 2));
		ListView list = (ListView) select.findViewById(R.id.list_word);
		// Builds the row at position 2 from the adapter and clicks it with id 2; the test depends
		// on that row being book 101.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		AppDriver.idle();
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void aNewAvatarEarnsCoinsShownOnTheMineTabAndTheCoinPage() throws Exception {
		// The home screen is driven through its controller so it can be paused while the account
		// page is in front and resumed afterwards.
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = home.get();
		main.selectPage(2);
		AppDriver.idle();
		TextView balance = (TextView) main.findViewById(R.id.ZMD);
		assertEquals("牛币 0", balance.getText().toString());
		main.findViewById(R.id.civ_avatar).performClick();
		home.pause();
		PersonalAccountActivity account = AppDriver.open(AppDriver.nextStarted(1000));
		// the user picks a picture and crops it in the gallery's crop screen
		Intent crop = new Intent("com.android.camera.action.CROP").setDataAndType(Uri.parse("content://media/1"), "image/*");
		ResolveInfo cropper = new ResolveInfo();
		cropper.activityInfo = new ActivityInfo();
		cropper.activityInfo.packageName = "com.android.gallery";
		cropper.activityInfo.name = "CropImage";
		// Registers an activity for the crop action so the app finds one to start.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(crop, cropper);
		account.findViewById(R.id.modify_avatar_layout).performClick();
		// Item 0 starts a picker. The first result hands the picked image's URI to that activity,
		// and the second answers the next started activity with a 32 by 32 bitmap in its data
		// extra.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity screen = shadowOf(account);
		screen.receiveResult(screen.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(crop.getData()));
		screen.receiveResult(screen.getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)));
		// The avatar reward takes the balance from 0 to 5 and arrives after the results are
		// handled, hence the poll.
		assertTrue(AppDriver.runUntil(() -> dao().getZmd() == 5, 5000));
		assertEquals(5, me.coins);
		assertEquals("牛币+5", text(ShadowDialog.getLatestDialog(), R.id.reward_goodie));

		account.finish();
		home.resume();
		assertEquals("牛币 5", balance.getText().toString());
		main.findViewById(R.id.ZMD).performClick();
		Activity coinPage = AppDriver.open(AppDriver.nextStarted(1000));
		// idleFor advances the main looper's clock by one second and runs what falls due in that
		// span, which idle alone does not.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(AppDriver.texts(coinPage).contains("5"));
	}

	@Test
	public void coinsUnlockAPaidBookAndTheHistoryShowsTheOrder() throws Exception {
		coins(50, 50);
		Dialog dialog = coinDialogFor101();
		// With 50 coins against a price of 30, the dialog offers the book at once.
		assertEquals("立即获取", text(dialog, R.id.btn_sure));
		dialog.findViewById(R.id.btn_sure).performClick();
		assertEquals(SelectStudyModeActivity.class.getName(), started(5000));
		// The server balance is 50 - 30 = 20; the app's balance follows later, hence the poll.
		assertEquals(20, me.coins);
		assertTrue(dao().hasPaidProduct(101));
		assertTrue(AppDriver.runUntil(() -> dao().getZmd() == 20, 5000));
		// the history, on another install of the account: fetched from the server
		dao().deleteAllOrders();
		ConsumeRecordActivity history = AppDriver.open(ConsumeRecordActivity.class);
		assertTrue(shows(history, "购买了四级核心词组", 5000));
		assertTrue(shown(history).contains("-30.0牛币"));
	}

	@Test
	public void withoutEnoughCoinsTheBookStaysLocked() throws Exception {
		coins(10, 10);
		Dialog dialog = coinDialogFor101();
		// 10 coins against 30 leaves 20 short, the figure the message names, and the same button
		// opens recharge instead.
		assertEquals("您已有10个牛币，还需要20个牛币才能学习哦", text(dialog, R.id.tv_message));
		dialog.findViewById(R.id.btn_sure).performClick(); // 充值
		assertEquals(RechargeActivity.class.getName(), started(1000));
		// the app's balance is stale: the server refuses
		dialog.dismiss();
		// The app now believes it has 40, so the dialog offers the purchase, but the server still
		// holds 10 and refuses. Nothing is started or recorded, and no coins are taken.
		coins(10, 40);
		coinDialogFor101().findViewById(R.id.btn_sure).performClick();
		assertTrue(toast("获取失败，请稍后再试", 5000));
		assertNull(started(500));
		assertFalse(dao().hasPaidProduct(101));
		assertEquals(10, me.coins);
	}

	@Test
	public void aRechargeCompletesOnlyWhenPaid() throws Exception {
		// Product 1001 costs 10. The list fills from a fetch, hence the wait for one row.
		server.commerce.putProduct(1001, "100牛币", 0, 10);
		RechargeActivity recharge = AppDriver.open(RechargeActivity.class);
		ListView products = (ListView) recharge.findViewById(R.id.rc_product_list);
		AppDriver.runUntil(() -> products.getAdapter().getCount() == 1, 5000);
		recharge.findViewById(R.id.rc_agreement_link).performClick();
		assertEquals(AgreementActivity.class.getName(), started(1000));
		recharge.findViewById(R.id.rc_pay_button).performClick();
		assertEquals("请先选择充值金额", ShadowToast.getTextOfLatestToast());
		products.performItemClick(products.getAdapter().getView(0, null, products), 0, 0);
		recharge.findViewById(R.id.rc_pay_button).performClick();
		// With the paid flag off, the server keeps an order with trade status 0 and the app stores
		// none.
		assertTrue(toast("支付失败", 5000));
		assertEquals(0, server.commerce.orders().get(0).tradeStatus);
		assertTrue(dao().getAllOrders().isEmpty());

		// With the flag on, the same tap succeeds, and the history lists a pending recharge of
		// 10.0 for 100 coins.
		PayTask.setPaidForTest(true);
		recharge.findViewById(R.id.rc_pay_button).performClick();
		assertTrue(toast("支付成功", 5000));
		ConsumeRecordActivity history = AppDriver.open(ConsumeRecordActivity.class);
		assertTrue(shown(history).containsAll(Arrays.asList("+100牛币", "充值 10.0元", "处理中...")));
	}

	private ExchangeActivity redeem(String code) throws Exception {
		ExchangeActivity exchange = AppDriver.open(ExchangeActivity.class);
		shown(exchange);
		((EditText) exchange.findViewById(R.id.exchange_header_code_input)).setText(code);
		exchange.findViewById(R.id.exchange_header_btn_submit).performClick();
		return exchange;
	}

	@Test
	public void aPromoCodeEarnsCoinsOnceAndStaysInTheHistory() throws Exception {
		server.commerce.putPromoCode("NEC2025", 50, "开学");
		// This code differs from the registered one by a single character, so it is rejected
		// without coins.
		redeem("NEC2O25");
		assertTrue(toast("不是有效兑换码，请核对后输入", 5000));
		redeem("NEC2025");
		assertTrue(toast("恭喜您成功兑换50牛币", 5000));
		assertEquals(50, me.coins);
		// A second redemption of the same code is refused and leaves the balance at 50, while the
		// earlier reward stays listed on the page.
		ExchangeActivity again = redeem("NEC2025");
		assertTrue(toast("此兑换码已经被人捷足先登了", 5000));
		assertEquals(50, me.coins);
		assertTrue(shows(again, "恭喜你！获得了示例应用提供的50牛币奖励。", 5000));
	}

	@Test
	public void theCreditsEntryOpensTheMallAtTheServersLoginUrl() throws Exception {
		MainActivity main = AppDriver.open(MainActivity.class);
		// Page 3 holds the credits entry; the mall URL carries the user's id as uid.
		main.selectPage(3);
		AppDriver.idle();
		main.findViewById(R.id.jifen).performClick();
		Intent mall = AppDriver.nextStarted(5000);
		assertEquals(WebViewActivity.class.getName(), mall.getComponent().getClassName());
		assertEquals("我的积分", mall.getStringExtra("title"));
		assertEquals("http://203.0.113.10:8080/api/duiba/mall.htm?uid=" + me.id, mall.getStringExtra("url"));
	}
}
