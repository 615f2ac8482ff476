/*
 * Drives the phrase tab's jobs through Robolectric: choosing a phrase book and daily quota,
 * practice sessions and their summaries, the phrase notebook and its detail, and uploading and
 * restoring the phrase log through the server. Each test seeds dyword_log directly or through
 * StudyPlanManager.addWords, opens an activity, and taps views by id. It then checks the visible
 * texts, AppSettings and dyword_log row counts. setUp stores a fixed login id and resets the word
 * book index before every test. The local click helpers click at once and then idle the app,
 * without waiting for the view to be enabled.
 */
package com.dalvelix.enterprise.tuniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.network.AccountManager;
import com.dalvelix.enterprise.tuniu.review.StudyPlanManager;
import com.dalvelix.enterprise.tuniu.ui.activity.ExamDYActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.MainActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.SettingActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.WelcomeActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;
import com.dalvelix.enterprise.tuniu.util.DbUtil;

import net.sqlcipher.database.SQLiteDatabase;


/** The phrase tab's jobs: phrase book and quota, practice, notebook and detail, and the phrase log's sync. */
@RunWith(RobolectricTestRunner.class)
public class PhraseJobsTest extends AppDriver.ServerTest {

	/**
	 * The login id stored before each test; the sync test also registers it on the server.
	 */
	private static final String USER = "lily@example.com";
	@Before
	public void setUp() {
		AppSettings.setLoginId(app, USER);
		AppSettings.setWordBookIndex(app, 0);
	}

	@Test
	public void choosingAPhraseBookAndQuotaPlansItsPhrases() throws Exception {
		MainActivity main = AppDriver.open(MainActivity.class);
		click(main, R.id.tab_two_layout);
		((ViewPager) main.findViewById(R.id.dyword_fragment_imageviewpager)).setCurrentItem(1);
		AppDriver.idle();
		View tab = main.findViewById(R.id.dyword_fragment_scroll_view);
		assertTrue(texts(tab).containsAll(Arrays.asList("2/3", "餐厅点餐", "(总共5条)", "无")));
		click(main, R.id.dyword_fragment_btn_keywords);
		assertTrue(texts(ShadowDialog.getLatestDialog()).containsAll(Arrays.asList("场景关键词", "reservation", "order")));
		ViewPager covers = (ViewPager) main.findViewById(R.id.dyword_fragment_imageviewpager);
		// Cover pages are matched by tag because a ViewPager's child order need not follow page
		// positions; the page tagged 1 is the one shown above.
		for (int i = 0; i < covers.getChildCount(); i++)
			if (Integer.valueOf(1).equals(covers.getChildAt(i).getTag()))
				click(covers.getChildAt(i), R.id.dy_list_item_coverIv);
		// Quota 3 from book 2 puts 3 of its phrases into dyword_log at degree 0, and they are the
		// only records there.
		setCount(3);
		assertEquals(2, AppSettings.getDyBookId(app));
		assertEquals(3, AppSettings.getDyBookEveryDayNumber(app));
		assertEquals(3, count("dyword_log inner join dybook_word_rel using (dyword_id) where dybook_id=2 and degree_fm=0"));
		assertEquals(3, count("dyword_log"));
		assertTrue(texts(tab).containsAll(Arrays.asList("设置个数:3", "正在学习：", "餐厅点餐", "开始学习短语")));
	}

