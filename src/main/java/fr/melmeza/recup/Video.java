/*
 * Serializable video entry holding a code, thumbnail address, id and title. As a Receveur it
 * accepts the loaded thumbnail through receiveImage. recycle drops that image, after which
 * getVignetteImage returns null again.
 */
package fr.melmeza.recup;

import android.graphics.Bitmap;

import java.io.Serializable;

public class Video implements Receveur, Serializable {

	private String code;
	private String vignette;
	private SerialBitmap vignette_image;
	private int id_video;
	private String titre;
	
	public Video(String code, String vignette, int id_video, String titre){
		this.code=code;
		this.vignette=vignette;
		this.id_video=id_video;
		this.titre=titre;
	}
	
	public String getCode(){
		return code;
	}
	
	public String getVignette(){
		return vignette;
	}
	
	public int getId_video(){
		return id_video;
	}
	
	public String getTitre(){
		return titre;
	}
	
	public Bitmap getVignetteImage(){
		
		return (vignette_image!=null)?vignette_image.getBitmap():null;
	}

	@Override
	public void receiveImage(Bitmap bmp) {
		vignette_image=new SerialBitmap(bmp);
	}

	/**
	 * Intentionally empty: a video only ever takes an image, never an InfoRecup.
	 */
	@Override
	public void receiveInfoRecup(InfoRecup recup) {
		
	}
	
	public void recycle(){
		vignette_image=null;
	}

}
