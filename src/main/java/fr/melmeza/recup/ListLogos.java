/*
 * A shared list of partner logos, filled either from the API reply or from the copy that save
 * stored.
 */
package fr.melmeza.recup;

import Manager.StorageManager;

import android.util.Log;

import java.io.Serializable;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListLogos implements InfoRecup, Serializable {

	private static ListLogos instance = null;
	private LinkedList<Logo> lt = new LinkedList<Logo>();

	private ListLogos() {
		// nothing to do
	}

	public static ListLogos getInstance() {
		if (instance == null) {
			instance = new ListLogos();
		}
		return instance;
	}

	@Override
	public String getUrl(String id) {
		// The id argument is ignored; the address depends on Config's master id, which must be set
		// first.
		return "http://api.festival-data.example/flbaqd4c/json/"
				+ Config.getInstance().getMaster_id() + "/getlogos";
	}

	@Override
	public void BuildObject(JSONObject json) {
		if (Config.log) Log.d("logos", json + "");
		try {
			JSONArray arr = json.getJSONArray("logos");
			// Appends to the list, so building twice duplicates every logo.
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				lt.add(new Logo(obj.getString("nom"), obj.getString("url"), obj
						.getString("image")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Logos parsed before a bad entry stay in the list.
			throw new RuntimeException(e);
		}
	}

	public void BuildObject() {
		if (StorageManager.getInstance().getInfo(0, "listlogos") != null) {
			// Only the stored copy's list is taken, so the singleton stays the same object; when
			// nothing is stored, the list is left as it was.
			lt = ((ListLogos) StorageManager.getInstance().getInfo(0, "listlogos")).getLt();
		}
	}

	public void save() {
		StorageManager.getInstance().saveInfo(this, 0, "listlogos");
	}

	public LinkedList<Logo> getLt() {
		return lt;
	}
}