	@Test
	public void practisingTheDaysPhrasesRecordsTheAnswersAndShowsTheSummary() throws Exception {
		MainActivity main = AppDriver.open(MainActivity.class);
		click(main, R.id.tab_two_layout);
		click(main, R.id.dyword_fragment_bottom_start_button);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("是否选择当前短语书\n机场出行\n进行学习", text(ask.findViewById(R.id.custom_dialog_message)));
		// Confirming keeps the current book 机场出行; the quota dialog follows, and quota 2 plans two
		// phrases.
		click(ask.getWindow().getDecorView(), R.id.wrong_word_confirm);
		setCount(2);
		AppDriver.open(AppDriver.nextStarted(2000));
		// The session must survive recreation before any answer is given.
		Activity exam = AppDriver.recreate(); // as after a rotation
		assertEquals(ExamDYActivity.class, exam.getClass());
		assertTrue(AppDriver.texts(exam).containsAll(Arrays.asList("0/2", "认识", "不认识")));
		click(exam, R.id.exam_btn_yes);
		click(exam, R.id.exam_btn_no);
		// After 认识 for the first phrase and 不认识 for the second, one phrase sits at degree 5; the
		// choice card whose message matches that lemma is tapped.
		String asked = lemmaWhere("degree_fm=5");
		for (int id : new int[] { R.id.flip_0, R.id.flip_1, R.id.flip_2, R.id.flip_3 })
			if (asked.equals(text(exam.findViewById(id).findViewById(R.id.tv_message))))
				exam.findViewById(id).performClick();
		// Lets the card flip finish before the next button is tapped.
		settle();
		click(exam, R.id.btn_next_current);
		assertEquals(Arrays.asList("本组短语学习完成", "新学短语：", "2", "复习短语：", "0", "获得经验：", "20"),
				texts(exam.findViewById(R.id.ll_exam_dy_summary_result)));
		// One phrase ends at 100 and the other at 10, both with a test time set.
		assertEquals(1, count("dyword_log where degree_fm=100 and last_test_time>0"));
		assertEquals(1, count("dyword_log where degree_fm=10 and last_test_time>0"));
		click(exam, R.id.btn_fab);
		assertTrue(exam.isFinishing());
	}

	@Test
	public void aDueReviewIsAskedByArrangingItsWordsAndAWrongOneComesBackAtItsLevel() throws Exception {
		long twoDaysAgo = DateTimeHelper.epochSeconds() - 2 * 86400;
		// Values go in column order; the assertions read columns 1, 2 and 4 as dyword_id,
		// degree_fm and last_test_time. So phrases 1 and 3 are due reviews at degree 10, last
		// tested two days ago, with phrase times in seconds (2*86400), unlike words_log's minutes.
		db().execSQL("insert into dyword_log values (1, 10, 0, " + twoDaysAgo + "), (3, 10, 0, " + twoDaysAgo + ")");
		// One new phrase from book 1 plus the two reviews make 3 questions, matching the summary's
		// 1 new and 2 reviewed.
		StudyPlanManager.getInstance().addWords(app, 1, 1);
		MainActivity main = AppDriver.open(MainActivity.class);
		click(main, R.id.tab_two_layout);
		click(main, R.id.dyword_fragment_bottom_start_button);
		Activity exam = AppDriver.open(AppDriver.nextStarted(2000));
		click(exam, R.id.exam_btn_yes);
		boolean wrongGiven = false;
		for (int asked = 0; asked < 3; asked++) {
			String explain = text(exam.findViewById(R.id.tv_title));
			// The title shows the meaning; the lemma is found by that explain column and split
			// into the words to arrange.
			String lemma = lemmaWhere("\"explain\"='" + explain + "'");
			List<String> words = Arrays.asList(lemma.split(" "));
			// Only the first time on time is asked is it answered wrong, by tapping its words in
			// reverse order.
			boolean answerWrong = !wrongGiven && lemma.equals("on time");
			if (answerWrong)
				java.util.Collections.reverse(words);
			tap((ViewGroup) exam.findViewById(R.id.flow_options), words);
			View result = exam.findViewById(R.id.wd_v_result_wrapper);
			assertEquals(lemma, text(result.findViewById(R.id.exam_word)));
			click(result, R.id.exam_btn_next);
			wrongGiven |= answerWrong;
		}
		assertEquals(Arrays.asList("本组短语学习完成", "新学短语：", "1", "复习短语：", "2", "获得经验：", "20"),
				texts(exam.findViewById(R.id.ll_exam_dy_summary_result)));
		// Phrase 1, answered right, rises from 10 to 20; the wrongly arranged phrase 3 stays at 10
		// but gets a newer test time.
		assertEquals(1, count("dyword_log where dyword_id=1 and degree_fm=20"));
		assertEquals(1, count("dyword_log where dyword_id=3 and degree_fm=10 and last_test_time>" + twoDaysAgo));
	}

