/*
 * Shows the full-size visual of the event named by the "festivalId" extra. It starts GetImageTask
 * with this activity as the receiver, so the loaded bitmap arrives through receiveImage. Tapping
 * the image closes the screen.
 */
package fr.melmeza.rioloco;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import fr.melmeza.recup.FestivalEventDetail;
import fr.melmeza.recup.GetImageTask;
import fr.melmeza.recup.InfoRecup;
import fr.melmeza.recup.ListFestivalEvent;
import fr.melmeza.recup.Receveur;

public class FullScreenActivity extends Activity implements Receveur
{
	private ImageView im;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fullscreen);
		int eventId = getIntent().getExtras().getInt("festivalId");
		// Assumes the id is present in ListFestivalEvent; a null event would fail on the next use.
		FestivalEventDetail event = ListFestivalEvent.getInstance().getEventById(eventId);
		
		im=(ImageView) this.findViewById(R.id.full_image);
		GetImageTask getim=new GetImageTask(this);
		getim.execute(event.getVisuel_fullsize());
	
		im.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0) 
			{
				finish();
			}
		});
	}
	/**
	 * Called back by GetImageTask once the bitmap is loaded.
	 */
	public void receiveImage(Bitmap bmp) {
		im.setImageBitmap(bmp);
	}
	
	/**
	 * Left empty because this screen only requests an image.
	 */
	public void receiveInfoRecup(InfoRecup recup) {
		
	}
	
}
