/*
 * Robolectric tests of the menu, news and partners screens, and of the frame that every screen
 * shares: the colour strip, the ad banner, the options item, transition animations and analytics.
 * Each test starts the launcher first so that the singletons hold the served data, then edits that
 * data where a case needs it.
 */
package fr.melmeza.rioloco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import fr.melmeza.recup.InfoFestival;
import fr.melmeza.recup.ListLogos;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

public class MenuTest extends AppLauncher {

	@Test
	public void menuListsTheSectionsWithContentAndOpensThem() throws Exception {
		// open(start()) opens whatever screen the launcher started, which here is the menu.
		MenuActivity menu = open(start());
		assertEquals("Festival 2027", menu.getSupportActionBar().getTitle());
		ListView list = (ListView) menu.findViewById(R.id.menu_listview);
		// Row 0 is the header picture, so the sections start at 1.
		assertNotNull(((ImageView) list.getAdapter().getView(0, null, list)).getDrawable());
		List<String> rows = new ArrayList<String>();
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			row.performClick();
			// Each entry is the row's label plus the short class name of the screen its click
			// started.
			rows.add(text(row, R.id.menu_row_tv) + ":" + next(menu).getComponent().getShortClassName());
		}
		assertEquals(Arrays.asList("Agenda:.ListEventActivity", "Billetterie:.BilletterieActivity",
				"Infos pratiques:.PratiqueActivity", "Actualités:.ActuActivity", "Partenaires:.LogoActivity"), rows);
		menu.findViewById(R.id.share).performClick();
		assertEquals(Intent.ACTION_CHOOSER, next(menu).getAction());

		// no tickets and no partners: their rows are left out, the next ones move up
		InfoFestival.getInstance().getLt().clear();
		// Empty ticket info and logo lists drop Billetterie and Partenaires: six rows, header
		// included, become four, and Actualités moves to index 3.
		ListLogos.getInstance().getLt().clear();
		// A new menu is opened so that its rows are built from the cleared data.
		list = (ListView) open(intent(MenuActivity.class)).findViewById(R.id.menu_listview);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Actualités", text(list.getAdapter().getView(3, null, list), R.id.menu_row_tv));
	}

	@Test
	public void newsShowsTheFacebookAndTwitterPages() throws Exception {
		start();
		ActuActivity actu = open(intent(ActuActivity.class));
		// Twitter is second because Facebook, which is also set, comes first.
		assertEquals("Twitter", actu.getSupportActionBar().getTabAt(1).getText());
		List<String> urls = new ArrayList<String>();
		// Each news page holds a WebView, and the last URL it loaded is compared.
		for (WebView web : views(actu.findViewById(R.id.pager), WebView.class))
			urls.add(shadowOf(web).getLastLoadedUrl());
		// containsAll is used, so the order in which the pages were built isn't checked.
		assertTrue(urls.containsAll(Arrays.asList(InfoFestival.getInstance().getUrl_facebook(),
				InfoFestival.getInstance().getUrl_twitter())));
	}

	@Test
	public void partnersShowTheirLogosAndLinks() throws Exception {
		start();
		LogoActivity logos = open(intent(LogoActivity.class));
		ListView list = (ListView) logos.findViewById(R.id.list_logos);
		// The served data has two partners.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Imprimerie du Moulin", text(row, R.id.nom_logo));
		assertNotNull(((ImageView) row.findViewById(R.id.image_logo)).getDrawable());
		row.performClick();
		assertEquals("http://moulin-imprimerie.example/", next(logos).getDataString());
		// The second partner's link is too short to count, so its row has no listener.
		assertFalse(list.getAdapter().getView(1, null, list).hasOnClickListeners());
	}

	@Test
	public void everyScreenHasTheCommonFrame() throws Exception {
		MenuActivity menu = open(start());
		// The served config shows the colour strip; after useAc sets use_ac to 0, the next screen
		// hides it and has no action_ac item.
		assertEquals(View.VISIBLE, menu.findViewById(R.id.couleurs_agenda).getVisibility());
		View ad = ((ViewGroup) menu.findViewById(R.id.adview)).getChildAt(0);
		assertTrue(ad instanceof AdView);
		Menu items = new RoboMenu(menu);
		menu.onCreateOptionsMenu(items);
		// The action_ac item opens a link.
		menu.onOptionsItemSelected(items.findItem(R.id.action_ac));
		assertEquals("http://www.events-portal.example/", next(menu).getDataString());

		useAc("0");
		PratiqueActivity pratique = open(intent(PratiqueActivity.class));
		assertEquals(View.GONE, pratique.findViewById(R.id.couleurs_agenda).getVisibility());
		// The same AdView moves to the newest screen, leaving the menu's container empty.
		assertSame(ad, ((ViewGroup) pratique.findViewById(R.id.adview)).getChildAt(0));
		assertEquals(0, ((ViewGroup) menu.findViewById(R.id.adview)).getChildCount());
		items = new RoboMenu(pratique);
		pratique.onCreateOptionsMenu(items);
		assertNull(items.findItem(R.id.action_ac));
		// Home finishes the screen with pull_in_left as its enter animation; back on the menu uses
		// push_out_right as its exit.
		pratique.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(pratique.isFinishing());
		assertEquals(R.anim.pull_in_left, shadowOf(pratique).getPendingTransitionEnterAnimationResourceId());
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
		assertEquals(R.anim.push_out_right, shadowOf(menu).getPendingTransitionExitAnimationResourceId());
		// The index is 1 because the menu's start was logged first.
		assertEquals("activityStart PratiqueActivity", ShadowLog.getLogsForTag("EasyTracker").get(1).msg);
	}
}