	@Test
	public void thePhraseNotebookListsLearnedPhrasesHidesMeaningsAndOpensAPhrasesDetail() throws Exception {
		// Six phrases of book 1 are planned, and only phrase 1 is raised to degree 10, so the
		// learned list shows just check in.
		StudyPlanManager.getInstance().addWords(app, 1, 6);
		db().execSQL("update dyword_log set degree_fm=10 where dyword_id=1");
		MainActivity main = AppDriver.open(MainActivity.class);
		click(main, R.id.tab_four_layout);
		AdapterView<?> menu = (AdapterView<?>) main.findViewById(R.id.bs);
		menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
		WordBaseActivity book = (WordBaseActivity) AppDriver.open(AppDriver.nextStarted(2000));
		ListView learning = (ListView) book.findViewById(R.id.learned_dywords_list);
		assertEquals(Arrays.asList("check in", "办理登机（入住）手续"), texts(learning));
		book.getExtraButton().performClick();
		AppDriver.idle();
		assertEquals(Arrays.asList("显示释义"), texts(book.getExtraButton()));
		assertEquals(Arrays.asList("check in"), texts(learning));
		// With meanings hidden, tapping a row reveals its meaning in place and starts no activity;
		// once meanings are shown again, a tap opens the detail screen.
		learning.getChildAt(0).performClick();
		settle();
		assertEquals(Arrays.asList("办理登机（入住）手续"), texts(learning));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		book.getExtraButton().performClick();
		AppDriver.idle();
		learning.getChildAt(0).performClick();
		Activity detail = AppDriver.open(AppDriver.nextStarted(2000));
		assertTrue(AppDriver.texts(detail).containsAll(Arrays.asList("check in", "办理登机（入住）手续",
				"Passengers should check in two hours before an international flight.", "乘坐国际航班的旅客应提前两小时办理登机手续。",
				"We checked in at the hotel at six.", "我们六点钟在酒店办理了入住。")));
	}

	@Test
	public void editingTheNotebookMarksSelectedPhrasesMasteredOrBackToLearning() throws Exception {
		StudyPlanManager.getInstance().addWords(app, 1, 6);
		// Phrases 2 and 4 at degree 60 fill the practising page, where the right button brings up
		// selection checkboxes.
		db().execSQL("update dyword_log set degree_fm=60 where dyword_id in (2, 4)");
		WordBaseActivity book = (WordBaseActivity) AppDriver.open(com.dalvelix.enterprise.tuniu.ui.activity.DywordsBookActivity.class);
		((ViewPager) book.findViewById(R.id.viewPager)).setCurrentItem(1);
		AppDriver.idle();
		book.getRightButton().performClick();
		AppDriver.idle();
		ListView practising = (ListView) ((ViewPager) book.findViewById(R.id.viewPager)).getChildAt(1).findViewById(R.id.learned_dywords_list);
		View action = book.findViewById(R.id.actionButton);
		assertEquals("设为已掌握", text(action));
		// The action stays disabled until a phrase is checked; marking one of the two mastered
		// leaves one at 100 and one at 60.
		assertTrue(!action.isEnabled());
		practising.getChildAt(0).findViewById(R.id.checkbox).performClick();
		assertTrue(action.isEnabled());
		action.performClick();
		AppDriver.idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idle();
		assertEquals("已经将选定的1个单词设为已掌握", ShadowToast.getTextOfLatestToast());
		assertEquals(1, count("dyword_log where degree_fm=100"));
		assertEquals(1, count("dyword_log where degree_fm=60"));
	}

