package com.dalvelix.enterprise.tuniu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.dalvelix.enterprise.tuniu.ui.activity.GuideActivity;
import com.dalvelix.enterprise.tuniu.ui.activity.WelcomeActivity;

import server.StandInServer;

/**
 * The start runner, not a test (surefire's default run leaves it out): starts the launcher,
 * WelcomeActivity, in Robolectric with the stand-in server up, lets it do its work and route on,
 * taps the guide's start button as a new user would, prints the activity in front and the texts it
 * shows, and writes a PNG of each screen it reached into target/screens/.
 * Run it with {@code mvn -B test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		StandInServer server = AppDriver.startServer();
		try {
			Activity front = AppDriver.open(WelcomeActivity.class);
			// Stops after four screens, or as soon as no next activity starts within the wait, so
			// a screen that never routes on ends the run instead of hanging it.
			for (int screen = 1; front != null && screen <= 4; screen++) {
				show(front, screen);
				// Only the guide needs a tap to move on; the other screens route by themselves.
				if (front instanceof GuideActivity)
					front.findViewById(R.id.start_button).performClick();
				Intent next = AppDriver.nextStarted(8000);
				front = next == null ? null : AppDriver.open(next);
			}
		} finally {
			// In finally so the server goes down even when a screen throws.
			server.stop();
		}
	}

	private static void show(Activity activity, int screen) throws Exception {
		// The screen number leads the name so the PNGs sort in the order reached, e.g.
		// 1-WelcomeActivity.png.
		File png = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
		AppDriver.screenshot(activity, png);
		System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
		for (String text : AppDriver.texts(activity))
			System.out.println("   " + text);
		System.out.println("   -> " + png);
	}
}
