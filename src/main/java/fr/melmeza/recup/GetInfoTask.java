/*
 * Downloads all festival data in the background for the splash screen, in a fixed order: menu
 * visual, festival info and its first gallery picture, the event list, each event's details, image
 * and videos, then the partner logos and their images. Each stage fills a shared singleton; the
 * event list and logos are saved once complete. The single argument comes back unchanged on
 * success and as null on any failure, which onPostExecute turns into majFinished or majFailed.
 */
package fr.melmeza.recup;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import fr.melmeza.rioloco.R;
import fr.melmeza.rioloco.SplashScreenActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class GetInfoTask extends AsyncTask<String, String, String> {
	private Context c;
	private int i;
	private SplashScreenActivity ac;
	private ProgressDialog progress;
	private String id;

	public GetInfoTask(String id, Context c, SplashScreenActivity ac) {
		super();
		this.id = id;
		this.c = c;
		this.ac = ac;
		progress = new ProgressDialog(c);
	}

	@Override
	protected String doInBackground(String... inf) {
		// null when the load fails, so that onPostExecute doesn't take partial data as finished
		String result = inf[0];
		try {
			// Menu visual
			publishProgress("0","Chargement du visuel menu");
			// Config must already be built and its width set, since this URL comes from
			// Config.getVisuel_cropped.
			InputStream ins = new URL(Config.getInstance().getVisuel_cropped())
					.openStream();
			Bitmap bmp = BitmapFactory.decodeStream(ins);
			ins.close();
			InfoFestival.getInstance().addImageMenu(bmp);
			
		
			InfoFestival info = InfoFestival.getInstance();
			JSONObject obj = readJsonFromUrl(info.getUrl(id));
			info.BuildObject(obj);

			// Image info
			ins = new URL(info.getGallery_first_pic()).openStream();
			 bmp = BitmapFactory.decodeStream(ins);
			ins.close();
			info.addImageInfo(bmp);
			
			publishProgress("15","Chargement de la liste des évènements");

			// Festival event list
			ListFestivalEvent ft = ListFestivalEvent.getInstance();
			// Both are cleared before rebuilding, because event details add themselves to the map
			// and would otherwise accumulate across runs.
			ft.getLt().clear();
			ft.getMp().clear();
			obj = readJsonFromUrl(ft.getUrl(id));
			ft.BuildObject(obj);

			publishProgress("30","Chargement des détails de chaque évènement");
			


			// Details, image and videos of each event
			LinkedList<FestivalEventDetail> lt = ft.getLt();
			for (i = 0; i < lt.size(); i++) {
				FestivalEventDetail event = lt.get(i);
				publishProgress("40",event.getTitre());
				// The detailed build keeps the id, image URL and times read from the list entry,
				// and adds place, booking and artists.
				obj = readJsonFromUrl(event.getUrl("0"));
				event.BuildObject(obj);
				
				// A URL of two characters or fewer counts as missing and is replaced by the
				// bundled empty image.
				if (event.GetUrlImage().length() > 2) {
					 ins = new URL(event.GetUrlImage()).openStream();
					bmp = BitmapFactory.decodeStream(ins);
					ins.close();
				} else {
					bmp = BitmapFactory.decodeResource(c.getResources(),
							R.drawable.image_vide);
				}
				event.addImage(bmp);
				obj = readJsonFromUrl(event.getUrl_videos());
				event.buildVideos(obj);
		
				
			}
			
			// Reached only after every event has its details, image and videos; any failure before
			// this skips saving.
			ft.save();
			

			// Partner logos
			publishProgress("70","Chargement des Partenaires");
			
			ListLogos logo = ListLogos.getInstance();
			logo.getLt().clear();
			obj = readJsonFromUrl(logo.getUrl("0"));
			logo.BuildObject(obj);
			LinkedList<Logo> ltlogo = logo.getLt();
			for (i = 0; i < ltlogo.size(); i++) {
				Logo lg = ltlogo.get(i);
				if (Config.log)Log.d("logo image", "" + lg.GetUrlImage());
				if (lg.GetUrlImage().length() > 2) {
					 ins = new URL(lg.GetUrlImage()).openStream();
					bmp = BitmapFactory.decodeStream(ins);
					ins.close();
				} else {
					bmp = BitmapFactory.decodeResource(c.getResources(),
							R.drawable.image_vide);
				}
				lg.addImage(bmp);
				
			}
			logo.save();
			
			publishProgress("100","Chargement de...");
			progress.setProgress(100);
			
		} catch (IOException e) {
			e.printStackTrace();
			result = null;
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		
		// Runs both on success and after any caught failure, so the dialog is closed either way.
		progress.dismiss();
		return result;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		// values holds a percentage and a title, as passed to publishProgress.
		progress.setProgress(Integer.parseInt( values[0]));
		progress.setTitle(values[1]);
		
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result != null)
			ac.majFinished();
		else
			ac.majFailed();
		
	}

	@Override
	protected void onPreExecute() {
		// A fresh dialog replaces the one made in the constructor, so this one is the dialog shown
		// and later dismissed.
		progress = new ProgressDialog(c);

		// Mise en forme du message d'attente
		progress.setMax(100);
		progress.setTitle("Chargement des données");
		progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progress.setCanceledOnTouchOutside(false);

		// Affichage de la barre d'attente
		progress.show();

	}

	/**
	 * Reads the whole response as UTF-8 into one JSONObject; the stream is closed even when
	 * parsing fails.
	 */
	public static JSONObject readJsonFromUrl(String url) throws IOException,
			JSONException {
		InputStream is = new URL(url).openStream();
		try {
			BufferedReader rd = new BufferedReader(new InputStreamReader(is,
					Charset.forName("UTF-8")));
			String jsonText = readAll(rd);
			return new JSONObject(jsonText);
		} finally {
			is.close();			
		}
	}

	private static String readAll(Reader rd) throws IOException {
		StringBuilder sb = new StringBuilder();
		int cp;
		// Reads one char at a time until -1 marks the end of the stream.
		while ((cp = rd.read()) != -1) {
			sb.append((char) cp);
		}
		return sb.toString();
	}

}
