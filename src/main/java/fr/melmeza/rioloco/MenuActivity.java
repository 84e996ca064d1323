/*
 * Home screen of the app: the title shows the app name and the year of the festival's start date,
 * and a list shows a header image followed by menu entries. Entries are BinderPerso objects
 * pairing a label, a target activity class and an icon glyph, taken from two parallel string
 * arrays. The events and practical-info entries are always added, while tickets, news and partners
 * appear only when the shared festival data has ticket items, a Facebook or Twitter URL, or logos.
 * The adapter shifts positions by one for the header and starts the entry's activity on tap, and
 * the ad banner is added on each resume.
 */
package fr.melmeza.rioloco;

import TelsaVia.BinderPerso;

import Manager.PubManager;
import Manager.UtilManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import fr.melmeza.recup.Config;
import fr.melmeza.recup.InfoFestival;
import fr.melmeza.recup.ListLogos;

import java.util.LinkedList;

public class MenuActivity extends MasterActivity {
	
	@SuppressLint("NewApi") @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.menu);
    remove_couleurs();
    final ActionBar ab = getSupportActionBar();
    // As the root screen it turns off the up arrow that MasterActivity enabled.
    ab.setDisplayHomeAsUpEnabled(false);
    // getAnnee reads the date stored by setDate, so this call must come first.
    UtilManager.getInstance().setDate(InfoFestival.getInstance().getDate_debut());
    ab.setTitle(getResources().getString(R.string.app_name)+" "+UtilManager.getInstance().getAnnee());
    
    
    ListView listview = (ListView)findViewById(R.id.menu_listview);
    // Both arrays need at least five items; each entry keeps its fixed index, so values[1] is used
    // only for the ticket entry even when other entries are skipped.
    String [] values=getResources().getStringArray(R.array.menu);
    String [] icone=getResources().getStringArray(R.array.menu_icone);
    LinkedList<BinderPerso>mp = new LinkedList<BinderPerso>();
    mp.add(new BinderPerso(values[0],ListEventActivity.class,icone[0]));
    if(InfoFestival.getInstance().getLt().size()>0)
    {
    mp.add(new BinderPerso(values[1],BilletterieActivity.class,icone[1]));
    }
    mp.add(new BinderPerso(values[2],PratiqueActivity.class,icone[2]));
    if(InfoFestival.getInstance().getUrl_facebook().length()>0 || InfoFestival.getInstance().getUrl_twitter().length()>0)
    {
    	mp.add(new BinderPerso(values[3],ActuActivity.class,icone[3]));
    }
    
    if(ListLogos.getInstance().getLt().size()>0)
    {
    mp.add(new BinderPerso(values[4],LogoActivity.class,icone[4]));
    }
    
    // The list is held by the adapter itself and never handed to ArrayAdapter's storage, so
    // counting and row building rely on the overrides below.
    final StableArrayAdapter adapter = new StableArrayAdapter(this,android.R.layout.simple_list_item_1, mp,icone);
    listview.setAdapter(adapter);
   
  }

	private class StableArrayAdapter extends ArrayAdapter<LinkedList<BinderPerso>> {
		   
	    private Context context;
	    private LinkedList<BinderPerso> mp;
	    private String[] icone;
	    public StableArrayAdapter(Context context, int textViewResourceId,LinkedList<BinderPerso> mp,String[] ic) {
	      super(context, textViewResourceId);
	      this.context = context;
	      this.mp=mp;
	      icone=ic;
	    
	    }
	    
	    // One extra row for the header image
	    @Override
	    public int getCount() {
	        return mp.size()+1;
	    }
	    
	    public boolean hasStableIds() {
	        return true;
	      }
	    
	    
	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	      View rowView;
	      // Position 0 is the header; any other position p shows mp entry p-1, so position 3 shows
	      // mp.get(2).
	      if(position==0)
		  	{
		    	  ImageView view=new ImageView(context);
		    	  rowView=view;
			      view.setImageBitmap(InfoFestival.getInstance().getImageMenu());
			      view.setAdjustViewBounds(true);
			    view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		  	}
		  	else
		  	{		  		
		  		// convertView is not reused, so every call inflates a fresh row.
		  		rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_menu, parent, false);
		  		// Color.parseColor throws IllegalArgumentException if the configured colour string
		  		// is not recognised.
		  		rowView.setBackgroundColor(Color.parseColor(Config.getInstance().getColor_bkg()));
		  		TextView tv=(TextView) rowView.findViewById(R.id.menu_row_tv);
		  		TextView tv2=(TextView) rowView.findViewById(R.id.icone_menu);
		  		TextView tv3=(TextView) rowView.findViewById(R.id.fleche);
				tv.setText(mp.get(position-1).getNom());
				// The icon text is a glyph drawn with this asset font, which is loaded anew for
				// each row.
				Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/glyphicons-regular.ttf");
				tv2.setTypeface(custom_font);
				tv3.setTypeface(custom_font);
				tv2.setText(mp.get(position-1).getIcone());
				tv.setTextColor(Color.parseColor(Config.getInstance().getColor_font() ));
				tv2.setTextColor(Color.parseColor(Config.getInstance().getColor_font() ));
				tv3.setTextColor(Color.parseColor(Config.getInstance().getColor_font() ));
				
				rowView.setOnClickListener( new View.OnClickListener(){
					 public void onClick(View arg0) 
					    {
						 
						 Intent intent = new Intent();
						 // The listener captures the final position, so each row opens its own
						 // entry's class.
						 intent.setClass(context,mp.get(position-1).getNom_class());
				         startActivity(intent);
					    }
				});
		  	}
		  	return rowView;
	    }

	  } 

   /**
    * These public void handlers take a View, the signature that a layout onClick attribute needs.
    */
   public void agenda(View v)
   {
   	Intent intent = new Intent();
   	intent.setClass(this, ListEventActivity.class);
    startActivity(intent);
   	
   }	  
   public void pratique(View v)
   {
   	Intent intent = new Intent();
   	intent.setClass(this, PratiqueActivity.class);
    startActivity(intent);
   	
   }
   public void partenaire(View v)
   {
	   Intent intent = new Intent();
	   	intent.setClass(this, LogoActivity.class);
	    startActivity(intent);
	   
	   
   }
   public void billet(View v)
   {
	   Intent intent = new Intent();
	   intent.setClass(this, BilletterieActivity.class);
	    startActivity(intent);
	   
   }
   public void share(View v)
   {
	   Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND); 
	   shareIntent.setType("text/plain");
	   shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Télécharge l'application du festival !"); 
	   // createChooser shows the app picker each time rather than using a default sharing app.
	   startActivity(Intent.createChooser(shareIntent, "Partager l'application via")); 

	   
   }

   @Override
	protected void onResume() {
		
		super.onResume();
		
		PubManager.getInstance().addBanniere(this);
		
	
	}
   
   @Override
   public void onStart() {
     super.onStart();
     EasyTracker.getInstance().activityStart(this);
   }

   @Override
   public void onStop() {
     super.onStop();
     EasyTracker.getInstance().activityStop(this);
   }
   
}
