/*
 * onCreate stores the application context for StorageManager, fills Config from resources and
 * fetches the config in GetConfigTask. receiveInfoRecup takes the result, or null when offline,
 * and chooses between a full download through GetInfoTask and a restore from storage by comparing
 * data_lastmod with the saved config. The restore path calls majFinished, which saves the config
 * and opens the menu; majFailed re-enters receiveInfoRecup as if offline.
 */
package fr.melmeza.rioloco;

import Manager.PreferencesManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.Toast;

import fr.melmeza.recup.Config;
import fr.melmeza.recup.GetImageTask;
import fr.melmeza.recup.GetInfoTask;
import fr.melmeza.recup.InfoFestival;
import fr.melmeza.recup.InfoRecup;
import fr.melmeza.recup.ListFestivalEvent;
import fr.melmeza.recup.ListLogos;
import fr.melmeza.recup.Receveur;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher. It fetches the config, then downloads all the festival's data when none is stored or
 * the config's data_lastmod has changed; otherwise, offline or when the download fails, it restores
 * the stored data. Then it opens the menu.
 */
public class SplashScreenActivity extends Activity implements Receveur {

	/**
	 * Static so that StorageManager can reach it without an activity; it is null until onCreate
	 * runs.
	 */
	private static Context context;
	private ImageView im;

	public static Context getContext() {
		return context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		// The application context, so it stays valid after this activity finishes.
		context = getApplicationContext();
		im = (ImageView) findViewById(R.id.splash_image);
		Config config = Config.getInstance();
		// Config needs the master id before GetConfigTask asks for its URL.
		config.setMasterId(getResources().getString(R.string.master_id));
		config.setLog(getResources().getString(R.string.log));
		config.SetLargeur(getResources().getDisplayMetrics().widthPixels);
		new GetConfigTask(this).execute(config);
	}

	public void receiveInfoRecup(InfoRecup recup) {
		String config = PreferencesManager.getInstance().getConfig();
		JSONObject saved = null;
		try {
			// The string fail means there is no saved config; a malformed one also leaves saved
			// null.
			if (!config.equals("fail"))
				saved = new JSONObject(config);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// offline: the saved config, if there is one
		if (recup == null) {
			// Offline with nothing saved: the app closes without opening the menu.
			if (saved == null) {
				Toast.makeText(this, "Une connexion internet est nécessaire au premier lancement", Toast.LENGTH_LONG).show();
				finish();
				return;
			}
			Config.getInstance().BuildObject(saved);
		}
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The picture arrives through receiveImage, possibly after the menu is already open.
		new GetImageTask(this).execute(Config.getInstance().getSplash(dm.widthPixels, dm.heightPixels));
		// For example, a saved data_lastmod of 100 and a fetched one of 120 mean a download, while
		// equal values mean a restore. When offline, Config was just rebuilt from saved, so the
		// values match and the restore branch runs.
		if (saved == null || saved.optJSONObject("config").optLong("data_lastmod") != Config.getInstance().getdata_lastmod()) {
			new GetInfoTask(Config.getInstance().getId_agenda(), this, this).execute(Config.getInstance().getId_agenda());
		} else {
			InfoFestival.getInstance().BuildObject();
			ListFestivalEvent.getInstance().BuildObject();
			ListLogos.getInstance().BuildObject();
			majFinished();
		}
	}

	public void receiveImage(Bitmap bmp) {
		im.setImageBitmap(bmp);
	}

	public void majFinished() {
		Config.getInstance().Save();
		Intent intent = new Intent();
		intent.setClass(this, MenuActivity.class);
		startActivity(intent);
		// Finishing keeps back navigation from returning here; the tests also wait for it.
		finish();
	}

	/** The download failed: go on as offline, with the saved config and stored data, if any. */
	public void majFailed() {
		// With a saved config, Config is rebuilt from it and the restore branch runs; without one,
		// the toast path closes the app.
		receiveInfoRecup(null);
	}

	/** Builds the given InfoRecup from its URL; hands it on, or null when it can't be fetched. */
	private static class GetConfigTask extends AsyncTask<InfoRecup, Void, InfoRecup> {
		private Receveur receveur;

		public GetConfigTask(Receveur receveur) {
			this.receveur = receveur;
		}

		@Override
		protected InfoRecup doInBackground(InfoRecup... recup) {
			try {
				recup[0].BuildObject(GetInfoTask.readJsonFromUrl(recup[0].getUrl("0")));
				return recup[0];
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Network and parse errors both give null, which receiveInfoRecup treats as offline.
			return null;
		}

		@Override
		protected void onPostExecute(InfoRecup recup) {
			receveur.receiveInfoRecup(recup);
		}
	}
}
