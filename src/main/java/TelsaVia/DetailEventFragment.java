/*
 * Fills the detail screen of one festival event taken from the hosting DetailActivity: texts,
 * tariff, booking and venue buttons, rows of artist buttons, and an image fetched in the
 * background. GetImageTask is started with this fragment as its Receveur, and receiveImage later
 * puts the bitmap on the image view. Strings shorter than a small threshold count as absent, and
 * their views are hidden rather than shown empty. Tapping the image opens FullScreenActivity with
 * the event id.
 */
package TelsaVia;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.melmeza.recup.Artiste;
import fr.melmeza.recup.Config;
import fr.melmeza.recup.FestivalEventDetail;
import fr.melmeza.recup.GetImageTask;
import fr.melmeza.recup.InfoRecup;
import fr.melmeza.recup.Receveur;
import fr.melmeza.rioloco.DetailActivity;
import fr.melmeza.rioloco.FullScreenActivity;
import fr.melmeza.rioloco.R;

public class DetailEventFragment extends android.support.v4.app.Fragment implements Receveur {
	public static final String DATE = "date";
	/**
	 * Set in onCreateView; the click listeners created there read it later.
	 */
	private FestivalEventDetail event;
	/**
	 * Assigned in onCreateView after the image request starts; receiveImage writes the downloaded
	 * bitmap here.
	 */
	private ImageView im;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.detailevent, container, false);
        
        // Casts the host activity, so this fragment only works inside DetailActivity.
        event = ((DetailActivity)getActivity()).getEvent();
        final Context c = getActivity();
        
        GetImageTask task = new GetImageTask(this);
	    // Requests the cropped visual sized to the configured width; the result comes back through
	    // receiveImage.
	    task.execute(event.getVisuel_cropped(Config.getInstance().getLargeur()));
	    TextView tv = (TextView) rootView.findViewById(R.id.titre_event);
        
        tv.setText(event.getTitre());
        
        tv = (TextView) rootView.findViewById(R.id.datefulltext);
        tv.setText(event.getDate_fulltext());
        
        tv = (TextView) rootView.findViewById(R.id.description);
        // A description under 4 characters is treated as missing, and the view is hidden.
        if(event.getDescription().length()<4)tv.setVisibility(View.GONE); else tv.setText(event.getDescription());
        
        tv = (TextView) rootView.findViewById(R.id.heures);
        if(event.getAllHeure().length()<2)tv.setVisibility(View.GONE); else tv.setText(event.getAllHeure());

        tv = (TextView) rootView.findViewById(R.id.inforesa);
        // The booking info is HTML rendered by Html.fromHtml, with a heading and two line breaks
        // in front of it.
        if(event.get_inforesa().length()<2)tv.setVisibility(View.GONE); else tv.setText(Html.fromHtml("Infos Réservation:<br><br>"+event.get_inforesa()));
        
        tv = (TextView) rootView.findViewById(R.id.tarif);
        // A free event shows green "Gratuit" whatever its tarif string holds.
        if(event.isGratuit()){
        	tv.setTextColor(getResources().getColor(R.color.vertgratuit));
        	tv.setText("Gratuit");
        }
        else {
        	
        	// For paid events an empty tarif or "0" hides the field.
        	if(event.getTarif().length()<1 || event.getTarif().equalsIgnoreCase("0"))
        		tv.setVisibility(View.GONE);
        	else{
        	    tv.setText("Tarif: " + event.getTarif() + " €");
        	}
        }
        
        // The booking button is only hidden here; this method attaches no click handler to it.
        if(event.getUrl_resa().length()<2){
        	Button bt = (Button) rootView.findViewById(R.id.billet);
        	bt.setVisibility(View.GONE);
        } 
        
        if(event.getLieux_lieu().length()<2){
        	Button bt = (Button) rootView.findViewById(R.id.lieu);
        	bt.setVisibility(View.GONE);
        } else {
        	Button bt = (Button) rootView.findViewById(R.id.lieu);
        	// Button text is the place on the first line, then the postcode and town separated by
        	// a space.
        	bt.setText(event.getLieux_lieu() + "\n" + event.getVilles_cp() + " " + event.getVilles_ville());
        }
        
        LinearLayout la = (LinearLayout) rootView.findViewById(R.id.linearlayout);
        // nb is the slot in the current row: 0 starts a new row, 1 takes the first button, 2 takes
        // the second.
        int nb = 0;
        LinearLayout lahori = null;
        // artist buttons are laid out two per horizontal row
        if(event.getListeArtiste().size()>=1){
        	for(int i=0; i< event.getListeArtiste().size(); i++){
        		// Starting a row sets nb to 1, so the nb==1 branch runs in the same iteration.
        		if(nb==0){
        			lahori = new LinearLayout(getActivity());
        			lahori.setOrientation(LinearLayout.HORIZONTAL);
        			lahori.setGravity(Gravity.CENTER);
        			nb++;
        		}
        		if(nb==1){
            		// Artists whose URL is longer than 2 characters get the plain button layout;
            		// the others get the bordered one.
            		if(event.getListeArtiste().get(i).getUrl().length()>2)
            			lahori.addView(getArtisteButton(event.getListeArtiste().get(i),R.layout.bouton_modele));
            		else
            			lahori.addView(getArtisteButton(event.getListeArtiste().get(i),R.layout.bouton_modele_bordure));
            		// A lone last artist closes its row here. With three artists, for example, the
            		// third gets a new row at i=2, and that row is attached at once.
            		if(event.getListeArtiste().size()==i+1)
            			la.addView(lahori);
        			nb++;
        		} else if(nb==2){
            		if(event.getListeArtiste().get(i).getUrl().length()>2)
            			lahori.addView(getArtisteButton(event.getListeArtiste().get(i),R.layout.bouton_modele));
            		else
            			lahori.addView(getArtisteButton(event.getListeArtiste().get(i),R.layout.bouton_modele_bordure));
            		// The second button completes the row, which is attached; nb then resets so
            		// the next artist starts a new row.
            		la.addView(lahori);
        			nb = 0;
        		}
        	}
        }
        im = (ImageView) rootView.findViewById(R.id.image_event);
        im.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
		        Intent intent = new Intent();
		        // set the Activity you're calling
		        intent.setClass(c, FullScreenActivity.class);
		        Bundle b = new Bundle();
		        
		        // Only the event id is passed, under the key "festivalId".
		        b.putInt("festivalId", event.getId());
		        intent.putExtras(b);
		        
		        // start the activity
		        startActivity(intent);
				
			}

        });
        return rootView;
	}	
	@Override
	public void receiveImage(Bitmap bmp) {
        // GetImageTask calls this once the event visual is loaded.
        im.setImageBitmap(bmp);
	}
	
	@Override
	public void receiveInfoRecup(InfoRecup recup) {
		
	}
	
	
	/**
	 * Builds a button from the given layout, sized to its content with 10-pixel margins and
	 * labelled with the artist name. Tapping it opens the artist URL with ACTION_VIEW; if no app
	 * can handle it, the exception is only printed.
	 */
	private Button getArtisteButton(final Artiste at,int modele){
		Button bt = (Button) View.inflate(getActivity(), modele , null);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 10, 10, 10);
		bt.setLayoutParams(params);
		bt.setText(at.getNom());

        bt.setOnClickListener(new View.OnClickListener() {

	        public void onClick(View v) {
	        	 try {
	        		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(at.getUrl()));
	            	startActivity(myIntent);
	        	 } catch (ActivityNotFoundException e) {
	        	        e.printStackTrace();
	        	  }
	        }

        });
		return bt;
	}

}
