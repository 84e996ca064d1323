/*
 * Name, link and image address come from JSON; the picture is added later and wrapped in
 * SerialBitmap so that it survives serialization.
 */
package fr.melmeza.recup;

import android.graphics.Bitmap;

import java.io.Serializable;

public class Logo implements Serializable {
	private String nom, url, url_image;
	private SerialBitmap image;

	public Logo(String nom, String url, String url_image) {
		this.nom = nom;
		this.url = url;
		this.url_image = url_image;
	}

	public String getNom() {
		return nom;
	}

	public String getUrl() {
		return url;
	}

	public String GetUrlImage() {
		return url_image;
	}

	public void addImage(Bitmap bmp) {
		image = new SerialBitmap(bmp);
	}

	public Bitmap getImage() {
		// Null until addImage is called.
		return (image != null) ? image.getBitmap() : null;
	}
}
