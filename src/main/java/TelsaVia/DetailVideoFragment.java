/*
 * Lists the event's videos with their thumbnails. onCreateView takes the event from DetailActivity
 * and starts a GetImageTask for each video that has no thumbnail bitmap. It then adds a ListView
 * backed by the same video list. Each finished download calls receiveImage, which refreshes the
 * list, so rows that now have a bitmap show it and become clickable.
 */
package TelsaVia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import fr.melmeza.recup.FestivalEventDetail;
import fr.melmeza.recup.GetImageTask;
import fr.melmeza.recup.InfoRecup;
import fr.melmeza.recup.Receveur;
import fr.melmeza.recup.Video;
import fr.melmeza.rioloco.DetailActivity;
import fr.melmeza.rioloco.R;

import java.util.LinkedList;

public class DetailVideoFragment extends android.support.v4.app.Fragment implements Receveur {
	private StableArrayAdapter adapter;
	
	private FestivalEventDetail event;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.video, container, false);
        
        event = ((DetailActivity)getActivity()).getEvent();
        
        ListView listview = new ListView(getActivity());
        
        LinkedList<Video> ltvideo = event.getListeVideos();
        
        // load missing thumbnails in the background
        for(int i=0; i< ltvideo.size(); i++){
        	if(ltvideo.get(i).getVignetteImage() ==null){
	        	// This form of the task also receives the video whose thumbnail it fetches.
	        	GetImageTask taskimage = new GetImageTask(ltvideo.get(i), this);
	        	taskimage.execute(ltvideo.get(i).getVignette());
        	}
        }
        // The adapter keeps a reference to the event's own list, so thumbnails set on its Video
        // objects appear on the next refresh.
        adapter = new StableArrayAdapter(getActivity(), R.layout.row_video, ltvideo);
        listview.setAdapter(adapter);
        listview.setBackgroundColor(getResources().getColor(R.color.blanc));
        rootView.addView(listview);
        return rootView;
	}
	@Override
	public void receiveImage(Bitmap bmp) {
        // Invalidating and then notifying a change makes the list redraw its rows after each
        // thumbnail arrives.
        adapter.notifyDataSetInvalidated();
        adapter.notifyDataSetChanged();
	}

	/**
	 * Extends ArrayAdapter<String> but keeps its own Video list; the count and ids come from that
	 * list, not from the superclass items.
	 */
	private class StableArrayAdapter extends ArrayAdapter<String> {
		Context context;
	    LinkedList<Video> ltvideo;
	    
	    public StableArrayAdapter(Context context, int textViewResourceId, LinkedList<Video> ltvideo) {
	        super(context, textViewResourceId);
	        this.context=context;
	        this.ltvideo= ltvideo;
	    }

	    @Override
	    public int getCount() {
	    	return ltvideo.size();
	    }

	    @Override
	    public long getItemId(int position) {
	      // Video ids serve as row ids, which hasStableIds declares stable.
	      return ltvideo.get(position).getId_video();
	    }

	    @Override
	    public boolean hasStableIds() {
	      return true;
	    }
	    
	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {

	      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	      // A new row is inflated on every call; convertView is not reused.
	      View rowView = inflater.inflate(R.layout.row_video, parent, false);
	      ImageView im = (ImageView)rowView.findViewById(R.id.imagevideo);
	      // A row without a bitmap stays blank and gets no click handler.
	      if((ltvideo.get(position).getVignetteImage() !=null)){
	    	  im.setImageBitmap(ltvideo.get(position).getVignetteImage());
		      im.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						Intent videoIntent = new Intent(Intent.ACTION_VIEW);
						// The video's code is parsed as the URI opened with ACTION_VIEW.
						videoIntent.setData(Uri.parse(ltvideo.get(position).getCode()));
						startActivity(videoIntent);
						
					}

		        });
	      }
	      return rowView;
	  }
	}

	@Override
	public void receiveInfoRecup(InfoRecup recup) {
		
	}

}
