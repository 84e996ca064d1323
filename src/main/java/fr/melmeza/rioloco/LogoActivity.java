/*
 * Lays out a list over the ListLogos singleton's logos, with one freshly inflated row per logo
 * showing its picture and name. Only rows whose link is longer than two characters get a click
 * listener, which asks the system to view the link and shows a toast when no app can.
 */
package fr.melmeza.rioloco;

import Manager.PubManager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import fr.melmeza.recup.ListLogos;
import fr.melmeza.recup.Logo;

import java.util.List;

/**
 * Partners: each logo with the partner's name; a click opens the partner's link when it has one.
 */
public class LogoActivity extends MasterActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo);
		remove_couleurs();
		ListView listview = (ListView) findViewById(R.id.list_logos);
		// The list is whatever ListLogos holds when the screen opens, so the launcher must have
		// filled or restored it first.
		listview.setAdapter(new StableArrayAdapter(this, R.layout.row_logo, ListLogos.getInstance().getLt()));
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

	private class StableArrayAdapter extends ArrayAdapter<Logo> {
		private Context context;

		public StableArrayAdapter(Context context, int textViewResourceId, List<Logo> lt) {
			super(context, textViewResourceId, lt);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored, so each call builds a new row.
			View rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_logo, parent, false);
			final Logo logo = getItem(position);
			((ImageView) rowView.findViewById(R.id.image_logo)).setImageBitmap(logo.getImage());
			((TextView) rowView.findViewById(R.id.nom_logo)).setText(logo.getNom());
			// A link of zero to two characters counts as none and the row gets no listener, as the
			// partners test checks for its second row.
			if (logo.getUrl().length() > 2) {
				rowView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						try {
							// This startActivity is the activity's own; ACTION_VIEW lets the
							// system choose the app.
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(logo.getUrl())));
						} catch (ActivityNotFoundException e) {
							Toast.makeText(context, "pas d'applications disponibles pour ouvrir ce lien", Toast.LENGTH_LONG).show();
						}
					}
				});
			}
			return rowView;
		}
	}
}
