/*
 * Holds four strings, label, description, url_resa and price, set once by the constructor and
 * never changed; being Serializable, it can be written with an object stream.
 */
package fr.melmeza.recup;

import java.io.Serializable;

public class Billet implements Serializable  {
	private String label,description,url_resa,price;
	
	public Billet(String label,String description,String url_resa,String price)
	{
		this.label=label;
		this.description=description;
		this.url_resa=url_resa;
		this.price=price;
	}

	public String getLabel()
	{
		return label;
	}
	
	public String getDescription() {
		return description;
	}

	public String getUrl_resa() {
		return url_resa;
	}

	public String getPrice() {
		return price;
	}
	
	
}
