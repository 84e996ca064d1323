package fr.melmeza.rioloco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Manager.PreferencesManager;

import api.ApiServer;

import fr.melmeza.recup.FestivalEventDetail;
import fr.melmeza.recup.InfoFestival;
import fr.melmeza.recup.ListFestivalEvent;
import fr.melmeza.recup.ListLogos;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppLauncher {

	/**
	 * A full load: four events spread over three dates, with two on 9 July. Images are decoded,
	 * since their widths are read. The date keys go through a TreeSet so that the check does not
	 * depend on the map's order.
	 */
	private static void assertLoaded() {
		assertEquals("Festival des Trois Collines", InfoFestival.getInstance().get_titre());
		assertEquals(2, InfoFestival.getInstance().getLt().size());
		assertNotNull(InfoFestival.getInstance().getImageMenu());
		ListFestivalEvent list = ListFestivalEvent.getInstance();
		assertEquals(4, list.getLt().size());
		assertEquals("[2027-07-08, 2027-07-09, 2027-07-10]", new java.util.TreeSet<String>(list.getMp().keySet()).toString());
		assertEquals(2, list.getMp().get("2027-07-09").size());
		FestivalEventDetail event = list.getEventById(9001);
		assertEquals(80, event.getImage().getWidth());
		assertEquals("Duo Ardoise", event.getListeArtiste().get(1).getNom());
		assertEquals("http://youtu.be/cuivres01", event.getListeVideos().get(0).getCode());
		assertEquals(1, event.getListeVideos().size());
		assertEquals(2, ListLogos.getInstance().getLt().size());
		assertEquals(60, ListLogos.getInstance().getLt().get(0).getImage().getWidth());
	}

	/** The stand-in's data, as it answers from it: a test that changes it stops the stand-in after. */
	private static JSONObject data() throws Exception {
		// Reads the private field by reflection. The object returned is the one handle() answers
		// from, so an edit to it changes every later answer.
		Field f = ApiServer.class.getDeclaredField("data");
		f.setAccessible(true);
		return (JSONObject) f.get(api);
	}

	@Test
	public void launcherDownloadsEverythingThenOpensTheMenu() throws Exception {
		assertEquals(MenuActivity.class.getName(), start().getComponent().getClassName());
		assertNotNull(ShadowDialog.getLatestDialog());
		assertLoaded();
		// The stored config keeps the data_lastmod that was served (1781000000); later starts
		// compare against it.
		assertTrue(PreferencesManager.getInstance().getConfig().contains("1781000000"));
	}

	@Test
	public void laterStartsRestoreTheStoredDataWithoutDownloading() throws Exception {
		start();
		// The dialog record and the in-memory lists are cleared, so assertLoaded can only pass if
		// this start refills them from storage, and no dialog means nothing was downloaded.
		ShadowDialog.reset();
		ListFestivalEvent.getInstance().getLt().clear();
		ListLogos.getInstance().getLt().clear();
		// data_lastmod unchanged
		assertEquals(MenuActivity.class.getName(), start().getComponent().getClassName());
		assertNull(ShadowDialog.getLatestDialog());
		assertLoaded();
		ListFestivalEvent.getInstance().getLt().clear();
		api.stop();
		try {
			assertEquals(MenuActivity.class.getName(), start().getComponent().getClassName());
			assertLoaded();
		} finally {
			// api is already stopped, so it is only cleared here.
			api = null;
		}
	}

	@Test
	public void firstStartOfflineAsksForAConnection() throws Exception {
		api.stop();
		api = null;
		assertNull(start());
		assertEquals("Une connexion internet est nécessaire au premier lancement", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedDownloadKeepsTheStoredDataAndTriesAgainNextTime() throws Exception {
		start();
		data().getJSONObject("apps").getJSONObject("demo01").getJSONObject("config").put("data_lastmod", 1781000001L);
		data().getJSONArray("events").getJSONObject(1).put("visuel", "http://img.festival-data.example/pictures/120/absent.png");
		try {
			assertEquals(MenuActivity.class.getName(), start().getComponent().getClassName());
			assertLoaded();
			// The stored data_lastmod stays at the old value, so the next start tries the download
			// again.
			assertTrue(PreferencesManager.getInstance().getConfig().contains("1781000000"));
		} finally {
			api.stop();
			api = null;
		}
	}

	@Test
	public void anEventMissingADetailDoesNotStopTheDownload() throws Exception {
		data().getJSONArray("events").getJSONObject(0).remove("heure4");
		try {
			assertEquals(MenuActivity.class.getName(), start().getComponent().getClassName());
			// Even without heure4, event 9004 is still stored and gets its full-text date.
			assertEquals("le 10 juillet 2027", ListFestivalEvent.getInstance().getEventById(9004).getDate_fulltext());
		} finally {
			api.stop();
			api = null;
		}
	}
}
