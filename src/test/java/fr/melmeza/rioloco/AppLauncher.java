package fr.melmeza.rioloco;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Manager.PreferencesManager;
import Manager.PubManager;
import Manager.StorageManager;
import Manager.UtilManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import api.ApiServer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the API stand-in (stubs/) once, and the app from its launcher as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppLauncher {
	protected static ApiServer api;

	@Before
	public void setUp() throws Exception {
		// the managers keep the context of the app's first start: each test is a new start
		for (Class<?> c : new Class<?>[] { PreferencesManager.class, StorageManager.class, UtilManager.class, PubManager.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		if (api == null)
			api = ApiServer.start(Integer.getInteger("http.proxyPort"), new File("stubs"));
	}

	/** Runs the UI thread's messages until the condition holds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	/** Starts the launcher and returns the intent of the screen that it opens, if any. */
	protected static Intent start() throws Exception {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		waitFor(() -> splash.isFinishing());
		return next(splash);
	}

	/** Opens the screen that the intent names, as the app does, and lays it out. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T open(Intent intent) throws Exception {
		Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(c, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return activity;
	}

	protected static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
