/*
 * Runs the word tools end to end against the server from AppDriver.ServerTest: search, the
 * vocabulary book and word detail, the unlearned list, custom lists, statistics, the punch
 * calendar and voice-pack downloads. Learning state is set directly in words_log through SQL, and
 * results are read back with logValue, from the views' texts and adapters, and from toasts.
 * Server-side state is put on the server's accounts, learning records and file site before the
 * screen that needs it opens, and work on other threads is waited for with AppDriver.runUntil.
 * Most tests first call AppDriver.planWords so the screens have a plan and words to show.
 */
package com.dalvelix.enterprise.tuniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.dalvelix.enterprise.tuniu.bean.VocabPack;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.download.VoicePackTask;
import com.dalvelix.enterprise.tuniu.review.StudyPlanManager2;
import com.dalvelix.enterprise.tuniu.review.VoiceFiles;
import com.dalvelix.enterprise.tuniu.ui.activity.CustomWordsBookActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.DownloadVoicePackActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.PunchOutCalendarActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.SearchActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.SelectBookActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.SelectStudyModeActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.StatisticsActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.UnlearnWordsActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.WordDetailActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.WordsBookActivity;
import com.dalvelix.enterprise.tuniu.ui.view.CalendarView;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import server.Accounts.User;

/** The word tools - search, word detail, vocabulary book, custom lists, statistics, punch calendar, voice packs. */
@RunWith(RobolectricTestRunner.class)
public class WordToolJobsTest extends AppDriver.ServerTest {

	/** words_log's column for a word, -1 if the word has no row. */
	private int logValue(int wordId, String column) {
		// The column name is joined into the SQL as it stands, so callers pass only known column
		// names.
		android.database.Cursor c = VocabularyDao.getInstance(app).getDbHelper().getDatabase()
				.rawQuery("select " + column + " from words_log where index_word_id=" + wordId, null);
		try {
			// moveToFirst is false when no row matches, giving -1; only the first row's value is
			// read.
			return c.moveToFirst() ? c.getInt(0) : -1;
		} finally {
			// Closed in finally so the cursor is released even when reading throws.
			c.close();
		}
	}

	/** The search screen; Robolectric's Activity.getCurrentFocus answers only what it is told: the search box. */
	private SearchActivity openSearch() throws Exception {
		// Words are planned before the screen opens, since the search adds words to the study
		// queue.
		AppDriver.planWords();
		SearchActivity search = AppDriver.open(SearchActivity.class);
		// Tells the shadow that the window's focused view, the search box, is the activity's
		// current focus.
		shadowOf(search).setCurrentFocus(search.getWindow().getCurrentFocus());
		return search;
	}

