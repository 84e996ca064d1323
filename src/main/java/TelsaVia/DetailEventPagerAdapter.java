/*
 * Pages the event detail screen. Page 0 is always the detail fragment, and a video page exists
 * only when the event has videos. tab holds the page labels, so getCount is 1 or 2, and getItem
 * returns null for any other index.
 */
package TelsaVia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import fr.melmeza.recup.FestivalEventDetail;

import java.util.LinkedList;

public class DetailEventPagerAdapter extends FragmentStatePagerAdapter {
    private LinkedList<String> tab = new LinkedList<String>();
	
    
    public DetailEventPagerAdapter(FragmentManager fm, FestivalEventDetail fed) {
        super(fm);
        tab.add("Détail évènement");
        // The videos page is added only for a non-empty list; otherwise getCount stays 1.
        if(fed.getListeVideos().size()>0) tab.add("Vidéos");
        
        
    }

    @Override
    public Fragment getItem(int i) {
    	Fragment fragment;
	 	 if(i==0){
		 		fragment = new DetailEventFragment();
			 	Bundle args = new Bundle();
			 	// The label goes under DetailEventFragment.DATE, and both fragments use that key.
			 	args.putString(DetailEventFragment.DATE, tab.get(i));
			 	fragment.setArguments(args);}
	     else if(i==1){
		 		fragment = new DetailVideoFragment();
			 	Bundle args = new Bundle();
			 	args.putString(DetailEventFragment.DATE, tab.get(i));
			 	fragment.setArguments(args);}
	     else return null;
        return fragment;
    }

    @Override
    public int getCount() {
        return tab.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are generic numbers (position 0 gives "OBJECT 1"); the tab labels are not used.
        return "OBJECT " + (position + 1);
    }
}
