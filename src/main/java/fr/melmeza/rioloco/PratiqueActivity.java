/*
 * Practical-information screen: it builds an expandable list of groups from the shared
 * InfoFestival data and offers click handlers that open links, a map, the ticket screen or a phone
 * call. setDatas must run before the adapter is built; it always puts Informations first and
 * Billetterie last, with Camping, Restauration and Parking in between only when their flag strings
 * are longer than one character. An included group shows its detail text when that text has at
 * least two characters, and a generic sentence otherwise. Each link handler shows a toast when no
 * app can open the link.
 */
package fr.melmeza.rioloco;

import TelsaVia.Group;
import TelsaVia.PratiqueAdapter;

import Manager.PubManager;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import fr.melmeza.recup.Config;
import fr.melmeza.recup.InfoFestival;

import java.util.Locale;

public class PratiqueActivity extends MasterActivity {

	   private InfoFestival pratique;
	    /**
	     * Keys are appended in increasing order from 0 with no gaps, which the expandGroup calls
	     * in onCreate rely on.
	     */
	    private SparseArray<Group> groups = new SparseArray<Group>();
	    
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.pratique);
	    remove_couleurs();
	    
	    	  // setDatas reads this field, so it must be assigned first.
	    	  pratique=InfoFestival.getInstance();
	    	  setDatas();
	       
	          ExpandableListView listView = (ExpandableListView) findViewById(R.id.expandableListView1);
	          PratiqueAdapter adapter = new PratiqueAdapter(this,groups);
	          listView.setAdapter(adapter);
	          // Expands the first and last groups, Informations and Billetterie; with no optional
	          // groups these are indexes 0 and 1.
	          listView.expandGroup(0);
	          listView.expandGroup(adapter.getGroupCount() - 1);
	    
	  }
	  private void setDatas() {
		   
		    // j is the next free key and is bumped after each append; with camping and parking
		    // present but no restauration, the keys are Informations 0, Camping 1, Parking 2 and
		    // Billetterie 3.
		    int j=0;
		  
		    	  Group group = new Group("Informations");
		    	  group.children.add("lieu:"+pratique.getLieux_lieu() + " "+pratique.getLieux_addresse());
		    	  groups.append(j, group);  
		    	    j++;
		    	    if(Config.log)
		    	  Log.d("info camping",pratique.getHas_camping()+"  "+pratique.getCamping());
		    	  // An empty or one-character flag leaves the group out.
		    	  if(pratique.getHas_camping().length()>1)
		    	  {
		    		  group = new Group("Camping");
		    		  // Detail text shorter than two characters is replaced by a generic sentence.
		    		  if(pratique.getCamping().length()<2)
		    		  {
		    		  group.children.add("Présence d'un camping");
		    		  }
		    		  else
		    		  {
		    		  group.children.add(pratique.getCamping());
		    		  }
		    		  groups.append(j, group);  
		    		  j++;
		    	 
		    	 
		    	  }
		    	  
		    	  if(pratique.getHas_restauration().length()>1)
		    	  {
		    		  group = new Group("Restauration");
		    		  if(pratique.getRestauration().length()<2)
		    		  {
		    		  group.children.add("Restauration disponible sur place");
		    		  }
		    		  else
		    		  {
		    		  group.children.add(pratique.getRestauration());
		    		  }
		    		  
		    		  groups.append(j, group);  
		    		  j++;
		    	 
		    	 
		    	  }
		    	  if(pratique.getHas_parking().length()>1)
			      {
			    		  group = new Group("Parking");
			    		  if(pratique.getParking().length()<2)
			    		  {
			    		  group.children.add("Présence d'un parking");
			    		  }
			    		  else
			    		  {
			    		  group.children.add(pratique.getParking());
			    		  }
			    	  
			    		
			    		  groups.append(j, group);  
			    		  j++; 
		    		  
		    	  }
		    	 
		    	  
		    	   group = new Group("Billetterie");
		    	  // A single empty child gives this group one row under its header.
		    	  group.children.add("");
		    	  
		    	  groups.append(j, group);  
		    	  j++; 
		  
		  }
	  
	    /**
	     * Fills keys 0 to 4 with five sample groups of five children each; called after setDatas
	     * it would replace those keys, since SparseArray.append falls back to put when a key is
	     * not larger than the last one.
	     */
	    public void createData() {
	        for (int j = 0; j < 5; j++) {
	          Group group = new Group("Test " + j);
	          for (int i = 0; i < 5; i++) {
	            group.children.add("Sub Item" + i);
	          }
	          groups.append(j, group);
	        }
	      }
	    
	    
	    @Override
		protected void onResume() {
			
			super.onResume();
			
			// The banner is added on every resume, not once in onCreate.
			PubManager.getInstance().addBanniere(this);
	}
	    public void fb(View v)
	    {
	    
	      	// Opens the Facebook URL from the shared data; gplus, twitter, agenda and site_festi
	      	// follow the same pattern with their own URLs.
	      	try
	    	  {
	    	  Intent myIntent = new Intent("android.intent.action.VIEW", Uri.parse(InfoFestival.getInstance().getUrl_facebook()));
	       
	    	  startActivity(myIntent);
	    	  }
	    	  catch(ActivityNotFoundException e)
	    	  {
	    	   	Toast.makeText(this, "pas d'applications disponibles pour ouvrir ce lien", Toast.LENGTH_LONG).show();
	    		e.printStackTrace();

	    	  }
	  
	    }
	    public void gplus(View v)
	    {
	       	try
	    	  {
	    	  Intent myIntent = new Intent("android.intent.action.VIEW", Uri.parse(InfoFestival.getInstance().getUrl_googleplus()));
	       
	    	  startActivity(myIntent);
	    	  }
	    	  catch(ActivityNotFoundException e)
	    	  {
	    	   	Toast.makeText(this, "pas d'applications disponibles pour ouvrir ce lien", Toast.LENGTH_LONG).show();
	    		e.printStackTrace();

	    	  }
	  
	    }
	    public void twitter(View v)
	    {
	    	 try
	    	  {
	    	  Intent myIntent = new Intent("android.intent.action.VIEW", Uri.parse(InfoFestival.getInstance().getUrl_twitter()));
	           
	    	  startActivity(myIntent);
	    	  }
	    	  catch(ActivityNotFoundException e)
	    	  {
	    	   	Toast.makeText(this, "pas d'applications disponibles pour ouvrir ce lien", Toast.LENGTH_LONG).show();
	    		e.printStackTrace();

	    	  }
	    }
	    public void agenda(View v)
	    {
	       try
	    	  {
	    	  // Unlike MenuActivity.agenda, this opens a URL from the shared data rather than the
	    	  // events screen.
	    	  Intent myIntent = new Intent("android.intent.action.VIEW", Uri.parse(InfoFestival.getInstance().get_url()));
	           
	    	  startActivity(myIntent);
	    	  }
	    	  catch(ActivityNotFoundException e)
	    	  {
	    	   	Toast.makeText(this, "pas d'applications disponibles pour ouvrir ce lien", Toast.LENGTH_LONG).show();
	    		e.printStackTrace();

	    	  }
	    }
	    public void site_festi(View v)
	    {
	       try
	    	  {
	    	  Intent myIntent = new Intent("android.intent.action.VIEW", Uri.parse(InfoFestival.getInstance().get_url_info()));
	           
	    	  startActivity(myIntent);
	    	  }
	    	  catch(ActivityNotFoundException e)
	    	  {
	    	   	Toast.makeText(this, "pas d'applications disponibles pour ouvrir ce lien", Toast.LENGTH_LONG).show();
	    		e.printStackTrace();

	    	  }
	    } 
	    public void billetterie(View v)
	    {
	        Intent intent = new Intent();
			   intent.setClass(this, BilletterieActivity.class);
			    startActivity(intent);
	    }
	    public void map(View v)
	    {
	    	// Both coordinates are parsed as floats; a non-numeric value throws
	    	// NumberFormatException, and the user is told that there are no coordinates.
	    	try {
	    		Log.d("coordonnées",Float.parseFloat(InfoFestival.getInstance().getVilles_latitude())+" "+Float.parseFloat(InfoFestival.getInstance().getVilles_longitude()));
	    		// Locale.ENGLISH keeps a dot as the decimal separator, which the geo URI needs:
	    		// latitude 43.6 becomes 43.600000, and z=15 sets the map zoom.
	    		String uri = String.format(Locale.ENGLISH, "geo:%f,%f?z=15", Float.parseFloat(InfoFestival.getInstance().getVilles_latitude()),Float.parseFloat(InfoFestival.getInstance().getVilles_longitude())); 
	    		Log.d("url coordonnées",uri+"");
	    		Intent intent = new Intent(android.content.Intent.ACTION_VIEW,  
	    		Uri.parse(uri)); 
	    		startActivity(intent);   
	    	} catch (NumberFormatException e) {
	    		Toast.makeText(this, "pas de coordonnées disponibles pour ce lieu", Toast.LENGTH_LONG).show();
	    	}
	    }
	        
	    public void call(View v)
	    {
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// With setCancelable(false), pressing back or tapping outside does not close the
			// dialog, so the user must choose Oui or Non.
			builder.setMessage("Voulez-vous appeler "+InfoFestival.getInstance().getTel()+" ?")
			       .setCancelable(false)
			       .setPositiveButton("Oui", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			       	  
			              try {
			            	
			                // ACTION_CALL dials straight away without the dialer screen and needs
			                // the CALL_PHONE permission; a SecurityException when it is missing is
			                // caught below.
			                Intent callIntent = new Intent(Intent.ACTION_CALL);
			                callIntent.setData(Uri.parse("tel:" + InfoFestival.getInstance().getTel()));
			                 
			                startActivity(callIntent);
			              }
			              catch (android.content.ActivityNotFoundException | SecurityException ex) {
			                	Toast.makeText(PratiqueActivity.this, "impossible d'appeler ce numéro", Toast.LENGTH_LONG).show();
			             
			                }  
			                // The dialog is dismissed whether or not the call started.
			                dialog.dismiss();
			           }
			       })
			       .setNegativeButton("Non", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.dismiss();
			           }
			       });
			AlertDialog alert = builder.create();
			alert.show();
		    	
	    	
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
