/*
 * Drives the word home tab's learning jobs through Robolectric against the server: the daily
 * session, punch-in, the extra-study hub, meaning recall, spelling, listening and both
 * consolidation modes. Every test first calls home, directly or through startSession or hub, which
 * signs a user in, plans the book's words and seeds words_log with raw SQL before MainActivity
 * opens. The tests then tap views through click, answer and tapTile. They assert on screen texts,
 * on words_log read back through level, intOf and strOf, and on the server's records. The user
 * field is set by home, so home must run before any assertion on it.
 */
package com.dalvelix.enterprise.tuniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.dalvelix.enterprise.tuniu.bean.sync.StudyPlan;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.review.StudyPlanManager2;
import com.dalvelix.enterprise.tuniu.review.VoiceFiles;
import com.dalvelix.enterprise.tuniu.ui.activity.ExamRunActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.MainActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.SettingActivity;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;
import com.dalvelix.enterprise.tuniu.util.DbUtil;

import server.Accounts;

/**
 * The word learning jobs of the word home tab, each started where the user starts it.
 * {@link #home} signs a user in as LoginTask does and sets a plan of 2 words a day from the book
 * 四级核心词汇 (abandon, with collocations, and ability, without); unless a test says otherwise both
 * count as recently learned (sense 20) and adapt/adopt are familiar words due for consolidation.
 */
@RunWith(RobolectricTestRunner.class)
public class LearningJobsTest extends AppDriver.ServerTest {

	/**
	 * Set by home to the signed-in account; its exp and coins are read after the app has reported
	 * to the server.
	 */
	private Accounts.User user;

	@Test
	public void dailySessionTakesNewWordsThroughTheirModesAndUploadsExperience() throws Exception {
		Activity exam = startSession(null);
		ViewFlipper modes = exam.findViewById(R.id.contentFlipper);
		StringBuilder shown = new StringBuilder();
		// Answers every question correctly until the flipper reaches child 5, at most 10 times, so
		// a stuck session fails an assertion instead of looping forever.
		for (int step = 0; step < 10 && modes.getDisplayedChild() < 5; step++) {
			shown.append(modes.getDisplayedChild());
			answer(exam, modes.getDisplayedChild(), true);
		}
		// abandon: 1 -> 5 -> 4 -> 2 (its collocation), ability: 1 -> 2; then the rest card
		assertEquals(5, modes.getDisplayedChild());
		// Sorting checks which pages appeared and how often, not how the two words interleave:
		// abandon's modes 1, 5, 4 and 2 show children 0, 3, 2 and 1, and ability's modes 1 and 2
		// show 0 and 1, giving 001123.
		char[] modesShown = shown.toString().toCharArray();
		java.util.Arrays.sort(modesShown);
		assertEquals("001123", new String(modesShown));
		assertEquals("10/20", level("abandon"));
		assertEquals("10/20", level("ability"));
		assertTrue(AppDriver.texts(exam).contains("恭喜你，今天的学习任务完成了！"));
		// Experience and the word upload reach the server asynchronously, so both are polled for
		// up to 5 seconds.
		assertTrue(AppDriver.runUntil(() -> user.exp == 20, 5000));
		assertTrue(AppDriver.runUntil(() -> server.learning.syncedWords(user.loginId) != null, 5000));
	}

	@Test
	public void punchInAfterTheSessionReachesTheServerAndPaysCoins() throws Exception {
		// With abandon at sense 12 and ability's record gone, one mode 2 answer (child 1) finishes
		// the session.
		Activity exam = startSession("update words_log set sense_degree_fm=12 where index_word_id=" + id("abandon")
				+ "; delete from words_log where index_word_id=" + id("ability"));
		answer(exam, 1, true);
		ViewFlipper modes = exam.findViewById(R.id.contentFlipper);
		assertEquals(5, modes.getDisplayedChild());
		click(exam, R.id.btn_punch);
		// The punch-in lands asynchronously; a local zmd of 10 marks it applied, after which the
		// done card (child 6) and the server's punch day are checked.
		assertTrue(AppDriver.runUntil(() -> VocabularyDao.getInstance(exam).getZmd() == 10, 5000));
		assertEquals(6, modes.getDisplayedChild());
		assertTrue(AppDriver.texts(exam).contains("已打卡"));
		assertEquals(1, server.learning.punchDays(user.loginId).size());
		assertEquals(10, user.coins);
		assertEquals(1, VocabularyDao.getInstance(exam).countPunchOutLogs());
	}

