/*
 * Turns a yyyy-MM-dd string into one shared Calendar and reads back its day of month, its year,
 * and weekday and month names taken from two string arrays. setDate must come first; every getter
 * reads the last date parsed successfully, or the construction time if none was.
 */
package Manager;

import android.content.Context;

import fr.melmeza.rioloco.R;
import fr.melmeza.rioloco.SplashScreenActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UtilManager {
	private String[] jour;
	private String[] mois;
	private SimpleDateFormat sdf;
	private static UtilManager instance;
	private Context context;
	private Date d;
	private Calendar c;

	public static UtilManager getInstance() {
		if (instance == null) {
			instance = new UtilManager(SplashScreenActivity.getContext());
		}

		return instance;
	}

	private UtilManager(Context c) {
		context = c;
		jour = c.getResources().getStringArray(R.array.jourssemaine);
		mois = c.getResources().getStringArray(R.array.mois);
		sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.FRENCH);
		this.c = Calendar.getInstance();
	}

	public void setDate(String date) {
		try {
			d = sdf.parse(date);
			c.setTime(d);
		} catch (ParseException e) {
			// On a malformed string the calendar keeps its previous date.
			e.printStackTrace();
		}
	}

	/**
	 * Compares the year first and only then the day of year, so a later year returns true whatever
	 * its day; the time of day is ignored.
	 */
	public boolean isTodayOrAfter() {
		Calendar cal1 = Calendar.getInstance();
		if (cal1.get(Calendar.YEAR) < c.get(Calendar.YEAR)) {
			return true;
		}
		if (cal1.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {
			if (cal1.get(Calendar.DAY_OF_YEAR) <= c.get(Calendar.DAY_OF_YEAR)) {
				return true;
			}
		}
		return false;
	}

	public int getJourDuMois() {
		return c.get(Calendar.DAY_OF_MONTH);
	}

	public String getjour() {
		// DAY_OF_WEEK runs from 1 for Sunday to 7, so the jour array must start with Sunday.
		return jour[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	public String getMois() {

		// MONTH is zero-based, so index 0 is January.
		return mois[c.get(Calendar.MONTH)];
	}

	public int getAnnee() {
		return c.get(Calendar.YEAR);
	}

}
