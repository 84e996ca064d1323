/*
 * Keeps the festival's events as one shared list of FestivalEventDetail, alongside a map from
 * string keys to event lists. BuildObject(JSONObject) appends one FestivalEventDetail per element
 * of the "eventlisting" array. save writes the whole object under slot 0 and key "listevent", and
 * the no-arg BuildObject copies the stored list and map back into the current instance. Screens
 * then look events up by id through getEventById.
 */
package fr.melmeza.recup;

import Manager.StorageManager;

import android.util.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListFestivalEvent implements InfoRecup, Serializable {

	private static ListFestivalEvent instance=null;
	private LinkedList<FestivalEventDetail> lt=new LinkedList<FestivalEventDetail>();
	/**
	 * Nothing in this class adds entries; getMp hands out the live map, and a restore replaces it.
	 */
	private Map<String,LinkedList<FestivalEventDetail>> mp=new HashMap<String,LinkedList<FestivalEventDetail>>();
	
	private ListFestivalEvent (){
		
		// nothing to do
	}
	public static ListFestivalEvent getInstance(){
		if (instance == null){
			instance = new ListFestivalEvent();
		}
		return instance;				
	}
	
	public Map<String,LinkedList<FestivalEventDetail>> getMp(){
		return mp;
	}
		
	@Override
	public String getUrl(String id) {
		if (Config.log){Log.d("url liste", "http://api.events-listing.example/YOUR_API_KEY/json/festival_events/"+id);}
		return "http://api.events-listing.example/YOUR_API_KEY/json/festival_events/"+id;
	}

	@Override
	public void BuildObject(JSONObject json) {
		if (Config.log) Log.d("List info festival", json+"");
		 try {
			 JSONArray jsonMainArr=json.getJSONArray("eventlisting");
			 
			 if (Config.log) Log.d("Nombre d'\u00e9v\u00e8nements", jsonMainArr.length()+"");

			 for (int i=0; i < jsonMainArr.length(); i++) 
			 {
				 JSONObject childJSONObject = jsonMainArr.getJSONObject(i);
				 FestivalEventDetail tmp=new FestivalEventDetail(childJSONObject);
				 lt.add(tmp);
			 }  
			 
		 } catch (JSONException e) {
			 e.printStackTrace();
			 throw new RuntimeException(e);
		 }

	}
	
	public void BuildObject(){
		if (StorageManager.getInstance().getInfo(0,"listevent")!=null){
			ListFestivalEvent tmp=(ListFestivalEvent) StorageManager.getInstance().getInfo(0,"listevent");
			 // Copies the stored collections into this instance rather than replacing the
			 // singleton, so references already held keep seeing the restored data.
			 lt=tmp.getLt();
			 mp=tmp.getMp();
		}
	}
	
	public void save(){
		StorageManager.getInstance().saveInfo(this,0,"listevent");
	}

	public LinkedList<FestivalEventDetail> getLt() {
		return lt;
	}
	
	/**
	 * Linear scan that returns the first match; returns null when no event has that id.
	 */
	public FestivalEventDetail getEventById(int id){
		for (int i=0;i<lt.size();i++){
			if (lt.get(i).getId()==id){
				return lt.get(i);
			}
		}
		return null;
	}


}