	@Test
	public void extraStudyHubShowsTheCountsAndAddsNewWords() throws Exception {
		// Moving the degree 10 records' last test back two days (2*1440 minutes) gives the review
		// count of 2 that the hub shows below.
		Activity hub = hub("update words_log set last_test_time=last_test_time-2*1440 where degree_fm=10");
		assertTrue(AppDriver.texts(hub).contains("巩固学习2个熟词"));
		assertTrue(AppDriver.texts(hub).contains("巩固最近学过的2个生词"));
		assertTrue(AppDriver.texts(hub).contains("继续复习2个单词"));
		click(hub, R.id.rev_review_button);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("是否加学8个生词？", ((TextView) dialog.findViewById(R.id.gd_msg_text)).getText().toString());
		dialog.findViewById(R.id.gd_yes_button).performClick();
		assertEquals(ExamRunActivity.class.getName(), AppDriver.nextStarted(3000).getComponent().getClassName());
		// 4 seeded records (abandon, ability, adapt, adopt) plus the 8 words the dialog offers
		// make 12.
		assertEquals(12, intOf("select count(1) from words_log"));
		assertTrue(hub.isFinishing());
	}

	@Test
	public void meaningRecallDemotesAForgottenFamiliarWord() throws Exception {
		Activity hub = hub();
		click(hub, R.id.rev_consolidate_button);
		Activity review = AppDriver.open(AppDriver.nextStarted(3000));
		String first = ((TextView) review.findViewById(R.id.word_text)).getText().toString();
		click(review, R.id.answer_flipper);
		click(review, R.id.refuse_button);
		click(review, R.id.answer_flipper);
		click(review, R.id.pass_button);
		// The first word may be either familiar word, so the second is whichever the first was
		// not; the refused one falls to 10/20 while the passed one keeps 20/60 and gets a time
		// lock.
		String second = first.equals("adapt") ? "adopt" : "adapt";
		assertEquals("10/20", level(first));
		assertEquals("20/60", level(second));
		assertTrue(intOf("select time_lock from words_log where index_word_id=" + id(second)) > 0);
		assertTrue(review.isFinishing());
	}

	@Test
	public void spellingChecksTheTypedWordAndMovesOn() throws Exception {
		// With abandon at sense 30, the spelling run asks for ability, the word typed below.
		Activity hub = hub("update words_log set sense_degree_fm=30 where index_word_id=" + id("abandon"));
		click(hub, R.id.rev_more_button);
		Activity spell = AppDriver.open(AppDriver.nextStarted(3000));
		for (char letter : "ability".toCharArray())
			tapTile(spell, letter);
		assertEquals("ability", ((TextView) spell.findViewById(R.id.typa_word_layout)).getText().toString());
		assertEquals(View.VISIBLE, spell.findViewById(R.id.spell_result).getVisibility());
		click(spell, R.id.next_question_view);
		assertTrue(spell.isFinishing());
	}

