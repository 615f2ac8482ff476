/*
 * Drives the daily study session and the consolidation screen against the local server through a
 * LearningJobsTest instance, whose helpers seed words_log with SQL, answer questions and read back
 * a word's level as a degree/sense-degree string. The server is started before each test and
 * stopped after it, so each test's database rows come from the SQL it passes in.
 */
package com.dalvelix.enterprise.tuniu;

import static com.dalvelix.enterprise.tuniu.LearningJobsTest.answer;
import static com.dalvelix.enterprise.tuniu.LearningJobsTest.click;
import static com.dalvelix.enterprise.tuniu.LearningJobsTest.intOf;
import static com.dalvelix.enterprise.tuniu.LearningJobsTest.id;
import static com.dalvelix.enterprise.tuniu.LearningJobsTest.level;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ViewFlipper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.DateTimeHelper;

/**
 * The scheduling rules of review/ as the jobs run them: WordQueue with DegreeState in the daily
 * session, ReviewScheduler in the consolidation of familiar words.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewRulesTest {

	/**
	 * Held for its server lifecycle and its session and home helpers; the statically imported
	 * helpers are used alongside it.
	 */
	private final LearningJobsTest jobs = new LearningJobsTest();

	@Before
	public void setUp() throws Exception {
		jobs.startServer();
	}

	@After
	public void tearDown() {
		jobs.stopServer();
	}

	@Test
	public void aNewWordCalledTooEasyLeavesTheSessionAsMastered() throws Exception {
		// Removing abandon's log row makes ability the word the session asks; after one answer it
		// must read 20/1000, the flipper must be on child 5 and experience must be 10.
		Activity exam = jobs.startSession("delete from words_log where index_word_id=" + id("abandon"));
		answer(exam, 0, false);
		assertEquals("20/1000", level("ability"));
		assertEquals(5, ((ViewFlipper) exam.findViewById(R.id.contentFlipper)).getDisplayedChild());
		assertEquals(10, AppSettings.getExp(exam));
	}

	@Test
	public void aWrongAnswerKeepsTheWordAtItsStepAndAsksAgainInTheSameMode() throws Exception {
		// sense_degree_fm=11 sets abandon one step into its sense degree, and removing ability's
		// row leaves abandon as the word asked.
		Activity exam = jobs.startSession("update words_log set sense_degree_fm=11 where index_word_id=" + id("abandon")
				+ "; delete from words_log where index_word_id=" + id("ability"));
		ViewFlipper modes = exam.findViewById(R.id.contentFlipper);
		assertEquals(2, modes.getDisplayedChild());
		// A wrong answer must leave the level at 10/11 and the flipper on the same child 2; the
		// following right answer moves it to 10/12 and to child 1.
		answer(exam, 2, false);
		assertEquals("10/11", level("abandon"));
		assertEquals(2, modes.getDisplayedChild());
		answer(exam, 2, true);
		assertEquals("10/12", level("abandon"));
		assertEquals(1, modes.getDisplayedChild());
	}

	@Test
	public void consolidationSpacesTheNextTestByHowLateTheWordWas() throws Exception {
		// Test times are minutes since the epoch, so a day is 1440 minutes, and the queries divide
		// next_test_time by 1440 to compare whole days.
		int now = DateTimeHelper.epochMinutes(), day = 1440;
		// adapt: last test 10 days ago, due 2 days ago; adopt: last 5 days ago, due 4 days ago
		Activity main = jobs.home("update words_log set last_test_time=" + (now - 10 * day) + ", next_test_time=" + (now - 2 * day)
				+ " where index_word_id=" + id("adapt") + "; update words_log set next_test_time=" + (now - 4 * day)
				+ " where index_word_id=" + id("adopt"));
		// The mode is set before the button tap so the consolidation screen opens with it.
		AppSettings.setConsolidateMode(main, 1);
		click(main, R.id.consolidation_button);
		Activity consolidate = AppDriver.open(AppDriver.nextStarted(3000));
		// One round per overdue word: reveal the word, then mark it remembered.
		for (int word = 0; word < 2; word++) {
			click(consolidate, R.id.words);
			click(consolidate, R.id.remember);
		}
		int today = DateTimeHelper.epochDay();
		// late by 2 days after an 8-day gap: 2*8 - 2/2 = 15 days on; a smaller gap gives the 7-day minimum
		assertEquals(today + 15, intOf("select next_test_time/1440 from words_log where index_word_id=" + id("adapt")));
		assertEquals(today + 7, intOf("select next_test_time/1440 from words_log where index_word_id=" + id("adopt")));
		// Both remembered words end at degree 20, and their test counts add up to 2.
		assertEquals(2, intOf("select sum(test_count) from words_log where degree_fm=20"));
	}
}
