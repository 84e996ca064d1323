/*
 * Tests the practical-info and ticketing screens against the festival data that the launcher
 * loads. Each test first calls start() to run the launcher, then opens a screen with
 * open(intent(...)) and checks the rows that its adapters build. It reads the intents a click
 * fires through next(), which gives null when nothing was fired. Some steps change the shared
 * InfoFestival singleton to reach other branches, so the order of steps inside a test matters.
 */
package fr.melmeza.rioloco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import TelsaVia.Group;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import fr.melmeza.recup.Config;
import fr.melmeza.recup.GetInfoTask;
import fr.melmeza.recup.InfoFestival;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PratiqueTest extends AppLauncher {

	@Test
	public void ticketingListsTheTicketsOrOpensTheOnlyOne() throws Exception {
		// The screens read the InfoFestival singletons, so start() has to fill them before any
		// screen is opened.
		start();
		BilletterieActivity billetterie = open(intent(BilletterieActivity.class));
		ListView list = (ListView) billetterie.findViewById(R.id.list_billets);
		// The festival holds two tickets (see StartTest), and the list shows a header row above
		// them: 1 + 2 = 3 rows.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Billets", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		// Row 0 is the plain header, so position 2 is the second ticket.
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("Billet journée", text(row, R.id.tv_date));
		// The button's label holds the word, a line break, then the ticket's price.
		assertEquals("Réserver \n20€", text(row, R.id.bouton_reserver));
		row.findViewById(R.id.bouton_reserver).performClick();
		// Reserving fires an intent to the ticket screen, which loads that ticket's own URL in its
		// WebView.
		BilletActivity billet = open(next(billetterie));
		assertEquals("http://tickets.festival-data.example/jour", shadowOf((WebView) billet.findViewById(R.id.web)).getLastLoadedUrl());

		// one ticket, and no colour strip
		InfoFestival.getInstance().getLt().removeLast();
		useAc("0");
		// With the list cut from two tickets to one, the ticketing screen shows no list and loads
		// the only ticket's page straight away.
		BilletterieActivity single = open(intent(BilletterieActivity.class));
		assertEquals("http://tickets.festival-data.example/pass3", shadowOf((WebView) single.findViewById(R.id.web)).getLastLoadedUrl());
		assertEquals(View.GONE, single.findViewById(R.id.couleurs_agenda).getVisibility());
	}

	@Test
	public void practicalInfoShowsTheFlaggedGroupsAndLinks() throws Exception {
		start();
		PratiqueActivity pratique = open(intent(PratiqueActivity.class));
		ExpandableListView list = (ExpandableListView) pratique.findViewById(R.id.expandableListView1);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		List<String> groups = new ArrayList<String>();
		for (int i = 0; i < adapter.getGroupCount(); i++)
			groups.add(((Group) adapter.getGroup(i)).string);
		assertEquals(Arrays.asList("Informations", "Camping", "Restauration", "Billetterie"), groups);
		// The child at (2, 0) is a plain string: the Restauration group's text.
		assertEquals("Restauration disponible sur place", adapter.getChild(2, 0));

		// Group 0's first child is the full venue view, with address, phone and link buttons.
		View first = adapter.getChildView(0, 0, false, null, list);
		assertEquals("Parc des Tilleuls\n12 chemin des Vignes\n31990 Montaurel", text(first, R.id.lieu));
		assertEquals("Téléphone : 05 61 00 00 00", text(first, R.id.tel));
		assertEquals(View.GONE, first.findViewById(R.id.gplus).getVisibility());
		// A TextView has no Layout until it is measured, so it is measured at an exact width of
		// 320 before getLayout() is read.
		first.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), 0);
		assertEquals("Site : troiscollines-festival.example/", ((TextView) first.findViewById(R.id.site)).getLayout().getText().toString());
		first.findViewById(R.id.fb).performClick();
		assertEquals(InfoFestival.getInstance().getUrl_facebook(), next(pratique).getDataString());
		first.findViewById(R.id.google).performClick();
		// The map link is a geo URI built from the venue's latitude and longitude with six
		// decimals, at zoom 15.
		assertEquals("geo:43.604500,1.444000?z=15", next(pratique).getDataString());
		// The Billetterie group's child opens the ticketing screen when clicked.
		adapter.getChildView(3, 0, true, null, list).performClick();
		assertEquals(BilletterieActivity.class.getName(), next(pratique).getComponent().getClassName());

		JSONObject festival = GetInfoTask.readJsonFromUrl(InfoFestival.getInstance().getUrl(Config.getInstance().getId_agenda()));
		festival.getJSONObject("event").put("villes_latitude", "");
		InfoFestival.getInstance().BuildObject(festival);
		first.findViewById(R.id.google).performClick();
		// Without coordinates no map intent is fired, and a toast is shown instead.
		assertNull(next(pratique));
		assertEquals("pas de coordonnées disponibles pour ce lieu", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void callAsksBeforeCalling() throws Exception {
		start();
		PratiqueActivity pratique = open(intent(PratiqueActivity.class));
		ExpandableListView list = (ExpandableListView) pratique.findViewById(R.id.expandableListView1);
		View tel = list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.tel);
		tel.performClick();
		// Tapping the number does not call at once: it opens a confirmation dialog first.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Voulez-vous appeler 05 61 00 00 00 ?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The dialog's click is handled through the main looper, so the looper is idled before the
		// intents are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(next(pratique));
		tel.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = next(pratique);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The tel: URI keeps the number exactly as shown, spaces included.
		assertEquals("tel:05 61 00 00 00", call.getDataString());
	}
}
