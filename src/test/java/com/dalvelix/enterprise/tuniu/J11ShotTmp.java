package com.dalvelix.enterprise.tuniu;

import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import android.app.Activity;
import com.dalvelix.enterprise.tuniu.bean.sync.StudyPlan;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.review.StudyPlanManager2;
import com.dalvelix.enterprise.tuniu.ui.activity.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class J11ShotTmp {
	@Test
	public void shots() throws Exception {
		server.StandInServer server = AppDriver.startServer();
		android.content.Context app = RuntimeEnvironment.getApplication();
		StudyPlan plan = new StudyPlan();
		plan.setType(1); plan.setBookIndex(11); plan.setStudyMode(2); plan.setEveryDayNumber(5); plan.setStartDate(20240101); plan.setBookLearning(true);
		StudyPlanManager2.getInstance().addUnlearnedWords(app, plan);
		VocabularyDao.getInstance(app).getDbHelper().getDatabase().execSQL("replace into words_log(index_word_id,degree_fm,sense_degree_fm,time_set,last_test_time) values(161,10,20,20240102,100)");
		VocabularyDao.getInstance(app).getDbHelper().getDatabase().execSQL("replace into words_log(index_word_id,degree_fm,sense_degree_fm,time_set,last_test_time) values(151,10,20,20240102,100)");
		SearchActivity s = AppDriver.open(SearchActivity.class);
		s.searchInput.setText("a");
		shot(s, "search-list");
		WordsBookActivity b = AppDriver.open(WordsBookActivity.class);
		shot(b, "wordsbook");
		WordDetailActivity d = AppDriver.open(new android.content.Intent(app, WordDetailActivity.class).putExtra("word_id", 161));
		shot(d, "detail");
		AppSettings.setSevenDaysExp(app, "0,0,10,30,30,55,80");
		shot(AppDriver.open(StatisticsActivity.class), "stats");
		AppSettings.setLoginId(app, "x@y.example");
		AppSettings.setDownloadPunchData(app, true);
		AppSettings.addNoPunchDate(app, "" + com.dalvelix.enterprise.tuniu.util.DateTimeHelper.yesterdayCompact());
		shot(AppDriver.open(PunchOutCalendarActivity.class), "calendar");
		shot(AppDriver.open(DownloadVoicePackActivity.class), "voicepacks");
		server.stop();
	}
	static void shot(Activity a, String n) throws Exception {
		AppDriver.screenshot(a, new File("/tmp/j11/shots/" + n + ".png"));
		System.out.println("SHOT " + n + " " + AppDriver.texts(a));
	}
}
