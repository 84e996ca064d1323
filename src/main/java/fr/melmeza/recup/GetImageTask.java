/*
 * The download runs in doInBackground, off the UI thread; onPostExecute then runs on the UI
 * thread, so the receivers may touch views.
 */
package fr.melmeza.recup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the picture at the given URL and hands it to the receivers on the UI thread: first to
 * the video that keeps it as its thumbnail, if any, then to the receiver.
 */
public class GetImageTask extends AsyncTask<String, Void, Bitmap> {
	private Video video;
	private Receveur receveur;

	public GetImageTask(Receveur receveur) {
		this(null, receveur);
	}

	public GetImageTask(Video video, Receveur receveur) {
		this.video = video;
		this.receveur = receveur;
	}

	@Override
	protected Bitmap doInBackground(String... url) {
		try {
			// Only the first URL is used.
			InputStream ins = new URL(url[0]).openStream();
			try {
				return BitmapFactory.decodeStream(ins);
			} finally {
				ins.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A network error gives null, and so does data that BitmapFactory can't decode, so
			// both receivers must accept null.
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bmp) {
		if (video != null)
			video.receiveImage(bmp);
		receveur.receiveImage(bmp);
	}
}
