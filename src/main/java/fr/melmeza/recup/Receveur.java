/*
 * UI-side callbacks for a downloaded picture and for a fetched InfoRecup; both may receive null.
 */
package fr.melmeza.recup;

import android.graphics.Bitmap;

public interface Receveur {

	public void receiveImage(Bitmap bmp);

	public void receiveInfoRecup(InfoRecup recup);
}
