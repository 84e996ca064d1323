/*
 * Stores the launch configuration as a JSON string under the "config" key of the default shared
 * preferences, through one lazily created instance tied to the splash screen's context.
 */
package Manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import fr.melmeza.rioloco.SplashScreenActivity;

import org.json.JSONObject;

public class PreferencesManager {
	private SharedPreferences sharedPreferences;
	private Context c;
	static PreferencesManager instance;
	private SharedPreferences.Editor editor;

	public static PreferencesManager getInstance() {
		if (instance == null) {
			instance = new PreferencesManager(SplashScreenActivity.getContext());

		}
		return instance;
	}

	private PreferencesManager(Context c) {
		this.c = c;
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(c);
		editor = sharedPreferences.edit();
	}

	public String getConfig() {
		// Returns "fail" when no configuration has been saved yet.
		return sharedPreferences.getString("config", "fail");
	}

	public void saveLaunchConfig(JSONObject json) {
		editor.putString("config", json.toString());
		// commit writes synchronously, so the value is stored before this method returns.
		editor.commit();
	}
}
