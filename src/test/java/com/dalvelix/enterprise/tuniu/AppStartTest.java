/*
 * Checks that the test runtime builds the app's own Application class, and that opening the
 * launcher screen with no saved login moves on to the guide screen while leaving the word database
 * open.
 */
package com.dalvelix.enterprise.tuniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dalvelix.enterprise.tuniu.chat.ZMApplication;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.ui.activity.GuideActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.WelcomeActivity;


/** The app's Application and its launcher start as Android starts them. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppDriver.ServerTest {

	@Test
	public void launcherOpensTheWordDatabaseAndShowsTheGuideToANewUser() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof ZMApplication);
		AppDriver.open(WelcomeActivity.class);
		// nextStarted runs the main looper and sleeps between polls for up to ten seconds; if
		// nothing was started, next is null and the following line fails.
		Intent next = AppDriver.nextStarted(10000);
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(VocabularyDao.getInstance(RuntimeEnvironment.getApplication()).getDbHelper().getDatabase().isOpen());
	}
}