	@Test
	public void searchShowsMatchesPronouncesAndAddsTheWordToTheBookAndTheQueue() throws Exception {
		List<DataSource> played = new ArrayList<DataSource>();
		// Records each data source the media player is given; MediaInfo(500, 0) gives every source
		// a 500 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(500, 0);
		});
		// A 2048-byte file at the path the app looks up for accept, so the header tap has a voice
		// to play.
		File voice = new File(VoiceFiles.getVoiceDir() + "a/accept.voc");
		voice.getParentFile().mkdirs();
		Files.write(voice.toPath(), new byte[2048]);

		SearchActivity search = openSearch();
		search.searchInput.setText("acc");
		ListView list = search.findViewById(R.id.list_word_search_result);
		// The prefix acc has three matches in the dictionary; the first one is opened, turning the
		// flipper to child 1, the word's page.
		assertEquals(3, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		AppDriver.idle();
		ViewFlipper flipper = search.findViewById(R.id.flipper_search_result);
		assertEquals(1, flipper.getDisplayedChild());
		List<String> shown = AppDriver.texts(search);
		assertTrue(shown.toString(), shown.contains("accept") && shown.contains("添加到我的词汇本"));

		search.findViewById(R.id.header_Layout).performClick();
		// Tapping the header must play exactly that file.
		assertEquals(DataSource.toDataSource(voice.getAbsolutePath()), played.get(0));

		// Adding the word must mark it as found by search (search_sign 1) and give it degree 10 in
		// word 153's row.
		search.findViewById(R.id.addToStudy).performClick();
		assertEquals(1, logValue(153, "search_sign"));
		assertEquals(10, logValue(153, "degree_fm"));
	}

	@Test
	public void searchForAWordNotInTheDictionaryShowsNothingFound() throws Exception {
		SearchActivity search = openSearch();
		search.searchInput.setText("qwx");
		ListView list = search.findViewById(R.id.list_word_search_result);
		assertEquals(0, list.getAdapter().getCount());
		// The search action with no matches turns the flipper to child 2, the not-found page.
		search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ViewFlipper flipper = search.findViewById(R.id.flipper_search_result);
		assertEquals(2, flipper.getDisplayedChild());
		assertTrue(AppDriver.texts(search).contains("没有找到这个单词"));
		// With the box emptied, tapping the icon must leave the list with no adapter at all.
		search.searchInput.setText("");
		search.searchIcon.performClick();
		assertEquals(null, list.getAdapter());
	}

	@Test
	public void aPrefixWithAnApostropheFindsItsWord() throws Exception {
		SearchActivity search = openSearch();
		VocabularyDao.getInstance(app).getDbHelper().getDatabase().execSQL(
				"insert into words values (901, 'o''clock', 'o''/clock', 'adv. …点钟', '点钟', '/əˈklɒk/', 1, 1, NULL, 1)");
		// The apostrophe in the typed prefix must not break the lookup, which finds exactly that
		// word.
		search.searchInput.setText("o'c");
		ListView list = search.findViewById(R.id.list_word_search_result);
		assertEquals(1, list.getAdapter().getCount());
	}

	/** Puts a word's learning record as the sessions leave it. */
	private void learned(int wordId, int degree, int senseDegree, int difficulty, int searchSign) {
		// replace into inserts the row or replaces one that clashes on a unique key; time_set and
		// last_test_time are fixed, and the marking test checks last_test_time stays 100.
		VocabularyDao.getInstance(app).getDbHelper().getDatabase().execSQL("replace into words_log(index_word_id,"
				+ "degree_fm,sense_degree_fm,time_set,last_test_time,difficulty,search_sign) values(" + wordId + ","
				+ degree + "," + senseDegree + ",20240102,100," + difficulty + "," + searchSign + ")");
	}

	/** The row a list shows for a position, with the listeners the adapter gives it. */
	private static View row(ListView list, int position) {
		// A fresh row from the adapter, not the one on screen, so the listeners it sets can be
		// triggered without a layout.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void vocabularyBookMarksALearnedWordTooEasyInEditMode() throws Exception {
		AppDriver.planWords();
		// Two learned words, so the checks can show the mark touches only the checked one.
		learned(151, 20, 60, 0, 0);
		learned(152, 20, 60, 0, 0);
		WordsBookActivity book = AppDriver.open(WordsBookActivity.class);
		ViewPager tabs = book.findViewById(R.id.word_unit_pager);
		tabs.setCurrentItem(1);
		AppDriver.idle();
		// Page 1 of the pager corresponds to mode 1, the learning list.
		assertEquals(1, book.mode);
		book.getRightButton().performClick();
		assertTrue(book.editMode);
		ListView learning = (ListView) tabs.getChildAt(1).findViewById(R.id.list);
		((CheckBox) row(learning, 0).findViewById(R.id.word_check_box)).setChecked(true);
		Button mark = book.findViewById(R.id.header_action_btn);
		// The action button counts the checked rows, here 1.
		assertEquals("设为太简单(1)", mark.getText().toString());
		mark.performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.idle();
		// Only the checked word 151 jumps to sense degree 1000, and its last test time is left at
		// 100; 152 stays at 60 and is the one row left in the list.
		assertEquals(1000, logValue(151, "sense_degree_fm"));
		assertEquals(100, logValue(151, "last_test_time"));
		assertEquals(60, logValue(152, "sense_degree_fm"));
		assertEquals(1, learning.getAdapter().getCount());
	}

	@Test
	public void aWordOfTheBookOpensItsDetailWithMeaningsCollocationsAndFavourite() throws Exception {
		AppDriver.planWords();
		learned(161, 10, 20, 0, 0);
		WordsBookActivity book = AppDriver.open(WordsBookActivity.class);
		ViewPager tabs = book.findViewById(R.id.word_unit_pager);
		// Word 161 is the only learned word, so it is the first row of the first tab.
		row((ListView) tabs.getChildAt(0).findViewById(R.id.list), 0).performClick();
		WordDetailActivity detail = AppDriver.open(AppDriver.nextStarted(1000));
		List<String> shown = AppDriver.texts(detail);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("predict", "v. 预言；预测；预告",
				"[记]pre（预先）+dict（说）→预先说出→预言")));
		ViewPager pages = detail.findViewById(R.id.pager);
		// The detail pager has two pages; the second shows the collocations.
		assertEquals(2, pages.getAdapter().getCount());
		pages.setCurrentItem(1);
		AppDriver.idle();
		shown = AppDriver.texts(detail);
		assertTrue(shown.toString(), shown.contains("预测未来"));

		// The extra button marks the word as a favourite, recorded as difficulty 1 in its row.
		detail.getExtraButton().performClick();
		assertEquals(1, logValue(161, "difficulty"));
		detail.findViewById(R.id.title_bar_back_button).performClick();
		// Going back must set RESULT_OK, the result a calling screen can use to refresh.
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
	}

	@Test
	public void unlearnedSearchWordsOfTheBookJoinTheStudyQueue() throws Exception {
		AppDriver.planWords();
		// Degree 0 with search_sign 1: searched but not yet learned.
		learned(171, 0, 0, 0, 1);
		learned(172, 0, 0, 0, 1);
		WordsBookActivity book = AppDriver.open(WordsBookActivity.class);
		ViewPager pages = book.findViewById(R.id.view_pager_mian);
		pages.setCurrentItem(2);
		AppDriver.idle();
		row((ListView) pages.getChildAt(2).findViewById(R.id.list), 0).performClick();
		UnlearnWordsActivity unlearned = AppDriver.open(AppDriver.nextStarted(1000));
		ListView list = unlearned.findViewById(R.id.words_unlearned);
		assertEquals(2, list.getAdapter().getCount());
		((CheckBox) unlearned.findViewById(R.id.word_all_select_checkbox)).setChecked(true);
		unlearned.findViewById(R.id.add_study_button).performClick();
		// Both words move to degree 10, leave the unlearned list, and the toast gives the count of
		// 2.
		assertEquals(10, logValue(171, "degree_fm"));
		assertEquals(10, logValue(172, "degree_fm"));
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("已经将选定的2个单词添加到学习队列", ShadowToast.getTextOfLatestToast());
	}

	/** A registered user, logged in on this device. */
	private User logIn() {
		return AppDriver.logIn(server.accounts.register("li@yuanhang.example", "secret1"));
	}

	@Test
	public void myUploadedListIsDownloadedIntoTheDatabaseAndOpensForStudy() throws Exception {
		User u = logIn();
		// The list is put on the server under the user's login, before the app asks for it.
		int listId = server.learning.putCustomWordBook(u.loginId, "考前冲刺", Arrays.asList(151, 152, 161));
		AppDriver.planWords();
		AppDriver.open(CustomWordsBookActivity.class);
		SelectBookActivity select = AppDriver.open(new Intent(app, SelectBookActivity.class).putExtra("startMode", 1));
		ListView categories = select.findViewById(R.id.list_book);
		// Category 6 shows the upload count once the list arrives from the server; runUntil keeps
		// the looper going for up to 5 seconds until it does.
		assertTrue(AppDriver.runUntil(() -> "我的上传(1)".equals(categories.getAdapter().getItem(6)), 5000));
		categories.performItemClick(row(categories, 6), 6, 6);
		ListView lists = select.findViewById(R.id.list_word);
		assertEquals("考前冲刺", ((TextView) row(lists, 0).findViewById(R.id.word_book_title)).getText().toString());
		lists.performItemClick(row(lists, 0), 0, 0);
		// Applying the list must load its 3 words into the database as unlearned, with the list id
		// as the book index.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_apply).performClick();
		Intent next = AppDriver.nextStarted(5000);
		assertEquals(SelectStudyModeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(listId, next.getIntExtra("bookIndex", 0));
		assertEquals(3, VocabularyDao.getInstance(app).countUnlearnedByBookType(listId));
	}

	/** The texts of a row of a list, in layout order. */
	private static List<String> rowTexts(ListView list, int position) {
		List<String> texts = new ArrayList<String>();
		ViewGroup row = (ViewGroup) row(list, position);
		for (int i = 0; i < row.getChildCount(); i++)
			if (row.getChildAt(i) instanceof TextView)
				texts.add(((TextView) row.getChildAt(i)).getText().toString());
		return texts;
	}

	@Test
	public void statisticsChartTheWeeksExperienceAndTodaysNewWords() throws Exception {
		AppDriver.planWords();
		// Seven days of experience, oldest first, with the current total set to 95.
		AppSettings.setSevenDaysExp(app, "0,0,10,30,30,55,80");
		AppSettings.setExp(app, 95);
		// One correct answer for word 151, which shows in the word table's row for familiarity 1.
		StudyPlanManager2.getInstance().recordWordAnswer(VocabularyDao.getInstance(app).findWordById(151), app, true);
		StatisticsActivity stats = AppDriver.open(StatisticsActivity.class);
		ListView cards = stats.findViewById(R.id.listview);
		LineChart line = row(cards, 1).findViewById(R.id.line_chart);
		List<Float> week = new ArrayList<Float>();
		for (Entry e : line.getData().getDataSets().get(0).getEntries())
			week.add(e.getVal());
		// The chart's last point is the current experience, 95, not the stored 80.
		assertEquals(Arrays.asList(0f, 0f, 10f, 30f, 30f, 55f, 95f), week);
		ListView wordTable = row(cards, 2).findViewById(R.id.list_statistic);
		assertEquals(Arrays.asList("生词(熟悉度1)", "1", "1"), rowTexts(wordTable, 5));
	}

	/** The user punched in, through the server's own request, on each of these days back from today. */
	private void punchedOn(User u, int... daysBack) throws Exception {
		for (int back : daysBack) {
			// The server's clock is set back by back days so the punch counts for that day; it is
			// restored after the loop.
			server.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(-back)));
			HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.10:8080/youqu/punchInInner.htm")
					.openConnection();
			c.setDoOutput(true);
			c.getOutputStream().write(("t=" + u.token).getBytes(StandardCharsets.UTF_8));
			// Reading the whole response ensures the request completes before the clock moves
			// again.
			c.getInputStream().readAllBytes();
		}
		server.setClock(Clock.systemDefaultZone());
	}

	/** Taps yesterday's day in the punch calendar, turning to its month first. */
	private static void tapYesterday(PunchOutCalendarActivity calendar) {
		// If yesterday was in the previous month, the pager turns back one page without animation
		// first.
		LocalDate yesterday = LocalDate.now().minusDays(1);
		ViewPager months = calendar.findViewById(R.id.date_picker_pager);
		if (yesterday.getMonthValue() != LocalDate.now().getMonthValue())
			months.setCurrentItem(months.getCurrentItem() - 1, false);
		View root = calendar.getWindow().getDecorView();
		// A fixed 720x1280 measure and layout gives the calendar real sizes, since the cell
		// positions below depend on them.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		CalendarView month = null;
		// The shown month is the page whose left edge equals the pager's scroll offset.
		for (int i = 0; i < months.getChildCount(); i++)
			if (months.getChildAt(i).getLeft() == months.getScrollX())
				month = AppDriver.find(months.getChildAt(i), CalendarView.class);
		month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)));
		// Cells are square, sized to fit six rows and seven columns.
		int cell = Math.min(month.getHeight() / 6, month.getWidth() / 7);
		// getValue is 1 for Monday to 7 for Sunday, so % 7 puts Sunday in column 0. For a month
		// starting on a Wednesday with yesterday the 10th, place = 3 + 9 = 12: column 5, row 1,
		// tapped at (5.5, 1.5) cells.
		int place = yesterday.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + yesterday.getDayOfMonth() - 1;
		float x = (place % 7 + 0.5f) * cell, y = (place / 7 + 0.5f) * cell;
		// A down and an up at the same point make a tap on that day.
		month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		month.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void punchCalendarShowsMyDaysAndMakesUpYesterday() throws Exception {
		User u = logIn();
		// Two punches on the server, 2 and 3 days back, and yesterday noted locally as missed.
		punchedOn(u, 2, 3);
		AppSettings.addNoPunchDate(app, "" + DateTimeHelper.yesterdayCompact());
		PunchOutCalendarActivity calendar = AppDriver.open(PunchOutCalendarActivity.class);
		assertTrue(AppDriver.runUntil(() -> AppDriver.texts(calendar).contains("总共打卡天数：2天"), 5000));
		tapYesterday(calendar);
		// The make-up adds yesterday on the server, raises the total to 3, empties the local
		// missed list and gives the user 10 coins.
		assertTrue(AppDriver.runUntil(() -> AppDriver.texts(calendar).contains("总共打卡天数：3天"), 5000));
		assertTrue(server.learning.punchDays(u.loginId).contains(LocalDate.now().minusDays(1)));
		assertEquals("", AppSettings.getNoPunchDate(app));
		assertTrue(AppDriver.runUntil(() -> u.coins == 10, 5000));
	}

	@Test
	public void aDayTheServerAlreadyHoldsIsNotMadeUpAgain() throws Exception {
		User u = logIn();
		AppSettings.setDownloadPunchData(app, true);
		punchedOn(u, 1);
		// The expected missed list after a failure: the date followed by a semicolon, as
		// addNoPunchDate stores it.
		String noPunch = DateTimeHelper.yesterdayCompact() + ";";
		AppSettings.addNoPunchDate(app, "" + DateTimeHelper.yesterdayCompact());
		PunchOutCalendarActivity calendar = AppDriver.open(PunchOutCalendarActivity.class);
		tapYesterday(calendar);
		// The server already holds yesterday, so the make-up fails, the missed list keeps the date
		// and the coins stay at 0.
		assertTrue(AppDriver.runUntil(() -> "补打卡失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertTrue(AppDriver.texts(calendar).contains("总共打卡天数：0天"));
		assertEquals(noPunch, AppSettings.getNoPunchDate(app));
		assertEquals(0, u.coins);
	}

	/** A voice pack as the CDN serves it: a zip of voices, as large as the pack says it is. */
	private static byte[] voicePack(VocabPack pack, String entry, byte[] voice) throws Exception {
		// NO_COMPRESSION keeps the zip at least as large as the data written into it.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.setLevel(Deflater.NO_COMPRESSION);
			// The entry under test carries the voice bytes; a second entry pads the file to the
			// pack's stated size, for example 2 MB adds 2,097,152 zero bytes.
			zip.putNextEntry(new ZipEntry(entry));
			zip.write(voice);
			zip.putNextEntry(new ZipEntry("wordgroup/00/300.voc"));
			zip.write(new byte[pack.getSizeMb() * 1024 * 1024]);
		}
		return bytes.toByteArray();
	}

	/** Taps a pack's download button in the voice-pack list, accepting the mobile-data warning. */
	private DownloadVoicePackActivity download(VocabPack pack) throws Exception {
		DownloadVoicePackActivity packs = AppDriver.open(DownloadVoicePackActivity.class);
		ListView list = packs.findViewById(R.id.voicePackList);
		// The row is found by the pack's position in ALL_PACKS, and its title is checked so a
		// reordered list fails here.
		View row = row(list, VocabPack.ALL_PACKS.indexOf(pack));
		assertEquals(pack.getName(), ((TextView) row.findViewById(R.id.word_card_title)).getText().toString());
		row.findViewById(R.id.progress_container).performClick();
		// The mobile-data warning is accepted only when a dialog was shown.
		if (ShadowDialog.getLatestDialog() != null)
			ShadowDialog.getLatestDialog().findViewById(R.id.sure_download_btn).performClick();
		return packs;
	}

	@Test
	public void aVoicePackIsDownloadedUnzippedAndInstalled() throws Exception {
		byte[] voice = new byte[2048];
		Arrays.fill(voice, (byte) 7);
		VocabPack pack = VocabPack.ZHONGKAO_PHRASE;
		// The pack is put on the file site at its own URL path, so the download finds it.
		server.site.putFile("cdn.voicepack.example", pack.getUrlPath(), voicePack(pack, "wordgroup/01/301.voc", voice));
		download(pack);
		File installed = new File(VoiceFiles.getVoiceDir() + "wordgroup/01/301.voc");
		// Waits up to 20 seconds for the unzipped voice to reach its full 2048 bytes and the
		// success toast.
		assertTrue(AppDriver.runUntil(() -> installed.length() == voice.length
				&& (pack.getName() + "下载成功").equals(ShadowToast.getTextOfLatestToast()), 20000));
		// Afterwards the pack counts as complete and word 301 has its voice file.
		assertTrue(VoiceFiles.isPackComplete(pack, false));
		assertTrue(VoiceFiles.hasVoiceFile(app, VocabularyDao.getInstance(app).findWordById(301)));
	}

	@Test
	public void aPackTheServerDoesNotHoldFailsAndStaysToDownload() throws Exception {
		VocabPack pack = VocabPack.ZHONGKAO_PHRASE;
		// With nothing put on the site for this pack, the download must fail.
		download(pack);
		assertTrue(AppDriver.runUntil(() -> (pack.getName() + "下载失败，请确保网络连接正常，并保证sd卡有足够的可用空间！")
				.equals(ShadowToast.getTextOfLatestToast()), 10000));
		// After the failure the pack is still listed as missing and its task is no longer running.
		assertTrue(VoicePackTask.isMissing(pack));
		assertTrue(!VoicePackTask.isRunning(pack.getName()));
	}
}
