package com.dalvelix.enterprise.tuniu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.dalvelix.enterprise.tuniu.bean.sync.StudyPlan;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.review.StudyPlanManager2;

import server.Accounts.User;
import server.StandInServer;

/**
 * Drives the app the way a person and Android do under Robolectric: the stand-in server up and the
 * server setting pointed at it, activities started from the intents the app sends, the main looper
 * run while the app's background threads work, and what a screen shows read back.
 */
public final class AppDriver {

	private AppDriver() {
	}

	/**
	 * Starts the stand-in server and points the app's server setting at it, after {@link #reset()}.
	 * Call it first in each test (in @Before).
	 */
	public static StandInServer startServer() throws IOException {
		reset();
		StandInServer server = new StandInServer();
		server.start();
		server.pointAppHere();
		return server;
	}

	/** A test class's set-up: the stand-in server started before each test and stopped after it. */
	public abstract static class ServerTest {
		protected StandInServer server;
		protected final Application app = RuntimeEnvironment.getApplication();

		@Before
		public void startServer() throws IOException {
			server = AppDriver.startServer();
		}

		@After
		public void stopServer() {
			server.stop();
		}
	}

	/** The user logged in on this device, as LoginTask leaves the settings. */
	public static User logIn(User u) {
		Context app = RuntimeEnvironment.getApplication();
		AppSettings.setLoginId(app, u.loginId);
		AppSettings.setPassword(app, u.password);
		AppSettings.setStudentId(app, u.id);
		AppSettings.setToken(app, u.token);
		AppSettings.setNickName(app, u.nickName);
		return u;
	}

	/**
	 * Robolectric gives each test a new application and data directory but keeps the app's static
	 * state: forget the app's (and the chat stand-in's) singletons and open databases, as a fresh
	 * process would, and point the database paths (computed once from the first application) at this
	 * test's data directory.
	 */
	public static void reset() {
		File classes = new File("target/classes");
		List<String> names = new ArrayList<String>();
		listClasses(new File(classes, "com/dalvelix/enterprise/tuniu"), "com.dalvelix.enterprise.tuniu", names);
		listClasses(new File(classes, "com/easemob"), "com.easemob", names);
		for (String name : names) {
			try {
				Class<?> type = Class.forName(name, false, AppDriver.class.getClassLoader());
				int selfTyped = 0; // a class with several static fields of its own type keeps constants (DegreeState)
				for (Field field : type.getDeclaredFields())
					if (field.getType() == type)
						selfTyped++;
				for (Field field : type.getDeclaredFields()) {
					int mod = field.getModifiers();
					boolean singleton = field.getType() == type && selfTyped == 1 || field.getName().matches("(m|s)?[iI]nstance|INSTANCE")
							|| field.getType().getName().endsWith("SQLiteDatabase");
					if (!Modifier.isStatic(mod) || Modifier.isFinal(mod) || field.getType().isPrimitive() || !singleton)
						continue;
					field.setAccessible(true);
					if (field.get(null) == RuntimeEnvironment.getApplication())
						continue; // set by this test's Application.onCreate, as in a fresh process
					field.set(null, null);
				}
			} catch (Throwable e) {
				// a class that cannot be loaded here holds no state to forget
			}
		}
		setDatabasePath("com.dalvelix.enterprise.tuniu.db.helper.WordsDatabaseHelper", "wordsrec.s3db");
		setDatabasePath("com.dalvelix.enterprise.tuniu.db.helper.LocationDatabaseHelper", "locationschool.s3db");
		setVoicePaths();
		bundledSounds();
	}

	/**
	 * The app's bundled sounds (res/raw, e.g. the reminder rings the settings list names) play on the
	 * device: Robolectric's MediaPlayer, and so RingtoneManager.getRingtone, knows only media it is told.
	 */
	private static void bundledSounds() {
		for (Field field : R.raw.class.getFields()) {
			try {
				android.net.Uri uri = android.net.Uri.parse("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + field.getInt(null));
				org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
						RuntimeEnvironment.getApplication(), uri), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * VoiceFiles keeps the external-storage folders (computed once from the first test's
	 * Environment.getExternalStorageDirectory()) in static fields: point them at this test's.
	 */
	private static void setVoicePaths() {
		try {
			Class<?> voiceFiles = Class.forName("com.dalvelix.enterprise.tuniu.review.VoiceFiles");
			String base = android.os.Environment.getExternalStorageDirectory() + "/iwordnet/";
			String[][] paths = { { "baseDir", "" }, { "voiceDir", "voice/" }, { "downloadDir", "download/" },
					{ "screenshotDir", "screenshot/" } };
			for (String[] path : paths) {
				Field field = voiceFiles.getDeclaredField(path[0]);
				field.setAccessible(true);
				field.set(null, base + path[1]);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void listClasses(File dir, String pkg, List<String> names) {
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (File file : files) {
			if (file.isDirectory())
				listClasses(file, pkg + "." + file.getName(), names);
			else if (file.getName().endsWith(".class") && !file.getName().contains("$"))
				names.add(pkg + "." + file.getName().replace(".class", ""));
		}
	}

	private static void setDatabasePath(String helper, String database) {
		try {
			Field field = Class.forName(helper, true, AppDriver.class.getClassLoader()).getField("databasePath");
			java.lang.reflect.Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
			theUnsafe.setAccessible(true);
			sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
			unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field),
					RuntimeEnvironment.getApplication().getDatabasePath(database).getParent() + "/");
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs what is due on the main looper. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper while background threads work, until {@code done} or the time is up. */
	public static boolean runUntil(java.util.function.BooleanSupplier done, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			idle();
			if (done.getAsBoolean())
				return true;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		idle();
		return done.getAsBoolean();
	}

	/** The next activity the app started, waiting for it up to {@code millis}; null if none. */
	public static Intent nextStarted(long millis) {
		Intent[] found = new Intent[1];
		runUntil(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null,
				millis);
		return found[0];
	}

	private static ActivityController<? extends Activity> lastOpened;

	/** Creates, starts and resumes the activity an intent names, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		lastOpened = Robolectric.buildActivity(type, intent).setup();
		idle();
		return (T) lastOpened.get();
	}

	/** Destroys and creates again the activity last opened, with its saved state, as a rotation does. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T recreate() {
		lastOpened.recreate();
		idle();
		return (T) lastOpened.get();
	}

	/** Creates, starts and resumes an activity with a plain intent. */
	public static <T extends Activity> T open(Class<T> type) throws ClassNotFoundException {
		return open(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The learner studies a word book (as after choosing one), so the word home and its tools are reachable. */
	public static void planWords() {
		Context app = RuntimeEnvironment.getApplication();
		StudyPlan plan = new StudyPlan();
		plan.setType(1);
		plan.setBookIndex(11);
		plan.setStudyMode(2);
		plan.setEveryDayNumber(5);
		plan.setStartDate(20240101);
		plan.setBookLearning(true);
		StudyPlanManager2.getInstance().addUnlearnedWords(app, plan);
	}

	/** The first view of a type in a view tree. */
	public static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	/** The texts of the visible text views of a screen, in layout order. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collectTexts(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collectTexts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0)
				texts.add(text.toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				collectTexts(group.getChildAt(i), texts);
		}
	}

	/** Draws a screen at phone size into a PNG (needs GraphicsMode NATIVE). */
	public static void screenshot(Activity activity, File file) throws IOException {
		View root = activity.getWindow().getDecorView();
		int width = 720, height = 1280;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
