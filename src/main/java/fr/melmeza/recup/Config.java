/*
 * Keeps the remote launch configuration in one shared instance: getUrl builds the config endpoint
 * from master_id, BuildObject reads the "config" object into string fields and keeps the raw JSON,
 * and Save writes that JSON to preferences. setMasterId must run before getUrl, and SetLargeur
 * before getVisuel_cropped. The static log flag gates debug logging across the package.
 */
package fr.melmeza.recup;

import Manager.PreferencesManager;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Config implements InfoRecup {

	private String master_id = "YOUR_MASTER_ID";

	private String id_agenda, id_artiste_org, version, name, splash, use_ads,
			app_type,advert_id,visuel_cropped,color_font,color_bkg;
	private long data_lastmod;
	private static Config instance;
	private JSONObject json;
	private int largeur;
	public static boolean log = false;
	private boolean use_ac;

	private Config() {
		
	}

	public long getdata_lastmod() {
		return data_lastmod;
	}

	public static Config getInstance() {
		if (instance == null) {
			instance = new Config();
		}
		return instance;
	}

	/**
	 * The id argument is ignored; the URL depends only on master_id.
	 */
	@Override
	public String getUrl(String id) {
		return "http://api.festival-data.example/flbaqd4c/json/" + master_id
				+ "/getconfig";

	}

	@Override
	public void BuildObject(JSONObject json) {
		if (Config.log)Log.d("config", json.toString());
		this.json = json;
		try {
			JSONObject jsonobj = json.getJSONObject("config");
			id_agenda = jsonobj.getString("id_agenda");
			id_artiste_org = jsonobj.getString("id_artiste_org");
			version = jsonobj.getString("version");
			name = jsonobj.getString("name");
			splash = jsonobj.getString("splash");
			use_ads = jsonobj.getString("use_ads");
			app_type = jsonobj.getString("app_type");
			data_lastmod = jsonobj.getLong("data_lastmod");
			advert_id = jsonobj.getString("advert_id");
			visuel_cropped = jsonobj.getString("visuel_cropped");
			color_font = jsonobj.getString("color_font");
			color_bkg= jsonobj.getString("color_bkg");
			// use_ac is true only for the exact string "1"; any other value, including "0", gives
			// false.
			if (jsonobj.getString("use_ac").equals("1"))	use_ac= true;
			else use_ac=false;
			

		} catch (JSONException e) {
			// A missing key stops parsing at that field, leaving it and every later field as they
			// were, while json is already kept.
			e.printStackTrace();
		}
	}

	public String getMaster_id() {
		return master_id;
	}

	public String getId_agenda() {
		return id_agenda;
	}

	public String getId_artiste_org() {
		return id_artiste_org;
	}

	public String getVersion() {
		return version;
	}

	public String getName() {
		return name;
	}

	public String getSplash(int largeur, int hauteur) {
		// Every occurrence is replaced, not only the first; replaceAll takes a regular expression,
		// but these plain digits match literally.
		String url = splash.replaceAll("540", String.valueOf(largeur));
		url = url.replaceAll("800", String.valueOf(hauteur));
		return url;
	}

	public String getUse_ads() {
		return use_ads;
	}

	public String getApp_type() {
		return app_type;
	}

	@Override
	public String toString() {
		return "LaunchInfo [master_id=" + master_id + ", id_agenda="
				+ id_agenda + ", id_artiste_org=" + id_artiste_org
				+ ", version=" + version + ", name=" + name + ", splash="
				+ splash + ", use_ads=" + use_ads + ", app_type=" + app_type
				+ "]";
	}

	public String getAdvert_id() {
		return advert_id;
	}

	public String getVisuel_cropped() {
		// Uses the width set by SetLargeur; before that it is 0, so "400" becomes "0".
		if (Config.log)Log.d("visuel_cropped_url",visuel_cropped.replace("400", String.valueOf(largeur)));
		return visuel_cropped.replace("400", String.valueOf(largeur));
	}

	public String getColor_font() {
		return color_font;
	}

	public String getColor_bkg() {
		return color_bkg;
	}

	public void SetLargeur(int largeur) {
		this.largeur=largeur;
	}

	public int getLargeur() {
		return largeur;
	}

	/**
	 * Must follow BuildObject, which sets json.
	 */
	public void Save() {
		PreferencesManager.getInstance().saveLaunchConfig(json);
	}
	
	public boolean use_ac()
	{
		return use_ac;
	}

	public void setMasterId(String string) {
		// Any string equal to "XXXXX", ignoring case, leaves master_id unchanged.
		if (!string.equalsIgnoreCase("XXXXX"))
		{
			master_id = string;	
		}
	}

	public void setLog(String string) {
		// Only "true", in any case, enables logging; everything else disables it.
		if (string.equalsIgnoreCase("true")) log = true;
		
		else log = false;
	}

}
