/*
 * Holds one process-wide festival record: the practical info, location, contact and link fields
 * read from the "event" object of a JSON response, a menu and an info image, and a list of Billet
 * ticket entries. getInstance lazily creates the single object, and BuildObject(JSONObject) fills
 * it from JSON. addImageInfo writes the whole object to StorageManager under slot 0 and key
 * "Infofesti". The no-arg BuildObject reads that stored copy back, so it only finds data after
 * addImageInfo has run, and what it finds is whatever the fields held at that moment.
 */
package fr.melmeza.recup;

import Manager.StorageManager;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.Serializable;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoFestival implements InfoRecup, Serializable{
	
	/**
	 * Created lazily by getInstance, and replaced wholesale when the no-arg BuildObject restores a
	 * stored copy.
	 */
	private static InfoFestival instance=null;
	
	private String has_camping, has_parking, has_restauration,
		parking, camping, restauration, lieux_lieu, lieux_addresse;
	private String gallery_first_pic;
	private String url_facebook;
	private String url_twitter;
	private String url_googleplus;
	private String url, url_info;
	/**
	 * Both are null until the matching add method runs, so getImageMenu and getImageInfo throw
	 * NullPointerException if called first.
	 */
	private SerialBitmap image_menu, image_info;
	private String date_debut, date, titre;
	private String villes_ville;
	private String villes_cp;
	private String villes_latitude;
	private String villes_longitude;
	private String tel;
	private String events_color;
	/**
	 * Null until BuildObject(JSONObject) runs, so getLt callers need the object built first.
	 */
	private LinkedList<Billet> lt;
	
	/**
	 * Not synchronized; the first caller creates the object and every later caller shares it.
	 */
	public static InfoFestival getInstance(){
		if (instance==null){
			instance=new InfoFestival();
		}
		return instance;
	}
	
	private InfoFestival(){
		// nothing to do
	}

	/**
	 * The id is appended to the path as given, with no encoding.
	 */
	public String getUrl(String id) {
		return "http://api.events-listing.example/YOUR_API_KEY/json/event/"+ id;
	}

	/**
	 * Every key is read with getString, so one missing key throws JSONException. Fields assigned
	 * before that key keep their new values and later ones keep their old values. The JSON key
	 * "lieux_adresse" fills lieux_addresse, and "date_fulltext" fills date.
	 */
	public void BuildObject(JSONObject json) {
		try {
			if (Config.log) Log.d("info festival", json.toString()+"");
			JSONObject jsonobj = json.getJSONObject("event");
			has_camping = jsonobj.getString("has_camping");
			has_parking = jsonobj.getString("has_parking");
			has_restauration = jsonobj.getString("has_restauration");
			parking = jsonobj.getString("parking");
			camping = jsonobj.getString("camping");
			restauration = jsonobj.getString("restauration");
			url_facebook=jsonobj.getString("url_facebook");
			url_twitter=jsonobj.getString("url_twitter");
			url_googleplus=jsonobj.getString("url_googleplus");
			lieux_lieu=jsonobj.getString("lieux_lieu");
			lieux_addresse=jsonobj.getString("lieux_adresse");
			gallery_first_pic=jsonobj.getString("gallery_first_pic");
			url=jsonobj.getString("url");
			url_info=jsonobj.getString("url_info");
			date=jsonobj.getString("date_fulltext");
			titre=jsonobj.getString("titre");
			villes_ville=jsonobj.getString("villes_ville");
			villes_cp=jsonobj.getString("villes_cp");
			villes_latitude=jsonobj.getString("villes_latitude");
			villes_longitude=jsonobj.getString("villes_longitude");
			date_debut=jsonobj.getString("date_debut");
			tel=jsonobj.getString("tel");
			events_color=jsonobj.getString("events_color");
			JSONArray arr=jsonobj.getJSONArray("booking_urls");
			// A fresh list on every build, so repeated builds never pile up tickets; an empty
			// "booking_urls" array gives an empty list.
			lt=new LinkedList<Billet>();
			for (int i=0; i<arr.length(); i++){
				if (Config.log) Log.d("booking url", " "+arr.getJSONObject(i).toString());
				// Each booking entry must carry label, description, url_resa and price, or the
				// whole build fails.
				lt.add(new Billet(arr.getJSONObject(i).getString("label"), 
						arr.getJSONObject(i).getString("description"), 
						arr.getJSONObject(i).getString("url_resa"),
						arr.getJSONObject(i).getString("price")));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			// Turns the checked JSON error into an unchecked one, so a malformed response stops
			// the caller instead of leaving a half-built object unnoticed.
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Only swaps the static reference. Code still holding the object this was called on keeps the
	 * old fields, so callers should fetch getInstance() again afterwards.
	 */
	public void BuildObject(){
		if (StorageManager.getInstance().getInfo(0,"Infofesti")!=null){
			instance=(InfoFestival) StorageManager.getInstance().getInfo(0,"Infofesti");
		}
	}
	
	

	public String getHas_camping() {
		return has_camping;
	}

	public String getHas_parking() {
		return has_parking;
	}

	public String getHas_restauration() {
		return has_restauration;
	}

	public String getParking() {
		return parking;
	}

	public String getCamping() {
		return camping;
	}

	public String getRestauration() {
		return restauration;
	}
	
	public String getLieux_lieu(){
		return lieux_lieu;
	}
	
	public String get_url(){
		return url;
	}
	public String get_url_info(){
		return url_info;
	}
	
	public String getLieux_addresse(){
		return lieux_addresse;
	}

	/**
	 * Only covers the practical camping, parking and catering fields.
	 */
	@Override
	public String toString() {
		return "Pratique [has_camping=" + has_camping + ", has_parking="
				+ has_parking + ", has_restauration=" + has_restauration
				+ ", parking=" + parking + ", camping=" + camping
				+ ", restauration=" + restauration + "]";
	}

	public String getUrl_facebook() {
		return url_facebook;
	}

	public String getUrl_twitter() {
		return url_twitter;
	}

	public String getUrl_googleplus() {
		return url_googleplus;
	}

	public String getGallery_first_pic() {
		return gallery_first_pic;
	}
	
	/**
	 * Unlike addImageInfo, this does not persist the object.
	 */
	public void addImageMenu(Bitmap bmp){
		image_menu=new SerialBitmap(bmp);
	}
	public Bitmap getImageMenu(){
		return image_menu.getBitmap();
	}
	public void addImageInfo(Bitmap bmp){
		image_info=new SerialBitmap(bmp);
		// Saves under the same slot and key that the no-arg BuildObject reads, and the save
		// includes both images and all parsed fields.
		StorageManager.getInstance().saveInfo(this,0,"Infofesti");
	}
	
	public Bitmap getImageInfo(){
		return image_info.getBitmap();
	}
	
	public String get_date(){
		return date;
	}
	
	public String get_titre(){
		return titre;
	}
	
	public String get_villes_ville(){
		return villes_ville;
	}
	
	public String getvilles_cp(){
		return villes_cp;
	}
	
	public String getVilles_latitude(){
		return villes_latitude;
	}
	
	public String getVilles_longitude(){
		return villes_longitude;
	}
	
	public String getDate_debut(){
		return date_debut;
	}
	
	public String getTel(){
		return tel;
	}

	public String getEvent_color() {
		return events_color;
	}
	
	public LinkedList<Billet> getLt(){
		return lt;
	}
}