	@Test
	public void whenTodaysPhrasesAreDoneTheStartButtonPlansAnotherGroupUntilTheBookIsUsedUp() throws Exception {
		// Three of book 2's five phrases are planned and learned today, so the start button offers
		// another group, which plans the remaining 2 at degree 0.
		StudyPlanManager.getInstance().addWords(app, 2, 3);
		db().execSQL("update dyword_log set degree_fm=10, last_test_time=" + DateTimeHelper.epochSeconds());
		MainActivity main = AppDriver.open(MainActivity.class);
		click(main, R.id.tab_two_layout);
		assertEquals("学有余力，再学一组", text(main.findViewById(R.id.dyword_fragment_bottom_start_button)));
		click(main, R.id.dyword_fragment_bottom_start_button);
		assertEquals(ExamDYActivity.class.getName(), AppDriver.nextStarted(2000).getComponent().getClassName());
		assertEquals(2, count("dyword_log where degree_fm=0"));
		// With every phrase learned, the book has nothing left, so the next tap only shows a toast
		// and starts no activity.
		db().execSQL("update dyword_log set degree_fm=10");
		click(main, R.id.dyword_fragment_bottom_start_button);
		assertEquals("当前短语书今日已没有可学内容", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void theSettingsPlanScreenChoosesAPhraseBookByCategoryAndQuota() throws Exception {
		Activity settings = AppDriver.open(SettingActivity.class);
		ListView items = (ListView) settings.findViewById(R.id.setting_listview);
		// Setting row 8 opens the plan screen, whose categories list their book counts and whose
		// books list their phrase counts.
		items.performItemClick(null, 8, 8);
		Activity plan = AppDriver.open(AppDriver.nextStarted(2000));
		ListView categories = (ListView) plan.findViewById(R.id.plan_list);
		assertEquals(Arrays.asList("出国旅行  (2)", "日常生活  (1)"), texts(categories));
		categories.performItemClick(null, 0, 0);
		AppDriver.idle();
		ListView books = (ListView) plan.findViewById(R.id.plan_progress);
		assertEquals(Arrays.asList("机场出行", "6条", "餐厅点餐", "5条"), texts(books));
		books.performItemClick(null, 1, 1);
		Dialog quota = ShadowDialog.getLatestDialog();
		((SeekBar) quota.findViewById(R.id.seek_bar)).setProgress(4);
		click(quota.getWindow().getDecorView(), R.id.add_book_btn);
		assertTrue(plan.isFinishing());
		assertEquals(2, AppSettings.getDyBookId(app));
		assertEquals(4, AppSettings.getDyBookEveryDayNumber(app));
		assertEquals(4, count("dyword_log"));
	}

	@Test
	public void theNextStartSendsThePhraseLogToTheServerAndSigningInAgainBringsItBack() throws Exception {
		// The registered token lets the app sync; phrases 13 and 14 of book 3 get degrees 100 and
		// 10, the only two above degree 0.
		String token = server.accounts.register(USER, "secret1").token;
		AppSettings.setToken(app, token);
		StudyPlanManager.getInstance().addWords(app, 3, 6);
		db().execSQL("update dyword_log set degree_fm=100 where dyword_id=13");
		db().execSQL("update dyword_log set degree_fm=10 where dyword_id=14");
		// Opening WelcomeActivity starts the sync that uploads the phrase log, after which the
		// server counts 2 phrases.
		AppDriver.open(WelcomeActivity.class);
		assertTrue(AppDriver.runUntil(() -> server.learning.syncedPhrases(USER) != null, 10000));
		assertEquals(2, server.learning.syncedPhrases(USER).wordCount);

		// Logging out empties dyword_log; restoring the login id and token and syncing brings both
		// records back with their degrees, and book id 3 with them.
		AccountManager.getInstance(app).logout();
		assertEquals(0, count("dyword_log"));
		AppSettings.setLoginId(app, USER);
		AppSettings.setToken(app, token);
		AccountManager.getInstance(app).sync(new Handler(Looper.getMainLooper()));
		assertTrue(AppDriver.runUntil(() -> count("dyword_log where degree_fm>0") == 2, 10000));
		assertEquals(1, count("dyword_log where dyword_id=13 and degree_fm=100"));
		assertEquals(1, count("dyword_log where dyword_id=14 and degree_fm=10"));
		assertEquals(3, AppSettings.getDyBookId(app));
	}

	@Test
	public void aLaterReviewArrangesSyllablesAndTheResultMenuSetsThePhraseMastered() throws Exception {
		// Phrase 6 at degree 30, last tested 5 days (5*86400 seconds) ago, is due and is asked in
		// the syllable mode once the new phrase is answered.
		db().execSQL("insert into dyword_log values (6, 30, 0, " + (DateTimeHelper.epochSeconds() - 5 * 86400) + ")");
		StudyPlanManager.getInstance().addWords(app, 1, 1);
		MainActivity main = AppDriver.open(MainActivity.class);
		click(main, R.id.tab_two_layout);
		click(main, R.id.dyword_fragment_bottom_start_button);
		WordBaseActivity exam = (WordBaseActivity) AppDriver.open(AppDriver.nextStarted(2000));
		click(exam, R.id.exam_btn_yes);
		assertEquals("提前；预先", text(exam.findViewById(R.id.tv_exam_dy_mode5_title)));
		// Tapping in, ad and vance in that order spells in advance.
		tap((ViewGroup) exam.findViewById(R.id.fl_exam_dy_mode5), Arrays.asList("in", "ad", "vance"));
		assertEquals("in advance", text(exam.findViewById(R.id.wd_v_result_wrapper).findViewById(R.id.exam_word)));
		// The right button opens a popup whose mastered item asks for confirmation before phrase 6
		// goes to degree 100.
		exam.getRightButton().performClick();
		click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.ll_therapy_mastered1);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("设为已掌握", text(confirm.findViewById(R.id.tuniu_word_dialog_title)));
		click(confirm.getWindow().getDecorView(), R.id.tuniu_word_dialog_ok);
		assertEquals("in advance已设为已掌握", ShadowToast.getTextOfLatestToast());
		assertEquals(1, count("dyword_log where dyword_id=6 and degree_fm=100"));
		assertEquals(Arrays.asList("本组短语学习完成", "新学短语：", "1", "复习短语：", "1", "获得经验：", "20"),
				texts(exam.findViewById(R.id.ll_exam_dy_summary_result)));
	}

	// ------------------------------------------------------------------ helpers

	private static void click(Activity activity, int id) {
		click(activity.getWindow().getDecorView(), id);
	}

	private static void click(View root, int id) {
		root.findViewById(id).performClick();
		AppDriver.idle();
	}

	/** Taps the first visible word tag of each word in turn. */
	private static void tap(ViewGroup options, List<String> words) {
		// For each word, taps the first clickable child with exactly that text; a word with no
		// such child is skipped without failing, and the app idles once after all taps.
		for (String word : words)
			for (int i = 0; i < options.getChildCount(); i++)
				if (options.getChildAt(i).isClickable() && word.equals(text(options.getChildAt(i)))) {
					options.getChildAt(i).performClick();
					break;
				}
		AppDriver.idle();
	}

	/** Lets the card flip animations run. */
	private static void settle() {
		// Advances the main looper's clock 2 seconds so delayed animation steps run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** Sets the quota in the count dialog in front and confirms it. */
	private static void setCount(int count) {
		// Acts on the latest dialog, so it must follow the quota dialog's opening; the seek bar's
		// progress is the quota itself, as progress 3 gives 3 records.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((SeekBar) dialog.findViewById(R.id.dyword_countset_seekbar)).setProgress(count);
		click(dialog.getWindow().getDecorView(), R.id.dyword_countset_confirm);
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static List<String> texts(Dialog dialog) {
		return texts(dialog.getWindow().getDecorView());
	}

	/** The visible texts under a view, in layout order. */
	private static List<String> texts(View root) {
		List<String> texts = new java.util.ArrayList<String>();
		// A view that isn't VISIBLE drops its whole subtree, so hidden meanings and pages are left
		// out; empty TextViews add nothing.
		if (root.getVisibility() != View.VISIBLE)
			return texts;
		if (root instanceof TextView && text(root).length() > 0)
			texts.add(text(root));
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
		return texts;
	}

	private SQLiteDatabase db() {
		return VocabularyDao.getInstance(app).getDbHelper().getDatabase();
	}

	private int count(String from) {
		// from may carry joins and a where clause, as in count("dyword_log where degree_fm=100").
		return DbUtil.queryInt(db(), "select count(1) from " + from);
	}

	private String lemmaWhere(String condition) {
		// condition is raw SQL for the lookup, such as degree_fm=5 or a quoted explain value.
		return VocabularyDao.getInstance(app).findDyword(condition, false).getLemma();
	}
}
