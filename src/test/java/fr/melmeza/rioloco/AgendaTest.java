/*
 * Robolectric tests of the agenda and event detail screens, run on the data that the launcher
 * loads from ApiServer in each test's start. Each test opens a screen from an intent, acts on its
 * views and checks the intent that comes next through next, waiting with waitFor wherever a page
 * or picture appears later.
 */
package fr.melmeza.rioloco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Manager.UtilManager;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import fr.melmeza.recup.FestivalEventDetail;
import fr.melmeza.recup.GetInfoTask;
import fr.melmeza.recup.ListFestivalEvent;
import fr.melmeza.recup.Video;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AgendaTest extends AppLauncher {

	/**
	 * Opens DetailActivity the way agenda rows do, by festivalId.
	 */
	private static Intent detail(int id) {
		return intent(DetailActivity.class).putExtra("festivalId", id);
	}

	/**
	 * Finds the pager page built for the date; it is null until the pager has created that
	 * fragment, so callers wait for it.
	 */
	private static ListView page(android.support.v4.app.FragmentActivity activity, String date) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (f != null && date.equals(f.getArguments().getString("date")))
				return (ListView) views(f.getView(), ListView.class).get(0);
		return null;
	}

	@Test
	public void agendaHasATabPerDateListingItsEvents() throws Exception {
		start();
		ListEventActivity agenda = open(intent(ListEventActivity.class));
		ActionBar bar = agenda.getSupportActionBar();
		// There is one tab per event date, and the data has three.
		assertEquals(3, bar.getTabCount());
		assertEquals("jeudi 8 juillet", bar.getTabAt(0).getText());
		assertEquals("samedi 10 juillet", bar.getTabAt(2).getText());
		ViewPager pager = (ViewPager) agenda.findViewById(R.id.pager);
		// Moving the pager moves the tab, and selecting a tab moves the pager.
		pager.setCurrentItem(1);
		assertEquals(1, bar.getSelectedNavigationIndex());
		bar.selectTab(bar.getTabAt(2));
		assertEquals(2, pager.getCurrentItem());
		// Pages are built only as the main looper runs.
		waitFor(() -> page(agenda, "2027-07-09") != null);
		ListView list = page(agenda, "2027-07-09");
		assertEquals(2, list.getAdapter().getCount());
		// Index 1 is the date's second event.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Nuit électro", text(row, R.id.titre_row));
		assertEquals("22h00, 23h30 et 01h00", text(row, R.id.heure_row));
		assertNotNull(((ImageView) row.findViewById(R.id.image_row)).getDrawable());
		row.performClick();
		// The row click carries the event's id.
		assertEquals(9002, next(agenda).getIntExtra("festivalId", 0));
	}

	@Test
	public void agendaOpensOnTheFirstDateFromToday() throws Exception {
		start();
		UtilManager util = UtilManager.getInstance();
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// The first day of next year counts as today or after; the last day of last year doesn't.
		util.setDate((year + 1) + "-01-01");
		assertTrue(util.isTodayOrAfter());
		util.setDate((year - 1) + "-12-31");
		assertFalse(util.isTodayOrAfter());

		// The live map is rewritten in place, so the next screen reads these keys.
		Map<String, LinkedList<FestivalEventDetail>> mp = ListFestivalEvent.getInstance().getMp();
		LinkedList<FestivalEventDetail> events = mp.get("2027-07-10");
		mp.clear();
		// Four keys run from two days ago to tomorrow, each day times 86400000 ms apart; today is
		// at index 2, where the pager must open.
		for (int day = -2; day < 2; day++)
			mp.put(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + day * 86400000L)), events);
		assertEquals(2, ((ViewPager) open(intent(ListEventActivity.class)).findViewById(R.id.pager)).getCurrentItem());

		// With no events at all, a single placeholder tab replaces the date tabs.
		mp.clear();
		ListFestivalEvent.getInstance().getLt().clear();
		ListEventActivity empty = open(intent(ListEventActivity.class));
		ActionBar bar = empty.getSupportActionBar();
		assertEquals(1, bar.getTabCount());
		assertEquals("Programmation à venir", bar.getTabAt(0).getText());
	}

	@Test
	public void detailShowsTheEventAndSendsItsIntents() throws Exception {
		start();
		DetailActivity detail = open(detail(9002));
		assertEquals("Nuit électro", detail.getSupportActionBar().getTitle());
		assertEquals("Une nuit de musiques électroniques sous le grand chapiteau.", text(detail, R.id.description));
		assertEquals("à 22h00, 23h30, 01h00", text(detail, R.id.heures));
		assertEquals("Tarif: 18 €", text(detail, R.id.tarif));
		assertEquals("Grand chapiteau\n31990 Montaurel", text(detail, R.id.lieu));
		// The second button in the artists area opens an artist's link.
		views(detail.findViewById(R.id.linearlayout), Button.class).get(1).performClick();
		assertEquals("http://artists.festival-data.example/moire", next(detail).getDataString());
		detail.findViewById(R.id.billet).performClick();
		assertEquals("http://tickets.festival-data.example/electro", next(detail).getDataString());
		detail.findViewById(R.id.lieu).performClick();
		assertEquals("geo:43.604000,1.443100?z=15", next(detail).getDataString());
		// The event's JSON is fetched again, its latitude is blanked and the event is rebuilt, so
		// the place click starts no map intent and shows a toast instead.
		JSONObject json = GetInfoTask.readJsonFromUrl(detail.getEvent().getUrl("0"));
		json.getJSONObject("event").put("lieux_latitude", "");
		detail.getEvent().BuildObject(json);
		detail.findViewById(R.id.lieu).performClick();
		assertNull(next(detail));
		assertEquals("pas de coordonnées disponibles pour ce lieu", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.partage).performClick();
		// Sharing goes through a chooser.
		assertEquals(Intent.ACTION_CHOOSER, next(detail).getAction());
		ImageView picture = (ImageView) detail.findViewById(R.id.image_event);
		// The picture loads in the background.
		waitFor(() -> picture.getDrawable() != null);

		// J6: the picture opens full screen; a click there closes it
		picture.performClick();
		// The full-screen activity is opened from the intent that the click started.
		FullScreenActivity full = open(next(detail));
		ImageView image = (ImageView) full.findViewById(R.id.full_image);
		waitFor(() -> image.getDrawable() != null);
		image.performClick();
		assertTrue(full.isFinishing());
	}

	@Test
	public void freeEventWithVideosHasAVideosTab() throws Exception {
		start();
		// Event 9001 is free and has videos.
		DetailActivity detail = open(detail(9001));
		assertEquals("Gratuit", text(detail, R.id.tarif));
		assertEquals(View.GONE, detail.findViewById(R.id.billet).getVisibility());
		assertEquals("Vidéos", detail.getSupportActionBar().getTabAt(1).getText());
		Video video = detail.getEvent().getListeVideos().get(0);
		// The first video's thumbnail must arrive before its row is used.
		waitFor(() -> video.getVignetteImage() != null);
		ListView list = views(detail.findViewById(R.id.pager), ListView.class).get(0);
		// The thumbnail click opens the video's link.
		list.getAdapter().getView(0, null, list).findViewById(R.id.imagevideo).performClick();
		assertEquals("http://youtu.be/cuivres01", next(detail).getDataString());
	}

	@Test
	public void artistButtonsGoTwoPerRow() throws Exception {
		start();
		// These are the child counts per row: one artist gives [1], two give [2] and three give
		// [2, 1].
		assertEquals("[1]", rows(9003));
		assertEquals("[2]", rows(9001));
		assertEquals("[2, 1]", rows(9002));
	}

	/**
	 * Opens the event and counts the buttons in each row of the artists area.
	 */
	private static String rows(int id) throws Exception {
		ViewGroup artists = (ViewGroup) open(detail(id)).findViewById(R.id.linearlayout);
		List<Integer> rows = new ArrayList<Integer>();
		for (int i = 0; i < artists.getChildCount(); i++)
			rows.add(((ViewGroup) artists.getChildAt(i)).getChildCount());
		return rows.toString();
	}
}
