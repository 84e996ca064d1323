/*
 * Models one festival event, built from two kinds of JSON: a list entry giving title, start date,
 * description, agenda id, image URL and three times, and a detailed "event" object giving place,
 * city, booking and pricing fields plus artists. A detailed build also registers the event in the
 * shared date map of ListFestivalEvent under each of its intermediate dates. Videos come
 * separately through buildVideos, and addImage wraps the bitmap in SerialBitmap.
 */
package fr.melmeza.recup;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FestivalEventDetail implements InfoRecup, Serializable {

	/**
	 * heure4 to heure6 start empty because getAllHeure calls length() on them even when no
	 * detailed JSON set them; heure6 is never read from JSON.
	 */
	private String titre, date, description, heure, heure2, heure3, heure4 = "",
			heure5 = "", heure6 = "", url_image, date_fulltext,
			visuel_cropped, visuel_fullsize, url_resa, lieux_lieu, lieux_latitude,
			lieux_longitude, villes_ville, villes_cp, inforesa, url,
			tarifmin;
	private SerialBitmap image;
	private int id;
	private boolean gratuit;
	private LinkedList<Artiste> lt = new LinkedList<Artiste>();
	private LinkedList<Video> ltvideo = new LinkedList<Video>();
	/**
	 * Shared with ListFestivalEvent, not owned: maps a date string to the events taking place that
	 * day.
	 */
	private Map<String, LinkedList<FestivalEventDetail>> mp;

	public FestivalEventDetail(JSONObject json) {

		BuildObject(json);
		mp = ListFestivalEvent.getInstance().getMp();

	}

	/**
	 * Uses the event's own id, set by a list-entry build; the id argument is ignored.
	 */
	@Override
	public String getUrl(String id) {
		if (Config.log)Log.d("url event",
				"http://api.festival-data.example/flbaqd4c/json/event/" + this.id);
		return "http://api.festival-data.example/flbaqd4c/json/event/" + this.id;
	}

	@Override
	public void BuildObject(JSONObject json) {
		try {
			// The detailed form nests everything under "event"; the list form has its fields at
			// top level.
			JSONObject jsonobj = json.getJSONObject("event");

			titre = jsonobj.getString("titre");
			date = jsonobj.getString("date_debut");
			description = jsonobj.getString("description");
			JSONArray arr = jsonobj.getJSONArray("dates_inter");
			for (int i = 0; i < arr.length(); i++) {
				if (Config.log)Log.d("info dates_inter", " "
						+ arr.getJSONObject(i).getString("date") + " "
						+ toString() + " " + mp.size());

				// An event spanning several dates is added once per date; the same date listed
				// twice adds it twice to that day.
				if (!mp.containsKey(arr.getJSONObject(i).getString("date")))
					mp.put(arr.getJSONObject(i).getString("date"),
							new LinkedList<FestivalEventDetail>());

				mp.get(arr.getJSONObject(i).getString("date")).add(this);
			}

			lieux_lieu = jsonobj.getString("lieux_lieu");
			url_resa = jsonobj.getString("url_resa");
			date_fulltext = jsonobj.getString("date_fulltext");
			visuel_cropped = jsonobj.getString("visuel_cropped");
			lieux_latitude = jsonobj.getString("lieux_latitude");
			lieux_longitude = jsonobj.getString("lieux_longitude");
			villes_ville = jsonobj.getString("villes_ville");
			villes_cp = jsonobj.getString("villes_cp");
			heure4 = jsonobj.getString("heure4");
			heure5 = jsonobj.getString("heure5");
			url = jsonobj.getString("url");
			inforesa = jsonobj.getString("inforesa");
			tarifmin = jsonobj.getString("tarifmin");
			visuel_fullsize = jsonobj.getString("visuel_fullsize");
			
		   // Only "0" means not free; any other value, such as "1" or an empty string, makes the
		   // event free.
		   if (jsonobj.getString("gratuit").equalsIgnoreCase("0"))gratuit = false; else
			    gratuit=true;

			// Both lists are replaced, so rebuilding drops the previous artists and videos.
			ltvideo = new LinkedList<Video>();

			lt = new LinkedList<Artiste>();

			arr = jsonobj.getJSONArray("artistes_array");

			for (int i = 0; i < arr.length(); i++) {
				if (Config.log)Log.d("info artiste", " "
						+ arr.getJSONObject(i).getString("name") + " "
						+ arr.getJSONObject(i).getString("url"));

				lt.add(new Artiste(arr.getJSONObject(i).getString("name"), arr
						.getJSONObject(i).getString("url")));
			}

		} catch (JSONException e) {
			// Not a detailed event: fall back to the summary fields of the list entry
			if (Config.log)e.printStackTrace();
			try {
				if (Config.log)Log.d("get", "" + json.toString());
				titre = json.getString("titre");
				date = json.getString("date_debut");
				description = json.getString("description");
				// This is the agenda id, which getUrl and getUrl_videos later use.
				id = json.getInt("id_agenda");
				url_image = json.getString("visuel");
				heure = json.getString("heure1");
				heure2 = json.getString("heure2");
				heure3 = json.getString("heure3");

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}

	public String getTitre() {
		return titre;
	}

	public String getDescription() {

		return description;
	}

	public String getDate() {

		return date;
	}

	/**
	 * Times of two characters or fewer count as empty; for example heure "20h30", heure2 "" and
	 * heure3 "22h00" give "20h30 et 22h00".
	 */
	public String getHeure() {
		String tmp = "";
		if (heure.length() > 2) {
			tmp += heure;
		}
		if (heure2.length() > 2) {
			tmp += ", " + heure2;
		}
		if (heure3.length() > 2) {
			tmp += " et " + heure3;
		}
		return tmp;
	}

	/**
	 * Same rule over six times: the first gets "à ", heure2 to heure5 are joined by ", ", and only
	 * heure6 by " et "; heure "20h30" and heure4 "23h00" give "à 20h30, 23h00".
	 */
	public String getAllHeure() {
		String tmp = "";
		if (heure.length() > 2) {
			tmp += "à " + heure;
		}
		if (heure2.length() > 2) {
			tmp += ", " + heure2;
		}
		if (heure3.length() > 2) {
			tmp += ", " + heure3;
		}
		if (heure4.length() > 2) {
			tmp += ", " + heure4;
		}
		if (heure5.length() > 2) {
			tmp += ", " + heure5;
		}
		if (heure6.length() > 2) {
			tmp += " et " + heure6;
		}
		return tmp;
	}

	public void addImage(Bitmap bmp) {

		image =new SerialBitmap( bmp);

	}

	public String GetUrlImage() {
		return url_image;
	}

	public Bitmap getImage() {
		return image.getBitmap();
	}

	public int getId() {
		return id;
	}

	public String getDate_fulltext() {
		return date_fulltext;
	}

	public String getVisuel_cropped(int largeur) {
		// Replaces every "400" in the cropped-visual URL with the given width.
		return visuel_cropped.replace("400", String.valueOf(largeur));
	}

	public String getUrl_resa() {
		return url_resa;
	}

	public String getLieux_lieu() {
		return lieux_lieu;
	}

	public String getLieux_latitude() {
		return lieux_latitude;
	}

	public String getLieux_longitude() {
		return lieux_longitude;
	}

	public String getVilles_ville() {
		return villes_ville;
	}

	public String getVilles_cp() {
		return villes_cp;
	}

	public String get_url() {
		return url;
	}

	public String getVisuel_fullsize() {
		return visuel_fullsize;
	}

	public String get_inforesa() {
		return inforesa;
	}

	public String getTarif() {
		return tarifmin;
	}

	public boolean isGratuit() {
		return gratuit;
	}

	public LinkedList<Artiste> getListeArtiste() {
		return lt;
	}

	public LinkedList<Video> getListeVideos() {
		return ltvideo;
	}

	public String getUrl_videos() {
		return "http://api.festival-data.example/flbaqd4c/json/videos/single_event/"
				+ id;
	}

	public void free() {
		for (int i = 0; i < ltvideo.size(); i++) {
			ltvideo.get(i).recycle();
		}
	}

	/**
	 * Appends to ltvideo rather than replacing it, so a second call without rebuilding repeats the
	 * videos; a JSON error stops at that entry and keeps the ones already added.
	 */
	public void buildVideos(JSONObject json) {
		if (Config.log)Log.d("url vidéos", "vidéos" + json.toString());
		try {
			JSONArray arr = json.getJSONArray("videos");

			for (int i = 0; i < arr.length(); i++) {

				// Only YouTube videos are kept
				if (!arr.getJSONObject(i).getString("code").contains("youtu"))
					continue;

				ltvideo.add(new Video(arr.getJSONObject(i).getString("code"),
						arr.getJSONObject(i).getString("vignette"), arr
								.getJSONObject(i).getInt("id_video"), arr
								.getJSONObject(i).getString("titre")));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
