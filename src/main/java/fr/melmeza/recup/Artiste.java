/*
 * An immutable name and link pair; it is Serializable, so Java serialization can write it.
 */
package fr.melmeza.recup;

import java.io.Serializable;

public class Artiste implements Serializable {
	private String nom, url;

	public Artiste(String nom, String url) {
		this.nom = nom;
		this.url = url;
	}

	public String getNom() {
		return nom;
	}

	public String getUrl() {
		return url;
	}
}
