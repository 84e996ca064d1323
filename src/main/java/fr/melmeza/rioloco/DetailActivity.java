/*
 * Shows one event, looked up in ListFestivalEvent by the "festivalId" extra, in a ViewPager fed by
 * DetailEventPagerAdapter, with a banner and the event title in the action bar. When the event has
 * videos, two action bar tabs are kept in step with the pager in both directions. partage, billet
 * and map take a View so they can serve as click handlers for sharing, booking and opening a map.
 * onDestroy calls free on the event.
 */
package fr.melmeza.rioloco;

import TelsaVia.DetailEventPagerAdapter;

import Manager.PubManager;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import fr.melmeza.recup.FestivalEventDetail;
import fr.melmeza.recup.ListFestivalEvent;

import java.util.Locale;

public class DetailActivity extends MasterActivity{
	
	private FestivalEventDetail event;
	private DetailEventPagerAdapter lep;
	private int eventId;
	private ViewPager vp;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listevent);
		remove_couleurs();
		eventId = getIntent().getExtras().getInt("festivalId");
		// getEventById returns null for an unknown id, and event is dereferenced just below, so
		// the list must already hold this id.
		event = ListFestivalEvent.getInstance().getEventById(eventId);
		lep = new DetailEventPagerAdapter(getSupportFragmentManager(), event);
		vp = (ViewPager) findViewById(R.id.pager);
		vp.setAdapter(lep);
		PubManager.getInstance().addBanniere(this);
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(event.getTitre());
		// Without videos the pager runs with no tabs at all.
		if (event.getListeVideos().size() > 0)
		{
			  // Specify that tabs should be displayed in the action bar.
			  actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
			 
			  // Create a tab listener that is called when the user changes tabs.
			  ActionBar.TabListener tabListener = new ActionBar.TabListener()
			  {
			   public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
			   {
			    	// Tab index equals page index, so a tab tap moves the pager.
			    	vp.setCurrentItem(tab.getPosition());
			   }
			   public void onTabReselected(ActionBar.Tab arg0, FragmentTransaction arg1) {}
			   public void onTabUnselected(ActionBar.Tab arg0, FragmentTransaction arg1) {}
			  };
			  // Add 2 tabs, specifying the tab's text and TabListener
			  actionBar.addTab(actionBar.newTab().setText("Fiche événement").setTabListener(tabListener));
			  actionBar.addTab(actionBar.newTab().setText("Vidéos").setTabListener(tabListener));
			  
			  
			  vp = (ViewPager) findViewById(R.id.pager);
			  vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
			  {
					public void onPageSelected(int position)
		{
			// The reverse link: a swipe selects the matching tab.
			actionBar.setSelectedNavigationItem(position);
		}
	});
		}
}
	
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// event is the shared object held in ListFestivalEvent, so whatever free releases is also
		// gone for other screens that look it up.
		event.free();
	}
	public FestivalEventDetail getEvent(){
		return event;
	}
	public void partage(View v){
		 Intent shareIntent = new Intent(Intent.ACTION_SEND);
		 shareIntent.setType("text/plain");
		 // The shared text embeds the event title and its URL.
		 shareIntent.putExtra(Intent.EXTRA_TEXT, "Je t'invite à consulter l'événement culturel « " + event.getTitre() + " », à l'adresse " + event.get_url());
		 this.startActivity(Intent.createChooser(shareIntent, "Partager l'Evènement via"));
	}
	
	public void billet(View v){
		try{  
			Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(event.getUrl_resa()));
			startActivity(myIntent);  
		}catch (ActivityNotFoundException e) {
			// Reached when no installed app can open the booking URL.
			Toast.makeText(this, "pas d'applications disponibles pour ouvrir ce lien", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}
	
	public void map(View v){
		try {
			// Locale.ENGLISH forces a dot as decimal separator; for example latitude "43.6" and
			// longitude "1.44" give "geo:43.600000,1.440000?z=15". An empty or non-numeric
			// coordinate raises NumberFormatException, which is caught below.
			String uri = String.format(Locale.ENGLISH, "geo:%f,%f?z=15", Float.parseFloat(event.getLieux_latitude()), Float.parseFloat(String.valueOf(event.getLieux_longitude())));
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
			startActivity(intent);
		} catch (NumberFormatException e) {
			Toast.makeText(this, "pas de coordonnées disponibles pour ce lieu", Toast.LENGTH_LONG).show();
		}
	}
}
