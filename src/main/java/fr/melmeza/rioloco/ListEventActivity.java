/*
 * Shows the festival programme as a swipeable pager with one action-bar tab per date key of the
 * shared event map, and opens on the first date that is today or later. onCreate attaches the
 * pager adapter, then walks the keys in sorted order. For each key it loads the key into
 * UtilManager's shared date state and reads the weekday, day and month back to label the tab. Tab
 * selection moves the pager, and page swipes select the matching tab; with no events a single
 * placeholder tab is shown.
 */
package fr.melmeza.rioloco;

import TelsaVia.ListEventPagerAdapter;

import Manager.PubManager;
import Manager.UtilManager;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import com.google.analytics.tracking.android.EasyTracker;

import fr.melmeza.recup.FestivalEventDetail;
import fr.melmeza.recup.ListFestivalEvent;

import java.util.LinkedList;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class ListEventActivity extends MasterActivity {

	private ListEventPagerAdapter lep;
	private ViewPager vp;

	@Override
	  public void onCreate(Bundle savedInstanceState) 
	  {
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.listevent);
		  remove_couleurs();
		    lep = new ListEventPagerAdapter(getSupportFragmentManager());
		    vp = (ViewPager) findViewById(R.id.pager);
		    vp.setAdapter(lep);
		
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
 
		PubManager.getInstance().addBanniere(this);
		
		 /** Defining a tab listener */
		 ActionBar.TabListener tabListener = new ActionBar.TabListener() {
		 
		 @Override
		 public void onTabReselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
		 
		
		 }
		 
		 @Override
		 public void onTabSelected(ActionBar.Tab tab, FragmentTransaction arg1) {

		  // The tab position is used directly as the page index, so tab i and page i must refer to
		  // the same date.
		  vp.setCurrentItem(tab.getPosition());

		 }
		 
		 @Override
		 public void onTabUnselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
		 
		 }
		 };
		 
		 if(ListFestivalEvent.getInstance().getLt().size()!=0)
		 {
			 int item=0;
			 boolean find=false;
			 int count=0;
			Map <String,LinkedList<FestivalEventDetail>> mp=ListFestivalEvent.getInstance().getMp();
			
				 // A TreeSet orders the keys by string comparison, and that order fixes both the
				 // tab order and the indexes counted below.
				 SortedSet<String> keys = new TreeSet<String>(mp.keySet());
			
				 for (String key : keys)
				 {
					 // setDate must come first because the three getters read the date it stores.
					 UtilManager.getInstance().setDate(key);
					 actionBar.addTab(actionBar.newTab().setText(UtilManager.getInstance().getjour()+" "+UtilManager.getInstance().getJourDuMois()+ " "+UtilManager.getInstance().getMois()).setTabListener(tabListener));
					 if(UtilManager.getInstance().isTodayOrAfter())
					 { 
						 // Only the first qualifying key is kept: with three keys where only the
						 // last two are today or later, item becomes 1. If none qualify, item
						 // stays 0.
						 if(!find)
						 {
							item=count; 
							find=true;
						 }
					 
					 }
					count++; 
					
				 
				 }
		 
				 vp = (ViewPager) findViewById(R.id.pager);
			     vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() 
				 {
						@Override
						public void onPageSelected(int position) 
						{
							actionBar.setSelectedNavigationItem(position);
						}
						});
					// The page listener is attached before this call, so moving to the chosen page
					// also selects its tab.
					vp.setCurrentItem(item);
					 
		 }
		 else
		 {
			 actionBar.addTab(actionBar.newTab().setText("Programmation à venir").setTabListener(tabListener));
		 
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
	

}
