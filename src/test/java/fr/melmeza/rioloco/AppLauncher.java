/*
 * Shared base for the Robolectric tests. Before each test it clears the managers' singletons and
 * starts ApiServer once for the whole run. The helpers start the launcher, open screens from
 * intents, run the main looper until a condition holds, and read views and started intents.
 */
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import api.ApiServer;

import fr.melmeza.recup.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the API stand-in (stubs/) once, and the app from its launcher as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppLauncher {
	/**
	 * Static, so one server serves every test class in the run.
	 */
	protected static ApiServer api;

	@Before
	public void setUp() throws Exception {
		// the managers keep the context of the app's first start: each test is a new start
		for (Class<?> c : new Class<?>[] { PreferencesManager.class, StorageManager.class, UtilManager.class, PubManager.class }) {
			// Each of these classes must have a static field named instance.
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			// Null makes the next getInstance build a new manager with the current context.
			f.set(null, null);
		}
		// Serves from the stubs directory on the port given by the http.proxyPort system property.
		if (api == null)
			api = ApiServer.start(Integer.getInteger("http.proxyPort"), new File("stubs"));
	}

	/** Runs the UI thread's messages until the condition holds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			// Runs posted main-thread work, such as AsyncTask results, before each check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Gives background threads time to progress between checks.
			Thread.sleep(10);
		}
	}

	/** Starts the launcher and returns the intent of the screen that it opens, if any. */
	protected static Intent start() throws Exception {
		// setup drives the activity through create, start and resume, so onCreate's config fetch
		// begins here.
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		// The splash finishes both after opening the menu and when it closes offline with nothing
		// saved.
		waitFor(() -> splash.isFinishing());
		// Null when the splash finished without starting anything.
		return next(splash);
	}

	/** Opens the screen that the intent names, as the app does, and lays it out. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T open(Intent intent) throws Exception {
		// The class is taken from the intent's component, so the intent must name it explicitly.
		Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(c, intent).setup().get();
		// Gives posted work 100 ms to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return activity;
	}

	protected static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	protected static Intent next(Activity activity) {
		// Takes the next recorded started intent, so repeated calls don't return the same one; it
		// is null when none is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Every view of the type below the root, in layout order. */
	protected static <V extends View> List<V> views(View root, Class<V> type) {
		List<V> found = new ArrayList<V>();
		// Depth first, with each parent before its children.
		if (type.isInstance(root))
			found.add(type.cast(root));
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
			found.addAll(views(((ViewGroup) root).getChildAt(i), type));
		return found;
	}

	/** Sets the config's use_ac, as a new config would. */
	protected static void useAc(String value) throws Exception {
		// Needs a config saved by an earlier start.
		JSONObject json = new JSONObject(PreferencesManager.getInstance().getConfig());
		json.getJSONObject("config").put("use_ac", value);
		// Screens opened afterwards read the new value.
		Config.getInstance().BuildObject(json);
	}
}