	@Test
	public void listeningPlaysTheVoiceFilesAndSavesTheProgress() throws Exception {
		Activity main = home(null);
		for (String lemma : new String[] { "abandon", "ability" }) {
			// Each voice file gets 2048 bytes on disk and a 500 ms duration in ShadowMediaPlayer,
			// so the listening screen finds the files and offers no download.
			File voice = VoiceFiles.getVoiceFile(VocabularyDao.getInstance(main).findWordByLemma(lemma));
			voice.getParentFile().mkdirs();
			Files.write(voice.toPath(), new byte[2048]);
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(500, 0));
		}
		listen(main, false);
	}

	@Test
	public void listeningWithoutVoiceFilesOffersTheDownloadThenGoesOnSilently() throws Exception {
		listen(home(null), true);
	}

	@Test
	public void consolidationInChoiceModeChosenOnTheFirstVisitReschedulesTheWord() throws Exception {
		// Deleting adopt's record leaves adapt as the only due familiar word, so one answer ends
		// the consolidation.
		Activity main = home("delete from words_log where index_word_id=" + id("adopt"));
		click(main, R.id.consolidation_button);
		Activity consolidate = AppDriver.open(AppDriver.nextStarted(3000));
		Dialog choice = ShadowDialog.getLatestDialog();
		choice.findViewById(R.id.checkbox).performClick();
		choice.findViewById(R.id.mode_choice_confirm).performClick();
		AppDriver.idle();
		assertEquals(0, AppSettings.getConsolidateMode(main));
		// Picks the option whose second child reads adapt; options are read by child position, so
		// the option layout's child order matters.
		for (int option : new int[] { R.id.option_1, R.id.option_2, R.id.option_3 })
			if (((TextView) ((ViewGroup) consolidate.findViewById(option)).getChildAt(1)).getText().toString().equals("adapt"))
				click(consolidate, option);
		click(consolidate, R.id.answer_button);
		assertEquals(1, intOf("select test_count from words_log where index_word_id=" + id("adapt")));
		// next_test_time is in minutes, so dividing by 1440 gives an epoch day; the right answer
		// reschedules adapt 10 days from today.
		assertEquals(DateTimeHelper.epochDay() + 10, intOf("select next_test_time/1440 from words_log where index_word_id=" + id("adapt")));
		assertTrue(AppDriver.texts(consolidate).contains("恭喜你，完成了所有的熟词任务，\n明日再战吧！"));
	}

	@Test
	public void consolidationInClassicModeChosenInSettingsDemotesAForgottenWord() throws Exception {
		Activity main = home("delete from words_log where index_word_id=" + id("adopt"));
		Activity settings = AppDriver.open(SettingActivity.class);
		((ListView) settings.findViewById(R.id.setting_listview)).performItemClick(null, 2, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		click(main, R.id.consolidation_button);
		Activity consolidate = AppDriver.open(AppDriver.nextStarted(3000));
		assertEquals(1, AppSettings.getConsolidateMode(main));
		// The word must survive recreation before words and forget demote adapt to 10/20.
		consolidate = AppDriver.recreate(); // a rotation keeps the word on the card
		click(consolidate, R.id.words);
		click(consolidate, R.id.forget);
		assertEquals("10/20", level("adapt"));
	}

	// ------------------------------------------------------------------ the user's steps

	/** The home tab of a signed-in user with the plan and words above; {@code sql} changes the words first. */
	Activity home(String sql) throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		user = AppDriver.logIn(server.accounts.register("li@yuanhang.example", "secret1"));
		AppSettings.setExp(c, user.exp);
		// Plan type 1, book 15, study mode 2, 2 words a day; addUnlearnedWords gives abandon and
		// ability their words_log records.
		StudyPlan plan = new StudyPlan();
		plan.setType(1);
		plan.setBookIndex(15);
		plan.setStudyMode(2);
		plan.setEveryDayNumber(2);
		plan.setBookLearning(true);
		StudyPlanManager2.getInstance().addUnlearnedWords(c, plan);
		// words_log times are epoch minutes; at this point every record is a plan word, so both
		// count as recently learned.
		long now = DateTimeHelper.epochMinutes();
		exec("update words_log set sense_degree_fm=20, last_test_time=" + now);
		// adapt and adopt come in at degree 20 and sense 60, last tested 5 days (5*1440 minutes)
		// ago and due now.
		exec("insert into words_log (index_word_id, degree_fm, sense_degree_fm, last_test_time, next_test_time) select index_word_id, 20, 60, "
				+ (now - 5 * 1440) + ", " + now + " from words where lemma in ('adapt', 'adopt')");
		if (sql != null)
			exec(sql);
		// Runs after the optional sql so the rebuilt degree records reflect any edited rows before
		// MainActivity reads them.
		StudyPlanManager2.getInstance().rebuildDegreeRecords(c);
		return AppDriver.open(MainActivity.class);
	}

	/** The daily session started from the home tab, with the plan's words new unless {@code sql} says otherwise. */
	Activity startSession(String sql) throws Exception {
		// Sense 0 on the degree 10 records makes the plan words new; a caller's sql is joined with
		// "; " so exec runs it as a separate statement.
		Activity main = home("update words_log set sense_degree_fm=0 where degree_fm=10" + (sql == null ? "" : "; " + sql));
		click(main, R.id.start_study_button);
		return AppDriver.open(AppDriver.nextStarted(3000));
	}

	/**
	 * Only the first sql argument is used.
	 */
	Activity hub(String... sql) throws Exception {
		Activity main = home(sql.length == 0 ? null : sql[0]);
		click(main, R.id.start_review_button);
		return AppDriver.open(AppDriver.nextStarted(3000));
	}

	/** Answers the question the session shows (child of its flipper: 0 mode 1, 1 mode 2, 2 modes 3/4, 3 modes 5/6). */
	static void answer(Activity exam, int shown, boolean right) {
		// Children 0 and 1 reveal the answer first; child 0 then takes next or don't-know, child 1
		// pass or refuse.
		if (shown == 0 || shown == 1) {
			click(exam, R.id.answer_flipper);
			click(exam, shown == 0 ? (right ? R.id.next_button : R.id.dont_know_button) : (right ? R.id.pass_button : R.id.refuse_button));
		} else if (shown == 2) {
			// a wrong choice first if wanted; the next button comes once the right one is found
			for (boolean correct : new boolean[] { right, true })
				for (int option : new int[] { R.id.choice_layout1, R.id.choice_layout2, R.id.choice_layout3, R.id.choice_layout4 })
					if (((TextView) ((ViewGroup) find(exam, option)).getChildAt(1)).getText().toString().equals("abandon") == correct) {
						// The break leaves only the option loop: with right false a wrong option
						// is tapped and then abandon; with right true abandon is tapped twice.
						click(exam, option);
						break;
					}
			click(exam, R.id.next_question_view);
		} else {
			// Children 3 and above first reveal the known and unknown buttons through the
			// animator.
			click(exam, R.id.button_layout_animator);
			click(exam, right ? R.id.known_btn : R.id.unknown_btn);
		}
	}

	/** Plays the words from the home tab (skipping the voice download if offered): each heard 3 times, saved today. */
	static void listen(Activity main, boolean offered) throws Exception {
		click(main, R.id.start_huanbo_layout);
		Activity screen = AppDriver.open(AppDriver.nextStarted(3000));
		// A dialog is expected exactly when offered is true; cancelling it goes on without voice.
		assertEquals(offered, ShadowDialog.getLatestDialog() != null);
		if (offered)
			ShadowDialog.getLatestDialog().findViewById(R.id.download_read_cancle_button).performClick();
		ViewFlipper flipper = screen.findViewById(R.id.huanbo_queue_flipper);
		// Advances the main looper 3 seconds at a time, at most 10 times (30 seconds), until
		// playback moves the flipper off child 0.
		for (int tick = 0; tick < 10 && flipper.getDisplayedChild() == 0; tick++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, flipper.getDisplayedChild());
		// Three hearings leave voice_degree_fm at -3 on both degree 10 records, and both carry
		// today as last_huanbo_time.
		assertEquals("-3/-3", strOf("select min(voice_degree_fm)||'/'||max(voice_degree_fm) from words_log where degree_fm=10"));
		assertEquals(2, intOf("select count(1) from words_log where last_huanbo_time=" + DateTimeHelper.todayCompact()));
	}

	static void tapTile(Activity spell, char letter) {
		for (int row : new int[] { R.id.edxam_button_layout_row1, R.id.edxam_button_layout_row2, R.id.edxam_button_layout_row3,
				R.id.edxam_button_layout_row4 }) {
			ViewGroup tiles = spell.findViewById(row);
			for (int i = 0; i < tiles.getChildCount(); i++) {
				TextView tile = (TextView) tiles.getChildAt(i);
				// Takes the first clickable tile in the four rows whose first letter matches, and
				// fails if none does.
				if (tile.isClickable() && tile.getText().charAt(0) == letter) {
					tile.performClick();
					return;
				}
			}
		}
		throw new AssertionError("no tile " + letter);
	}

	// ------------------------------------------------------------------ views and data

	/** The shown view with this id (generated screens reuse ids across their flipper's pages). */
	static View find(Activity activity, int id) {
		// Searches the window for a shown view rather than using findViewById, which could return
		// a hidden page's view with the same id.
		View view = find(activity.getWindow().getDecorView(), id);
		if (view == null)
			throw new AssertionError("not shown: " + activity.getResources().getResourceEntryName(id));
		return view;
	}

	private static View find(View view, int id) {
		// Depth-first; a view matches only if it has the id and isShown, which also needs every
		// ancestor visible.
		if (view.getId() == id && view.isShown())
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), id);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Taps a shown view once the app enables it, and lets the app react. */
	static void click(Activity activity, int id) {
		View view = find(activity, id);
		// Waits up to 3 seconds for the view to become enabled, then clicks and idles the app.
		AppDriver.runUntil(view::isEnabled, 3000);
		view.performClick();
		AppDriver.idle();
	}

	static void exec(String sql) {
		// Splits on "; " and runs each statement on its own, since execSQL runs a single
		// statement.
		for (String one : sql.split("; "))
			VocabularyDao.getInstance(RuntimeEnvironment.getApplication()).getDbHelper().getDatabase().execSQL(one);
	}

	static String id(String lemma) {
		// Returns a scalar subquery, not an id, to be inlined in other SQL.
		return "(select index_word_id from words where lemma='" + lemma + "')";
	}

	/** degree_fm/sense_degree_fm of a word's learning record. */
	static String level(String lemma) {
		// For example 10/20 means degree_fm 10 and sense_degree_fm 20.
		return strOf("select degree_fm||'/'||sense_degree_fm from words_log where index_word_id=" + id(lemma));
	}

	static int intOf(String sql) {
		return DbUtil.queryInt(VocabularyDao.getInstance(RuntimeEnvironment.getApplication()).getDbHelper().getDatabase(), sql);
	}

	static String strOf(String sql) {
		return VocabularyDao.getInstance(RuntimeEnvironment.getApplication()).queryFirstString(sql);
	}

}
