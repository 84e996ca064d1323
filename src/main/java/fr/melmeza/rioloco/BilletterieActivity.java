/*
 * Shows the tickets listed in InfoFestival, which must already be built so that getLt is not null.
 * With exactly one ticket, its url_resa opens straight in a WebView. Otherwise a list shows a
 * header row and one row per ticket, and tapping a row or its button starts BilletActivity with
 * that ticket's URL. A banner is added on resume only when there is more than one ticket.
 */
package fr.melmeza.rioloco;

import Manager.PubManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import fr.melmeza.recup.Billet;
import fr.melmeza.recup.InfoFestival;

import java.util.List;

public class BilletterieActivity extends MasterActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A single ticket skips the list entirely; zero tickets fall through to the list, which
		// then shows only the header.
		if (InfoFestival.getInstance().getLt().size()==1){
			setContentView(R.layout.billet);
			remove_couleurs();
			final WebView web=(WebView) findViewById(R.id.web);
			web.setWebChromeClient(new WebChromeClient());
			web.setWebViewClient(new clientperso());
			web.getSettings().setJavaScriptEnabled(true);
			web.loadUrl(InfoFestival.getInstance().getLt().get(0).getUrl_resa());
		}
		else{
			setContentView(R.layout.billetterie);
			remove_couleurs();
			ListView listview=(ListView) findViewById(R.id.list_billets);
			StableArrayAdapter adapter=new StableArrayAdapter(this, R.layout.row_billet, InfoFestival.getInstance().getLt());
			listview.setAdapter(adapter);
		}

	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// With zero tickets the list is shown but no banner is added, because this test differs
		// from the else branch above.
		if (InfoFestival.getInstance().getLt().size()>1){
			PubManager.getInstance().addBanniere(this);
		}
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

	private class StableArrayAdapter extends ArrayAdapter<Billet>{
		private Context context;
		private List<Billet> lt;

		public StableArrayAdapter(Context context, int textViewResourceId,
				List<Billet> lst) {
			super(context, textViewResourceId, lst);
			this.context=context;
			this.lt=lst;
		}

		// one extra row for the "Billets" header
		public int getCount(){
			// Position 0 is the header and positions 1..n map to ticket index position-1; for
			// example, 3 tickets give 4 rows.
			return (lt.size()+1);
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}
		
		/**
		 * Rounds dp times density to the nearest pixel; at density 1.5, 20dp gives 20*1.5+0.5 =
		 * 30.5, truncated to 30.
		 */
		private int getPx(int dp){
		    final float scale = getResources().getDisplayMetrics().density;
		    return (int) (dp * scale + 0.5f); // Convert the dps to pixels, based on density scale

		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent){

			View view;

			// Header and rows are built fresh each time and convertView is ignored.
			// Color.parseColor throws IllegalArgumentException if events_color is not a valid
			// colour string.
			if (position==0){
				view = new TextView(context);
				((TextView)view).setText("Billets");
				((TextView)view).setTextSize(28);
				((TextView)view).setTextColor(Color.parseColor(InfoFestival.getInstance().getEvent_color()));
				((TextView)view).setGravity(Gravity.LEFT);
				((TextView)view).setPadding(getPx(20),getPx(10),getPx(10),getPx(10));

			}
			else{
				LayoutInflater lInflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view =  lInflater.inflate(R.layout.row_billet, parent, false);
				TextView tv=(TextView) view.findViewById(R.id.tv_date);
				tv.setText(lt.get(position-1).getLabel());

				tv=(TextView) view.findViewById(R.id.tv_description);
				tv.setText(lt.get(position-1).getDescription());

				Button bt=(Button) view.findViewById(R.id.bouton_reserver);
				// The price string is shown as given, with the euro sign appended.
				bt.setText("Réserver \n" + lt.get(position-1).getPrice()+"€" );
				bt.setBackgroundColor(Color.parseColor(InfoFestival.getInstance().getEvent_color()));
				bt.setOnClickListener(new clickperso(context, lt.get(position-1).getUrl_resa()));
				// The whole row and its button open the same booking URL.
				view.setOnClickListener(new clickperso(context, lt.get(position-1).getUrl_resa()));

			}
			return view;

		}
	}
	
	private class clickperso implements View.OnClickListener{
		
		private String url;
		private Context c;
		
		public clickperso(Context c, String url){
			this.url=url;
			this.c=c;
		}

		@Override
		public void onClick(View v) {
			Intent intent=new Intent();
			intent.setClass(c, BilletActivity.class);
			Bundle b=new Bundle();
			// Uses the "url" key that BilletActivity reads back.
			b.putString("url", url);
			intent.putExtras(b);
			startActivity(intent);
		}
		
	}
	
	/**
	 * Same in-view navigation as in BilletActivity.
	 */
	private class clientperso extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url){
			view.loadUrl(url);
			return true;
		}
	}

}
