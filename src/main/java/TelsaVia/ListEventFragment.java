/*
 * Each page is a bare ListView whose adapter reads the list that ListFestivalEvent's map holds
 * under this fragment's date argument, so the argument must match a map key exactly, like the
 * yyyy-MM-dd keys the tests use. Rows show picture, title and time, and a click starts
 * DetailActivity with the event's id.
 */
package TelsaVia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import fr.melmeza.recup.FestivalEventDetail;
import fr.melmeza.recup.ListFestivalEvent;
import fr.melmeza.rioloco.DetailActivity;
import fr.melmeza.rioloco.R;

import java.util.List;

/**
 * Lists the events of the date given under "date", in their order. A click on a row opens the
 * event's detail.
 */
public class ListEventFragment extends android.support.v4.app.Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		String date = getArguments().getString("date");
		ListView listview = new ListView(getActivity());
		listview.setAdapter(new StableArrayAdapter(getActivity(), R.layout.row_event,
				ListFestivalEvent.getInstance().getMp().get(date)));
		return listview;
	}

	private class StableArrayAdapter extends ArrayAdapter<FestivalEventDetail> {
		private Context context;

		public StableArrayAdapter(Context context, int textViewResourceId,
				List<FestivalEventDetail> lt) {
			super(context, textViewResourceId, lt);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// convertView is ignored, so every call inflates a new row.
			View rowView = inflater.inflate(R.layout.row_event, parent, false);
			// Final so that the click listener below can read it.
			final FestivalEventDetail event = getItem(position);
			((ImageView) rowView.findViewById(R.id.image_row)).setImageBitmap(event.getImage());
			((TextView) rowView.findViewById(R.id.titre_row)).setText(event.getTitre());
			((TextView) rowView.findViewById(R.id.heure_row)).setText(event.getHeure());
			rowView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, DetailActivity.class);
					Bundle b = new Bundle();
					// DetailActivity is opened by this id under festivalId, the same key the tests
					// use to open it directly.
					b.putInt("festivalId", event.getId());
					intent.putExtras(b);
					// The adapter has no startActivity of its own, so this call goes to the
					// enclosing fragment.
					startActivity(intent);
				}

			});
			return rowView;
		}
	}
}
