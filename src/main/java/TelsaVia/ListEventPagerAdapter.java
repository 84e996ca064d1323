/*
 * Makes one ListEventFragment page per key of the map held by the ListFestivalEvent singleton. The
 * constructor copies the map into a TreeMap so the keys come out in natural string order, and
 * stores them in tab. getItem passes the key for a position under "date". The page count comes
 * from the map size, which matches tab while the map is unchanged since construction.
 */
package TelsaVia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import fr.melmeza.recup.FestivalEventDetail;
import fr.melmeza.recup.ListFestivalEvent;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

public class ListEventPagerAdapter extends FragmentStatePagerAdapter {
    private LinkedList<String> tab = new LinkedList<String>();
	
    private ListFestivalEvent lf = ListFestivalEvent.getInstance();
    private Map<String, LinkedList<FestivalEventDetail>> mp = lf.getMp();
    
    public ListEventPagerAdapter(FragmentManager fm) {
        super(fm);
        // keys sorted so that pages follow date order
        TreeMap<String, LinkedList<FestivalEventDetail>> tm = new TreeMap<String, LinkedList<FestivalEventDetail>>(mp);
        Iterator<String> itr = tm.keySet().iterator();
        while (itr.hasNext()) {
            String key = itr.next();
            // tab.get(i) is therefore the i-th key in sorted order.
            tab.add(key);
        }
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = new ListEventFragment();
        Bundle args = new Bundle();
        // Each page learns its key only through this argument.
        args.putString("date", tab.get(i));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return mp.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are generic numbers (position 2 gives "OBJECT 3").
        return "OBJECT " + (position + 1);
    }
}
