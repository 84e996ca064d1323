/*
 * Base class for the app's screens: it turns on the action-bar up arrow, plays slide transitions
 * on entry and reverse ones on leaving, and handles both the up arrow and an optional menu item
 * that opens an external events page. Config.use_ac() decides both whether that menu is inflated
 * and whether remove_couleurs hides the colour banner.
 */
package fr.melmeza.rioloco;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import fr.melmeza.recup.Config;

public abstract class MasterActivity extends ActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        ImageView view = (ImageView)findViewById(android.R.id.home);
        // The home icon view may not be found, so the padding is only applied when it is.
        if(view != null){
        	view.setPadding(10, 0, 0, 0);           
        }
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
    	   if(Config.getInstance().use_ac())
    	   {
    		// Inflate the menu; this adds items to the action bar if it is present.
    		   getMenuInflater().inflate(R.menu.actionbar, menu);
    	   }
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
          boolean val;
          switch(item.getItemId()){
          case android.R.id.home:
        	  // Up finishes this activity instead of starting a parent, which returns to whichever
        	  // screen launched it.
        	  finish();
        	  overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        	  val= true;
        	  break;
          case R.id.action_ac:
        	  // If no installed app can open the link, the user gets a toast instead of the
        	  // activity failing.
        	  try
        	  {
        	  Intent myIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.events-portal.example/"));
        	  startActivity(myIntent);
        	  }
        	  catch(ActivityNotFoundException e)
        	  {
        	   	Toast.makeText(this, "pas d'applications disponibles pour ouvrir ce lien", Toast.LENGTH_LONG).show();
        		e.printStackTrace();

        	  }
          
        	  val= true;
        	  break;
          
          
          default:
        	  val= super.onOptionsItemSelected(item);
        	  break;
          }
          return val;
    }
	protected void remove_couleurs() 
	{
		if(!Config.getInstance().use_ac())
		{
		// The view is looked up in the current layout, so subclasses call this after
		// setContentView with a layout that contains couleurs_agenda.
		ImageView image=(ImageView) findViewById(R.id.couleurs_agenda);
		image.setVisibility(View.GONE);
		}
		
	}
	
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

}
