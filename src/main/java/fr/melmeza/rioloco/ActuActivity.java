/*
 * Builds the list of network names first, then a pager whose pages and the action bar's tabs both
 * follow that list's order. The pager adapter creates one ActuFragment per name and passes it only
 * the name; two listeners keep the selected tab and the current page in step.
 */
package fr.melmeza.rioloco;

import TelsaVia.ActuFragment;

import Manager.PubManager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import com.google.analytics.tracking.android.EasyTracker;

import fr.melmeza.recup.InfoFestival;

import java.util.LinkedList;

/**
 * News: one tab and page for the festival's Facebook page and one for its Twitter page, each only
 * when its URL is set.
 */
public class ActuActivity extends MasterActivity {

	/**
	 * Index i is both tab i and page i.
	 */
	private LinkedList<String> noms = new LinkedList<String>();
	private ViewPager vp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listevent);
		remove_couleurs();
		// Facebook is added first: with both URLs set it is index 0 and Twitter is 1; with only
		// Twitter set, Twitter is index 0.
		if (InfoFestival.getInstance().getUrl_facebook().length() > 0) noms.add("Facebook");
		if (InfoFestival.getInstance().getUrl_twitter().length() > 0) noms.add("Twitter");
		vp = (ViewPager) findViewById(R.id.pager);
		// Set after noms is filled, because getCount reads it.
		vp.setAdapter(new ActuPagerAdapter(getSupportFragmentManager()));
		PubManager.getInstance().addBanniere(this);

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		ActionBar.TabListener tabListener = new ActionBar.TabListener() {
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				// A tab click moves the pager to the same index.
				vp.setCurrentItem(tab.getPosition());
			}
			public void onTabReselected(ActionBar.Tab arg0, FragmentTransaction arg1) {}
			public void onTabUnselected(ActionBar.Tab arg0, FragmentTransaction arg1) {}
		};
		for (String nom : noms) {
			actionBar.addTab(actionBar.newTab().setText(nom).setTabListener(tabListener));
		}
		vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// A swipe selects the matching tab.
				actionBar.setSelectedNavigationItem(position);
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics start and stop are paired with the activity's own start and stop.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	private class ActuPagerAdapter extends FragmentStatePagerAdapter {

		public ActuPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			Fragment fragment = new ActuFragment();
			Bundle args = new Bundle();
			args.putString(ActuFragment.NOM, noms.get(i));
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			// With neither URL set, there are no pages and no tabs.
			return noms.size();
		}
	}
}
